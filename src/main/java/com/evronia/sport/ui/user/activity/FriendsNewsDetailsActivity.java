/*
 * Shows the friend-news details screen: it titles the header, hides the right-hand button and
 * looks up the details fragment declared in its layout, while the back button closes the screen.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.FriendsNewsDatilsFragment;

/**
 * @API 好友动态详情
 */
public class FriendsNewsDetailsActivity extends BaseActivity {
	@Bind(R.id.rlyt_head)
	RelativeLayout mHead;
	@Bind(R.id.tv_head)
	TextView mTvHead;
	@Bind(R.id.tv_right)
	TextView mBtRight;
	private FriendsNewsDatilsFragment fragment;

	@Override
	public int getLayoutId() {
		return R.layout.user_activity_friends_news_ditails;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		mTvHead.setText("详情");
		// INVISIBLE rather than GONE hides the button but keeps its space in the header layout.
		mBtRight.setVisibility(View.INVISIBLE);
		fragment = (FriendsNewsDatilsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_newsdetails);
	}

	@Override
	public void loadData() {
	}

	/**
	 * Only the back button is routed here, so the switch has a single case.
	 */
	@OnClick({ R.id.btn_back })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			dismissAndFinish();
			break;
		}
	}
}
