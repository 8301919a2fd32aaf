/*
 * Holds a single private sourcerName field with no accessors.
 */
package com.telnovio.http;

public class ShardingBean {
	private String sourcerName;
}
