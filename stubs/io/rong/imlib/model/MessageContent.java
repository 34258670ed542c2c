// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imlib.model;

/** The body of a {@link Message}. */
public abstract class MessageContent {
}
