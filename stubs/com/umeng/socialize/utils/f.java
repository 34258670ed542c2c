// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
// "f" is the obfuscated name of the SDK's log helper, as the app calls it.
package com.umeng.socialize.utils;

import android.util.Log;

/** Logging. */
public class f {

    /** Logs a message under the tag. */
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
