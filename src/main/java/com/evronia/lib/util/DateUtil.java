package com.evronia.lib.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and formatting. Dates arrive from the server as text such as "2016-05-01",
 * "2016-05-01 08:30" or "2016-05-01 08:30:00" (also with "/" or "." between the parts), or as
 * milliseconds since 1970; every parse method accepts all of these and returns null for
 * anything else. Dates are shown as "yyyy-MM-dd" unless a pattern is given.
 */
public class DateUtil {

	/** The default day pattern, e.g. "2016-05-01". */
	public static final String PATTERN_DATE = "yyyy-MM-dd";
	/** The default date-time pattern, e.g. "2016-05-01 08:30:00". */
	public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Tried in order, but the full-length check in parseWith stops a shorter pattern from matching
	 * a longer text, so order does not change the result.
	 */
	private static final String[] DATE_TIME_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm" };
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd" };

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;

	private static Date parseWith(String text, String[] patterns) {
		for (String pattern : patterns) {
			// A new format each call, as SimpleDateFormat is not safe to share across threads.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict: "2016-02-30" fails instead of rolling over into March.
			format.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(text, pos);
			// The whole text must be read; otherwise "2016-05-01 08:30" would match "yyyy-MM-dd"
			// and lose its time.
			if (date != null && pos.getIndex() == text.length()) {
				return date;
			}
		}
		return null;
	}

	/** A date-time with a time part, or milliseconds; null otherwise. */
	private static Date parseDateTime(String text) {
		if (text == null) {
			return null;
		}
		String s = text.trim();
		// Digits alone are milliseconds, so "20160501" is a moment under six hours after the 1970
		// epoch, not 1 May 2016.
		if (isNumeric(s)) {
			return new Date(Long.parseLong(s));
		}
		return parseWith(s, DATE_TIME_PATTERNS);
	}

	/** Parses any of the accepted forms (see the class comment); null for null or unrecognised text. */
	public static Date parseDate(String text) {
		Date date = parseDateTime(text);
		// A plain day fails the date-time patterns and is only recognised here.
		if (date == null && text != null) {
			date = parseWith(text.trim(), DATE_PATTERNS);
		}
		return date;
	}

	/** Same as parseDate. */
	public static Date parse(String text) {
		return parseDate(text);
	}

	/** Same as parseDate. */
	public static Date toDate(String text) {
		return parseDate(text);
	}

	/** Same as parseDate. */
	public static Date stringToDate(String text) {
		return parseDate(text);
	}

	/** Same as parseDate. */
	public static Date parseTime(String text) {
		return parseDate(text);
	}

	/** True when parseDate recognises the text as a day or a date-time. */
	public static boolean isDate(String text) {
		return parseDate(text) != null;
	}

	/** Same as isDate: true for text that parseDate recognises. */
	public static boolean isLunar(String text) {
		return isDate(text);
	}

	/** True only for a date with a time part ("2016-05-01 08:30") or milliseconds; a plain day is false. */
	public static boolean isDateTime(String text) {
		return parseDateTime(text) != null;
	}

