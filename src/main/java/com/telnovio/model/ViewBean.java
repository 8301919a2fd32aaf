/*
 * Carries the settings of one view as plain properties with matching getters and setters and no
 * logic or checks. Strings default to null, id to 0, and android to true. The two String[][]
 * properties are kept by reference: the getters return the exact array the setter received, so
 * changes to the cells made by any holder show through the bean.
 */
package com.telnovio.model;

/**
 * Values are stored and returned unchanged. Nothing is trimmed, validated or derived from another
 * field, so callers must supply consistent values themselves.
 */
public class ViewBean {

	private int id;
	private String appName;
	private String name;
	private String sourceName;
	private String tableName;
	private String addApp;
	private String delApp;
	private String editApp;
	private String seeApp;
	private String addRole;
	private String delRole;
	private String editRole;
	private String seeRole;
	private String showName;
	private String whereType;
	private String appWhereSql;
	private String showWhereSql;
	private String type;
	private String catogory;
	private String catogoryImpl;
	private String catogoryOption;
	private String sortItem;
	private String bpmStatus;
	private String rowNumberOption;
	private String selectOption;
	private String jsp;
	private String jsp_;
	/**
	 * The bean neither copies nor checks these arrays. Their shape, including ragged rows or null
	 * rows, is whatever the caller passed in.
	 */
	private String[][] viewButtons;
	private String[][] viewSqls;
	private String menuOption;
	private String detail;
	private String adpaterForRow;
	/**
	 * Starts as true, so a bean never given setAndroid reports true from isAndroid, unlike the
	 * other fields, which start empty.
	 */
	private boolean android = true;
	private String adpaterForLayout;
	private String sqlBeforeJoin;

	public String getJsp() {
		return jsp;
	}

	public void setJsp(String jsp) {
		this.jsp = jsp;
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

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getAddApp() {
		return addApp;
	}

	public void setAddApp(String addApp) {
		this.addApp = addApp;
	}

	public String getAddRole() {
		return addRole;
	}

	public void setAddRole(String addRole) {
		this.addRole = addRole;
	}

	public String getAppWhereSql() {
		return appWhereSql;
	}

	public void setAppWhereSql(String appWhereSql) {
		this.appWhereSql = appWhereSql;
	}

	public String getCatogory() {
		return catogory;
	}

	public void setCatogory(String catogory) {
		this.catogory = catogory;
	}

	public String getCatogoryImpl() {
		return catogoryImpl;
	}

	public void setCatogoryImpl(String catogoryImpl) {
		this.catogoryImpl = catogoryImpl;
	}

	public String getCatogoryOption() {
		return catogoryOption;
	}

	public void setCatogoryOption(String catogoryOption) {
		this.catogoryOption = catogoryOption;
	}

	public String getDelApp() {
		return delApp;
	}

	public void setDelApp(String delApp) {
		this.delApp = delApp;
	}

	public String getDelRole() {
		return delRole;
	}

	public void setDelRole(String delRole) {
		this.delRole = delRole;
	}

	public String getEditApp() {
		return editApp;
	}

	public void setEditApp(String editApp) {
		this.editApp = editApp;
	}

	public String getEditRole() {
		return editRole;
	}

	public void setEditRole(String editRole) {
		this.editRole = editRole;
	}

	/**
	 * A plain int, so it cannot be null and reads 0 until setId is called.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSeeApp() {
		return seeApp;
	}

	public void setSeeApp(String seeApp) {
		this.seeApp = seeApp;
	}

	public String getSeeRole() {
		return seeRole;
	}

	public void setSeeRole(String seeRole) {
		this.seeRole = seeRole;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getShowWhereSql() {
		return showWhereSql;
	}

	public void setShowWhereSql(String showWhereSql) {
		this.showWhereSql = showWhereSql;
	}

	public String getSortItem() {
		return sortItem;
	}

	public void setSortItem(String sortItem) {
		this.sortItem = sortItem;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBpmStatus() {
		return bpmStatus;
	}

	public void setBpmStatus(String bpmStatus) {
		this.bpmStatus = bpmStatus;
	}

	public String getWhereType() {
		return whereType;
	}

	public void setWhereType(String whereType) {
		this.whereType = whereType;
	}

	public String getRowNumberOption() {
		return rowNumberOption;
	}

	/**
	 * The parameter name differs from the field, but the value goes into rowNumberOption, the same
	 * field getRowNumberOption reads.
	 */
	public void setRowNumberOption(String rowNumerOption) {
		this.rowNumberOption = rowNumerOption;
	}

	public String getSelectOption() {
		return selectOption;
	}

	public void setSelectOption(String selectOption) {
		this.selectOption = selectOption;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into its cells changes this bean.
	 */
	public String[][] getViewButtons() {
		return viewButtons;
	}

	/**
	 * Keeps the caller's array as is. Later edits by the caller show through getViewButtons, and
	 * null is accepted.
	 */
	public void setViewButtons(String[][] viewButtons) {
		this.viewButtons = viewButtons;
	}

	/**
	 * Returns the stored array itself, so edits to its cells reach this bean.
	 */
	public String[][] getViewSqls() {
		return viewSqls;
	}

	/**
	 * Stores the reference without copying; null is accepted.
	 */
	public void setViewSqls(String[][] viewSqls) {
		this.viewSqls = viewSqls;
	}

	public String getMenuOption() {
		return menuOption;
	}

	public void setMenuOption(String menuOption) {
		this.menuOption = menuOption;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAdpaterForRow() {
		return adpaterForRow;
	}

	public void setAdpaterForRow(String adpaterForRow) {
		this.adpaterForRow = adpaterForRow;
	}

	/**
	 * Uses the is prefix of a boolean accessor, so bean introspection sees a property named
	 * android.
	 */
	public boolean isAndroid() {
		return android;
	}

	public void setAndroid(boolean android) {
		this.android = android;
	}

	public String getAdpaterForLayout() {
		return adpaterForLayout;
	}

	public void setAdpaterForLayout(String adpaterForLayout) {
		this.adpaterForLayout = adpaterForLayout;
	}

	public String getSqlBeforeJoin() {
		return sqlBeforeJoin;
	}

	public void setSqlBeforeJoin(String sqlBeforeJoin) {
		this.sqlBeforeJoin = sqlBeforeJoin;
	}

}
