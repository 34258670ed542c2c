/*
 * Renders one road-book list row per MyRoadbookListInfo item. A row shows the cover image, title,
 * sport-type icon, creator nickname, a hot or event label icon, and the distance. Each row's
 * holder is created once with the inflated view and kept in its tag for reuse.
 */
package com.evronia.sport.ui.discover.adapter;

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
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.bumptech.glide.Glide;

/**
 * 路书item
 */
public class RoadBookItemAdapter extends ListBaseAdapter<MyRoadbookListInfo> {
    private boolean highlight;

    public RoadBookItemAdapter(Context context, boolean highlight) {
        super(context);
        this.highlight = highlight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_roadbook, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text below is only set when its value is present. A recycled row then
        // keeps the previous item's title or user for items with empty fields.
        MyRoadbookListInfo item = (MyRoadbookListInfo) getItem(position);
        // With no picture, Glide.clear cancels any load still pending on this recycled ImageView
        // before the blank image is set. This stops an earlier item's picture from arriving later
        // and replacing the blank.
        if (!ObjectUtils.isEmpty(item.rbpic)) {
            Glide.with(context).load(item.rbpic)
                    .asBitmap()
                    .placeholder(R.drawable.event_blank) // 占位图
                    .into(holder.iv_img);
        } else {
            Glide.clear(holder.iv_img);
            holder.iv_img.setImageResource(R.drawable.event_blank);
        }
        if (!ObjectUtils.isEmpty(item.roadbooknm)) {
            holder.tv_title.setText(item.roadbooknm);
        }
        
        // Values 1 to 4 of interests each pick a sport drawable. Any other value leaves the id at
        // 0, and that 0 is passed to Glide as it is.
        int imageResId = 0;
        switch (item.interests) {
            case 1:
                imageResId = R.drawable.icon_sport_type_run;
                break;
            case 2:
                imageResId = R.drawable.icon_sport_type_hiking;
                break;
            case 3:
                imageResId = R.drawable.icon_sport_type_walk;
                break;
            case 4:
                imageResId = R.drawable.icon_sport_type_riding;
                break;
        }

        Glide.with(context).load(imageResId).into(holder.iv_sport);

        // The label icon is made visible again on every call because the last branch below hides
        // it, and the view may be reused.
        holder.iv_type.setVisibility(View.VISIBLE);
        if (!ObjectUtils.isEmpty(item.nickname)) {
            holder.tv_user.setText(item.nickname);
        }
        if (item.rblabel == 1) {
            Glide.with(context).load(R.drawable.icon_roadbook_type_hot).into(holder.iv_type);
        } else if (item.rblabel == 2) {
            Glide.with(context).load(R.drawable.icon_roadbook_type_event).into(holder.iv_type);
        } else {
            holder.iv_type.setVisibility(View.INVISIBLE);
        }

        // kms is divided by 1000 and printed with one decimal in the default locale. For example,
        // 12345 gives 12.345, which prints as "12.3".
        holder.tv_kms.setText(String.format("%.1f", (item.kms / 1000f)));
        
        return convertView;
    }

    /**
     * Fields are bound by ButterKnife from the row view at construction.
     */
    class ViewHolder{
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.tv_title)       TextView tv_title;       // 标题
        @Bind(R.id.iv_sport)       ImageView iv_sport;     // 运动类型
        @Bind(R.id.iv_type)       ImageView iv_type;     // 热门/活动
        @Bind(R.id.tv_user)       TextView tv_user;      // 创建用户
        @Bind(R.id.iv_img)   ImageView iv_img;   // 图
        @Bind(R.id.tv_kms)       TextView tv_kms;       // 距离
    }
}
