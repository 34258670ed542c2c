package com.evronia.lib.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for amounts and distances: always two decimals, rounded half up, with a
 * "." separator whatever the device locale. 12.5 gives "12.50", 2.345 gives "2.35", 0 gives "0.00".
 */
public class NumberUtils {

	private static String twoDecimals(double value) {
		// A new format is built on each call because DecimalFormat is not thread-safe. Locale.US
		// fixes the "." separator, and the pattern has no grouping, so 1234.5 gives "1234.50".
		DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		// The default HALF_EVEN would turn 0.125 into "0.12"; HALF_UP gives "0.13".
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/** An amount of money in yuan with two decimals. */
	public static String formatMoney(double amount) {
		return twoDecimals(amount);
	}

	/** A price in yuan with two decimals. */
	public static String formatPrice(double price) {
		return twoDecimals(price);
	}

	/** A number with two decimals, e.g. kilometres. */
	public static String format(double value) {
		return twoDecimals(value);
	}

	/** Same as format. */
	public static String formatNumber(double value) {
		return twoDecimals(value);
	}
}
