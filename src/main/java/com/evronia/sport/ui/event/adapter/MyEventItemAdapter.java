/*
 * Fills each row of the user's own event sign-up list from an EventMySignupInfo and forwards taps
 * on the row's action image to an optional callback. getView reuses a recycled row and its holder
 * when one is given; otherwise it inflates the layout and stores a new holder in the view's tag.
 * It then loads the event and sport-type images with Glide, maps the numeric sign-up status to a
 * status badge, an action image and an info line, and writes the title, start date and participant
 * name. The callback field is read at click time, so setListener may be called before or after
 * rows are drawn.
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
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.ui.event.model.EventMySignupInfo;
import com.bumptech.glide.Glide;

public class MyEventItemAdapter extends ListBaseAdapter<EventMySignupInfo> {
    /**
     * Receives the tapped action view. While it is null, taps on the action image do nothing.
     */
    private ObjectCallback listener=null;

    public ObjectCallback getListener() {
        return listener;
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    public MyEventItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and bound. A recycled convertView already carries its
        // holder in the tag set on that first pass, so inflation and setTag must stay paired.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.event_my_event_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EventMySignupInfo item = getItem(position);
        // The event icon is loaded again on every bind, so Glide replaces whatever image the
        // recycled row held in event_img.
        Glide.with(context).load(item.getEventicon()).into(holder.event_img);
        // The interest codes select the run, riding or hiking drawable. An empty value, or a code
        // in none of the three groups, loads nothing into event_type.
        if (!ObjectUtils.isEmpty(item.getInterests())) {
            if (item.getInterests().equalsIgnoreCase("0101") || item.getInterests().equalsIgnoreCase("0103") || item.getInterests().equalsIgnoreCase("0104")) {//跑步类
                Glide.with(context).load(R.drawable.icon_sport_type_run).into(holder.event_type);
            } else if (item.getInterests().equalsIgnoreCase("0201") || item.getInterests().equalsIgnoreCase("0202")) {//骑行类
                Glide.with(context).load(R.drawable.icon_sport_type_riding).into(holder.event_type);
            } else if (item.getInterests().equalsIgnoreCase("0301")) {//徒步类
                Glide.with(context).load(R.drawable.icon_sport_type_hiking).into(holder.event_type);
            }
        }

        // Each status case sets the badge and then chooses between two extras: the action image
        // event_operate, with a status-specific picture, or the text line event_number. Cases 12
        // and 13 hide both. A status outside 0 to 13 falls to default and changes none of these
        // three views.
        switch (item.getMystatus()) {
            case 0:
                Glide.with(context).load(R.drawable.my_event_state_failth).into(holder.my_event_state);
                holder.event_operate.setVisibility(View.GONE);
                holder.event_number.setVisibility(View.VISIBLE);
                holder.event_number.setText("系统状态错误");
                break;
            case 1:
                Glide.with(context).load(R.drawable.my_event_state_check).into(holder.my_event_state);
                holder.event_operate.setImageResource(R.drawable.my_event_operate_list_cannt_pay);
                holder.event_operate.setVisibility(View.VISIBLE);
                holder.event_number.setVisibility(View.GONE);
                break;
            case 2:
                Glide.with(context).load(R.drawable.my_event_state_draw).into(holder.my_event_state);
                holder.event_operate.setImageResource(R.drawable.my_event_operate_list_cannt_pay);
                holder.event_operate.setVisibility(View.VISIBLE);
                holder.event_number.setVisibility(View.GONE);
                break;
            // Status 6 appends the item's content to the failure text when the content is
            // non-empty. With empty content, only the base text is shown.
            case 6:
                Glide.with(context).load(R.drawable.my_event_state_failth).into(holder.my_event_state);
                holder.event_operate.setVisibility(View.GONE);
                holder.event_number.setVisibility(View.VISIBLE);
                if (!ObjectUtils.isEmpty(item.getContent())) {
                    String content=item.getContent();
                    holder.event_number.setText("报名失败: "+content);
                }else{
                    holder.event_number.setText("报名失败");
                }
                break;
            case 3:
                Glide.with(context).load(R.drawable.my_event_state_refuse).into(holder.my_event_state);
                holder.event_operate.setImageResource(R.drawable.my_event_operate_list_again_signup);
                holder.event_operate.setVisibility(View.VISIBLE);
                holder.event_number.setVisibility(View.GONE);
                break;
            case 4:
                Glide.with(context).load(R.drawable.my_event_state_unselect).into(holder.my_event_state);
                holder.event_operate.setImageResource(R.drawable.my_event_operate_list_cannt_pay);
                holder.event_operate.setVisibility(View.VISIBLE);
                holder.event_number.setVisibility(View.GONE);
                break;

            // Status 7 shows the success badge with a fixed placeholder in place of a number.
            case 7:
                Glide.with(context).load(R.drawable.my_event_state_success).into(holder.my_event_state);
                holder.event_operate.setVisibility(View.GONE);
                holder.event_number.setVisibility(View.VISIBLE);
                holder.event_number.setText("参赛号: "+"尚未公布");
                break;

            // Statuses 8, 9 and 10 share one display. Whatever the object type, both branches
            // below print the numbering when it is non-empty. Only an empty numbering gets the
            // fallback text that points to the details.
            case 8:
            case 9:
            case 10:
                Glide.with(context).load(R.drawable.my_event_state_success).into(holder.my_event_state);
                holder.event_operate.setVisibility(View.GONE);
                holder.event_number.setVisibility(View.VISIBLE);
                if(item.getObjecttype()==1 && !ObjectUtils.isEmpty(item.getNumbering())){
                    holder.event_number.setText("参赛号: "+item.getNumbering());
                }else{
                    if (!ObjectUtils.isEmpty(item.getNumbering())) {
                        holder.event_number.setText("参赛号: "+item.getNumbering());
                    } else {
                        holder.event_number.setText("参赛号: "+"查看详情");
                    }
                }
                break;

            case 5:
                Glide.with(context).load(R.drawable.my_event_state_waitpay).into(holder.my_event_state);
                holder.event_operate.setImageResource(R.drawable.my_event_operate_list_pay);
                holder.event_operate.setVisibility(View.VISIBLE);
                holder.event_number.setVisibility(View.GONE);
                break;
            // Status 11 uses the policy-payment action image, while status 5 above uses the plain
            // payment one.
            case 11:
                Glide.with(context).load(R.drawable.my_event_state_unpolicypay).into(holder.my_event_state);
                holder.event_operate.setImageResource(R.drawable.my_event_operate_list_pay_policy);
                holder.event_operate.setVisibility(View.VISIBLE);
                holder.event_number.setVisibility(View.GONE);
                break;
            case 12:
                Glide.with(context).load(R.drawable.my_event_state_unpolicy).into(holder.my_event_state);
                holder.event_operate.setVisibility(View.GONE);
                holder.event_number.setVisibility(View.GONE);
                break;
            case 13:
                Glide.with(context).load(R.drawable.my_event_state_cancel).into(holder.my_event_state);
                holder.event_operate.setVisibility(View.GONE);
                holder.event_number.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        holder.event_title.setText(item.getEventname());

        // Only the part before the first space is kept, and its dashes become dots, so 'YYYY-MM-DD
        // hh:mm' shows as 'YYYY.MM.DD'. A value with no space is used whole. An empty start time
        // leaves the text view untouched.
        if (!ObjectUtils.isEmpty(item.getStarttime())) {
            String time[] = item.getStarttime().split(" ");
            String strTime = time[0].replace("-", ".");
            holder.event_start_time.setText(strTime);
        }

        // Object type 1 shows the member name and the group line. Any other type shows the team
        // name and hides the group line, although the group text is still written.
        if(item.getObjecttype()==1){
            holder.event_user_name.setText(item.getMembername());
            holder.event_group_name.setText(item.getGroupname());
            holder.event_group_name.setVisibility(View.VISIBLE);
        }else{
            holder.event_user_name.setText(item.getTeamnm());
            holder.event_group_name.setText(item.getGroupname());
            holder.event_group_name.setVisibility(View.GONE);
        }

        // The item is stored on the view's tag because the callback receives only the view. The
        // callback can read the row's EventMySignupInfo back through getTag().
        holder.event_operate.setTag(item);
        // A new listener is attached on every bind and replaces the one the recycled view carried.
        holder.event_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(v);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.event_operate)
        ImageView event_operate;
        @Bind(R.id.event_group_name)
        TextView event_group_name;
        @Bind(R.id.event_title)
        TextView event_title;
        @Bind(R.id.event_start_time)
        TextView event_start_time;
        @Bind(R.id.event_img)
        ImageView event_img;
        @Bind(R.id.my_event_state)
        ImageView my_event_state;
        @Bind(R.id.event_user_name)
        TextView event_user_name;
        @Bind(R.id.event_type)
        ImageView event_type;
        @Bind(R.id.event_number)
        TextView event_number;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
