/*
 * Plain bean that pairs a request parameter name with the name of a validation type.
 */
package com.telnovio.http;

public class ValidInfo {

	private String paramName;

	private String validType;

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getValidType() {
		return validType;
	}

	public void setValidType(String validType) {
		this.validType = validType;
	}
}
