// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's calls; no map is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker on the map. */
public class Marker extends Overlay {

    final String title;
    final LatLng position;

    Marker(String title, LatLng position) {
        this.title = title;
        this.position = position;
    }
}
