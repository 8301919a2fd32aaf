/*
 * Renders HTML form fragments from the T_INFORPUBDICT dictionary, where entries are grouped by
 * wordname. getSelect builds option elements for key with initValue preselected. getCheckBox joins
 * the dictionary to a caller-named link table to mark entries already tied to a record, and
 * getCheckBoxValue lists only the linked word values. loadValue and loadCatlogValue parse
 * initValue as an integer and resolve it to a dictionary word or a Menu name, using this DAO's
 * connection. key and initValue must be set before the methods that read them.
 */
package com.telnovio.http.tag.service;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.model.InforPubDict;
import com.telnovio.model.Menu;

public class DictionnaryService extends JdbcDaoSupport {
	private String initValue;
	private String key;

	public String getSelect() throws Exception {
		String sql = "select wordvalue ,universalid from t_inforpubdict a where wordname='" + key + "'";
		String[][] dataList = this.list(sql);
		StringBuffer sb = new StringBuffer();
		InforPubDict inforPubDict = new InforPubDict();
		String wordValue;
		try {
			inforPubDict.setConn(this.getConn(), this.getStmt());
			// initValue must parse as an integer; a null or non-numeric value throws here, and the
			// label falls back to empty.
			inforPubDict.setId(new Integer(initValue));
			inforPubDict.loadFromDb();
			wordValue = inforPubDict.getWordValue();
		} catch (Exception ex) {
			wordValue = "";
		}
		sb.append("<option selected value=" + initValue + ">" + wordValue + "</option>\n");
		for (int i = 0; i < dataList.length; i++) {
			String s1 = dataList[i][0];
			String s2 = dataList[i][1];
			// Unlike the preselected option, these options use universalid (column 1) as the value
			// and wordvalue (column 0) as the label.
			sb.append("<option value=" + s2 + ">" + s1 + "</option>\n");
		}

		return sb.toString();

	}

	public String getCheckBox(String key, String name, String t, String id, String idName, String libIdName) throws Exception {
		// t, idName and libIdName are concatenated as given, and only id and key pass through
		// sqlLiteral. The left join keeps every word for key, with b's id column null wherever no
		// link to this record exists.
		String sql = "select a.universalid ,wordvalue,b." + idName + " from T_INFORPUBDICT as a " + "left join " + t + "  as b on b." + idName + "='" + sqlLiteral(id) + "' and  a."
				+ "universalid=b." + libIdName + " where  a." + "wordname='" + sqlLiteral(key) + "'";
		String[][] list = this.list(sql);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.length; i++)
		{
			String a1 = list[i][0];
			String a2 = list[i][1];
			String a3 = list[i][2];
			// Unlinked rows arrive with a null third column, and mapping it to empty lets equals
			// run. Such rows stay unchecked unless id is itself the empty string.
			if (a3 == null) {
				a3 = "";
			}
			if (a3.equals(id))
			{
				sb.append("&nbsp;<input type='checkbox' value=" + a1 + " name=" + name + " checked>" + a2);
			} else
			{
				sb.append("&nbsp;<input type='checkbox' value=" + a1 + " name=" + name + ">" + a2);
			}
		}
		return sb.toString();
	}

	public String getCheckBoxValue(String key, String t, String id, String idName, String libIdName) throws Exception {
		// An inner join, so only words linked to the record with this id come back, each preceded
		// by a non-breaking space.
		String sql = "select wordvalue from T_INFORPUBDICT as a   join " + t + "  as b on b." + idName + "='" + sqlLiteral(id) + "' and  a." + "universalid=b." + libIdName
				+ " where  a." + "wordname='" + sqlLiteral(key) + "'";
		String[][] list = this.list(sql);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.length; i++)
		{
			String value = list[i][0];
			sb.append("&nbsp;" + value);
		}
		return sb.toString();
	}

	private static String sqlLiteral(String s) {
		// Doubles backslashes and single quotes so the value stays inside a quoted SQL literal:
		// O'Brien becomes O''Brien and a\b becomes a\\b. A null passes through and is later
		// concatenated as the text null.
		return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
	}

	public String loadValue() {
		InforPubDict inforPubDict = new InforPubDict();
		String wordValue;
		try {
			inforPubDict.setConn(this.getConn(), this.getStmt());
			inforPubDict.setId(new Integer(initValue));
			inforPubDict.loadFromDb();
			wordValue = inforPubDict.getWordValue();
		} catch (Exception ex) {
			wordValue = "";
		}
		return wordValue;
	}

	public String loadCatlogValue() {
		// Resolves initValue to a Menu row and returns its menu name, or empty on any failure.
		Menu inforPubDict = new Menu();
		String wordValue;
		try {
			inforPubDict.setConn(this.getConn(), this.getStmt());
			inforPubDict.setId(new Integer(initValue));
			inforPubDict.loadFromDb();
			wordValue = inforPubDict.getMenuName();
		} catch (Exception ex) {
			wordValue = "";
		}
		return wordValue;
	}

	public String getInitValue() {
		return initValue;
	}

	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
