/*
 * Shows the user's own discussions, followed members and fans as three pages in a SlideViewPager,
 * paired with a three-tab TabBarView. Each fragment gets the logged-in user's id and is marked as
 * mine. An optional "data" extra sets the starting tab index. Page and tab changes are handled by
 * PageChangeListener and TabPageChangeListener. loadData posts a ShowTabsRunnable after 100 ms,
 * once the pager and tabs are built in initView.
 */
package com.evronia.sport.activity.my;

import android.support.v4.app.Fragment;

import com.evronia.lib.adapter.ManagerPagerAdapter;
import com.evronia.lib.view.tabbar.TabBarView;
import com.evronia.lib.view.tabbar.TabBarView.TabItem;
import com.evronia.lib.view.viewpager.SlideViewPager;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.AttentionMembersFragment;
import com.evronia.sport.activity.fragment.DiscussionFragment;
import com.evronia.sport.activity.fragment.FansFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class InteractActivity extends BaseActivity {

	@ViewInject(R.id.tabpager)
	SlideViewPager viewPager;

	@ViewInject(R.id.tabbarview)
	TabBarView tabBar;

	private ManagerPagerAdapter pagerAdapter;
	DiscussionFragment discussionFragment;
	AttentionMembersFragment attentionFragment;
	FansFragment fansFragment;

	int tabIndex = 0;

	@Override
	public int getLayoutId() {
		return R.layout.layout_my_interact;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(getResources().getString(R.string.my_interaction));
		}

		if (getIntent() != null && getIntent().hasExtra("data")) {
			String data = getIntent().getStringExtra("data");
			// The extra is a numeric string parsed with Integer.parseInt, which throws
			// NumberFormatException on non-numeric text.
			tabIndex = Integer.parseInt(data);
		}

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// getUser() is dereferenced with no check, so a user must be logged in before this
		// activity starts.
		String userId = AppContext.getInstance().getUser().getUserid();

		discussionFragment = new DiscussionFragment();
		discussionFragment.setUserId(userId);
		discussionFragment.setMine(true);

		attentionFragment = new AttentionMembersFragment();
		attentionFragment.setMine(true);
		attentionFragment.setUserId(userId);

		fansFragment = new FansFragment();
		fansFragment.setUserId(userId);
		fansFragment.setMine(true);

		// The order of the fragments sets the page indexes, 0 to 2, and must match the order of
		// the tabs in initTabs.
		fragments.add(discussionFragment);
		fragments.add(attentionFragment);
		fragments.add(fansFragment);

		pagerAdapter = new ManagerPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// With three fragments the limit is 2, so every page stays alive while swiping.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		initTabs();
	}

	private void initTabs() {
		ArrayList<TabItem> data = new ArrayList<TabItem>();
		TabItem item = new TabItem(null, null, getResources().getString(R.string.discussion), getResources().getColor(R.color.btn_gray),
				getResources().getColor(R.color.link_color), 16);

		TabItem item2 = new TabItem(null, null, getResources().getString(R.string.follow), getResources().getColor(R.color.btn_gray), getResources().getColor(
				R.color.link_color), 16);

		TabItem item3 = new TabItem(null, null, getResources().getString(R.string.fans), getResources().getColor(R.color.btn_gray), getResources().getColor(
				R.color.link_color), 16);

		// The tab order must match the page order in initView: discussion, follow, fans.
		data.add(item);
		data.add(item2);
		data.add(item3);

		tabBar = (TabBarView) findViewById(R.id.tabbarview);
		tabBar.setCurrentTabViewResId(R.drawable.bg_current_tabview);
		tabBar.setSource(data);
		tabBar.setOnTabPageChangeListener(new TabPageChangeListener(this));

	}

	@Override
	public void initListener() {
	}

	@Override
	public void loadData() {
		// The 100 ms delay lets the pager and tab bar built in initView finish their first layout
		// before ShowTabsRunnable runs.
		handler.postDelayed(new ShowTabsRunnable(this), 100);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

}
