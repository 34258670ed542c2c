// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.utils;

/** Logging. */
public class Log {

    /** Logs a message under the tag. */
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
