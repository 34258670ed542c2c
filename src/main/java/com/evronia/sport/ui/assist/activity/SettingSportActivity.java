/*
 * Main sport settings screen: an auto-pause switch stored under sport_autopause, plus rows that
 * open the voice, privacy and countdown sub-screens. initViews loads the switch and then attaches
 * a listener that saves every change. onClick routes by view id, either closing the screen or
 * starting a sub-activity with a right slide-in transition.
 */
package com.evronia.sport.ui.assist.activity;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.SettingClickView;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;

public class SettingSportActivity extends BaseActivity {

	@Bind(R.id.scv_pause)
	SettingClickView mPause;

	@Override
	public int getLayoutId() {
		return R.layout.layout_setting_sport;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("运动设置");
		// No default is passed here, so a first run shows whatever PreferenceHelper returns for a
		// missing boolean.
		mPause.setChicked(PreferenceHelper.getBoolean(context, "sport_autopause"));
		mPause.setOnCheckedChangedListener(new SettingClickView.CheckedChangeListener() {
			@Override
			public void onCheckedChanged(final boolean isChecked) {
				PreferenceHelper.putBoolean(context, "sport_autopause", isChecked);
			}
		});
	}

	@OnClick({ R.id.menu_back, R.id.scv_vioce, R.id.scv_privacy, R.id.scv_keeptime })
	public void onClick(View cView) {
		switch (cView.getId()) {
		case R.id.menu_back:
			this.dismissAndFinish();
			break;
		case R.id.scv_vioce:
			// slideInRight follows each start so the new screen enters with the slide animation.
			DeviceUtil.startActivity(context, SettingVoiceSportActivity.class);
			slideInRight();
			break;
		case R.id.scv_privacy:
			 DeviceUtil.startActivity(context, SettingPrivacySportActivity.class);
			 slideInRight();
			break;
		case R.id.scv_keeptime:
			 DeviceUtil.startActivity(context, SettingTimeSportActivity.class);
			 slideInRight();
			break;
		}
	}


	@Override
	public void loadData() {
	}

}
