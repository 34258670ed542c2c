/*
 * Lets an expandable list measure to the full height of all its rows by swapping the parent's
 * height limit for a very large AT_MOST bound.
 */
package com.evronia.lib.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 此处只是重写了ExpandableListView控件的onMeasure()方法来改变ExpandableListViewForScrollView控件的高度
 * 
 */
public class ExpandableListViewForScrollView extends ExpandableListView {
	public ExpandableListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The shift keeps the size inside the bits a MeasureSpec reserves for size.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
