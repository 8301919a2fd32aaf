/*
 * Mutable bean for one form item. It holds the column and display settings as strings, a few
 * numeric and boolean settings, and join state. Most fields are null, 0 or false until set. The
 * exceptions are prefix, which starts as "a", and daoType, which starts as 0. Nothing here derives
 * one field from another, so itemName, itemName_ and itemNameForAndroid are independent and must
 * each be set. joinViewItems can hold further FormItemBean instances, so items may nest.
 */
package com.telnovio.model;

import java.util.List;

/**
 * Plain holder of one T_FORM_ITEM row, with the join and display state views add to it.
 */
public class FormItemBean {
	private int id;
	private String appName;
	private String itemName;
	/**
	 * itemName_ is not computed from itemName; it stays null unless setItemName_ is called.
	 */
	private String itemName_;
	private String title;
	private String type;
	/**
	 * size and width are strings and are never parsed here, so a non-numeric value is kept as is.
	 */
	private String size;
	private String width;
	private String inList;
	private String listValueType;
	private String listActionType;
	private String listValueClass;
	private String chartOption;
	private String daoOption;
	private String autoValueType;
	private String param1;
	private String param2;
	private String param3;
	private String formatType;
	/**
	 * Starts as "a", so an item that never calls setPrefix still has a prefix; setPrefix(null)
	 * clears it.
	 */
	private String prefix = "a";
	private String joinTable;
	/**
	 * position is an int, so an unset position reads as 0.
	 */
	private int position;
	/**
	 * daoType is a boxed Integer that starts at 0. Unlike the int fields, it can be set to null,
	 * so callers that unbox it must check first.
	 */
	private Integer daoType = 0;
	/**
	 * dictList is a raw List with no element type enforced, and it stays null until set.
	 */
	private List dictList;
	/**
	 * join defaults to false; setting it does not fill joinTable or joinViewItems.
	 */
	private boolean join;
	/**
	 * joinViewItems holds nested FormItemBean instances and stays null until set. The getter
	 * returns the stored list itself.
	 */
	private List<FormItemBean> joinViewItems;
	/**
	 * itemNameForAndroid is independent of itemName and is null until set.
	 */
	private String itemNameForAndroid;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAppName() {
		return this.appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getItemName() {
		return this.itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemName_() {
		return this.itemName_;
	}

	public void setItemName_(String itemName_) {
		this.itemName_ = itemName_;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSize() {
		return this.size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getWidth() {
		return this.width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getInList() {
		return this.inList;
	}

	public void setInList(String inList) {
		this.inList = inList;
	}

	public String getListValueType() {
		return this.listValueType;
	}

	public void setListValueType(String listValueType) {
		this.listValueType = listValueType;
	}

	public String getListActionType() {
		return this.listActionType;
	}

	public void setListActionType(String listActionType) {
		this.listActionType = listActionType;
	}

	public String getListValueClass() {
		return this.listValueClass;
	}

	public void setListValueClass(String listValueClass) {
		this.listValueClass = listValueClass;
	}

	public String getChartOption() {
		return this.chartOption;
	}

	public void setChartOption(String chartOption) {
		this.chartOption = chartOption;
	}

	public String getDaoOption() {
		return this.daoOption;
	}

	public void setDaoOption(String daoOption) {
		this.daoOption = daoOption;
	}

	public String getAutoValueType() {
		return this.autoValueType;
	}

	public void setAutoValueType(String autoValueType) {
		this.autoValueType = autoValueType;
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

	public String getFormatType() {
		return this.formatType;
	}

	public void setFormatType(String formatType) {
		this.formatType = formatType;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getJoinTable() {
		return this.joinTable;
	}

	public void setJoinTable(String joinTable) {
		this.joinTable = joinTable;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Integer getDaoType() {
		return this.daoType;
	}

	public void setDaoType(Integer daoType) {
		this.daoType = daoType;
	}

	public List getDictList() {
		return this.dictList;
	}

	public void setDictList(List dictList) {
		this.dictList = dictList;
	}

	public boolean isJoin() {
		return this.join;
	}

	public void setJoin(boolean join) {
		this.join = join;
	}

	public List<FormItemBean> getJoinViewItems() {
		return this.joinViewItems;
	}

	public void setJoinViewItems(List<FormItemBean> joinViewItems) {
		this.joinViewItems = joinViewItems;
	}

	public String getItemNameForAndroid() {
		return this.itemNameForAndroid;
	}

	public void setItemNameForAndroid(String itemNameForAndroid) {
		this.itemNameForAndroid = itemNameForAndroid;
	}
}
