/*
 * Settings screen for spoken feedback. It shows an on/off toggle, two voice options of which
 * exactly one is checked, and an entry to the feedback-frequency screen. Both settings live in
 * PreferenceHelper storage under the keys sport_vioce and sport_vioce_type, and the views only
 * mirror those stored values. A voice click writes the new type first and then redraws both
 * options from storage.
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

/**
 * 语音反馈
 */
public class SettingVoiceSportActivity extends BaseActivity {


    @Bind(R.id.scv_women)
    SettingClickView mWomen;//女
    @Bind(R.id.scv_man)
    SettingClickView mMan;//男
    @Bind(R.id.scv_feedback)
    SettingClickView mFeedback;//启动语音
    @Bind(R.id.scv_feedback_frequency)
    SettingClickView mFrequency;//语音反馈频率


    @Override
    public int getLayoutId() {
        return R.layout.layout_setting_vioce_sport;
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void initViews() {
        setStatusBarColor(R.color.head_yellow);
        setHeadTitle("语音反馈");

        // The toggle shows on when nothing is stored yet. Every change is written straight back
        // under the same key.
        mFeedback.setChicked(PreferenceHelper.getBoolean3(context, "sport_vioce", true));
        mFeedback.setOnCheckedChangedListener(new SettingClickView.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                PreferenceHelper.putBoolean(context, "sport_vioce", isChecked);
            }
        });
        updateVoiceType();
    }

    /**
     * Reads the stored type, defaulting to 1, and checks exactly one option. A value of 0 checks
     * mMan and 1 checks mWomen; any other value, e.g. 5, falls back to mMan. Both options are
     * cleared first so the old choice never stays checked beside the new one.
     */
    private void updateVoiceType() {
        int voice_type = PreferenceHelper.getInt3(context, "sport_vioce_type", 1);

        mMan.setChicked(false);
        mWomen.setChicked(false);

        switch (voice_type) {
            case 0:
                mMan.setChicked(true);
                break;
            case 1:
                mWomen.setChicked(true);
                break;
            default:
                mMan.setChicked(true);
                break;
        }
    }

    /**
     * Nothing to load here; both settings are read in initViews.
     */
    @Override
    public void loadData() {

    }

    /**
     * Single handler for the four clickable views. The feedback toggle is not listed because its
     * checked listener covers it.
     */
    @OnClick({R.id.menu_back, R.id.scv_man, R.id.scv_women, R.id.scv_feedback_frequency})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back:
                dismissAndFinish();
                break;
            case R.id.scv_man:
                // Store the choice before calling updateVoiceType, because that method rereads the
                // value from preferences rather than taking it as an argument.
                PreferenceHelper.putInt(context, "sport_vioce_type", 0);
                updateVoiceType();
                break;
            case R.id.scv_women:
                PreferenceHelper.putInt(context, "sport_vioce_type", 1);
                updateVoiceType();
                break;
            case R.id.scv_feedback_frequency:
                // Opens the feedback-frequency screen, then calls slideInRight for its transition.
                DeviceUtil.startActivity(context, SettingVoiceRateSportActivity.class);
                slideInRight();
                break;
        }

    }

}
