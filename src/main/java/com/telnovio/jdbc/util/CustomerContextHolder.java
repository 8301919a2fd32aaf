/*
 * Holds one string per thread in a static ThreadLocal. getCustomerType returns null on any thread
 * that has not stored a value.
 */
package com.telnovio.jdbc.util;

/**
 * Keeps, per thread, the key of the data source that DynamicDataSource routes to.
 */
public class CustomerContextHolder {
	private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

	public static String getCustomerType() {
		return contextHolder.get();
	}
}
