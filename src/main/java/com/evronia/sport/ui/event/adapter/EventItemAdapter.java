/*
 * Renders each event in the list as a row with a poster, title, address, signup deadline, start
 * date, state badge and sport-type icon. getView reuses rows through a ViewHolder stored as the
 * view's tag and loads both images with Glide. Each optional field is filled only when
 * ObjectUtils.isEmpty reports a value for it.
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
import com.evronia.sport.model.EventListInfo;
import com.bumptech.glide.Glide;

/**
 * 赛事适配器
 */
public class EventItemAdapter extends ListBaseAdapter<EventListInfo> {

	/**
	 * Indexed by event state minus one; state 4, for example, selects the fourth icon. States
	 * outside 1 to 5 are never used as an index.
	 */
	private int[] eventStateIcons = { R.drawable.icon_event_weikaishi,
			R.drawable.icon_event_bangmingzhong, R.drawable.icon_event_yijiezhi,
			R.drawable.icon_event_jinxingzhong, R.drawable.icon_event_yijieshu };
	
	public EventItemAdapter(Context context) {
		super(context);
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventListInfo eventItem = (EventListInfo) getItem(position);
		// The state icon is set as the background of event_state, not as its image.
		if (!ObjectUtils.isEmpty(eventItem.getEventstate())) {
			int eventState = eventItem.getEventstate();
			if (eventState >= 1 && eventState <= 5)
				holder.event_state
						.setBackgroundResource(eventStateIcons[eventState - 1]);
		}
		if (!ObjectUtils.isEmpty(eventItem.getPlaybills())) {
			String url = eventItem.getPlaybills();			
			// The placeholder drawable shows until Glide finishes loading the poster URL.
			Glide.with(context).load(url).placeholder(R.drawable.event_blank).into(holder.event_img);
		}
		// indexOf greater than zero requires at least one character before the space, so the date
		// part taken before it is never empty. A text of the form year-month-day time becomes
		// year.month.day.
		if (!ObjectUtils.isEmpty(eventItem.getSignupendtime())&& eventItem.getSignupendtime().indexOf(" ")>0) {
			String createTime = eventItem.getSignupendtime().split(" ")[0].replace("-", ".");
			holder.signup_end_time.setText(createTime);
		}
		if (!ObjectUtils.isEmpty(eventItem.getEventstart())&& eventItem.getEventstart().indexOf(" ")>0) {
			String createTime = eventItem.getEventstart().split(" ")[0].replace("-", ".");
			holder.event_start_time.setText(createTime);
		}
		
		if (!ObjectUtils.isEmpty(eventItem.getAddress())) {
			holder.event_address.setText(eventItem.getAddress());
		}
		// The title is set on every call, unlike the optional fields around it.
		holder.event_title.setText(eventItem.getName());
		
		if (!ObjectUtils.isEmpty(eventItem.getInterests())) {
			// Interest codes are compared case-insensitively against three fixed groups, which
			// choose the run, riding or hiking icon. A code in none of the groups loads no icon.
			if(eventItem.getInterests().equalsIgnoreCase("0101")||eventItem.getInterests().equalsIgnoreCase("0103")||eventItem.getInterests().equalsIgnoreCase("0104"))
				Glide.with(context).load(R.drawable.icon_sport_type_run).into(holder.event_type);
			else if(eventItem.getInterests().equalsIgnoreCase("0201")||eventItem.getInterests().equalsIgnoreCase("0202"))
				Glide.with(context).load(R.drawable.icon_sport_type_riding).into(holder.event_type);
			else if(eventItem.getInterests().equalsIgnoreCase("0301"))
				Glide.with(context).load(R.drawable.icon_sport_type_hiking).into(holder.event_type);
		}
		
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.signup_end_time)
		TextView signup_end_time;
		@Bind(R.id.event_address)
		TextView event_address;
		@Bind(R.id.event_title)
		TextView event_title;
		@Bind(R.id.event_start_time)
		TextView event_start_time;
		@Bind(R.id.event_state)
		ImageView event_state;
		@Bind(R.id.event_type)
		ImageView event_type;
		@Bind(R.id.event_img)
		ImageView event_img;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
