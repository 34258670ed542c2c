package com.evronia.sport.activity.activity;

import android.view.ViewTreeObserver;

/**
 * Each time the outing page is laid out, the tab strip is put back in place.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final ActivityDetailsActivity activity;

	GlobalLayoutListener(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * This runs on every layout pass, so the sticky tab strip follows content whose height changes
	 * while the page keeps its scroll.
	 */
	@Override
	public void onGlobalLayout() {
		activity.updateStickyPosition(activity.scrollView.getScrollY());
	}
}
