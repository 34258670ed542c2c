// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's calls; no map is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Makes map view changes. */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom);
    }
}
