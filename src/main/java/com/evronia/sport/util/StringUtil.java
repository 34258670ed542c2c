package com.evronia.sport.util;

import java.util.Locale;

/**
 * Durations in seconds as clock text for the sport screens.
 */
public class StringUtil {

	/** seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"; negative counts as 0. */
	public static String formatTime(int seconds) {
		int s = Math.max(seconds, 0);
		// 3725 is 1 hour, 62 minutes % 60 = 2, and 5 seconds; from 100 hours on, the hour field
		// grows past two digits.
		return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/**
	 * The large running clock: "mm:ss" under an hour (125 gives "02:05"), "H:mm:ss" from an
	 * hour on (3725 gives "1:02:05").
	 */
	public static String formatBigTime(int seconds) {
		int s = Math.max(seconds, 0);
		if (s < 3600) {
			return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
		}
		return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/** The small running clock: same as formatTime, "HH:mm:ss". */
	public static String formatSmallTime(int seconds) {
		return formatTime(seconds);
	}
}
