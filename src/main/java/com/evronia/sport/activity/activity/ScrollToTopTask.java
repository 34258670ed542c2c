package com.evronia.sport.activity.activity;

/**
 * Scrolls the outing page back to its top.
 */
class ScrollToTopTask implements Runnable {

	private final ActivityDetailsActivity activity;

	ScrollToTopTask(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// scrollTo takes absolute offsets, so both axes return to 0 whatever the current scroll.
		activity.scrollView.scrollTo(0, 0);
	}
}
