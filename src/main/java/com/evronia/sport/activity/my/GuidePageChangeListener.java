/*
 * Keeps the order screen's pager in step with its tab bar: the tapped tab's index becomes the
 * pager's current page.
 */
package com.evronia.sport.activity.my;

import com.evronia.lib.view.tabbar.TabBarView;

/**
 * Tapping an order tab shows its page.
 */
class GuidePageChangeListener implements TabBarView.OnTabPageChangeListener {

	private final OrderInfoActivity activity;

	GuidePageChangeListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged(int index) {
		activity.viewPager.setCurrentItem(index);
	}
}
