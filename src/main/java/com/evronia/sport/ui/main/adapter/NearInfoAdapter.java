/*
 * Feeds one ListView with three kinds of rows, chosen by each item's runtime class: SimpleItem,
 * EventListInfo and MyRoadbookListInfo. When no row is given, getView asks getItemViewType for the
 * kind, inflates that kind's layout and stores a matching holder in the row's tag. Otherwise it
 * reads the holder back from the recycled row. It then hands the item to that holder's bindData.
 * Each holder binds its views once with ButterKnife and loads images through Glide using the
 * adapter's context.
 */
package com.evronia.sport.ui.main.adapter;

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
import com.evronia.sport.model.EventListInfo;
import com.evronia.sport.model.SimpleItem;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.bumptech.glide.Glide;

public class NearInfoAdapter extends ListBaseAdapter<Object> {

    public NearInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the runtime class: SimpleItem gives 0, EventListInfo gives 1 and
        // anything else gives 2. getView treats type 2 as MyRoadbookListInfo, so the list may only
        // hold these three classes.
        Object item = getItem(position);
        return item instanceof SimpleItem?0:(
                item instanceof EventListInfo ? 1:2
                );
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of codes getItemViewType returns (0 to 2). ListView uses it
        // to keep one recycle pool per type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleViewHolder simpleHolder = null;
        EventViewHolder eventHolder = null;
        RoadbookViewHolder roadbookHolder = null;
        // The type is computed first because ListView hands back only a recycled row of the same
        // type, which makes the tag casts below match.
        int itemType = getItemViewType(position);

