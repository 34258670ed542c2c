package com.evronia.sport.util;

/**
 * Shared constants of the first app version's profile screens.
 */
public class ConsUtil {

	/** Page scroll state: the header is fully shown. */
	public static final int STATE_TOP = 0;
	/** Page scroll state: between top and bottom. */
	public static final int STATE_SCROLL = 1;
	/** Page scroll state: the header is scrolled away. */
	public static final int STATE_BOTOM = 2;

	/** List type (under AppContext.TYPE_EXTRA): the members a user follows. */
	public static final int TYPE_ATTENTIONS = 1;
	/** List type (under AppContext.TYPE_EXTRA): a user's fans. */
	public static final int TYPE_FANS = 2;
}
