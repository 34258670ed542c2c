package com.evronia.sport.activity.activity;

import android.support.v4.view.ViewPager;

/**
 * Swiping the outing's pages moves the tab bar and fits the pager to the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final ActivityDetailsActivity activity;

	PageChangeListener(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The pager's height follows the selected page, since the outing's pages differ in height.
	 */
	@Override
	public void onPageSelected(int position) {
		activity.tabBarView.setCurrentIndex(position);
		activity.setPagerHeight(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
