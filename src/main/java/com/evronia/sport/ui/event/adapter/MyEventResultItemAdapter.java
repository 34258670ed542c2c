/*
 * Fills each row of the user's event results list from an EventMyGradeInfo. getView reuses a
 * recycled row's holder from its tag, or inflates and tags a new row. It then loads the thumbnail
 * and sport-type icon with Glide and writes the grade, event name, participant name, group and
 * ranking. Grade and ranking have fallbacks for empty values, while the name and group are written
 * as given.
 */
package com.evronia.sport.ui.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.ui.event.model.EventMyGradeInfo;
import com.bumptech.glide.Glide;

public class MyEventResultItemAdapter extends ListBaseAdapter<EventMyGradeInfo> {
    public MyEventResultItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is created once per inflated row and kept in the tag, so recycled rows skip
        // both inflation and the ButterKnife lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.event_my_event_result_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EventMyGradeInfo item = getItem(position);
        Glide.with(context).load(item.getThumbnail()).into(holder.event_img);
        // Uses the same interest-code groups as the sign-up list: the three groups pick the run,
        // riding or hiking drawable. Any other code, or an empty one, loads nothing into
        // event_type.
        if (!ObjectUtils.isEmpty(item.getInterests())) {
            if (item.getInterests().equalsIgnoreCase("0101") || item.getInterests().equalsIgnoreCase("0103") || item.getInterests().equalsIgnoreCase("0104")) {//跑步类
                Glide.with(context).load(R.drawable.icon_sport_type_run).into(holder.event_type);
            } else if (item.getInterests().equalsIgnoreCase("0201") || item.getInterests().equalsIgnoreCase("0202")) {//骑行类
                Glide.with(context).load(R.drawable.icon_sport_type_riding).into(holder.event_type);
            } else if (item.getInterests().equalsIgnoreCase("0301")) {//徒步类
                Glide.with(context).load(R.drawable.icon_sport_type_hiking).into(holder.event_type);
            }
        }
        // Grade text is written when present and cleared otherwise, so a recycled row never keeps
        // the previous item's grade.
        if (!ObjectUtils.isEmpty(item.getGrade())) {
            holder.event_result_grade.setText(item.getGrade());
        } else {
            holder.event_result_grade.setText("");
        }
        holder.event_title.setText(item.getName());
        holder.event_user_name.setText(item.getAllname());
        holder.event_group_name.setText(item.getGroupname());

        // An empty ranking shows a placeholder text instead of a blank, whereas an empty grade is
        // cleared.
        if (!ObjectUtils.isEmpty(item.getRanking())) {
            holder.my_event_result_rank.setText(item.getRanking());
        } else {
            holder.my_event_result_rank.setText("暂无");
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.event_result_grade)
        TextView event_result_grade;
        @Bind(R.id.event_group_name)
        TextView event_group_name;
        @Bind(R.id.event_title)
        TextView event_title;
        @Bind(R.id.event_img)
        ImageView event_img;
        @Bind(R.id.event_user_name)
        TextView event_user_name;
        @Bind(R.id.event_type)
        ImageView event_type;
        @Bind(R.id.my_event_result_rank)
        TextView my_event_result_rank;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
