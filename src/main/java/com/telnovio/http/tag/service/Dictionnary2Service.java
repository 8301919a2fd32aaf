/*
 * Builds HTML option elements for a select list from the T_form_item_dict table. userAction needs
 * id and initValue to be set first, and it stores the markup in result. The first option is the
 * preselected initValue, labelled with its looked-up item value. One option then follows for each
 * dictionary row of that item id, ordered by item code.
 */
package com.telnovio.http.tag.service;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.model.FormItemDict;

import java.util.logging.Logger;

public class Dictionnary2Service extends JdbcDaoSupport {
	private String result;
	private String sql;
	private String initValue;
	private String id;

	@Override
	public void userAction() throws Exception {
		setResult(getSelect(id, initValue));
	}

	public String getSelect(String itemid, String initValue) throws Exception {
		String sql = "select itemcode,itemvalue from T_form_item_dict a where itemid='" + itemid + "' order by itemcode";
		// Each row is a string array: column 0 is itemcode and column 1 is itemvalue, following
		// the select list.
		String[][] dataList = this.list(sql);

		StringBuffer sb = new StringBuffer();
		String wordValue;
		try {
			FormItemDict formItemDict = new FormItemDict();
			// The FormItemDict reuses this DAO's connection and statement instead of opening its
			// own.
			formItemDict.setConn(this.getConn(), this.getStmt());
			formItemDict.setItemid(itemid.toString());
			formItemDict.setItemcode(initValue);
			formItemDict.load();
			wordValue = formItemDict.getItemvalue();
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failed lookup of the initial value leaves the selected option with an empty label
			// rather than aborting the whole list.
			wordValue = "";
		}
		// The preselected option is always written first, so the initial code can appear twice:
		// once selected here and again in its own row below.
		sb.append("<option selected value=" + initValue + ">" + wordValue + "</option>\n");
		for (int i = 0; i < dataList.length; i++) {
			String s1 = dataList[i][0];
			String s2 = dataList[i][1];
			Logger.getLogger(this.getClass().getName()).info("id" + s1 + ",value" + s2);
			sb.append("<option value=" + s1 + ">" + s2 + "</option>\n");
		}

		return sb.toString();

	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSql() {
		return sql;
	}

	public String getInitValue() {
		return initValue;
	}

	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
