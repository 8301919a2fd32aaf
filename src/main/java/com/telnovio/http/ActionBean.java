/*
 * Mutable bean for one action entry as a config reader fills it. It groups string settings, four
 * boolean flags, and five lists of nested config elements. Every setter stores its value as given,
 * and nothing here validates, copies or derives a value. Callers therefore see exactly what the
 * reader put in, including nulls.
 */
package com.telnovio.http;

import java.util.List;

import com.telnovio.http.config.ParamElement;
import com.telnovio.http.config.SqlElement;
import com.telnovio.http.config.TypeElement;

/**
 * One pageflow action as PageFlowConfig reads it: class, forward, params and the lists beneath them.
 */
public class ActionBean {
	/**
	 * The string settings, including location, path, name and forward, are null until set and
	 * returned as stored.
	 */
	private String location;
	private String title;
	private String tokenOption;
	private String path;
	private String name;
	private String forward;
	/**
	 * param1 to param3 are free-form strings; this bean attaches no meaning or format to them.
	 */
	private String param1;
	private String param2;
	private String param3;
	/**
	 * The layout file and adapter names are kept as text; nothing in this bean loads or
	 * instantiates them.
	 */
	private String layoutFile;
	private String layoutAdapter;
	private String rowAdapter;
	private String listName;
	/**
	 * The boolean flags default to false, so an action whose config never sets one behaves as if
	 * it were off.
	 */
	private boolean typeCache;
	private boolean needLogin;
	private boolean checkCode;
	private boolean hideCmdColumn;
	/**
	 * The five lists stay null until set, so callers must handle null rather than an empty list.
	 */
	private List<ValidInfo> validInfos;
	/**
	 * Elements are SqlElement pairs of a param name and an sql string.
	 */
	private List<SqlElement> sqls;
	/**
	 * Elements are ParamElement holders, each naming one request param.
	 */
	private List<ParamElement> params;
	private List<TypeElement> types;
	private List<InterceptorInfo> interceptorInfos;

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTokenOption() {
		return this.tokenOption;
	}

	public void setTokenOption(String tokenOption) {
		this.tokenOption = tokenOption;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getForward() {
		return this.forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public String getParam1() {
		return this.param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return this.param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return this.param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getLayoutFile() {
		return this.layoutFile;
	}

	public void setLayoutFile(String layoutFile) {
		this.layoutFile = layoutFile;
	}

	public String getLayoutAdapter() {
		return this.layoutAdapter;
	}

	public void setLayoutAdapter(String layoutAdapter) {
		this.layoutAdapter = layoutAdapter;
	}

	public String getRowAdapter() {
		return this.rowAdapter;
	}

	public void setRowAdapter(String rowAdapter) {
		this.rowAdapter = rowAdapter;
	}

	public String getListName() {
		return this.listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public boolean isTypeCache() {
		return this.typeCache;
	}

	public void setTypeCache(boolean typeCache) {
		this.typeCache = typeCache;
	}

	public boolean isNeedLogin() {
		return this.needLogin;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	public boolean isCheckCode() {
		return this.checkCode;
	}

	public void setCheckCode(boolean checkCode) {
		this.checkCode = checkCode;
	}

	public boolean isHideCmdColumn() {
		return this.hideCmdColumn;
	}

	public void setHideCmdColumn(boolean hideCmdColumn) {
		this.hideCmdColumn = hideCmdColumn;
	}

	public List<ValidInfo> getValidInfos() {
		// Getters on the lists return the stored list itself; changing it changes this action's
		// configuration.
		return this.validInfos;
	}

	public void setValidInfos(List<ValidInfo> validInfos) {
		this.validInfos = validInfos;
	}

	public List<SqlElement> getSqls() {
		return this.sqls;
	}

	public void setSqls(List<SqlElement> sqls) {
		this.sqls = sqls;
	}

	public List<ParamElement> getParams() {
		return this.params;
	}

	public void setParams(List<ParamElement> params) {
		this.params = params;
	}

	public List<TypeElement> getTypes() {
		return this.types;
	}

	public void setTypes(List<TypeElement> types) {
		this.types = types;
	}

	public List<InterceptorInfo> getInterceptorInfos() {
		return this.interceptorInfos;
	}

	public void setInterceptorInfos(List<InterceptorInfo> interceptorInfos) {
		this.interceptorInfos = interceptorInfos;
	}
}
