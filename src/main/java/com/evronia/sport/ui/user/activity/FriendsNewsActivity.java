/*
 * Shows the friends-news screen: it sets a header title and a right-hand photo button, then asks
 * the news fragment embedded in the layout to refresh. The back button closes the screen, the
 * right button opens PublishNewsActivity for a result, and IM system messages from the event bus
 * can raise a toast.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.FriendsNewsFragment;
import com.evronia.sport.util.ToastUtil;

import org.simple.eventbus.Subscriber;

/**
 * @API 好友动态
 */
public class FriendsNewsActivity extends BaseActivity {
	@Bind(R.id.rlyt_head)
	RelativeLayout mHead;
	@Bind(R.id.tv_head)
	TextView mTvHead;
	@Bind(R.id.tv_right)
	TextView mBtRight;
	private FriendsNewsFragment fragment;

	@Override
	public int getLayoutId() {
		return R.layout.layout_activity_friends_news;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		mTvHead.setText("好友动态");
		mBtRight.setBackgroundResource(R.drawable.user_icon_photo);
		// The fragment comes from the layout, so layout_activity_friends_news must declare
		// fragment_friendnews; otherwise the cast yields null and refreshData throws.
		fragment = (FriendsNewsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_friendnews);
		fragment.refreshData();
	}

	@Override
	public void loadData() {
	}

	@OnClick({ R.id.btn_back, R.id.tv_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			dismissAndFinish();
			break;
		case R.id.tv_right:
			// Request code 1027 is the code the publish screen's result comes back under.
			DeviceUtil.startActivityForResult2(context, PublishNewsActivity.class, 1027);
			slideInRight();
			break;
		}
	}

	@Override
	@Subscriber(tag = "im_systwem_message")
	public void onReceiveIMMessage(IMMessageInfo info) {
		// Only type 4 is acted on, showing the message text as a long toast; every other type is
		// ignored.
		switch (info.getType()) {
		case 4:
			ToastUtil.showLongToast(context, info.getMsg());
			break;
		}
	}

}