        if (convertView == null) {
            switch (itemType){
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_simple_item, parent, false);
                    simpleHolder = new SimpleViewHolder(convertView);
                    convertView.setTag(simpleHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.event_list_item, parent, false);
                    eventHolder = new EventViewHolder(convertView);
                    convertView.setTag(eventHolder);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_roadbook, parent, false);
                    roadbookHolder = new RoadbookViewHolder(convertView);
                    convertView.setTag(roadbookHolder);
                    break;
            }
        }else {
            switch (itemType){
                case 0:
                    simpleHolder = (SimpleViewHolder) convertView.getTag();
                    break;
                case 1:
                    eventHolder = (EventViewHolder) convertView.getTag();
                    break;
                case 2:
                    roadbookHolder = (RoadbookViewHolder) convertView.getTag();
                    break;
            }
        }

        // Only the holder for itemType is non-null at this point, and the switch below calls only
        // that one.
        Object item = getItem(position);
        switch (itemType){
            case 0:
                simpleHolder.bindData(item);
                break;
            case 1:
                eventHolder.bindData(item);
                break;
            case 2:
                roadbookHolder.bindData(item);
                break;
        }
        return convertView;
    }


    class SimpleViewHolder{
        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.tv_value)
        TextView tv_value;

        public SimpleViewHolder(View view){
            ButterKnife.bind(this, view);
        }

        /**
         * The cast needs a SimpleItem, which getItemViewType guarantees for type 0.
         */
        public void bindData(Object data){
            SimpleItem item = (SimpleItem) data;
            tv_name.setText(item.getName());
        }
    }

    class EventViewHolder{
        @Bind(R.id.event_address)
        TextView event_address;
        @Bind(R.id.event_type)
        ImageView event_type;
        @Bind(R.id.event_start_time)
        TextView event_start_time;
        @Bind(R.id.event_state)
        ImageView event_state;
        @Bind(R.id.signup_end_time)
        TextView signup_end_time;
        @Bind(R.id.event_title)
        TextView event_title;
        @Bind(R.id.event_img)
        ImageView event_img;
        /**
         * Indexed by event state minus one: states 1 to 5 map to these five icons in order.
         */
        private int[] stateIcons = {
                R.drawable.icon_event_weikaishi,
                R.drawable.icon_event_bangmingzhong,
                R.drawable.icon_event_yijiezhi,
                R.drawable.icon_event_jinxingzhong,
                R.drawable.icon_event_yijieshu,
        };
        public EventViewHolder(View view){
            ButterKnife.bind(this, view);
        }

        public void bindData(Object data){
            EventListInfo event = (EventListInfo) data;
            // For example, a state of 3 picks stateIcons[2]. A value outside 1 to 5 leaves
            // event_state's background as it was.
            if(!ObjectUtils.isEmpty(event.getEventstate())){
                int eventstatus = event.getEventstate();
                if(eventstatus>=1 && eventstatus<=5){
                    event_state.setBackgroundResource(stateIcons[eventstatus-1]);
                }
            }

            if(!ObjectUtils.isEmpty(event.getPlaybills())){
                String imgurl = event.getPlaybills();
                // Glide loads the poster URL asynchronously into event_img and shows event_blank
                // until the image arrives.
                Glide.with(context)
                        .load(imgurl)
                        .placeholder(R.drawable.event_blank)
                        .into(event_img);
            }

            if(!ObjectUtils.isEmpty(event.getSignupendtime())){
                // indexOf > 0 needs a space after at least one character. Only then is the text
                // before the first space shown, so "day time" becomes "day".
                if(event.getSignupendtime().indexOf(" ") > 0){
                    String signendtime = event.getSignupendtime().split(" ")[0];
                    signup_end_time.setText(signendtime);
                }
            }

            if(!ObjectUtils.isEmpty(event.getEventstart())){
                // Same rule as the sign-up end time: only the part before the first space is
                // shown.
                if(event.getEventstart().indexOf(" ") > 0){
                    String starttime = event.getEventstart().split(" ")[0];
                    event_start_time.setText(starttime);
                }
            }

            if(!ObjectUtils.isEmpty(event.getAddress())){
            	event_address.setText(event.getAddress());
            }

            // The name is set every time, unlike the fields above, which are skipped when isEmpty
            // reports them empty.
            event_title.setText(event.getName());

            // Interest codes mapped to their sport type icons
            if(!ObjectUtils.isEmpty(event.getInterests())){
                // Codes are compared ignoring case. 0101, 0103 and 0104 give the run icon, 0201
                // and 0202 give riding, and 0301 gives hiking; other codes load no icon.
                if(event.getInterests().equalsIgnoreCase("0101")
                        ||event.getInterests().equalsIgnoreCase("0103")
                        ||event.getInterests().equalsIgnoreCase("0104")){
                    Glide.with(context)
                            .load(R.drawable.icon_sport_type_run)
                            .into(event_type);
                }else if(event.getInterests().equalsIgnoreCase("0201")
                        ||event.getInterests().equalsIgnoreCase("0202")){
                    Glide.with(context)
                            .load(R.drawable.icon_sport_type_riding)
                            .into(event_type);
                }else if(event.getInterests().equalsIgnoreCase("0301")){
                    Glide.with(context)
                            .load(R.drawable.icon_sport_type_hiking)
                            .into(event_type);
                }
            }
        }
    }

    class RoadbookViewHolder{
        @Bind(R.id.iv_type)
        ImageView iv_type;
        @Bind(R.id.tv_kms)
        TextView tv_kms;
        @Bind(R.id.tv_user)
        TextView tv_user;
        @Bind(R.id.iv_sport)
        ImageView iv_sport;
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_title)
        TextView tv_title;

        public RoadbookViewHolder(View view){
            ButterKnife.bind(this, view);
        }

        public void bindData(Object data){
            MyRoadbookListInfo item = (MyRoadbookListInfo) data;
            // With a picture, the URL loads with event_blank as placeholder. Without one,
            // Glide.clear cancels any earlier request on this reused iv_img so it cannot replace
            // the blank image set next.
            if(!ObjectUtils.isEmpty(item.rbpic)){
                Glide.with(context)
                        .load(item.rbpic)
                        .placeholder(R.drawable.event_blank)
                        .into(iv_img);
            } else {
                Glide.clear(iv_img);
                iv_img.setImageResource(R.drawable.event_blank);
            }
            if(!ObjectUtils.isEmpty(item.roadbooknm)){
                tv_title.setText(item.roadbooknm);
            }

            // interests values 1 to 4 pick the run, hiking, walk or riding icon; any other value
            // leaves sportType at 0 before it reaches Glide.
            int sportType = 0;
            switch (item.interests){
                case 1:
                    sportType = R.drawable.icon_sport_type_run;
                    break;
                case 2:
                    sportType = R.drawable.icon_sport_type_hiking;
                    break;
                case 3:
                    sportType = R.drawable.icon_sport_type_walk;
                    break;
                case 4:
                    sportType = R.drawable.icon_sport_type_riding;
                    break;
            }
            Glide.with(context)
                    .load(sportType)
                    .into(iv_sport);

            // The label icon is made visible first so a reused row that was hidden can show it
            // again. rblabel 1 loads the hot icon, 2 loads the event icon, and other values hide
            // it but keep its space.
            iv_type.setVisibility(View.VISIBLE);
            if(!ObjectUtils.isEmpty(item.nickname)){
                tv_user.setText(item.nickname);
            }
            if(item.rblabel == 1){
                Glide.with(context)
                        .load(R.drawable.icon_roadbook_type_hot)
                        .into(iv_type);
            }else if(item.rblabel == 2){
                Glide.with(context)
                        .load(R.drawable.icon_roadbook_type_event)
                        .into(iv_type);
            }else{
                iv_type.setVisibility(View.INVISIBLE);
            }
            // kms is divided by 1000f and printed with one decimal in the default locale, so 12500
            // gives 12.5.
            tv_kms.setText(String.format("%.1f", item.kms/1000f));
        }
    }
}
