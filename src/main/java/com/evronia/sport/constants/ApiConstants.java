/*
 * Builds a request signature: the parameters are joined as key=value pairs in key order, then
 * hashed with MD5 to lower-case hex.
 */
package com.evronia.sport.constants;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: the MD5 hex of all parameters joined as k=v&... in key order.
 */
public class ApiConstants {

	public String signParams(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		// The TreeMap sorts by key, so {b=2, a=1} becomes "a=1&b=2" whatever the caller's map
		// order. A null value is appended as the text "null".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte is
				// exactly two hex digits (-1 gives "ff").
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any failure, such as MD5 or UTF-8 being unavailable, yields an empty signature
			// instead of an exception.
			return "";
		}
	}
}
