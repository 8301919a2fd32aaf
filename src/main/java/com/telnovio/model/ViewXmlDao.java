/*
 * Loads a view definition from an XML file instead of a database, filling the properties that the
 * IViewDao interface exposes. loadFromDb does all the parsing. var elements become a header map of
 * FormItemBean, and the sqls and buttons elements set the table, filter, type, category, sort and
 * button permission fields. The where clause is kept with real single quotes, and its accessors
 * convert it to and from a #-quoted form. getHeader returns the map that loadFromDb built.
 */
package com.telnovio.model;

import com.telnovio.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ViewXmlDao implements IViewDao {
	private int id;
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
	private String catogoryOption;
	private String sortItem;
	private String bpmStatus;

	private String rowNumberOption;
	private String selectOption;
	private String jsp;
	private String menuOption;

	/**
	 * Maps the zero-based position of each var element, as an Integer, to the FormItemBean built
	 * from it; it is null until loadFromDb has run.
	 */
	private HashMap headerInfo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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
	
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}


	public String getAddApp() {
		return addApp;
	}

	public void setAddApp(String addApp) {
		this.addApp = addApp;
	}

	public String getEditApp() {
		return editApp;
	}

	public void setEditApp(String editApp) {
		this.editApp = editApp;
	}

	public String getSeeApp() {
		return seeApp;
	}

	public void setSeeApp(String seeApp) {
		this.seeApp = seeApp;
	}

	public String getDelApp() {
		return delApp;
	}

	public void setDelApp(String delApp) {
		this.delApp = delApp;
	}

	public String getAddRole() {
		return addRole;
	}

	public void setAddRole(String addRole) {
		this.addRole = addRole;
	}

	public String getEditRole() {
		return editRole;
	}

	public void setEditRole(String editRole) {
		this.editRole = editRole;
	}

	public String getSeeRole() {
		return seeRole;
	}

	public void setSeeRole(String seeRole) {
		this.seeRole = seeRole;
	}

	public String getDelRole() {
		return delRole;
	}

	public void setDelRole(String delRole) {
		this.delRole = delRole;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getBpmStatus() {
		return bpmStatus;
	}

	public void setBpmStatus(String bpmStatus) {
		this.bpmStatus = bpmStatus;
	}

	public String getAppWhereSql() {
		// Null and the empty string both come back as the empty string.
		if (appWhereSql == null || appWhereSql.equals("")) {
			return "";
		} else {
			return appWhereSql;
		}
	}

	/**
	 * Derives the display form from appWhereSql, not from showWhereSql, by turning each single
	 * quote into #, e.g. name='a' gives name=#a#. The result is cached in showWhereSql.
	 */
	public String getShowWhereSql() {
		if (appWhereSql == null || appWhereSql.equals("")) {
			return "";
		} else {
			showWhereSql = StringUtils.replace(appWhereSql, "'", "#");
			return showWhereSql;
		}
	}

	public void setAppWhereSql(String sql) {
		// Reverses the display form: each # becomes a single quote, so passing name=#a# stores
		// name='a'.
		appWhereSql = StringUtils.replace(sql, "#", "'");
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCatogory() {
		return catogory;
	}

	public void setCatogory(String catogory) {
		this.catogory = catogory;
	}

	public String getCatogoryOption() {
		return catogoryOption;
	}

	public void setCatogoryOption(String catogoryOption) {
		this.catogoryOption = catogoryOption;
	}

	public String getSortItem() {
		return sortItem;
	}

	public void setSortItem(String sortItem) {
		this.sortItem = sortItem;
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

	public void setRowNumberOption(String rowNumerOption) {
		this.rowNumberOption = rowNumerOption;
	}

	public String getSelectOption() {
		return selectOption;
	}

	public void setSelectOption(String selectOption) {
		this.selectOption = selectOption;
	}

	public String getJsp() {
		return jsp;
	}

	public void setJsp(String jsp) {
		this.jsp = jsp;
	}

	public String getMenuOption() {
		return menuOption;
	}

	public void setMenuOption(String menuOption) {
		this.menuOption = menuOption;
	}

	public void setConn(Connection conn, Statement stmt) {

	}

	public void loadByName() throws Exception {

	}

	public void loadByTable() throws Exception {

	}

	public void loadFromDb() throws Exception {

		Document doc = null;
		SAXBuilder builder = new SAXBuilder();
		// the view definition needs no external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The definition is always read from this fixed path. A missing or malformed file makes
		// build throw before any field is assigned, so values from earlier calls stay in place.
		doc = builder.build("d:/webapps/view/x.xml");

		Element root = doc.getRootElement();
		root.getChild("base");
		List vars = root.getChildren("var");
		if (vars != null) {
			HashMap hm = new HashMap();
			// Each var becomes one FormItemBean keyed by its index, e.g. the third var is stored
			// under 2. The name, title, ismapview, listType and listClass attributes are copied,
			// with listClass going into two properties.
			for (int i = 0; i < vars.size(); i++) {
				Element var = (Element) vars.get(i);

				FormItemBean formItemBean = new FormItemBean();
				formItemBean.setItemName(var.getAttributeValue("name"));
				formItemBean.setTitle(var.getAttributeValue("title"));
				formItemBean.setInList(var.getAttributeValue("ismapview"));
				formItemBean.setListValueType(var.getAttributeValue("listType"));
				formItemBean.setListActionType(var
						.getAttributeValue("listClass"));
				formItemBean.setListValueClass(var
						.getAttributeValue("listClass"));
				hm.put(Integer.valueOf(i), formItemBean);
			}
			// The whole map replaces headerInfo at once, after every var has been read.
			headerInfo = hm;
		}
		Element sqls = root.getChild("sqls");

		if (sqls != null) {
			// null_ turns a missing attribute into the empty string, so these fields are never
			// null after a sqls element is read. appWhereSql is assigned directly here, bypassing
			// the # conversion in its setter.
			this.tableName = null_(sqls.getAttributeValue("table"));
			this.appWhereSql = null_(sqls.getAttributeValue("class"));
			this.type = null_(sqls.getAttributeValue("type"));
			this.catogory = null_(sqls.getAttributeValue("cat"));
			this.sortItem = null_(sqls.getAttributeValue("order"));
			List sql = sqls.getChildren("sql");
			// One row per sql element, with columns 0 to 4 holding its item, link1, type, value
			// and link2 attributes in that order.
			String[][] viewSqls = new String[sql.size()][5];
			for (int i = 0; i < sql.size(); i++) {
				Element e1 = (Element) sql.get(i);
				for (int j = 0; j < 5; j++) {
					if (j == 0) {
						viewSqls[i][j] = e1.getAttributeValue("item");
					}
					
					if (j == 1) {
						viewSqls[i][j] = e1.getAttributeValue("link1");
					}
					if (j == 2) {
						viewSqls[i][j] = e1.getAttributeValue("type");
					}
					
					if (j == 3) {
						viewSqls[i][j] = e1.getAttributeValue("value");
					}
					if (j == 4) {
						viewSqls[i][j] = e1.getAttributeValue("link2");
					}
				}
			}
		}

		Element buttons = root.getChild("buttons");
		if (buttons != null) {
			// Only the add, del and edit permissions are read here; seeApp and seeRole keep their
			// previous values.
			this.addApp =  null_(buttons.getAttributeValue("add"));
			this.addRole =  null_(buttons.getAttributeValue("addRole"));
			this.delApp = null_(buttons.getAttributeValue("del"));
			this.delRole =  null_(buttons.getAttributeValue("delRole"));
			this.editApp = null_(buttons.getAttributeValue("edit"));
			this.editRole =  null_(buttons.getAttributeValue("editRole"));
			List btn = buttons.getChildren("button");
			// Columns 0 to 3 hold each button's title, type, name and role attributes.
			String[][] viewBtns = new String[btn.size()][4];
			for (int i = 0; i < btn.size(); i++) {
				Element e1 = (Element) btn.get(i);
				for (int j = 0; j < 4; j++) {
					if (j == 0) {
						viewBtns[i][j] = e1.getAttributeValue("title");
					}
					
					if (j == 1) {
						viewBtns[i][j] = e1.getAttributeValue("type");
					}
					if (j == 2) {
						viewBtns[i][j] = e1.getAttributeValue("name");
					}
					
					if (j == 3) {
						viewBtns[i][j] = e1.getAttributeValue("role");
					}
					
				}
			}
		}

		Element tabs = root.getChild("tabs");
		if (tabs != null) {
			List tab = tabs.getChildren("tab");
			// Each tab element gives a row with the same four columns as a button: title, type,
			// name and role.
			String[][] viewMenus = new String[tab.size()][4];
			for (int i = 0; i < tab.size(); i++) {
				Element e1 = (Element) tab.get(i);
				for (int j = 0; j < 4; j++) {
					if (j == 0) {
						viewMenus[i][j] = e1.getAttributeValue("title");
					}
					
					if (j == 1) {
						viewMenus[i][j] = e1.getAttributeValue("type");
					}
					if (j == 2) {
						viewMenus[i][j] = e1.getAttributeValue("name");
					}
					
					if (j == 3) {
						viewMenus[i][j] = e1.getAttributeValue("role");
					}
					
				}
			}
		}

	}

	/**
	 * Substitutes the empty string for null and returns any other value unchanged.
	 */
	private static String null_(String value) {
		return value == null ? "" : value;
	}

	public void saveToDb() throws Exception, SQLException {

	}

	public void insertIntoDb() throws Exception {

	}

	public HashMap getHeader() {
		return headerInfo;
	}

	public void loadHeader() throws Exception {

	}

	public String[][] getViewButtons() throws Exception {
		return null;
	}

	public String[][] getViewSqls() throws Exception {
		return null;
	}
}
