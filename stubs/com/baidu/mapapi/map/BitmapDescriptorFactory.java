// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's calls; no map is drawn.
package com.baidu.mapapi.map;

/** Makes marker images. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
