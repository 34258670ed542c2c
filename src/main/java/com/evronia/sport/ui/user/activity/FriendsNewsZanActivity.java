/*
 * Shows the like-list screen, setting only the status-bar colour and header title; its content
 * comes from the layout and loadData does nothing.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

/**
 * @API 点赞列表
 */
public class FriendsNewsZanActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.layout_activity_friends_news_zan;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("点赞列表");
	}

	@Override
	public void loadData() {

	}

}
