/*
 * Shows orders in three swipeable tabs, each an EventSignupFragment given a different
 * event_signup_status of 1, 2 or 3, with a TabBarView of matching labels above the pager.
 * showPayMenu handles pay requests by opening a payment popup at the bottom of the screen, and
 * after a successful payment only the first tab's fragment is refreshed. The pager and the tab bar
 * each get a listener built with this activity.
 */
package com.evronia.sport.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import com.evronia.lib.adapter.FragmentTabAdapter;
import com.evronia.lib.view.tabbar.TabBarView;
import com.evronia.lib.view.viewpager.SlideViewPager;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.PayBaseActivity;
import com.evronia.sport.activity.fragment.EventSignupFragment;
import com.evronia.sport.widget.dialog.PayPopupWindow;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class OrderInfoActivity extends PayBaseActivity {

	@ViewInject(R.id.tabpager)
	SlideViewPager viewPager;

	private FragmentTabAdapter pagerAdapter;

	@ViewInject(R.id.tabbarview)
	TabBarView tabBarView;

	EventSignupFragment nopayFragment;

	EventSignupFragment yespayFragment;

	EventSignupFragment invalidFragment;

	/**
	 * Stays 0 when the intent carries no "data" extra.
	 */
	int initialTab=0;

	@Override
	public int getLayoutId() {
		return R.layout.my_order;
	}

	@Override
	public void initView() {
		super.initView();

		if (headTitle != null) {
			headTitle.setText(getResources().getString(R.string.my_order));
		}

		if (getIntent() != null) {
			if (getIntent().hasExtra("data")) {
				// The extra must be a numeric string; a non-numeric or null value makes parseInt
				// throw NumberFormatException and initView fails.
				initialTab = Integer.parseInt(getIntent().getStringExtra(
						"data"));
			}
		}

		// Page order fixes the mapping: page 0 gets status 1, page 1 status 2, page 2 status 3,
		// matching the order of the tab labels added in initTabBar.
		ArrayList<Fragment> tabPages = new ArrayList<Fragment>();
		Bundle args1 = new Bundle();
		args1.putInt("event_signup_status", 1);
		nopayFragment = new EventSignupFragment();
		nopayFragment.setArguments(args1);
		tabPages.add(nopayFragment);

		Bundle args2 = new Bundle();
		args2.putInt("event_signup_status", 2);
		yespayFragment = new EventSignupFragment();
		yespayFragment.setArguments(args2);
		tabPages.add(yespayFragment);

		Bundle args3 = new Bundle();
		args3.putInt("event_signup_status", 3);
		invalidFragment = new EventSignupFragment();
		invalidFragment.setArguments(args3);
		tabPages.add(invalidFragment);

		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
				tabPages);
		// The offscreen limit set next is the page count minus one, 2 here, so all three fragments
		// stay alive while swiping.
		viewPager.setAdapter(pagerAdapter);
		// 设置这些参数保证页面切换流畅
		viewPager.setOffscreenPageLimit(tabPages.size() - 1);
		viewPager.setOnPageChangeListener(new RegisterResultCallback(this));

		initTabBar();
	}

	private void initTabBar() {
		ArrayList<TabBarView.TabItem> tabs = new ArrayList<TabBarView.TabItem>();
		TabBarView.TabItem tab0 = new TabBarView.TabItem(null, null, getResources().getString(
				R.string.nopay), getResources().getColor(R.color.btn_gray),
				getResources().getColor(R.color.link_color), 16);
		TabBarView.TabItem tab1 = new TabBarView.TabItem(null, null, getResources().getString(
				R.string.yespay), getResources().getColor(R.color.btn_gray),
				getResources().getColor(R.color.link_color), 16);
		TabBarView.TabItem tab2 = new TabBarView.TabItem(null, null, getResources().getString(
				R.string.invalid), getResources().getColor(R.color.btn_gray),
				getResources().getColor(R.color.link_color), 16);
		tabs.add(tab0);
		tabs.add(tab1);
		tabs.add(tab2);

		// The tab bar is looked up again by id before being filled, and its three TabItems must
		// stay in the same order as the pager pages.
		tabBarView = (TabBarView) findViewById(R.id.tabbarview);
		tabBarView.setCurrentTabViewResId(R.drawable.bg_current_tabview);
		tabBarView.setSource(tabs);
		tabBarView.setOnTabPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void loadData() {
		super.loadData();
		// After super.loadData, a task built with this activity is posted to run 100 ms later on
		// the handler.
		handler.postDelayed(new ImagePageChangeListener(this), 100);
	}


	@Override
	public void showPayMenu(View parent, String mode,double money) {
		// The popup's callback receives the pay mode and amount passed in, and the window is shown
		// at the bottom centre with no offset.
		PayPopupWindow menuWindow = new PayPopupWindow(context, new FeedbackCallback(this, mode, money));
		menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}



	@Override
	protected void onPaySuccess() {
		// Only the page with status 1 is reloaded here.
		nopayFragment.refreshData();

	}

}
