/*
 * Shows one row per event group with its name, signup fee, optional insurance fee and a state
 * icon, and recycles rows through a ViewHolder stored as the view's tag. getView picks the icon
 * from stateIcons by the group's state. When a callback has been set through setListener before
 * rows are drawn, a tap on the icon of a group in state 2 is passed to that callback along with
 * the group.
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
import com.evronia.lib.util.NumberUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.evronia.sport.ui.event.model.EventGroupDetailInfo;

import java.text.DecimalFormat;
import java.util.List;

public class EventGroupAdapter extends ListBaseAdapter<EventGroupDetailInfo> {

	private DecimalFormat priceFormat = new DecimalFormat("#.00");
	/**
	 * Indexed by state minus one, so states 1 to 5 map to the five icons; state 3, for example,
	 * shows the third.
	 */
	private int[] stateIcons = { R.drawable.icon_event_group_signup_state_weikaishi,
			R.drawable.icon_event_group_signup_state_baomingzhong,
			R.drawable.icon_event_group_signup_state_yibaoman,
			R.drawable.icon_event_group_signup_state_bisaizhong, R.drawable.icon_event_group_signup_state_yijieshu };
	private ObjectCallback listener;	
	public EventGroupAdapter(Context context) {
		super(context);
	}

	public EventGroupAdapter(Context context, List<EventGroupDetailInfo> items) {
		super(context,items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_event_group, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventGroupDetailInfo info = getItems().get(position);
		holder.group_name.setText(info.getGroupname());
		// A price of zero or below shows the literal 0.00 instead of going through formatPrice.
		if(info.getPrice()>0){
			holder.group_sigup_fee.setText(NumberUtils.formatPrice(info.getPrice()));
		}
		else{
			holder.group_sigup_fee.setText("0.00");
		}
		// Only a needinsurance value of exactly 1 shows the insurance fee. If the accident record
		// is missing or its accprice is not positive, the fee reads 0.00.
		if(info.getNeedinsurance()==1){
			holder.group_insurance_fee.setVisibility(TextView.VISIBLE);
			if(info.getAccident()!=null&&info.getAccident().getAccprice()>0){
				holder.group_insurance_fee.setText(NumberUtils.formatPrice(info.getAccident().getAccprice()));
			}
			else
				holder.group_insurance_fee.setText("0.00");
		}
		else{
			// INVISIBLE rather than GONE keeps the fee's space in the row, so the other views stay
			// in place.
			holder.group_insurance_fee.setVisibility(TextView.INVISIBLE);			
		}
		// A state outside 1 to 5 would index past stateIcons, so such rows get no icon, tag or
		// click handler here.
		if(info.getState()>0&&info.getState()<6){
			holder.group_state.setTag(info);
			holder.group_state.setImageResource(stateIcons[info.getState()-1]);
			if(listener!=null){
				holder.group_state.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// The group is read from the view's tag at click time rather than
						// captured, so a recycled row reports the item it currently shows.
						EventGroupDetailInfo info = (EventGroupDetailInfo) v.getTag();
						if(info.getState()==2)
							listener.onResult(info);
					}
				});
			}
		}
		return convertView;
	}

	public ObjectCallback getListener() {
		return listener;
	}

	public void setListener(ObjectCallback listener) {
		this.listener = listener;
	}

	class ViewHolder {
		@Bind(R.id.group_name)
		TextView group_name;
		@Bind(R.id.group_insurance_fee)
		TextView group_insurance_fee;
		@Bind(R.id.group_sigup_fee)
		TextView group_sigup_fee;
		@Bind(R.id.group_state)
		ImageView group_state;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
