package com.evronia.lib.util;

import java.text.DecimalFormat;

/**
 * Text checks used by the forms. Emptiness and phone rules are the same as in ObjectUtils.
 */
public class StringUtils {

	/** True for null or text of length 0 (and empty collections, maps, arrays); see ObjectUtils.isEmpty. */
	public static boolean isEmpty(Object obj) {
		return ObjectUtils.isEmpty(obj);
	}

	/** True for null or text made only of whitespace. */
	public static boolean isBlank(Object obj) {
		return ObjectUtils.isBlank(obj);
	}

	/** True for an 11-digit mainland mobile number. */
	public static boolean isMobile(String phone) {
		return ObjectUtils.isMobileNumber(phone);
	}

	/** Same check as isMobile. */
	public static boolean isMobileNumber(String phone) {
		return ObjectUtils.isMobileNumber(phone);
	}

	/** Same check as isMobile. */
	public static boolean isMobilePhone(String phone) {
		return ObjectUtils.isMobileNumber(phone);
	}

	/** An amount in yuan without needless decimals: 50.0 gives "50", 12.5 gives "12.5", 9.999 gives "10". */
	public static String formatRmbString(double amount) {
		// Uses default HALF_EVEN rounding and the device locale, so in a comma locale 12.5 gives
		// "12,5" and 0.125 gives "0.12".
		return new DecimalFormat("0.##").format(amount);
	}
}
