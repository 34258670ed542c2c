package com.evronia.sport.activity.my;

import android.support.v4.view.ViewPager;

/**
 * Swiping the order pages moves the tab bar to the page shown.
 */
class RegisterResultCallback implements ViewPager.OnPageChangeListener {

	private final OrderInfoActivity activity;

	RegisterResultCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Page position and tab index are the same number, so the pager pages and the tab bar must be
	 * in the same order.
	 */
	@Override
	public void onPageSelected(int position) {
		activity.tabBarView.setCurrentIndex(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
