/*
 * Shows a single privacy switch backed by the sport_privacy preference. initViews reads the stored
 * value, treating a missing one as true, then attaches a listener that writes each change straight
 * back. The back button closes the screen.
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

public class SettingPrivacySportActivity extends BaseActivity {

	@Bind(R.id.scv_privacy)
	SettingClickView mPrivacy;

	@Override
	public int getLayoutId() {
		return R.layout.layout_setting_privacy_sport;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("隐私设置");
		// The state is set before the listener is attached, so loading it cannot trigger a
		// preference write.
		mPrivacy.setChicked(PreferenceHelper.getBoolean(context, "sport_privacy", true));
		mPrivacy.setOnCheckedChangedListener(new SettingClickView.CheckedChangeListener() {
			@Override
			public void onCheckedChanged(final boolean isChecked) {
				PreferenceHelper.putBoolean(context, "sport_privacy", isChecked);
			}
		});
	}

	@OnClick(R.id.menu_back)
	public void onClick(View cView) {
		switch (cView.getId()) {
		case R.id.menu_back:
			this.dismissAndFinish();
			break;
		}
	}

	@Override
	public void loadData() {
	}

}
