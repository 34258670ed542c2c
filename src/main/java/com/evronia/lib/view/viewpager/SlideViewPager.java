/*
 * Both touch handlers check canSlide first; when it is false they return false without calling
 * ViewPager, so the pager never intercepts or drags and touches stay with the page's children.
 */
package com.evronia.lib.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages can still be changed with setCurrentItem.
 */
public class SlideViewPager extends ViewPager {
	/**
	 * Starts true, so swiping works until setCanSlide(false).
	 */
	private boolean canSlide = true;

	public SlideViewPager(Context context) {
		super(context);
	}

	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanSlide(boolean canSlide) {
		this.canSlide = canSlide;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && skips the super call entirely, not just its result.
		return canSlide && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canSlide && super.onTouchEvent(ev);
	}
}
