// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), written from the app's calls; no place is ever found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** A place found: its name and where it is. */
public class PoiInfo {

    public String name;
    public LatLng location;
}
