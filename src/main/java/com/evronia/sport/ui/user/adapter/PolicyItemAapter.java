/*
 * Renders each policy row from a PolicyListItem, recycling rows through the ViewHolder kept in the
 * view's tag. Each call writes the title, the labelled policy number, insured name, event and
 * group, and the validity period. It also picks a state icon, which Glide loads from a drawable
 * resource.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.bean.PolicyListItem;
import com.bumptech.glide.Glide;

public class PolicyItemAapter extends ListBaseAdapter<PolicyListItem> {
	
	public PolicyItemAapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			View view = LayoutInflater.from(context)
					.inflate(R.layout.user_mypolicy_item, parent, false);
			holder = new ViewHolder(view);
			convertView = view;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PolicyListItem info = (PolicyListItem) getItem(position);
		holder.tv_title.setText(info.getTitle());
		// Labels are joined directly to the values, so a null value shows as the text null after
		// its label.
		holder.tv_policyno.setText("保  单  号   " + info.getPolicyno());
		holder.tv_username.setText("被  保  人   " + info.getName());
		holder.tv_event_name.setText("关联赛事  " + info.getEventname());
		holder.tv_event_group_name.setText("关联组别  " + info.getGroupname());
		
		// Both ends are parsed with toDate and rendered by formatDate, then joined by 至 into one
		// period string.
		String start = DateUtil.formatDate(DateUtil
				.toDate(info.getEffectivedate()));
		String end = DateUtil
				.formatDate(DateUtil
						.toDate(info.getExpirydate()));
		holder.tv_exp_date.setText("有  效  期   " + start + "至"
				+  end);
		// 1 未生效，2 成功，3 已失效
		switch(info.getState()){
			// Only states 1, 2 and 3 load an icon; any other state leaves iv_state as it was.
			case 1:
				Glide.with(context).load(R.drawable.icon_policy_novalid).into(holder.iv_state);
				break;
			case 2:
				Glide.with(context).load(R.drawable.icon_policy_success).into(holder.iv_state);
				break;
			case 3:
				Glide.with(context).load(R.drawable.icon_policy_lostvalid).into(holder.iv_state);
				break;
		}
		return convertView;
	}
	
	/**
	 * The fields are filled by ButterKnife.bind in the constructor, through the matching
	 * ViewBinder.
	 */
	class ViewHolder{
		@Bind(R.id.tv_policyno)
		TextView tv_policyno;
		
		@Bind(R.id.tv_exp_date)
		TextView tv_exp_date;
		
		@Bind(R.id.tv_title)
		TextView tv_title;
		
		@Bind(R.id.tv_event_name)
		TextView tv_event_name;
		
		@Bind(R.id.tv_event_group_name)
		TextView tv_event_group_name;
		
		@Bind(R.id.tv_username)
		TextView tv_username;
		
		@Bind(R.id.iv_state)
		ImageView iv_state;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this , view);
		}
	}

}
