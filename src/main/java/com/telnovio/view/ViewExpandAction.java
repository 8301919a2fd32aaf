/*
 * Holds codeName, code and codeType as three plain strings; the accessors store and return them
 * without checks or parsing.
 */
package com.telnovio.view;

/**
 * One button of a view: its name, its code and the kind of that code.
 */
public class ViewExpandAction {
	private String codeName;
	private String code;
	private String codeType;

	public String getCodeName() {
		return this.codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeType() {
		return this.codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
}
