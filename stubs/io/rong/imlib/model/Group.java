// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imlib.model;

/** A group's card; the app never supplies one. */
public class Group {
}
