// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

/** Holds the connection status listener; {@link RongIM#deliverConnectionStatus} reports to it. */
public class RongIMClientWrapper {

    static RongIMClient.ConnectionStatusListener connectionStatusListener;

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }
}
