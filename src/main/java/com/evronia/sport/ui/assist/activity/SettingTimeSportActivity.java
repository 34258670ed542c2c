/*
 * Lets the user pick a time value of 0, 3, 6 or 9, stored as an int under sport_time. Each row
 * click writes its value, and refreshTimeSelection then re-reads the preference and checks the
 * matching row. The stored preference therefore decides what is shown on screen.
 */
package com.evronia.sport.ui.assist.activity;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.SettingClickView;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;

public class SettingTimeSportActivity extends BaseActivity {

	@Bind(R.id.rl_close)
	SettingClickView mClose;
	@Bind(R.id.rl_three)
	SettingClickView mThree;
	@Bind(R.id.rl_six)
	SettingClickView mSix;
	@Bind(R.id.rl_nine)
	SettingClickView mNine;

	/**
	 * Holds the value read by the latest refreshTimeSelection call.
	 */
	private int selectedTime;
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_setting_time_sport;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("跑步倒计时");
		
		refreshTimeSelection();
	}
	
	/**
	 * All four rows are cleared before one is checked, so at most one row ends up selected. A
	 * missing preference yields 3. Any other unknown value, for example 5, falls to the default
	 * case and checks mClose, the same row as 0.
	 */
	private void refreshTimeSelection(){
		selectedTime = PreferenceHelper.getInt(context, "sport_time", 3);
		mClose.setChicked(false);
		mThree.setChicked(false);
		mSix.setChicked(false);
		mNine.setChicked(false);
		switch(selectedTime){
		case 0:mClose.setChicked(true);break;
		case 3:mThree.setChicked(true);break;
		case 6:mSix.setChicked(true);break;
		case 9:mNine.setChicked(true);break;
		default:
			mClose.setChicked(true);
			break;
		}
	}

	@OnClick({ R.id.menu_back,R.id.rl_close,R.id.rl_three,R.id.rl_six,R.id.rl_nine })
	public void onClick(View cView) {
		switch (cView.getId()) {
		case R.id.menu_back:
			this.dismissAndFinish();
			break;
		case R.id.rl_close:
			PreferenceHelper.putInt(context, "sport_time", 0);
			refreshTimeSelection();
			break;
		case R.id.rl_three:
			PreferenceHelper.putInt(context, "sport_time", 3);
			refreshTimeSelection();
			break;
		case R.id.rl_six:
			PreferenceHelper.putInt(context, "sport_time", 6);
			refreshTimeSelection();
			break;
		case R.id.rl_nine:
			PreferenceHelper.putInt(context, "sport_time", 9);
			refreshTimeSelection();
			break;
		}
	}

	@Override
	public void loadData() {
	}

}
