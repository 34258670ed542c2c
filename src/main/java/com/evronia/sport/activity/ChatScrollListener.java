/*
 * Only the change into SCROLL_STATE_TOUCH_SCROLL, a finger drag, calls hideKeyboard; idle and
 * fling states do not.
 */
package com.evronia.sport.activity;

import android.widget.AbsListView;

/**
 * Scrolling the conversation by touch puts the keyboard away.
 */
class ChatScrollListener implements AbsListView.OnScrollListener {

	private final ChatActivity activity;

	ChatScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			activity.hideKeyboard();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
