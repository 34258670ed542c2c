package com.evronia.sport.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click within MIN_INTERVAL of the last accepted one is "fast".
 */
public class ClickGuard {

	/** Milliseconds that must pass between two accepted clicks. */
	public static final long MIN_INTERVAL = 500;

	/**
	 * Starts at -MIN_INTERVAL so the first click is accepted even when elapsedRealtime is still
	 * below 500.
	 */
	private static long lastClickTime = -MIN_INTERVAL;

	/**
	 * True when this click comes less than MIN_INTERVAL after the last accepted click (on any
	 * view), so the caller should ignore it; otherwise records it as accepted and returns false.
	 */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		// e.g. accepted at 1000: a tap at 1400 is fast, one at 1500 is accepted.
		long sinceLast = now - lastClickTime;
		// A clock that went back (a test resetting it) never makes a click fast.
		if (sinceLast >= 0 && sinceLast < MIN_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
