package com.telnovio.workflow.impl;

/**
 * Codes are strings compared with equals. Groups reuse the same codes, so a value means something
 * only within its group.
 */
public class WfConst {
	//用户选择类型
	public static String USERSELOK    = "1";  //按用户提交
	public static String ROLESELOK    = "2";  //按角色提交	
	public static String CYCLESELOK   = "3";  //按用户会审提交 	
	public static String CYCLESELROLEOK   = "4";  //按角色会审提交 
	//回退选择类型
	public static String BACKSELNO    = "1";  //不能回退
	public static String BACKSELOK    = "2";  //回退可选
	
	public static String  JUMPSELNO    = "1";  //不能跳转
	public static String  JUMPSELOK    = "2";  //能跳转
	
	/**
	 * "Y" means the process cannot be ended and "N" means it can.
	 */
	public static String  ENDSELNO    = "Y";  //不能终止
	public static String  ENDSELOK    = "N";  //能终止
	
	/**
	 * All three fork values are "2", so they cannot be told apart by value.
	 */
	public static String  FORKESELNO    = "2";  //任务不用并发
	public static String  FORKESELBEGIN    = "2";  //并发开始
	public static String  FORKESELEND    = "2";  //并发结束
}
