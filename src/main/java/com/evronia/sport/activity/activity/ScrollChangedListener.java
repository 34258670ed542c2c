package com.evronia.sport.activity.activity;

import android.view.View;

import com.evronia.lib.view.ObservableScrollView;

/**
 * Scrolling the outing page keeps the tab strip in place and fades the head bar in: transparent
 * at the top, opaque once scrolled 255 px.
 */
class ScrollChangedListener implements ObservableScrollView.OnScrollChangedListener {

	private final ActivityDetailsActivity activity;
	private final View head;

	ScrollChangedListener(ActivityDetailsActivity activity, View head) {
		this.activity = activity;
		this.head = head;
	}

	@Override
	public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
		// The tab strip is placed from the raw scroll offset on every change, before the head bar
		// fades.
		activity.updateStickyPosition(y);
		// Alpha is clamped to 0–255, so an overscroll (negative y) stays transparent. For example,
		// y = 300 gives 255, fully opaque.
		head.getBackground().setAlpha(Math.min(255, Math.max(0, y)));
	}
}
