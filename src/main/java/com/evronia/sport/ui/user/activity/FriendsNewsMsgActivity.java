/*
 * Shows the message list screen: the header gets a title and a right-hand text button whose click
 * calls showNetworkError on the message fragment declared in the layout.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.FriendsNewsMsgFragment;
import com.evronia.sport.util.UiUtil;

/**
 * @API 消息列表
 */
public class FriendsNewsMsgActivity extends BaseActivity {
	private FriendsNewsMsgFragment fragment;

	@Override
	public int getLayoutId() {
		return R.layout.layout_activity_friends_news_msg;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("消息");
		setupClearButton();
		fragment = (FriendsNewsMsgFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_event);
	}


	/**
	 * Turns the shared right header button into a black text button; setBackgroundResource(0)
	 * removes its drawable so only the text shows.
	 */
	private void setupClearButton() {

		menuRight.setVisibility(View.VISIBLE);
		menuRight.setBackgroundResource(0);
		menuRight.setTextColor(UiUtil.getColor2(R.color.black));
		menuRight.setText("清空");
		menuRight.setOnClickListener(new View.OnClickListener() {

			// The fragment field is read at click time, so assigning it after this setup in
			// initViews is enough.
			@Override
			public void onClick(View view) {
				// 清空消息
				fragment.showNetworkError();

			}
		});
	}

	@Override
	public void loadData() {

	}

}
