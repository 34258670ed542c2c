package com.evronia.lib.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Null and emptiness checks for any value, plus the phone and e-mail checks used by the forms.
 */
public class ObjectUtils {

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	/**
	 * True for null, a string or other text of length 0, an empty collection or map, and an
	 * array of length 0. Whitespace counts as content: " " is not empty (see isBlank).
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		// CharSequence covers String, StringBuilder and an EditText's Editable alike.
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		// Reflection also catches primitive arrays such as int[], which no cast to Object[] would
		// match.
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		// Any other value, including 0 and false, is not empty.
		return false;
	}

	/** Like isEmpty, but text made only of whitespace also counts as empty. */
	public static boolean isBlank(Object obj) {
		if (obj instanceof CharSequence) {
			// trim drops only characters up to U+0020, so text of full-width spaces (U+3000) is
			// not blank.
			return obj.toString().trim().length() == 0;
		}
		return isEmpty(obj);
	}

	/** True for null or "". */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True for an 11-digit mainland mobile number, e.g. "13800138000"; surrounding spaces are ignored. */
	public static boolean isMobileNumber(String phone) {
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}

	/** Same check as isMobileNumber. */
	public static boolean isMobileNo(String phone) {
		return isMobileNumber(phone);
	}

	/** Same check as isMobileNumber. */
	public static boolean isValidMobile(String phone) {
		return isMobileNumber(phone);
	}

	/** Same check as isMobileNumber. */
	public static boolean isMobile(String phone) {
		return isMobileNumber(phone);
	}

	/** True for an address of the form name@domain.tld. */
	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** A new random id (32 hex digits) for an item that the server has not stored yet. */
	public static String generateId() {
		// The 36 characters of a UUID minus its 4 dashes leave 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
