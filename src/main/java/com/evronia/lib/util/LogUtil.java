package com.evronia.lib.util;

import android.util.Log;

/**
 * Writes to the Android log under the tag "sport" unless a tag is given.
 */
public class LogUtil {

	/** The tag of messages logged without one. */
	public static final String TAG = "sport";

	/** Logs msg at error level. */
	public static void error(String msg) {
		// String.valueOf turns a null message into the text "null" before it reaches Log.
		Log.e(TAG, String.valueOf(msg));
	}

	/** Logs msg at error level under tag. */
	public static void errorWithTag(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/** Logs msg at debug level. */
	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
