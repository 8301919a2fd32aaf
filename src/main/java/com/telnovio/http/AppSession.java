/*
 * Holds process-wide settings and shared services in static fields, so every caller sees one copy:
 * whichever setter ran last wins. Setters are plain assignments with no checks or locking. Getters
 * return null for any path or service whose setter has not run, so readers depend on start-up
 * having called the setters first. Collections and the bean are handed out as the live objects, so
 * a caller that changes them changes the shared state for everyone.
 */
package com.telnovio.http;

import com.telnovio.workflow.api.ProcessEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.app.VelocityEngine;
import org.springframework.context.ApplicationContext;

public class AppSession {
	
	//website context path
	private static String f1jeeContextPath;
	
	// appication path
	private static String appPath;

	//登录页面路径
	private static String loginPath;
	
	//上下文
	private static ApplicationContext applicationContext;

	// workFlow ProcessEngine
	private static ProcessEngine wfService;
	
	/**
	 * Starts as an empty list; getIps returns this same list and setIps replaces it for all
	 * callers.
	 */
	private static List<IpBean> ips = new ArrayList<IpBean>();

	/**
	 * A LazyDynaBean accepts properties by name without a declared schema, so this one instance
	 * can carry arbitrary shared values.
	 */
	private static LazyDynaBean bean = new LazyDynaBean();
	
	//velocity模板
	private static VelocityEngine  templEngine = new VelocityEngine();

	//上传文件存放的相对路径
	private static String uploadPath;
	
	//上传文件存放的绝对路径
	private static String absoluteUploadPath;
	
	//MD5加密掩码
	private static String md5Key="MD5_KEY_PLACEHOLDER";
	
	//验证Md5
	private static boolean chekMd5Code = true;
	
	//验证view实现类
	private static boolean checkViewAction = true;
	
	//控制上传文件的大小
	private static boolean checkUploadFileSize = true;
	
	//action上传文件的大小
	private static HashMap<String, String> uploadHashMap = new HashMap<String, String>();
	
	//分表配置文件
	private static String shardingConfigPath;
	
	public static String getF1jeeContextPath() {
		return f1jeeContextPath;
	}

	public static void setF1jeeContextPath(String contextPath) {
		f1jeeContextPath = contextPath;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public static String getAppPath() {
		return appPath;
	}

	public static void setAppPath(String appPath) {
		AppSession.appPath = appPath;
	}

	public static void setApplicationContext(ApplicationContext applicationContext) {
		AppSession.applicationContext = applicationContext;
	}

	public static ProcessEngine getWfService() {
		return wfService;
	}

	public static void setWfService(ProcessEngine wfService) {
		AppSession.wfService = wfService;
	}

	public static List<IpBean> getIps() {
		return ips;
	}

	public static void setIps(List<IpBean> ips) {
		AppSession.ips = ips;
	}

	public static LazyDynaBean getBean() {
		return bean;
	}

	public static void setBean(LazyDynaBean bean) {
		AppSession.bean = bean;
	}

	public static VelocityEngine getTemplEngine() {
		return templEngine;
	}

	/**
	 * Unlike the other setters this one needs an AppSession instance to call, yet it still
	 * replaces the single static engine that getTemplEngine returns to everyone.
	 */
	public void setTemplEngine(VelocityEngine templEngine) {
		AppSession.templEngine = templEngine;
	}

	public static String getLoginPath() {
		return loginPath;
	}

	public static void setLoginPath(String loginPath) {
		AppSession.loginPath = loginPath;
	}

	public static String getUploadPath() {
		return uploadPath;
	}

	public static void setUploadPath(String uploadPath) {
		AppSession.uploadPath = uploadPath;
	}

	public static String getAbsoluteUploadPath() {
		return absoluteUploadPath;
	}

	public static void setAbsoluteUploadPath(String absoluteUploadPath) {
		AppSession.absoluteUploadPath = absoluteUploadPath;
	}

	public static String getMd5Key() {
		return md5Key;
	}

	public static void setMd5Key(String md5Key) {
		AppSession.md5Key = md5Key;
	}

	public static boolean isChekMd5Code() {
		return chekMd5Code;
	}

	/**
	 * PageFlowConfig.readPageflowXml reads this flag while parsing, so a change here only affects
	 * checkCode on actions loaded by the next reload.
	 */
	public static void setChekMd5Code(boolean chekMd5Code) {
		AppSession.chekMd5Code = chekMd5Code;
	}

	/**
	 * PageFlowConfig.readPageflowXml clears this shared map at the start of every reload.
	 */
	public static HashMap<String, String> getUploadHashMap() {
		return uploadHashMap;
	}

	public static void setUploadHashMap(HashMap<String, String> uploadHashMap) {
		AppSession.uploadHashMap = uploadHashMap;
	}

	public static boolean isCheckViewAction() {
		return checkViewAction;
	}

	public static void setCheckViewAction(boolean checkViewAction) {
		AppSession.checkViewAction = checkViewAction;
	}

	public static boolean isCheckUploadFileSize() {
		return checkUploadFileSize;
	}

	public static void setCheckUploadFileSize(boolean checkUploadFileSize) {
		AppSession.checkUploadFileSize = checkUploadFileSize;
	}

	public static String getShardingConfigPath() {
		return shardingConfigPath;
	}

	public static void setShardingConfigPath(String shardingConfigPath) {
		AppSession.shardingConfigPath = shardingConfigPath;
	}
	
	
	
	
}
