// Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls; no location is looked up.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A location client that never reports a position: there is no Baidu service here. */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Only sets a flag; Baidu's client then reports positions to its listeners.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
