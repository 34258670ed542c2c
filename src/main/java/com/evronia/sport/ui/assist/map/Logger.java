package com.evronia.sport.ui.assist.map;

import android.util.Log;

import com.evronia.lib.util.LogUtil;

/**
 * Logs the exceptions the file helpers catch and swallow.
 */
public class Logger {

    /** Logs the exception with its stack trace at error level. */
    public static void logException(Throwable e) {
        // A null message is logged as the text "null".
        Log.e(LogUtil.TAG, String.valueOf(e.getMessage()), e);
    }
}
