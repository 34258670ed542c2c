/*
 * Hosts two swipeable pages, a road-book page and a wonderful-list page, under a tab bar whose
 * icons, colours, header title and search button follow the selected page. initViews builds the
 * fragments and the ViewPager and routes every page change to updateTabs. onStart may jump to the
 * second page once when the intent asks for it. onClick turns tab taps into page changes and opens
 * the search screen in a mode taken from the road-book fragment's inner tab.
 */
package com.evronia.sport.ui.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.adapter.FragmentTabAdapter;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.discover.fragment.RoadBookTabMainFragment;
import com.evronia.sport.ui.discover.fragment.WonderfulListFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class DiscoverMainTabActivity extends BaseActivity {

    @Bind(R.id.iv_tab_roadbook)
    ImageView iv_tab_roadbook;
    @Bind(R.id.iv_tab_wonderful)
    ImageView iv_tab_wonderful;
    @Bind(R.id.tv_tab_roadbook)
    TextView tv_tab_roadbook;
    @Bind(R.id.tv_tab_wonderful)
    TextView tv_tab_wonderful;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private ArrayList<Fragment> fragments;

    private RoadBookTabMainFragment roadBookFragment;
    private WonderfulListFragment wonderfulFragment;

    /**
     * Read from the intent's "index" extra; only whether it is above zero matters, as onStart then
     * always opens page 1.
     */
    private int startIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.discover_main_tab;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void initViews() {
        setStatusBarColor(R.color.head_yellow);
        if (getIntent().hasExtra("index")) {
            startIndex = getIntent().getIntExtra("index", 0);
        }

        setHeadTitle("路书");
        menuRight.setBackgroundResource(R.drawable.icon_search);
        menuRight.setVisibility(View.VISIBLE);

        fragments = new ArrayList<>();
        roadBookFragment = new RoadBookTabMainFragment();
        wonderfulFragment = new WonderfulListFragment();

        fragments.add(roadBookFragment);
        fragments.add(wonderfulFragment);

        FragmentTabAdapter pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // With two fragments the limit is 1, so both pages stay alive and the unselected one keeps
        // its state when the user swipes away.
        viewpager.setOffscreenPageLimit(fragments.size() - 1);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All header and tab styling changes go through here, including page changes
                // caused by setCurrentItem.
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The switch is posted 200 ms later rather than made at once. Any positive index, e.g. 3,
        // still lands on page 1, and once refreshed is set the jump is not repeated on later
        // onStart calls.
        if (!refreshed && startIndex > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewpager.setCurrentItem(1, false);
                    refreshed = true;
                }
            }, 200);
        }
    }

    @Override
    public void loadData() {

    }

    @Nullable
    @OnClick({R.id.tab_roadbook_list, R.id.tab_wonderful_list, R.id.menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                // Clicks within one second of the last accepted one are ignored: with the last
                // accepted click at 4500 ms, a click at 5000 ms gives 500 and is skipped, while
                // one at 5600 ms gives 1100 and opens the search.
                lastLoadTime = Calendar.getInstance().getTimeInMillis();
                if (lastLoadTime - lastClickTime > 1000L) {
                    lastClickTime = lastLoadTime;
                    Bundle b = new Bundle();
                    // The search mode follows the road-book fragment's inner tab: tab 0 sends
                    // "nearroadbook", any other tab sends "myroadbook".
                    if(roadBookFragment.getCurrentTab() == 0){
                        b.putString("roadbooksearch", "nearroadbook");
                    }else{
                        b.putString("roadbooksearch", "myroadbook");
                    }
                    DeviceUtil.startActivityWithBundle(context, RoadBookSearchActivity.class, b);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                }
                break;
            case R.id.tab_roadbook_list:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab_wonderful_list:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Restyles both tab buttons for the selected page and sets the header. The selected tab gets
     * its select icon and black text, the other its unselected icon and gray text. Positions other
     * than 0 and 1 change nothing.
     */
    private void updateTabs(int currentTab) {
        switch (currentTab) {
            case 0:
                iv_tab_roadbook.setImageResource(R.drawable.tab_discover_roadbook_select);
                tv_tab_roadbook.setTextColor(context.getResources().getColor(R.color.black));
                iv_tab_wonderful.setImageResource(R.drawable.tab_discover_wonderful_un);
                tv_tab_wonderful.setTextColor(context.getResources().getColor(R.color.btn_gray));

                setHeadTitle("路书");
                // The search button is shown only on the road-book page and hidden again for page
                // 1.
                menuRight.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv_tab_roadbook.setImageResource(R.drawable.tab_discover_roadbook_un);
                tv_tab_roadbook.setTextColor(context.getResources().getColor(R.color.btn_gray));
                iv_tab_wonderful.setImageResource(R.drawable.tab_discover_wonderful_select);
                tv_tab_wonderful.setTextColor(context.getResources().getColor(R.color.black));

                setHeadTitle("精彩");
                menuRight.setVisibility(View.GONE);

                // load the wonderful list lazily the first time its tab is shown
                if(!wonderfulFragment.isDataLoaded()){
                    wonderfulFragment.refreshData();
                }
                break;
        }
    }
}
