/*
 * Holds the Chinese messages for failed format checks: number kinds, Chinese text, date, mail,
 * postal code, required, mobile and phone. The fields are public, static and not final, so any
 * code can replace a message at runtime.
 */
package com.telnovio.http;

public class ValidErrorInfo {

	public static String digit = "需要数字格式";
	public static String integer = "需要整数";
	public static String plusInteger = "需要正整数";
	public static String minusInteger = "需要负整数";
	public static String float_ = "需要浮点格式";
	public static String plusFloat_ = "需要正浮点格式";
	public static String minusFloat_ = "需要负浮点格式";
	public static String cn = "需要汉字";
	public static String date = "需要日期格式";
	public static String mail = "需要邮件格式";
	public static String zipCode = "不符合邮政编码格式";
	public static String notNull = "必填";
	public static String mobile = "手机号码格式";
	public static String phone = "电话号码格式";


}
