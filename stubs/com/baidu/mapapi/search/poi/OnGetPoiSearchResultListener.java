// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), written from the app's calls; no place is ever found.
package com.baidu.mapapi.search.poi;

/** Told the outcome of a place search. */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
