package com.evronia.lib.view.pagecontrol;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of page dots: one dot per page, the current page's dot drawn solid.
 */
public class PageControlView extends LinearLayout {

	public PageControlView(Context context) {
		this(context, null);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Rebuilds the row with count dots and marks the first one current.
	 */
	public void setCount(int count) {
		// Old dots are removed first, so a call replaces the row. A count of 0 or less leaves it
		// empty.
		removeAllViews();
		int size = dp(8);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(size, size);
			lp.leftMargin = lp.rightMargin = dp(4);
			addView(dot, lp);
		}
		// Dots get their background only in setCurrentIndex; without this call the new dots would
		// draw nothing.
		setCurrentIndex(0);
	}

	public void setCurrentIndex(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			// An index outside 0..count-1 leaves every dot dim. 0x66FFFFFF is white at alpha 0x66
			// of 0xFF, about 40%.
			shape.setColor(i == index ? Color.WHITE : 0x66FFFFFF);
			getChildAt(i).setBackgroundDrawable(shape);
		}
	}

	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
