/*
 * Hosts the nearby and own road-book lists as two pages of a ViewPager, with a sliding indicator
 * under the tab headers. Page 0 is the nearby list and page 1 the own list. Pages change by swipe
 * or by tapping a header, and both paths send a user who is not logged in to the login screen
 * instead of to page 1. The nearby list loads once a location is cached, while the own list loads
 * when its page is first shown.
 */
package com.evronia.sport.ui.discover.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.adapter.FragmentTabAdapter;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.amap.api.location.AMapLocation;

import java.util.ArrayList;

/**
 * 附近路书和我的路书两个Tab，带滑动指示条；查看我的路书需要登录
 */

public class RoadBookTabMainFragment extends BaseFragment {

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.tv_near_roadbook)
    TextView tv_near_roadbook;

    @Bind(R.id.currentTabView)
    View currentTabView;

    @Bind(R.id.iv_near_roadbook)
    ImageView iv_near_roadbook;

    @Bind(R.id.iv_my_roadbook)
    ImageView iv_my_roadbook;

    @Bind(R.id.tv_my_roadbook)
    TextView tv_my_roadbook;

    private RoadBookListFragment nearFragment;

    private RoadBookListFragment myFragment;

    private ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.roadbook_tab_main;
    }

    @Override
    public void initView(View view) {
        // The order of this list fixes the page indices: 0 is nearby, 1 is the user's own.
        fragments = new ArrayList<Fragment>();

        nearFragment = new RoadBookListFragment(false);
        myFragment = new RoadBookListFragment(true);

        fragments.add(nearFragment);
        fragments.add(myFragment);

        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // With two pages the limit is 1, so the pager keeps both lists alive while the other is
        // shown.
        viewpager.setOffscreenPageLimit(fragments.size() - 1);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        startTabAnimation(1, 0);
                        iv_my_roadbook.setAlpha(0.5f);
                        tv_my_roadbook.setTextColor(getResources().getColor(R.color.hint_color));
                        iv_near_roadbook.setAlpha(1f);
                        tv_near_roadbook.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 1:
                        // A swipe to page 1 without a logged-in member is undone by jumping back
                        // to page 0 before the login screen opens.
                        if (AppContext.getInstance().getMember() == null) {
                            viewpager.setCurrentItem(0);
                            DeviceUtil.startActivity(context, LoginActivity.class);
                            animateSlideUp();
                        } else {
                            startTabAnimation(0, 1);
                            iv_near_roadbook.setAlpha(0.5f);
                            tv_near_roadbook.setTextColor(getResources().getColor(R.color.hint_color));
                            iv_my_roadbook.setAlpha(1f);
                            tv_my_roadbook.setTextColor(getResources().getColor(R.color.black));
                            // The own list is fetched only while isDataLoaded reports false, so
                            // later visits keep the data already loaded.
                            if (!myFragment.isDataLoaded()) {
                                myFragment.refreshData();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        initTabIndicator();
        // With a cached location, the nearby list refreshes 500 ms later through a Handler post.
        // Otherwise a location request runs first, and its callback caches the location before
        // refreshing.
        if (AppContext.getInstance().getLocation() != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nearFragment.refreshData();
                }
            }, 500);

        } else {
            startLocation(new ObjectCallback() {
                @Override
                public void onResult(Object result) {
                    AMapLocation location = (AMapLocation) result;
                    AppContext.getInstance().setLocation(location);
                    stopLocation();
                    nearFragment.refreshData();
                }
            });
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Width of one tab header in pixels, set by initTabIndicator; it stays 0 until then, and with
     * 0 the indicator animation would not move.
     */
    private int tabWidth;

    private void startTabAnimation(int previousTabIndex, int currentTabIndex) {
        // The indicator slides horizontally by whole tab widths: with tabWidth 540, going from tab
        // 1 to tab 0 moves it from x 540 to 0. Fill-after keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(tabWidth * previousTabIndex, tabWidth * currentTabIndex, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(150);
        currentTabView.startAnimation(animation);
    }

    @OnClick({R.id.tab_near_roadbook, R.id.tab_my_roadbook})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_near_roadbook:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab_my_roadbook:
                // Tapping the own-list header while logged out opens login without changing the
                // page.
                if (AppContext.getInstance().getMember() == null) {
                    DeviceUtil.startActivity(context, LoginActivity.class);
                    animateSlideUp();
                } else {
                    viewpager.setCurrentItem(1);
                }
                break;

            default:
                break;
        }
    }

    private void initTabIndicator() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Splits the screen width evenly between the pages and sizes the indicator to one tab; for
        // example, a 1080-pixel screen with two pages gives 540.
        tabWidth = screenWidth / fragments.size();
        RelativeLayout.LayoutParams indicatorViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorViewParams.width = tabWidth;
        currentTabView.setLayoutParams(indicatorViewParams);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns the selected page index: 0 for nearby, 1 for the own list.
     */
    public int getCurrentTab() {
        return viewpager.getCurrentItem();
    }
}
