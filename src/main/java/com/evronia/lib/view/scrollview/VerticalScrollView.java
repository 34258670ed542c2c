/*
 * A vertical scroller that intercepts a touch only when its superclass would and the gesture
 * detector reports a scroll with more vertical than horizontal movement, leaving sideways drags to
 * its children.
 */
package com.evronia.lib.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只在纵向滑动时拦截触摸事件的ScrollView
 * 
 */
public class VerticalScrollView extends ScrollView {

	public VerticalScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.gestureDetector = new GestureDetector(context,
				new GestureListener());
	}

	private GestureDetector gestureDetector;

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// The && short-circuits, so the detector only sees events the superclass already wanted to
		// intercept.
		return super.onInterceptTouchEvent(ev)
				&& this.gestureDetector.onTouchEvent(ev);
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
				final float distanceX, final float distanceY) {
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

}
