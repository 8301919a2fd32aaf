/*
 * Bean holding one interceptor class name, null until set and returned as stored.
 */
package com.telnovio.http;

/**
 * Names one interceptor class of a pageflow action.
 */
public class InterceptorInfo {
	private String name;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
