/*
 * Renders sport records as list rows showing date, time, distance in kilometres, a type icon, and
 * a bar whose width is proportional to the record's distance. Callers set the longest distance and
 * the available bar width, and getView reads both for every row. Each row keeps its ViewHolder in
 * the view tag so recycled rows skip the view lookups.
 */
package com.evronia.sport.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NumberUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.health.SportOverview;
import com.bumptech.glide.Glide;

import java.util.Date;

public class SportStatisticAdapter extends ListBaseAdapter<SportOverview> {

	/**
	 * Distance of the longest record, in the same unit as SportOverview.getDistance; each row's
	 * distance is divided by it to get that row's share of the bar.
	 */
	private double maxDistance = 0;
	/**
	 * Full width in pixels that the bars are scaled against.
	 */
	private int progressWidth;
	
	public SportStatisticAdapter(Context context) {
		super(context);
	}
	
	public void setMaxDistance(double maxDistance) {
		this.maxDistance = maxDistance;
	}
	
	public void setProgressWidth(int progressWidth) {
		this.progressWidth = progressWidth;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder holder;
		// A fresh row is inflated and its holder stored in the tag; a recycled row takes its
		// holder from the tag instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.health_sport_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SportOverview entity = (SportOverview) getItem(position);		
		// One parsed time supplies both the date line and the clock line.
		Date date = DateUtil.parseDate(entity.getCreatetime());
		String dateStr = DateUtil.formatDate(date, "yyyy/MM/dd");
		String timeStr = DateUtil.formatDate(date, "HH:mm");
		// When interests is empty, or holds a code outside 1 to 4, no image is loaded, so the icon
		// view keeps whatever it showed before.
		if (!ObjectUtils.isEmpty(entity.getInterests())) {
			int interests = Integer.parseInt(entity.getInterests());
			// Codes 1 to 4 match the types returned by HealthMainTopRightActivity.
			switch (interests) {
			case 1:
				Glide.with(context).load(R.drawable.icon_health_sport_type_run).into(holder.iv_sport_type);
				break;
				
			case 2:
				Glide.with(context).load(R.drawable.icon_health_sport_type_hiking).into(holder.iv_sport_type);
				break;
				
			case 3:
				Glide.with(context).load(R.drawable.icon_health_sport_type_walk).into(holder.iv_sport_type);
				break;
				
			case 4:
				Glide.with(context).load(R.drawable.icon_health_sport_type_riding).into(holder.iv_sport_type);
				break;

			default:
				break;
			}
		}
		
		holder.tv_date.setText(dateStr);
		holder.tv_time.setText(timeStr);		
		// The distance is divided by 1000 for the km label: a distance of 5230 becomes 5.23 before
		// NumberUtils formats it.
		holder.tv_km.setText(NumberUtils.formatNumber(entity.getDistance() / 1000.0) + "km");
		
		// 设置进度条
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.view_progress
				.getLayoutParams();
		// The longest record fills 90% of progressWidth: with maxDistance 10000, progressWidth 600
		// and a distance of 5000, the width is (int)(0.5 * 0.9 * 600) = 270, and the cast
		// truncates any fraction.
		layoutParams.width = (int) ((entity.getDistance() / maxDistance) * 0.9 * progressWidth); // 进度条占主宽度多少比例
		holder.view_progress.setLayoutParams(layoutParams);
		return convertView;
	}
	
	
	
	/**
	 * Holds one row's views, filled by ButterKnife through the matching ViewBinder.
	 */
	class ViewHolder {
		@Bind(R.id.iv_sport_type)
		ImageView iv_sport_type; //运动类型
		@Bind(R.id.view_progress)
		View view_progress;
		@Bind(R.id.tv_date)
		TextView tv_date; //xxxx/xx/xx
		@Bind(R.id.tv_time)
		TextView tv_time; //xx:xx
		@Bind(R.id.tv_km)
		TextView tv_km;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
