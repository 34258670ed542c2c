package com.evronia.sport.activity.my;

/**
 * Once the order pages are laid out, shows the tab the screen was opened on.
 */
class ImagePageChangeListener implements Runnable {

	private final OrderInfoActivity activity;

	ImagePageChangeListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The pager and tab bar are set together so the highlighted tab matches the page shown.
		activity.viewPager.setCurrentItem(activity.initialTab);
		activity.tabBarView.setCurrentIndex(activity.initialTab);
	}
}
