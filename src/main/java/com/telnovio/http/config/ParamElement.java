/*
 * Bean naming one request param; the value is null until set and returned unchanged.
 */
package com.telnovio.http.config;

/**
 * Holds the name of one request param listed under an action's params.
 */
public class ParamElement {
	private String param;

	public String getParam() {
		return this.param;
	}

	public void setParam(String param) {
		this.param = param;
	}
}
