// Stand-in for libVLC (org.videolan.libvlc.util.VLCUtil), written from the app's calls; there are no native libraries to check.
package org.videolan.libvlc.util;

import android.content.Context;

/**
 * The CPU check libVLC runs before it starts.
 */
public class VLCUtil {

    /**
     * Whether libVLC can run on this device's CPU; the stand-in has no native code, so it always
     * can.
     */
    public static boolean hasCompatibleCPU(Context context) {
        return true;
    }

    /** Why the last check failed; the check never fails here, so there is no message. */
    public static String getErrorMsg() {
        return null;
    }
}
