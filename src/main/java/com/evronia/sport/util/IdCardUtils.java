package com.evronia.sport.util;

import com.evronia.lib.util.DateUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mainland China resident identity numbers (18 characters): 6 digits of region, the birth
 * date as yyyyMMdd, 3 digits of sequence whose last digit is odd for a man, and a check
 * character. The check character is the ISO 7064 MOD 11-2 checksum: each of the first 17
 * digits is multiplied by 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2, the sum is taken modulo 11, and
 * remainders 0..10 map to 1 0 X 9 8 7 6 5 4 3 2.
 */
public class IdCardUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/** The check character for the first 17 digits of a number. */
	private static char checkCode(String first17) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Every character must be a digit here; the caller checks the shape first. For
			// "11010519491231002X" the sum is 167.
			sum += (first17.charAt(i) - '0') * WEIGHTS[i];
		}
		// 167 % 11 is 2, which maps to 'X'.
		return CHECK_CODES[sum % 11];
	}

	/** The birth date in a number of the right shape, or null when it is not a real past date. */
	private static Date birthDate(String idCard) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing, so a date such as 19490230 fails instead of rolling over into March.
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = format.parse(idCard.substring(6, 14), pos);
		// The index check requires all 8 characters to be consumed; dates after now and years
		// before 1900 are rejected.
		if (date == null || pos.getIndex() != 8 || date.after(new Date())
				|| Integer.parseInt(idCard.substring(6, 10)) < 1900) {
			return null;
		}
		return date;
	}

	/**
	 * True for a valid 18-character number: 17 digits then a digit or X (either case), a real
	 * birth date from 1900 to today, and a matching check character, e.g. "11010519491231002X".
	 * Surrounding spaces are ignored; null and anything else are false.
	 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Upper case lets a lowercase x match the 'X' check character.
		String id = idCard.trim().toUpperCase(Locale.US);
		if (!id.matches("\\d{17}[\\dX]")) {
			return false;
		}
		if (birthDate(id) == null) {
			return false;
		}
		return checkCode(id.substring(0, 17)) == id.charAt(17);
	}

	/** Same as isValidIdCard. */
	public static boolean isValid(String idCard) {
		return isValidIdCard(idCard);
	}

	/** Same as isValidIdCard. */
	public static boolean isIdCard(String idCard) {
		return isValidIdCard(idCard);
	}

	/** The birth date in a valid number formatted with pattern, e.g. "1949-12-31" for "yyyy-MM-dd"; "" for an invalid number. */
	public static String getBirthday(String idCard, String pattern) {
		if (!isValidIdCard(idCard)) {
			return "";
		}
		// Trimmed as isValidIdCard did, so the birth date sits at characters 6 to 13.
		return DateUtil.format(birthDate(idCard.trim()), pattern);
	}

	/** Same as getBirthday. */
	public static String getBirthdayByIdCard(String idCard, String pattern) {
		return getBirthday(idCard, pattern);
	}

	/** "m" for a man (odd 17th digit), "f" for a woman; "" for an invalid number. */
	public static String getGender(String idCard) {
		if (!isValidIdCard(idCard)) {
			return "";
		}
		// Character 16 is the last sequence digit; "11010519491231002X" has 2, which is even, so
		// "f".
		return (idCard.trim().charAt(16) - '0') % 2 == 1 ? "m" : "f";
	}

	/** Same as getGender. */
	public static String getGenderCode(String idCard) {
		return getGender(idCard);
	}

	/** Same as getGender. */
	public static String getSexByIdCard(String idCard) {
		return getGender(idCard);
	}

	/** The age in whole years today for a birthday text such as "1990-05-01" (see DateUtil.getAge); 0 when blank or unparsable. */
	public static int getAge(String birthday) {
		return DateUtil.getAge(birthday);
	}

	/** Same as getAge. */
	public static int getAgeByBirthday(String birthday) {
		return getAge(birthday);
	}

	/** The age today of the holder of a valid number; 0 for an invalid number. */
	public static int getAgeByIdCard(String idCard) {
		if (!isValidIdCard(idCard)) {
			return 0;
		}
		return DateUtil.getAge(birthDate(idCard.trim()));
	}
}
