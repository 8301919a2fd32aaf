/*
 * Produces random lower-case base-36 strings from a shared SecureRandom, one per call.
 */
package com.telnovio.http;

import java.security.SecureRandom;

/**
 * Makes random codes that cannot be guessed, such as the double-submit token.
 */
public class RandomImageGenerator {
	private static final SecureRandom RANDOM = new SecureRandom();

	public String random() {
		// The mask clears the sign bit so the value is never negative. In base 36 the result is 1
		// to 13 characters from 0-9 and a-z.
		return Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
	}
}
