/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, two characters
 * per byte.
 */
package com.evronia.sport.ui.assist.map;

import java.security.MessageDigest;

public class Md5Util {
	
	/**
     * to calculate the md5
     * @param s
     * @return
     * @throws Exception
     */
    public static String md5(String s)  throws Exception {
        MessageDigest algorithm = MessageDigest.getInstance("MD5");
        byte[] dataBytes = s.getBytes("UTF-8");
        byte[] messageDigest = algorithm.digest(dataBytes);
 
        StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
        for (byte messageDigest1 : messageDigest) {
			// Integer.toHexString drops leading zeros, so a byte such as 0x0a would give "a"; the
			// padded "0" keeps it as "0a" and the result a fixed 32 characters.
			if ( (messageDigest1 & 0xff) < 0x10){
				hexString.append("0");
			}
			
			hexString.append(Integer.toHexString(0xFF & messageDigest1));
		}
 
        return hexString.toString();
    }    
}
