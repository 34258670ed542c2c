// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's calls; no map is drawn.
package com.baidu.mapapi.map;

/** What an overlay added to the map is made from. */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
