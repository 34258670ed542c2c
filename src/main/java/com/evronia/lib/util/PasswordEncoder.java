package com.evronia.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding of passwords before they are sent, so the server never receives the plain text.
 */
public class PasswordEncoder {

	/**
	 * The MD5 digest of the UTF-8 password as 32 lower-case hex digits, e.g. "123456" gives
	 * "e14fcd72fc01736928c70c08a0328de5". The same password always gives the same text; null
	 * counts as the empty password.
	 */
	public static String encode(String password) {
		if (password == null) {
			password = "";
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Fixing UTF-8 makes a non-ASCII password give the same digest on every device,
			// whatever the default charset.
			byte[] digest = md5.digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// & 0xf discards the sign extension of a negative byte, so 0xE1 gives 'e' then
				// '1'; forDigit yields lower-case letters.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java and Android runtime provides MD5.
			throw new IllegalStateException(e);
		}
	}
}
