/*
 * RelativeLayout with an int height property: setHh stores the value, writes it into the layout
 * params and requests layout. getHh returns the last stored value, which is 0 before any set.
 */
package com.evronia.sport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandLayout extends RelativeLayout {
	public ExpandLayout(Context c) { 
		super(c);
	}

	public ExpandLayout(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public ExpandLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public ExpandLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	private int expandedHeight;

	public int getHh() {
		return expandedHeight;
	}

	/**
	 * getLayoutParams() returns null until params are assigned, usually when the view is added to
	 * a parent, so this must not be called before then.
	 */
	public void setHh(int height) {
		expandedHeight = height;
		getLayoutParams().height = height;
		requestLayout();
	}

}
