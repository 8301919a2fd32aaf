/*
 * Hashes the UTF-8 bytes of the input and writes the 16-byte digest as hex, two digits per byte. A
 * null input throws NullPointerException.
 */
package com.telnovio.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of text, as 32 lower-case hex digits.
 */
public class MD5impl {

	public static String GetMD5Code(String input) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					input.getBytes("UTF-8"));
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Adding 0x100 keeps a leading zero: byte 0x0a gives 10a, and substring(1) leaves
				// 0a.
				strBuf.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return strBuf.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
