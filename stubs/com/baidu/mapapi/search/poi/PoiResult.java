// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), written from the app's calls; no place is ever found.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;

/** The places a search found. */
public class PoiResult {

    private final List<PoiInfo> pois = new ArrayList<PoiInfo>();

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
