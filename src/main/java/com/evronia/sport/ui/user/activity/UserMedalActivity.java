/*
 * Shows a user's medals on two pages, a sport medal fragment and a medal event fragment, switched
 * by tapping the two tab labels or swiping the ViewPager. The user id arrives as the "user_id"
 * intent extra. initViews passes it to both fragments before the adapter is set, and
 * onPageSelected then restyles the labels and underlines to mark the current page. loadData has an
 * empty body.
 */
package com.evronia.sport.ui.user.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.MedalEventFragment;
import com.evronia.sport.ui.user.fragment.SportMedalFragment;

import java.util.ArrayList;
import java.util.List;

public class UserMedalActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    @Bind(R.id.user_medal_sport)
    TextView user_medal_sport;
    @Bind(R.id.user_medal_event)
    TextView user_medal_event;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.user_medal_line2)
    View user_medal_line2;
    @Bind(R.id.user_medal_line1)
    View user_medal_line1;
    private SportMedalFragment sportFragment;
    private MedalEventFragment eventFragment;
    List<Fragment> fragments = new ArrayList<>();
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.user_medal_activity;
    }

    @Override
    public void initViews() {
        setHeadTitle("个人勋章");
        Intent intent = getIntent();
        // Without a "user_id" extra, no fragments or adapter are created, so the pager stays empty
        // and the tab taps have no page to move to.
        if (intent != null && intent.hasExtra("user_id")) {
            userId = intent.getStringExtra("user_id");
            sportFragment = new SportMedalFragment();
            sportFragment.setUserId(userId);
            eventFragment = new MedalEventFragment();
            eventFragment.setUserId(userId);
            // This order makes the sport page index 0 and the event page index 1, which onClick
            // and onPageSelected rely on.
            fragments.add(sportFragment);
            fragments.add(eventFragment);
            viewpager.setAdapter(new MedalPagerAdapter(
                    getSupportFragmentManager()));
            viewpager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.user_medal_sport, R.id.user_medal_event})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_medal_sport:
                viewpager.setCurrentItem(0);
                break;
            case R.id.user_medal_event:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * FragmentStatePagerAdapter may destroy an off-screen page's fragment and save its state; when
     * that page returns, getItem is asked again and hands back the same instance from the list.
     */
    class MedalPagerAdapter extends FragmentStatePagerAdapter {

        public MedalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int paramInt) {
            if (fragments == null || fragments.size() == 0)
                return null;
            else
                return fragments.get(paramInt);
        }

        @Override
        public int getCount() {
            if (fragments == null || fragments.size() == 0)
                return 0;
            else
                return fragments.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Only positions 0 and 1 restyle the tabs. Until the page first changes, the labels and
     * underlines look as the layout declares.
     */
    @Override
    public void onPageSelected(int arg0) {
        switch (arg0) {
            case 0:
                selectSportTab();
                break;
            case 1:
                selectEventTab();
                break;

            default:
                break;
        }
    }

    private void selectSportTab() {
        user_medal_sport.setTextColor(getResources().getColor(R.color.black));
        user_medal_event.setTextColor(getResources().getColor(
                R.color.hint_color));
        user_medal_line1.setVisibility(View.VISIBLE);
        user_medal_line2.setVisibility(View.GONE);
    }

    /**
     * The mirror of selectSportTab: it shows underline 2, hides underline 1, and swaps which label
     * is black.
     */
    private void selectEventTab() {
        user_medal_line2.setVisibility(View.VISIBLE);
        user_medal_line1.setVisibility(View.GONE);
        user_medal_sport.setTextColor(getResources().getColor(
                R.color.hint_color));
        user_medal_event.setTextColor(getResources().getColor(R.color.black));
    }

}
