package com.evronia.sport.activity.fragment;

import android.app.Activity;

/**
 * A message from the web page (its content changed): the screen is laid out again, on the main
 * thread, so the page's new height is taken in.
 */
class MessageRunnable implements Runnable {

	private final WebViewFragment.JavascriptBridge bridge;

	MessageRunnable(WebViewFragment.JavascriptBridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * bridge.context must be an Activity for this cast. Layout is requested from the main thread.
	 */
	@Override
	public void run() {
		((Activity) bridge.context).getWindow().getDecorView().requestLayout();
	}
}
