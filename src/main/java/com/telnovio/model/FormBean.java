/*
 * Carries one form definition between FormDao and its callers: a numeric id plus string settings
 * such as the source, main table, view name, class names, interceptors, template files and key
 * type. FormDao fills it from the eform table and writes every field back on insert and update.
 */
package com.telnovio.model;

public class FormBean {
	/**
	 * FormDao.insert overwrites this with the table's highest universalid plus one, so any value
	 * set beforehand is not kept.
	 */
	private int id;
	/**
	 * Only FormDao's single-row load fills this field; both list loads leave it null.
	 */
	private String appName;
	private String name;
	private String source;
	private String mainTable;
	private String fileId;
	private String filePath;
	private String iAddClassName;
	private String iLoadClassName;
	private String iSaveClassName;
	private String addInterceptor;
	private String saveInterceptor;
	private String templFile;
	private String templFileRead;
	private String viewName;
	private String keyType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMainTable() {
		return mainTable;
	}

	public void setMainTable(String mainTable) {
		this.mainTable = mainTable;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * The getter and setter keep the capital I, so bean introspection names this property
	 * IAddClassName. The same holds for the load and save class names below.
	 */
	public String getIAddClassName() {
		return iAddClassName;
	}

	public void setIAddClassName(String addClassName) {
		iAddClassName = addClassName;
	}

	public String getILoadClassName() {
		return iLoadClassName;
	}

	public void setILoadClassName(String loadClassName) {
		iLoadClassName = loadClassName;
	}

	public String getISaveClassName() {
		return iSaveClassName;
	}

	public void setISaveClassName(String saveClassName) {
		iSaveClassName = saveClassName;
	}

	public String getAddInterceptor() {
		return addInterceptor;
	}

	public void setAddInterceptor(String addInterceptor) {
		this.addInterceptor = addInterceptor;
	}

	public String getSaveInterceptor() {
		return saveInterceptor;
	}

	public void setSaveInterceptor(String saveInterceptor) {
		this.saveInterceptor = saveInterceptor;
	}

	public String getTemplFile() {
		return templFile;
	}

	public void setTemplFile(String templFile) {
		this.templFile = templFile;
	}

	public String getTemplFileRead() {
		return templFileRead;
	}

	public void setTemplFileRead(String templFileRead) {
		this.templFileRead = templFileRead;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}
}
