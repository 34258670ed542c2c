package com.evronia.lib.util;

/**
 * Password encryption of the first app version; the same one-way encoding as PasswordEncoder,
 * so both versions send the same text for one password.
 */
public class EncryptUtils {

	/** Same as PasswordEncoder.encode. */
	public static String encrypt(String password) {
		// Changing PasswordEncoder.encode changes what this returns too.
		return PasswordEncoder.encode(password);
	}
}
