/*
 * Fills a summary of one finished workout from a Sports record into text views. The record comes
 * from setSports or from the restored bundle, and it is saved back under the key "sports".
 * bindData writes only after initView has stored the root view, so a record that arrives earlier
 * is shown when the view is built. Type 4 shows a maximum and a mean speed; every other type shows
 * steps and a pace.
 */
package com.evronia.sport.ui.assist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.db.domain.Sports;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.util.StringUtil;
import com.evronia.sport.util.UiUtil;

public class AfterSportSurveyFragment extends BaseFragment
{
	Sports sports;
	@Bind(R.id.tv_speed_title)
	TextView tv_speed_title;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.tv_step_title)
	TextView tv_step_title;
	@Bind(R.id.tv_step)
	TextView tvStep;
	@Bind(R.id.tv_km)
	TextView tvKm;
	@Bind(R.id.tv_calorie)
	TextView tv_calorie;
	@Bind(R.id.tv_speed)
	TextView tv_speed;
	/**
	 * Set in initView; bindData treats a non-null value as the sign that the views exist.
	 */
	View rootView2;

	@Override
	protected void onRestoreState(Bundle bundle)
	{
		super.onRestoreState(bundle);
		sports = (Sports) bundle.getSerializable("sports");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("sports", sports);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.assist_after_survey;
	}

	@Override
	public void initView(View rootView)
	{
		rootView2 = rootView;
		if (sports != null)
		{
			bindData(sports);
		}
		// Runs after bindData, so UiUtil.setFont with a null argument is applied to the five value
		// views after they have been filled.
		clearTexts();
	}

	private void clearTexts()
	{
		UiUtil.setFont(tvKm, null);
		UiUtil.setFont(tvTime, null);
		UiUtil.setFont(tvStep, null);
		UiUtil.setFont(tv_speed, null);
		UiUtil.setFont(tv_calorie, null);
	}

	@Override
	public void loadData()
	{

	}

	public void setSports(Sports sports)
	{
		if (sports != null)
		{
			this.sports = sports;
			bindData(sports);
		}
	}

	private void bindData(Sports sports)
	{
		if (sports == null || rootView2 == null)
		{
			return;
		}
		this.sports = sports;
		if (this.sports.getInterests() == 4)// 骑行
		{
			tv_step_title.setText("最高时速(km)");
			tv_speed_title.setText("平均时速(km)");
			// The value is divided by 1000 and capped at 999.9 to fit one decimal place. For
			// example, 12345 prints as 12.3.
			double maxspeed = this.sports.getMaxSpeed() * 1.0f / 1000;
			if (maxspeed > 999.9)
			{
				maxspeed = 999.9;
			}
			tvStep.setText(String.format("%.1f", maxspeed));

			double meanspeed = this.sports.getMeanSpeed() * 1.0f / 1000;
			if (meanspeed > 999.9)
			{
				meanspeed = 999.9;
			}
			tv_speed.setText(String.format("%.1f", meanspeed));
		} else
		{
			int speed = this.sports.getSpeed();
			tvStep.setText(this.sports.getSteps() + "");
			// Splits the value by 60 into the two parts of the pace text. For example, 365 prints
			// as 6'5", with no leading zero on the second part.
			tv_speed.setText(String.format("%d'%d\"", speed / 60, speed % 60));
		}

		tvTime.setText(StringUtil.formatTime((int) this.sports.getTime()));
		// Distance divided by 1000 to two decimals; for example, 5234 prints as 5.23.
		tvKm.setText(String.format("%.2f", this.sports.getDistance() / 1000f));
		tv_calorie.setText(this.sports.getCalorie() + "");

	}


}
