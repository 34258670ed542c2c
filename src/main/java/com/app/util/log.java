package com.app.util;

import android.util.Log;

/**
 * Log shortcut of the fisheye views, under one tag.
 */
public class log {

    private static final String TAG = "fisheye";

    /**
     * Error level only, always under the tag "fisheye".
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
