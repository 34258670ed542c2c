// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), written from the app's calls; no place is ever found.
package com.baidu.mapapi.search.poi;

/** The details of one place (never asked for by the app). */
public class PoiDetailResult {
}
