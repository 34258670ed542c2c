// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's calls; no map is drawn.
package com.baidu.mapapi.map;

/** A marker image (a drawable resource). */
public class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
