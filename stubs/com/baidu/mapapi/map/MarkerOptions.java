// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's calls; no map is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker to add: title, image, position and stacking order. */
public class MarkerOptions extends OverlayOptions {

    private String title;
    private BitmapDescriptor icon;
    private LatLng position;
    private int zIndex;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay newOverlay() {
        // Icon and zIndex are dropped; Baidu's marker keeps them.
        return new Marker(title, position);
    }
}
