package com.evronia.lib.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView placed inside another ScrollView. While a finger is down on it, parentScrollView is
 * told not to take the touch, so this inner view scrolls on its own.
 */
public class InnerScrollView extends ScrollView {
	/** The outer scroll view; set by the screen after the views are bound. */
	public ScrollView parentScrollView;

	public InnerScrollView(Context context) {
		super(context);
	}

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no parentScrollView set, this behaves as a plain ScrollView.
		if (parentScrollView != null) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				// Set on DOWN so the outer view cannot take over any later move of this gesture.
				parentScrollView.requestDisallowInterceptTouchEvent(true);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// Released at the end of the gesture so the outer view can scroll again on the
				// next one.
				parentScrollView.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (parentScrollView != null) {
			int action = ev.getAction();
			// Released here as well because, once this view handles the touches itself,
			// onInterceptTouchEvent is no longer called and would miss the UP or CANCEL.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				parentScrollView.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.onTouchEvent(ev);
	}
}
