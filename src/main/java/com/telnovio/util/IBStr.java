/*
 * Static string helpers: null-tolerant HTML text encoding built on a case-insensitive replace,
 * lenient number parsing that falls back to 0, digit checking, repetition, and current date and
 * time strings from the default Calendar.
 */
package com.telnovio.util;

import java.sql.Date;
import java.sql.Time;
import java.util.Calendar;

/**
 * 字符串工具类。
 * 
 * 
 */
public class IBStr {
	public static final void main(String[] args) {
		// Prints false, since the dot is not a digit.
		System.out.println(IBStr.isInt("4.4"));
	}
	/**
	 * 将seed重复time次
	 */
	public static final String repeat(String seed, int time) {
		String retVal = "";
		// A zero or negative time returns the empty string.
		for (int i = 0; i < time; i++)
			retVal += seed;

		return retVal;
	}

	/**
		 * 字符串替换（不区分大小写）。
		 * 
		 * @param oldString String
		 * @param newString String
		 * @param inputString String
		 * @return String
		 */
	public static final String replace(String oldString, String newString,
			String inputString) {
		if (oldString == null || newString == null)
			return inputString;
		if (inputString == null)
			return null;
		String outputString = "";
		for (int i = 0; i < inputString.length(); i++) {
			// Compares case-insensitively at each index. On a match newString is appended and the
			// index skips past the matched text, so replace("A","x","aAb") gives xxb.
			if (inputString.regionMatches(true, i, oldString, 0, oldString
					.length())) {
				outputString += newString;
				i += oldString.length() - 1;
			}
			else
				outputString += inputString.charAt(i);
		}
		return outputString;
	}

	public static final double doubleValue(String str) {
		try {
			// Any failure, including null or non-numeric text, yields 0.
			return Double.valueOf(str).doubleValue();
		}
		catch (Exception e) {
			return (double) 0;
		}
	}

	public static final String encodeHTML(Double src) {
		String retStr = "";
		if (src != null) {
			retStr = src.toString();
		}
		return retStr;
	}

	public static final String encodeHTML(Integer src) {
		String retStr = "";
		if (src != null) {
			retStr = src.toString();
		}
		return retStr;
	}

	public static final String encodeHTML(Object src) {
		String retStr = "";
		if (src != null) {
			retStr = src.toString();
		}
		return retStr;
	}

	/**
	 * 字符串转HTML
	 * 
	 * @param srcStr String
	 * @return String
	 */
	public static final String encodeHTML(String srcStr) {
		String sHTML = "";
		if (srcStr != null) {
			// & is replaced first so its escapes are not applied to the entities from the next two
			// steps: a<b&c becomes a&lt;b&amp;c. Quotes are left unchanged.
			sHTML = IBStr.replace("&", "&amp;", srcStr);
			sHTML = IBStr.replace(">", "&gt;", sHTML);
			sHTML = IBStr.replace("<", "&lt;", sHTML);
		}
		return sHTML;
	}

	public static final String encodeHTML(Date src) {
		String retStr = "";
		if (src != null) {
			retStr = src.toString();
		}
		return retStr;
	}

	public static final int intValue(String str) {
		try {
			return Integer.parseInt(str);
		}
		catch (Exception e) {
			return 0;
		}
	}

	public static final String now() {
		Calendar now = Calendar.getInstance();
		// MONTH is zero-based, hence the +1; the parts are not zero-padded.
		return now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1)
				+ "-" + now.get(Calendar.DATE);
	}

	public static final String stringValue(Object obj) {
		if (obj == null)
			return "";
		return String.valueOf(obj);
	}

	public static final String encodeHTML(Time src) {
		String retStr = "";
		if (src != null) {
			// Keeps only hours and minutes, so 09:05:30 becomes 09:05.
			retStr = src.toString().substring(0, 5);
		}
		return retStr;
	}

	public static boolean isInt(String aString) {
		boolean flag = false;
		if (aString == null || "".equals(aString))
			return flag;
		flag = true;
		for (int i = 0; i < aString.length(); i++) {
			// Accepts only ASCII digits, so signs and decimal points fail. Length is not checked,
			// so an overlong digit string passes even though intValue would return 0 for it.
			if (aString.charAt(i) > '9' || aString.charAt(i) < '0') {
				flag = false;
				break;
			}
		}
		return flag;
	}

	public static final String time() {
		Calendar now = Calendar.getInstance();
		// Each part below 10 gets a leading zero, so 9 h 5 min 7 s gives 09:05:07.
		return (now.get(Calendar.HOUR_OF_DAY) > 9 ? now.get(Calendar.HOUR_OF_DAY)
				+ "" : "0" + now.get(Calendar.HOUR_OF_DAY))
				+ ":"
				+ (now.get(Calendar.MINUTE) > 9 ? now.get(Calendar.MINUTE) + ""
						: "0" + now.get(Calendar.MINUTE))
				+ ":"
				+ (now.get(Calendar.SECOND) > 9 ? now.get(Calendar.SECOND) + ""
						: "0" + now.get(Calendar.SECOND));
	}

}
