// Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls; no location is looked up.
package com.baidu.location;

/** Told each located position. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
