/*
 * Renders medal cells from UserMedalInfo items in one of two looks, fixed at construction. A cell
 * whose info has an id shows the icon, the name and either the earned date or 未获得. A cell with a
 * null id is blanked and any pending image load is cancelled. The compact look shortens the head
 * and foot spacers and hides the time and both divider lines.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.bean.UserMedalInfo;
import com.evronia.sport.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 奖章adapter
 */
public class UserMedalAdapter extends ListBaseAdapter<UserMedalInfo> {
	/**
	 * Set only by the constructor, so every cell with an id in one adapter takes the same layout
	 * branch.
	 */
	private boolean compact = false;

	public UserMedalAdapter(Context context ,boolean compact) {
		super(context);
		this.compact = compact;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			View view = LayoutInflater.from(context)
					.inflate(R.layout.user_medal_item, parent, false);
			holder = new ViewHolder(view);
			convertView = view;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		UserMedalInfo info = (UserMedalInfo) getItem(position);
		
		if (info.getId() != null) {// 判断奖章信息是否为空
			// dontAnimate shows the image with no fade, SOURCE caches the source data on disk, and
			// loading_cirle shows while the icon loads.
			Glide.with(context).load(info.getIcon()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(
					R.drawable.loading_cirle).into(holder.tv_medal_icon);
			holder.tv_medal_name.setText(info.getMedalnm());
			// A null or empty get time counts as not earned; otherwise parseTime reads it and the
			// date is shown as yyyy.MM.dd.
			if (info.getGettime() == null || info.getGettime().length() == 0) {// 如果没有获取到的时间没有
																	// 那么显示未获得
				holder.tv_medal_time.setText("未获得");
			} else {
				holder.tv_medal_time.setText(DateUtil
						.format(DateUtil.parseTime(info
								.getGettime()), "yyyy.MM.dd"));
			}

			if (compact) {
				// One params object, with wrap width and the height DensityUtil.dip2px gives for
				// 15, is shared by both spacers. These are LinearLayout params, so the spacers are
				// expected inside a LinearLayout.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(
								context, 15.0F));
				holder.v_medalhead_high.setLayoutParams(p);
				holder.v_medalfoot_high.setLayoutParams(p);
				holder.tv_medal_time.setVisibility(View.GONE);
				holder.v_bottom_line.setVisibility(View.GONE);
				holder.v_right_line.setVisibility(View.GONE);
			}else{
				// Outside compact mode, only the time is set visible again.
				holder.tv_medal_time.setVisibility(View.VISIBLE);
			}
		}else{
			holder.tv_medal_name.setText("");
			// Any pending Glide load is cancelled and both the image and the background are
			// cleared on the recycled view.
			Glide.clear(holder.tv_medal_icon);
			holder.tv_medal_icon.setImageDrawable(null);
			holder.tv_medal_icon.setBackgroundDrawable(null);
			holder.tv_medal_time.setText("");
		}
		return convertView;
	}

	class ViewHolder{
		@Bind(R.id.v_right_line)
		View v_right_line;

		@Bind(R.id.tv_medal_name)
		TextView tv_medal_name;

		@Bind(R.id.v_bottom_line)
		View v_bottom_line;

		// 顶部的高度
		@Bind(R.id.v_medalhead_high)
		View v_medalhead_high;

		// 底部的高度
		@Bind(R.id.v_medalfoot_high)
		View v_medalfoot_high;

		@Bind(R.id.tv_medal_icon)
		ImageView tv_medal_icon;

		@Bind(R.id.tv_medal_time)
		TextView tv_medal_time;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this , view);
		}
		
	}
}
