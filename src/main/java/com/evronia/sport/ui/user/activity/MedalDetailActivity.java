/*
 * Shows one medal passed in the intent as a serializable "medal" extra: its icon, name, note and
 * the date it was earned, or a not-earned label when no date is set. The share button from the
 * base class gets an icon but stays hidden.
 */
package com.evronia.sport.ui.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.util.DateUtil;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseShareAcivity;
import com.evronia.sport.ui.user.bean.UserMedalInfo;
import com.bumptech.glide.Glide;

public class MedalDetailActivity extends BaseShareAcivity {

	@Bind(R.id.tv_medal_title)
	TextView tv_medal_title;
	@Bind(R.id.rlyt_head)
	RelativeLayout rlyt_head;
	@Bind(R.id.tv_medal_des)
	TextView tv_medal_des;
	@Bind(R.id.tv_medal_time)
	TextView tv_medal_time;
	@Bind(R.id.tv_medal_icon)
	ImageView tv_medal_icon;

	private UserMedalInfo medal;

	@Override
	public int getLayoutId() {
		return R.layout.user_medal_detail_activity;
	}

	@Override
	public void initViews() {

		setHeadTitle("勋章详情");
		menuRight.setBackgroundResource(R.drawable.icon_share);
		menuRight.setVisibility(View.GONE);
		Intent mIntent = getIntent();

		// Without the extra, medal stays null and every view keeps its layout default.
		if (mIntent != null && mIntent.hasExtra("medal")) {
			medal = (UserMedalInfo) mIntent.getSerializableExtra("medal");
		}

		if (medal != null) {
			Glide.with(context).load(medal.getIcon()).placeholder(R.drawable.loading_cirle).into(tv_medal_icon);

			// A null or empty gettime marks the medal as not earned; otherwise the stored time is
			// parsed and shown as year, month and day joined by dots.
			if (medal.getGettime() == null || medal.getGettime().length() == 0) {
				tv_medal_time.setText("未获得");
			} else {
				tv_medal_time.setText(DateUtil.format(DateUtil.parse(medal.getGettime()), "yyyy.MM.dd"));
			}

			tv_medal_title.setText(medal.getMedalnm());
			tv_medal_des.setText(medal.getNote());

		}
	}

	@Override
	public void loadData() {

	}

}
