/*
 * Lets the user choose one of four voice feedback rates, stored as an int from 0 to 3 under
 * sport_vioce_rate. A row click saves its number and calls refreshRateSelection, which re-reads
 * the preference and checks only the matching row. The back button closes the screen.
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

public class SettingVoiceRateSportActivity extends BaseActivity {

	@Bind(R.id.scv_type_0)
	SettingClickView btType0;

	@Bind(R.id.scv_type_1)
	SettingClickView btType1;

	@Bind(R.id.scv_type_2)
	SettingClickView btType2;

	@Bind(R.id.scv_type_3)
	SettingClickView btType3;
	

	@Override
	public int getLayoutId() {
		return R.layout.layout_setting_vioce_rate_sport;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("反馈频率");
		refreshRateSelection();
	}

	/**
	 * Package-visible copy of the last rate read; every refresh overwrites it.
	 */
	int selectedRate;
	/**
	 * With no stored value the rate is 2 and btType2 is checked. There is no default case, so a
	 * stored value outside 0 to 3, such as 4, leaves every row unchecked.
	 */
	private void refreshRateSelection() {
		selectedRate = PreferenceHelper.getInt(context, "sport_vioce_rate", 2);
		
		btType0.setChicked(false);
		btType1.setChicked(false);
		btType2.setChicked(false);
		btType3.setChicked(false);
		
		switch(selectedRate){
		case 0:btType0.setChicked(true);break;
		case 1:btType1.setChicked(true);break;
		case 2:btType2.setChicked(true);break;
		case 3:btType3.setChicked(true);break;
		}
	}

	@OnClick({ R.id.menu_back,  R.id.scv_type_0,   R.id.scv_type_1,   R.id.scv_type_2,  R.id.scv_type_3 })
	public void onClick(View cView) {
		switch (cView.getId()) {
		case R.id.menu_back:
			this.dismissAndFinish();
			break;
			
		case R.id.scv_type_0:
			PreferenceHelper.putInt(context, "sport_vioce_rate", 0);
			refreshRateSelection();
			break;
		case R.id.scv_type_1:
			PreferenceHelper.putInt(context, "sport_vioce_rate", 1);
			refreshRateSelection();
			break;
		case R.id.scv_type_2:
			PreferenceHelper.putInt(context, "sport_vioce_rate", 2);
			refreshRateSelection();
			break;
		case R.id.scv_type_3:
			PreferenceHelper.putInt(context, "sport_vioce_rate", 3);
			refreshRateSelection();
			break;
		}
	}

	@Override
	public void loadData() {
	}

}
