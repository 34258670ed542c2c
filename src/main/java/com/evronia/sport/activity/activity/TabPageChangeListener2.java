package com.evronia.sport.activity.activity;

import com.evronia.lib.view.tabbar.TabBarView;

/**
 * Tapping a tab of the outing page shows its page.
 */
class TabPageChangeListener2 implements TabBarView.OnTabPageChangeListener {

	private final ActivityDetailsActivity activity;

	TabPageChangeListener2(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged(int index) {
		// The tab index is used as the page index, so tabs and pages must share one order.
		activity.viewPager.setCurrentItem(index);
	}
}
