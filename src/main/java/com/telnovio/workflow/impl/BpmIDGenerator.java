/*
 * Two calls within millisecond 1000 return "1000" then "1001"; a clock that steps back still
 * yields last plus one.
 */
package com.telnovio.workflow.impl;

/**
 * Makes record ids from the clock in milliseconds; an id is never given twice in one JVM.
 */
public class BpmIDGenerator {
	private static long last = 0;

	public static synchronized String getID() {
		long now = System.currentTimeMillis();
		if (now <= last) {
			now = last + 1;
		}
		last = now;
		return String.valueOf(now);
	}
}
