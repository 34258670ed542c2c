/*
 * Hosts a three-page ViewPager (event list, my events, results) under a custom tab row, with the
 * same three fragment instances reached from swipes, tab clicks, an event-bus tag and IM messages.
 * Pages 1 and 2 need a logged-in member: an anonymous swipe snaps back to page 0, and both swipes
 * and tab clicks open LoginActivity instead. selectTab keeps icons, label colours, title and the
 * search button in step with the page. It reloads a fragment lazily when its isDataLoaded flag is
 * false, and other paths clear that flag so the next visit reloads.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.adapter.FragmentTabAdapter;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberMessage;
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.PayBaseActivity;
import com.evronia.sport.ui.event.fragment.EventBannerFragment;
import com.evronia.sport.ui.event.fragment.MyGradeFragment;
import com.evronia.sport.ui.event.fragment.MySignupFragment;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class EventMainTabActivity extends PayBaseActivity {

	@Bind(R.id.viewpager)
	ViewPager viewpager;
	@Bind(R.id.iv_tab_event)
	ImageView iv_tab_event;
	@Bind(R.id.tv_tab_event)
	TextView tv_tab_event;
	@Bind(R.id.iv_tab_aty)
	ImageView iv_tab_aty;
	@Bind(R.id.tv_tab_aty)
	TextView tv_tab_aty;
	@Bind(R.id.iv_tab_user)
	ImageView iv_tab_user;
	@Bind(R.id.tv_tab_user)
	TextView tv_tab_user;
	@Bind(R.id.tab_event_list)
	LinearLayout tab_event_list;
	@Bind(R.id.tab_my_event)
	LinearLayout tab_my_event;
	@Bind(R.id.tab_result)
	LinearLayout tab_result;

	/**
	 * List order fixes the page index: 0 event list, 1 my events, 2 results. Every getCurrentItem
	 * comparison in this class depends on it.
	 */
	private ArrayList<Fragment> tabFragments;
	private FragmentTabHost tabHost;

	private EventBannerFragment eventListFragment;
	private MySignupFragment myEventFragment;
	private MyGradeFragment resultFragment;

	@Override
	public int getLayoutId() {
		return R.layout.event_main_tab;
	}

	@Override
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void initViews() {
		super.initViews();
		setHeadTitle("赛事主页");
		setStatusBarColor(R.color.head_yellow);
		menuRight.setBackgroundResource(R.drawable.icon_search);
		menuRight.setVisibility(View.VISIBLE);

		tabFragments = new ArrayList<>();
		eventListFragment = new EventBannerFragment();
		myEventFragment = new MySignupFragment();
		resultFragment = new MyGradeFragment();
		tabFragments.add(eventListFragment);
		tabFragments.add(myEventFragment);
		tabFragments.add(resultFragment);

		FragmentTabAdapter adapter = new FragmentTabAdapter(
				getSupportFragmentManager(), tabFragments);
		viewpager.setAdapter(adapter);
		// A limit of size minus one, 2 here, keeps all three pages alive off screen. Hidden
		// fragments are therefore not torn down between swipes.
		viewpager.setOffscreenPageLimit(tabFragments.size() - 1);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Tabs other than the event list need a logged-in member
				if (position > 0
						&& AppContext.getInstance().getMember() == null) {
					// Switching back to page 0 fires onPageSelected(0), which runs selectTab(0)
					// and restores the tab row for the event list.
					viewpager.setCurrentItem(0, true);
					DeviceUtil.startActivity(context, LoginActivity.class);
					slideInBottom();
				} else {
					selectTab(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		initTabs();
		// The listener is not called for the initial page, so page 0's first load is triggered
		// here, once, 700 ms after setup.
		viewpager.postDelayed(new Runnable() {

			@Override
			public void run() {
				eventListFragment.refreshData();
			}
		}, 700);

		requestStoragePermission();
	}

	private void initTabs() {
	}

	/**
	 * Tapping the tab of the page already shown refreshes that fragment. Otherwise it moves the
	 * pager, and the page listener then runs selectTab. The my-events and results tabs first check
	 * for a member and open LoginActivity when there is none. The event-list tab has no such
	 * check.
	 */
	@Nullable
	@OnClick({ R.id.tab_event_list, R.id.tab_my_event, R.id.tab_result,
			R.id.menu_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_event_list:
			if (viewpager.getCurrentItem() == 0) {
				eventListFragment.refreshData();
			} else {
				viewpager.setCurrentItem(0);
			}
			break;
		case R.id.tab_my_event:
			if (AppContext.getInstance().getMember() == null) {
				DeviceUtil.startActivity(context, LoginActivity.class);
				slideInBottom();
			} else {
				if (viewpager.getCurrentItem() == 1) {
					myEventFragment.refreshData();
				} else {
					viewpager.setCurrentItem(1);
				}
			}
			break;
		case R.id.tab_result:
			if (AppContext.getInstance().getMember() == null) {
				DeviceUtil.startActivity(context, LoginActivity.class);
				slideInBottom();
			} else {

				if (viewpager.getCurrentItem() == 2) {
					resultFragment.refreshData();
				} else {
					viewpager.setCurrentItem(2);
				}
			}
			break;
		case R.id.menu_right:
			DeviceUtil.startActivity(context, EventSearchActivity.class);
			slideInRight();
			break;
		default:
			break;
		}
	}

	@Override
	public void loadData() {
	}

	/**
	 * Valid indexes are 0 to 2, and any other value changes nothing. Example: index 2 selects the
	 * results icon with a black label, greys the other two, hides the search button, and calls
	 * refreshData only if resultFragment reports no data loaded.
	 */
	private void selectTab(int index) {
		switch (index) {
		case 0:
			iv_tab_event.setImageResource(R.drawable.tab_event_select);
			tv_tab_event.setTextColor(context.getResources().getColor(
					R.color.black));
			iv_tab_aty.setImageResource(R.drawable.tab_myevent_normal);
			tv_tab_aty.setTextColor(context.getResources().getColor(
					R.color.btn_gray));
			iv_tab_user.setImageResource(R.drawable.tab_myevent_result_normal);
			tv_tab_user.setTextColor(context.getResources().getColor(
					R.color.btn_gray));
			setHeadTitle("赛事主页");
			menuRight.setVisibility(View.VISIBLE);
			break;
		case 1:
			iv_tab_event.setImageResource(R.drawable.tab_event_normal);
			tv_tab_event.setTextColor(context.getResources().getColor(
					R.color.btn_gray));
			iv_tab_aty.setImageResource(R.drawable.tab_myevent_select);
			tv_tab_aty.setTextColor(context.getResources().getColor(
					R.color.black));
			iv_tab_user.setImageResource(R.drawable.tab_myevent_result_normal);
			tv_tab_user.setTextColor(context.getResources().getColor(
					R.color.btn_gray));
			setHeadTitle("我的赛事");
			menuRight.setVisibility(View.GONE);

			// Lazy load: a page already loaded is not refetched on every visit.
			if (!myEventFragment.isDataLoaded()) {
				myEventFragment.refreshData();
			}
			break;
		case 2:
			iv_tab_event.setImageResource(R.drawable.tab_event_normal);
			tv_tab_event.setTextColor(context.getResources().getColor(
					R.color.btn_gray));
			iv_tab_aty.setImageResource(R.drawable.tab_myevent_normal);
			tv_tab_aty.setTextColor(context.getResources().getColor(
					R.color.btn_gray));
			iv_tab_user.setImageResource(R.drawable.tab_myevent_result_select);
			tv_tab_user.setTextColor(context.getResources().getColor(
					R.color.black));
			setHeadTitle("我的成绩");
			menuRight.setVisibility(View.GONE);
			if (!resultFragment.isDataLoaded()) {
				resultFragment.refreshData();
			}
			break;

		default:
			break;
		}
	};

	/**
	 * Refreshes the my-events page only when it is showing. Unlike onRefresh, it leaves the
	 * fragment's loaded flag as it is.
	 */
	@Override
	public void openReview() {
		if (viewpager.getCurrentItem() == 1) {
			myEventFragment.refreshData();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is intentionally not saved
	}

	/**
	 * Runs on the "event_sigup_success" bus tag, and arg is unused. The flag is cleared whether or
	 * not a refresh just ran, so the next selectTab(1) reloads the list again.
	 */
	@Subscriber(tag = "event_sigup_success")
	public void onRefresh(int arg) {
		if (viewpager.getCurrentItem() == 1) {
			myEventFragment.refreshData();
		}
		myEventFragment.setDataLoaded(false);
	}
	
	/**
	 * Only IM messages of type 1 are handled. Their descs are parsed as a MemberMessage whose own
	 * type picks the page: 30 is my events, 31 is results, 32 is the event list. The visible page
	 * refreshes at once, and a hidden one only has its loaded flag cleared.
	 */
	@Override
	public void onReceiveIMMessage(IMMessageInfo message) {
		super.onReceiveIMMessage(message);
		
		switch (message.getType()) {
		case 1:
			MemberMessage msgInfo = (MemberMessage) JsonUtil.fromJsonClass(
					JsonUtil.toJSONArray(message.getDescs()), MemberMessage.class);
			int msgContent = msgInfo.getType();
			switch (msgContent) {
			case 30:
				if (viewpager.getCurrentItem() == 1) {
					myEventFragment.refreshData();
				}else{
					myEventFragment.setDataLoaded(false);
				}
				break;
			case 31:
				if (viewpager.getCurrentItem() == 2) {
					resultFragment.refreshData();
				}else{
					resultFragment.setDataLoaded(false);
				}
				break;
			case 32:
				if (viewpager.getCurrentItem() == 0) {
					eventListFragment.refreshData();
				}else{
					eventListFragment.setDataLoaded(false);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	};
}
