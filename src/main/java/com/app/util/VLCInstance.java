/*
 * Lazily creates a single LibVLC engine and returns that same object to every caller. get() is
 * synchronized on the class, so concurrent first calls still build it only once. On a CPU that
 * VLCUtil rejects, it logs and throws IllegalStateException without caching anything, so every
 * later call repeats the check.
 */
package com.app.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.util.VLCUtil;

public class VLCInstance {
    public static final String TAG = "VLC/Util/VLCInstance";

    public static 	synchronized LibVLC get() throws IllegalStateException {
        if (sLibVLC == null) {
            Context context = MyApplication.getInstance();
            if(!VLCUtil.hasCompatibleCPU(context)) {
                Log.e(TAG, VLCUtil.getErrorMsg());
                throw new IllegalStateException("LibVLC initialisation failed: " + VLCUtil.getErrorMsg());
            }
            final ArrayList<String> options = new ArrayList<String>();
            options.add("--aout=opensles");
            options.add("--audio-time-stretch"); // time stretching
            options.add("-vvv"); // verbosity
            options.add("--network-caching=300");
            options.add("--clock-jitter=0");
            options.add("--avcodec-skip-frame=2");
            options.add("--avcodec-skip-idct=2");
            // Force the color format used by the android window output
            options.add("--androidwindow-chroma");
            // The value is its own list entry placed right after its flag, so the two entries must
            // stay adjacent and in this order.
            options.add("RV32");
            Log.e("options", options.toString() );
            sLibVLC = new LibVLC(options);
        }
        return sLibVLC;
    }

    private static LibVLC sLibVLC = null;
}
