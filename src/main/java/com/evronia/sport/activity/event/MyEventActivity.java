/*
 * Shows the logged-in user's events in two swipeable pages, signed-up and followed, each a
 * fragment given the user id and a refresh flag. The pager and the TabBarView drive each other: a
 * tab click moves the pager, and a page change highlights the tab and may reload that page's list.
 * loadData starts only the signed-up fragment's load. With no login user, initView returns before
 * anything is built.
 */
package com.evronia.sport.activity.event;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import com.evronia.lib.adapter.ManagerPagerAdapter;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.tabbar.TabBarView;
import com.evronia.lib.view.tabbar.TabBarView.TabItem;
import com.evronia.lib.view.viewpager.SlideViewPager;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的赛事
 * 显示自己报名、关注的赛事
 */
public class MyEventActivity extends BaseActivity  {
	
	@ViewInject(R.id.tabpager)
	SlideViewPager viewPager;
	@ViewInject(R.id.tabbarview)
	TabBarView tabBarView;
	
	private ManagerPagerAdapter pagerAdapter;
	SignedUpEventFragment signedUpFragment;
	FollowedEventFragment followedFragment;
	
	private int selectedTab = 0;

	@Override
	public int getLayoutId() {
		return R.layout.layout_my_tounament;
	}

	@Override
	public void initView() {
		// Without a login user the adapter, the fragments and the page listener are never created.
		if(AppContext.getInstance().getLoginUser() == null){
			return;
		}
		String userId =  AppContext.getInstance().getLoginUser().getUserid();
		List<android.support.v4.app.Fragment> fragmentListData = new ArrayList<android.support.v4.app.Fragment>();
		signedUpFragment = new SignedUpEventFragment();
		signedUpFragment.setUserId(userId);
		signedUpFragment.setRefresh(true);
		followedFragment = new FollowedEventFragment();
		followedFragment.setUserId(userId);
		followedFragment.setRefresh(true);
		// List order fixes the page indexes, 0 signed-up and 1 followed, matching the tab order
		// built in initTabs.
		fragmentListData.add(signedUpFragment);
		fragmentListData.add(followedFragment);
		pagerAdapter = new ManagerPagerAdapter(getSupportFragmentManager(),fragmentListData);
		viewPager.setAdapter(pagerAdapter);
		// With two fragments the limit is 1, so the page next to the visible one is kept alive
		// rather than destroyed.
		viewPager.setOffscreenPageLimit(fragmentListData.size() - 1);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				selectedTab = index;
				tabBarView.selectedTab(index);
				// The tag is rebuilt in the "android:switcher:<pager id>:<item id>" form to find
				// the fragment the manager holds for this page. If no fragment carries that tag,
				// neither branch below runs.
				String fragmentTag = "android:switcher:" + R.id.tabpager + ":" + pagerAdapter.getItemId(index);
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
				if(fragment instanceof SignedUpEventFragment) {
					SignedUpEventFragment oldFragment = (SignedUpEventFragment) fragment;
					// A reload happens only when the server reported a positive total, temp_uid is
					// empty, and the adapter holds fewer rows than that total. For example, a
					// dataNum of 20 with 10 rows loaded triggers a refresh, while 10 with 10 does
					// not.
					if(oldFragment.dataNum > 0 && StringUtils.isEmpty(oldFragment.temp_uid)){
						if(oldFragment.dataNum > oldFragment.adapter.getData().size()){
							oldFragment.setRefresh(true);
							oldFragment.loadData();
						}
					}
				} else if(fragment instanceof FollowedEventFragment) {
					FollowedEventFragment oldFragment = (FollowedEventFragment) fragment;
					if(oldFragment.dataNum > 0 && StringUtils.isEmpty(oldFragment.temp_uid)){
						if(oldFragment.dataNum > oldFragment.adapter.getData().size()){
							oldFragment.setRefresh(true);
							oldFragment.loadData();
						}
					}
					
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		initTabs();
	}
	
	/**
	 * 初始化导航tab
	 */
	private void initTabs() {
		List<TabItem> listItem = new ArrayList<TabItem>();
		TabItem signedUpItem=new TabItem(null, null, "已报名赛事", getResources().getColor(R.color.top_bg_shadow), getResources().getColor(R.color.link_color),14);
		TabItem followedItem=new TabItem(null, null, "已关注赛事", getResources().getColor(R.color.top_bg_shadow), getResources().getColor(R.color.link_color),14);
		
		listItem.add(signedUpItem);
		listItem.add(followedItem);
		// The bar is fetched again by id, replacing the injected reference before it is
		// configured.
		tabBarView = (TabBarView) findViewById(R.id.tabbarview);
		tabBarView.setCurrentTabViewResId(R.drawable.bg_current_tabview);
		tabBarView.setSource(listItem);
		tabBarView.setOnTabPageChangeListener(new TabBarView.OnTabPageChangeListener() {
			
			@Override
			public void onTabPageChanged(View view, int which, ViewGroup tabsParent) {
				// Clicking a tab highlights it and scrolls the pager with animation; when the page
				// actually changes, onPageSelected selects the same tab again.
				tabBarView.selectedTab(which);
				viewPager.setCurrentItem(which, true);
			}
		});
	}
	

	@Override
	public void initListener() {
		
	}

	@Override
	public void loadData() {
		// The isLoading check keeps a second request from starting while one is still running.
		if(!signedUpFragment.isLoading()){
			signedUpFragment.loadData();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
