/*
 * Small static helpers: replace guards against null arguments, escapeHTMLTags hands off to
 * IBStr.encodeHTML, and printLog writes to standard output.
 */
package com.telnovio.util;

/**
 * Static text helpers.
 */
public class StringUtils {

	/**
	 * Replaces every occurrence of oldStr in input, case-sensitively; a null input stays null.
	 */
	public static String replace(String input, String oldStr, String newStr) {
		if (input == null || oldStr == null || newStr == null) {
			// A null oldStr or newStr also returns input unchanged.
			return input;
		}
		return input.replace(oldStr, newStr);
	}

	public static String escapeHTMLTags(String input) {
		return IBStr.encodeHTML(input);
	}

	public static void printLog(String msg) {
		System.out.println(msg);
	}
}
