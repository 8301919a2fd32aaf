/*
 * Plain bean pairing a string code with a title; both are null until set and returned unchanged.
 */
package com.telnovio.exception;

/**
 * One error code and its message title.
 */
public class ErrorInfo {
	private String code;
	private String title;

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
