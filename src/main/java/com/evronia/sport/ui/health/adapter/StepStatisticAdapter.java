/*
 * Renders daily step counts as list rows showing the date, the step count, and a bar scaled
 * against the highest count. The caller sets maxSteps and progressWidth, and getView reads both
 * for every row. Each row keeps its ViewHolder in the view tag.
 */
package com.evronia.sport.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.sport.R;
import com.evronia.sport.model.health.HealthStepsDay;

public class StepStatisticAdapter extends ListBaseAdapter<HealthStepsDay> {

	/**
	 * Highest step count among the shown days; because it is a double, each row's division yields
	 * a fraction rather than an integer quotient.
	 */
	private double maxSteps = 0;
	private int progressWidth;
	
	public StepStatisticAdapter(Context context) {
		super(context);
	}	
	
	public void setMaxSteps(double maxSteps) {
		this.maxSteps = maxSteps;
	}	
	
	public void setProgressWidth(int progressWidth) {
		this.progressWidth = progressWidth;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.health_step_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HealthStepsDay entity = (HealthStepsDay) getItem(position);
		
		// The date text comes straight from getStepdate with no formatting.
		holder.tv_label.setText(entity.getStepdate());
		// The count is followed by the character for steps, so 8000 shows as 8000步.
		holder.tv_name.setText(entity.getSteps() + "步");
		
		// 设置进度条
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.view_progress
				.getLayoutParams();
		// Bar width is steps / maxSteps * 0.9 * progressWidth, truncated: 6000 of 12000 steps at a
		// width of 500 gives 225 pixels.
		layoutParams.width = (int) ((entity.getSteps() / maxSteps) * 0.9 * progressWidth); // 进度条占主宽度多少比例
		holder.view_progress.setLayoutParams(layoutParams);
		return convertView;
	}
	
	
	
	class ViewHolder {
		@Bind(R.id.tv_label)
		TextView tv_label;
		@Bind(R.id.view_progress)
		View view_progress;
		@Bind(R.id.tv_name)
		TextView tv_name;		
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
