/*
 * Shows the current user's activities in three swipeable tabs: enrolled, followed and initiated.
 * Each tab is a fragment given the logged-in user's id and marked as the user's own. initView
 * places the fragments in that order in a SlideViewPager through ManagerPagerAdapter, then builds
 * a TabBarView with three tabs in the same order. Pager page changes go to TabPageChangeListener
 * and tab bar changes go to TabBarPageChangeListener. loadData posts InitTabsRunnable with a 100
 * ms delay.
 */
package com.evronia.sport.activity.activity;

import android.support.v4.app.Fragment;

import com.evronia.lib.adapter.ManagerPagerAdapter;
import com.evronia.lib.view.tabbar.TabBarView;
import com.evronia.lib.view.viewpager.SlideViewPager;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 我的活动
 */
public class MyActivityActivity extends BaseActivity {

    @ViewInject(R.id.tabpager)
    SlideViewPager viewPager;
    @ViewInject(R.id.tabbarview)
    TabBarView tabBar;
    private ManagerPagerAdapter pagerAdapter;
    
    
    EnrolledActivityFragment enrolledFragment;
    FollowedActivityFragment followedFragment;
    InitiatedActivityFragment initiatedFragment;

    /**
     * Defaults to 0. Otherwise it is parsed from the "data" extra as a decimal string, for example
     * "2" gives 2, and a non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    int tabIndex = 0;
    
    @Override
    public int getLayoutId() {
        return R.layout.layout_my_activity;
    }

    @Override
    public void initView() {
        if(getIntent() != null && getIntent().hasExtra("data")) { 
            tabIndex = Integer.parseInt(getIntent().getStringExtra("data"));
        }
        
        // getLoginUser is dereferenced without a check, so this screen expects a logged-in user.
        String userId = AppContext.getInstance().getLoginUser().getUserid();
        
        ArrayList<Fragment> fs = new ArrayList<Fragment>();
        // 已报名
        enrolledFragment = new EnrolledActivityFragment();
        enrolledFragment.setUserId(userId);
        enrolledFragment.setMine(true);
        // 已关注
        followedFragment = new FollowedActivityFragment();
        followedFragment.setUserId(userId);
        followedFragment.setMine(true);
        // 已发起
        initiatedFragment = new InitiatedActivityFragment();
        initiatedFragment.setUserId(userId);
        initiatedFragment.setMine(true);

        fs.add(enrolledFragment);
        fs.add(followedFragment);
        fs.add(initiatedFragment);
        pagerAdapter = new ManagerPagerAdapter(getSupportFragmentManager(), fs);
        viewPager.setAdapter(pagerAdapter);
        // With three fragments the limit is 2, which keeps every page alive while another page is
        // shown.
        viewPager.setOffscreenPageLimit(fs.size()-1);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        initTabBar();
    }

    /**
     * 初始化TabBar
     */
    private void initTabBar() {
        ArrayList<TabBarView.TabItem> items = new ArrayList<TabBarView.TabItem>();
        // The tabs are added as 已报名, 已关注, 已发起, matching pager positions 0 to 2. Each tab uses the
        // same two colours and text size 16.
        TabBarView.TabItem item1 = new TabBarView.TabItem(
                null, null,
                "已报名", getResources().getColor(R.color.top_bg_shadow), getResources().getColor(R.color.link_color),16);
        TabBarView.TabItem item4 = new TabBarView.TabItem(
                null, null,
                "已关注", getResources().getColor(R.color.top_bg_shadow), getResources().getColor(R.color.link_color),16);
        TabBarView.TabItem item2 = new TabBarView.TabItem(
                null,null,
                "已发起", getResources().getColor(R.color.top_bg_shadow),getResources().getColor(R.color.link_color), 16);
        items.add(item1);items.add(item4);items.add(item2);
        // The tab bar is looked up again by the same id, replacing the injected reference before
        // it is configured.
        tabBar = (TabBarView) findViewById(R.id.tabbarview);
        tabBar.setCurrentTabViewResId(R.drawable.bg_current_tabview);
        tabBar.setSource(items);
        tabBar.setOnTabPageChangeListener(new TabBarPageChangeListener(this));
    }

    @Override
    public void initListener() {
        
    }

    @Override
    public void loadData() {
        // Tab initialisation does not run directly here; InitTabsRunnable runs on handler 100 ms
        // later.
        handler.postDelayed(new InitTabsRunnable(this), 100L);
    }


    @Override
    protected void onStart() {
        super.onStart();     
    }
}
