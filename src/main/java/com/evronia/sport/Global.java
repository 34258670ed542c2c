package com.evronia.sport;

/**
 * Screen measures of the remote-control screen: its size in landscape and its scale against the
 * 1280x720 design the view positions are written for.
 */
public class Global {

	/**
	 * Shared statics; 0 until some code assigns them.
	 */
	public static int ScreenWidth;
	public static int ScreenHeight;
	public static float rateX;
	public static float rateY;
	/** Text-size factor for the screen's density. */
	public static float fontrate;
}