	/** True for a non-empty text made only of the digits 0-9 (at most 18, so it fits a long). */
	public static boolean isNumeric(String text) {
		// Long.MAX_VALUE has 19 digits, so 18 digits can never overflow parseLong.
		if (text == null || text.length() == 0 || text.length() > 18) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/** The milliseconds of a date text (see parseDate), or 0 when it is not recognised. */
	public static long toMillis(String text) {
		Date date = parseDate(text);
		return date == null ? 0 : date.getTime();
	}

	/** Formats with the pattern; null for a null date. */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Formats as "yyyy-MM-dd". */
	public static String format(Date date) {
		return format(date, PATTERN_DATE);
	}

	/** Formats as "yyyy-MM-dd". */
	public static String formatDate(Date date) {
		return format(date, PATTERN_DATE);
	}

	/** Formats with the pattern. */
	public static String formatDate(Date date, String pattern) {
		return format(date, pattern);
	}

	/** Milliseconds since 1970 formatted as "yyyy-MM-dd". */
	public static String formatDate(long millis) {
		return format(new Date(millis), PATTERN_DATE);
	}

	/** A date text shown as "yyyy-MM-dd"; text that parseDate does not recognise is returned as it is. */
	public static String formatDate(String text) {
		Date date = parseDate(text);
		return date == null ? text : formatDate(date);
	}

	/**
	 * How long ago a date text was, for lists: "刚刚" under a minute, "5分钟前", "3小时前" within
	 * the day, "昨天 08:30", "2天前" up to a week, then "05-01" this year and "2015-05-01" before.
	 * A date in the future counts as now. Text that parseDate does not recognise is returned as it is.
	 */
	public static String formatTime(String text) {
		Date date = parseDate(text);
		if (date == null) {
			return text == null ? "" : text;
		}
		Date now = new Date();
		// Negative for a future date, which the first check below then takes.
		long diff = now.getTime() - date.getTime();
		int days = daysBetween(date, now);
		if (diff < MINUTE) {
			return "刚刚";
		}
		// days counts calendar days, so 23:50 yesterday seen at 00:10 today shows "昨天 23:50", not
		// "20分钟前".
		if (days == 0) {
			if (diff < HOUR) {
				return diff / MINUTE + "分钟前";
			}
			return diff / HOUR + "小时前";
		}
		if (days == 1) {
			return "昨天 " + format(date, "HH:mm");
		}
		if (days < 7) {
			return days + "天前";
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar today = Calendar.getInstance();
		if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			return format(date, "MM-dd");
		}
		return format(date, PATTERN_DATE);
	}

	/** Today as "yyyy-MM-dd". */
	public static String getCurrentDate() {
		return format(new Date(), PATTERN_DATE);
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return format(new Date(), PATTERN_DATE_TIME);
	}

	/** Now in milliseconds since 1970, e.g. for unique file names and cache-busting URL parameters. */
	public static long getTimestamp() {
		return System.currentTimeMillis();
	}

	/** Same as getTimestamp. */
	public static long getTimeStamp() {
		return getTimestamp();
	}

	private static int dayKey(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// MONTH runs 0-11 and a day is at most 31, so the key orders days, e.g. 1 May 2016 is
		// 20160401.
		return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Compares the days of two dates, ignoring the time of day: negative when first is the
	 * earlier day, 0 on the same day, positive when later. A null date comes before any date.
	 */
	public static int compareDates(Date first, Date second) {
		if (first == null || second == null) {
			// Two nulls are equal.
			return first == second ? 0 : (first == null ? -1 : 1);
		}
		return Integer.compare(dayKey(first), dayKey(second));
	}

	/** Same as compareDates. */
	public static int compareDate(Date first, Date second) {
		return compareDates(first, second);
	}

	/**
	 * The number of calendar days from start to end: 0 on the same day, 1 when end is the next
	 * day (whatever the hours), negative when end is earlier. 0 if either is null.
	 */
	public static int daysBetween(Date start, Date end) {
		if (start == null || end == null) {
			return 0;
		}
		// Both ends are noon UTC of their days, so the difference is an exact multiple of 24
		// hours, e.g. 23:00 to 01:00 the next morning gives 1.
		return (int) ((utcNoon(end) - utcNoon(start)) / (24 * HOUR));
	}

	/** Noon UTC of the local calendar day of date, so that daylight-saving hours do not shift a day count. */
	private static long utcNoon(Date date) {
		Calendar local = Calendar.getInstance();
		local.setTime(date);
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// clear() removes the current milliseconds, which set() leaves in place and which would
		// shift the result.
		utc.clear();
		utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
		return utc.getTimeInMillis();
	}

	/**
	 * The age in whole years today for a birth date: one less until this year's birthday is
	 * reached. 0 for null or a date in the future.
	 */
	public static int getAge(Date birthday) {
		if (birthday == null) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Born 1 May 2000: on 30 April 2016 this gives 15, on 1 May 16.
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		// A future birth date gives a negative age, held at 0 here.
		return Math.max(age, 0);
	}

	/** The age for a birth date text (see parseDate); 0 when it is not recognised. */
	public static int getAge(String birthday) {
		return getAge(parseDate(birthday));
	}
}
