/*
 * Holds a param string and a prefix string as a plain bean.
 */
package com.telnovio.http.config;

public class TypeElement {
	private String param;
	private String prefix;

	public String getParam() {
		return this.param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
