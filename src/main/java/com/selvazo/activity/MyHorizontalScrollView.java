/*
 * Lays out one view per adapter item in a horizontal row, forwards taps to the click listener and,
 * while scrolling, reports the leftmost child still in view to the change listener. mFirstIndex
 * remembers the last reported index so that each change is reported once. Scroll tracking stays
 * idle until initDatas has built the row.
 */
package com.selvazo.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of an adapter's items: tapping one tells the item listener, and the first
 * item in view is reported to the change listener, with the other items' backgrounds cleared.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	private CurrentImageChangeListener mChangeListener;
	private OnItemClickListener mClickListener;
	private LinearLayout mContainer;
	/**
	 * -1 means nothing has been reported yet.
	 */
	private int mFirstIndex = -1;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
		mChangeListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mClickListener = listener;
	}

	/** Fills the strip with one view per item of adapter, replacing what it showed. */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		// A HorizontalScrollView holds a single child, so the old row must go first.
		removeAllViews();
		mContainer = new LinearLayout(getContext());
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mContainer);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View item = adapter.getView(i, mContainer);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null)
						mClickListener.onClick(item, position);
				}
			});
			mContainer.addView(item);
		}
		// Resetting lets index 0 be reported for the new items even when 0 was the last index
		// reported.
		mFirstIndex = -1;
		notifyFirst(0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mContainer == null)
			return;
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			// The first child whose right edge lies past offset l is at least partly visible; with
			// 100 px children and l = 250, that is child 2.
			if (mContainer.getChildAt(i).getRight() > l) {
				notifyFirst(i);
				return;
			}
		}
	}

	private void notifyFirst(int index) {
		// An index past the row, such as 0 on an empty adapter, is ignored.
		if (index == mFirstIndex || index >= mContainer.getChildCount())
			return;
		mFirstIndex = index;
		for (int i = 0; i < mContainer.getChildCount(); i++)
			mContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
		if (mChangeListener != null)
			mChangeListener.onCurrentImgChanged(index, mContainer.getChildAt(index));
	}
}
