/*
 * Supplies PullToRefreshBase with a ListView and the checks for whether the list sits at its top
 * or bottom. The base class reads these checks before it starts a pull.
 */
package com.evronia.lib.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that refreshes by pulling (see PullToRefreshBase). The list keeps the id
 * android.R.id.list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		// An empty adapter, or a list with no laid-out children, counts as ready, so a pull can
		// start on an empty list.
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		// The list is ready only when position 0 is the first visible item and its top has not
		// scrolled above the top padding.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// For a height of 800 with bottom padding 16, the last item must be the final adapter
		// position and its bottom at most 784.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/** Shows view in place of the list while the list is empty; it is moved into this view. */
	public final void setEmptyView(View view) {
		// A view can have only one parent, so it is first detached from any current one before it
		// is added here.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// The view sits in the wrapper over the list, and the ListView switches between the two as
		// its adapter empties or fills.
		refreshableViewWrapper.addView(view, new android.widget.FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		getRefreshableView().setEmptyView(view);
	}
}
