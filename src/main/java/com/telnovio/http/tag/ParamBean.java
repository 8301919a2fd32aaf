/*
 * Bean pairing a request param name with its value as text, both null until set.
 */
package com.telnovio.http.tag;

/**
 * A request param and the value it came with.
 */
public class ParamBean {
	private String param;
	private String paramValue;

	public String getParam() {
		return this.param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getParamValue() {
		return this.paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
}
