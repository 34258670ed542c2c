// Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls; no location is looked up.
package com.baidu.location;

/** A located position (no member of it is read by the app). */
public class BDLocation {
}
