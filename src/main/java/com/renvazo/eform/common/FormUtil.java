package com.renvazo.eform.common;

import com.telnovio.model.FormItemBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Builds SQL text for form tables. The form table is always aliased "a", and the lookup joined for
 * the item at list index i is aliased "a" plus i.
 */
public class FormUtil {

	
	/**
	 * 
	 * @param viewItems
	 *            the items to select for building the view page
	 * 
	 * @return String => "select a.name,a.type,a1.wordvalue as typeForValue..."
	 */
	public static String select(List<FormItemBean> viewItems) {
		// Each item adds "a.item", and lookup types also add "aN.col as itemForValue". Example:
		// item "dept" at index 2 with type 7 gives "a.dept,a2.groupname as deptForValue".
		StringBuffer strBuf = new StringBuffer();
		for (Integer i = 0; i < viewItems.size(); i++) {
			FormItemBean formItem = viewItems.get(i);
			String item = formItem.getItemName();
			String listValueType = formItem.getListValueType();
			String listValueClass = formItem.getListValueClass();
			// A missing list value type counts as "0", which matches no case and keeps just
			// "a.item".
			if (listValueType == null) {
				listValueType = "0";
			}
			boolean has_dict = listValueType.equals("21");

			item = "a." + item;
			// The type must be numeric after trimming, otherwise new Integer throws
			// NumberFormatException.
			switch (new Integer(listValueType.trim())) {
			case 5: {
				item = item(i, "wordvalue", formItem);
				break;
			}
			case 6: {
				item = item(i, "itemvalue", formItem);
				break;
			}
			case 7: {
				item = item(i, "groupname", formItem);
				break;
			}
			case 8: {
				item = item(i, "user_name", formItem);
				break;
			}
			case 9: {
				item = item(i, "role_name", formItem);
				break;
			}
			// Here listValueClass supplies the displayed field after the first dot. Example:
			// "t_dept.dname" selects aN.dname. A null listValueClass throws.
			case 10: {
				// listValueClass is "table.field"
				String field = listValueClass.substring(listValueClass
						.indexOf(".") + 1, listValueClass.length());
				item = item(i, field, formItem);
				break;
			}
			case 11: {
				item = item(i, "sname", formItem);
				break;
			}
			case 12: {
				item = item(i, "workflow", formItem);
				break;
			}
			case 13: {
				item = item(i, "task", formItem);
				break;
			}
			case 15: {
				// listValueClass is "table.field"
				String a19 = listValueClass.substring(listValueClass
						.indexOf(".") + 1, listValueClass.length());
				item = item(i, a19, formItem);
				break;
			}
			// Type 21 selects the row's universalid in place of the item column, and join adds
			// nothing for it.
			case 21: {
				item = "a.universalid";
				break;
			}
			}

			// A comma goes before every item but the first. Example: "select a.name,a.content ".
			if (strBuf.toString().equals("")) {
				strBuf.append(item);
			} else {
				strBuf.append(",");
				strBuf.append(item);
			}
		}

		// An empty list yields "select " with no columns.
		strBuf.insert(0, "select ");
		strBuf.append(" ");
		return strBuf.toString();
	}

	/**
	 * The alias "a" plus i must equal the one join gives the same item, so select and join must
	 * receive the same list in the same order.
	 */
	public static String item(Integer i, String name, FormItemBean formItem) {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("a.");
		strBuf.append(formItem.getItemName());
		strBuf.append(",");

		strBuf.append("a");
		strBuf.append(i.toString());
		strBuf.append(".");
		strBuf.append(name);
		strBuf.append(" as ");
		strBuf.append(formItem.getItemName());
		strBuf.append("ForValue");
		return strBuf.toString();
	}

	/**
	 * 
	 * @param viewItems
	 *            the items whose lookup tables are joined for building the
	 *            view page
	 * @param sourceName
	 *            <the source name is the name of t_form for switch one table to
	 *            other and join the table for one t_form>
	 * @return String => " left join t_user a1 on a.item=a1.universalid..."
	 */
	public static String join(List<FormItemBean> viewItems, String sourceName) {
		StringBuffer strBuf = new StringBuffer();
		for (Integer i = 0; i < viewItems.size(); i++) {
			FormItemBean formItem = viewItems.get(i);
			String item = formItem.getItemName();
			String listValueType = formItem.getListValueType();
			String listValuVlass = formItem.getListValueClass();
			String param1 = formItem.getParam1();
			if (listValueType == null) {
				listValueType = "0";
			}

			switch (new Integer(listValueType.trim())) {
			case 5: {
				// www's dict;
				strBuf.append(" left join T_InforPubDict a" + i
						+ " on a." + item + "=a" + i + ".universalid");
				break;
			}
			case 6: {
				strBuf.append(" left join ");
				// Type 6 joins a subquery of dictionary entries for this source and item, and
				// matches on itemcode rather than universalid.
				strBuf
						.append("(select itemcode,itemvalue  from t_form_item   join t_form_item_dict on  t_form_item.universalid=t_form_item_dict.itemid   where sname='"
								+ sourceName + "' and  sitem='" + item + "')");
				strBuf.append(" a" + i + " on a." + item + "=a" + i
						+ ".itemcode");

				break;
			}
			case 7: {
				strBuf.append(" left join t_group a" + i + " on a." + item
						+ "=a" + i + ".universalid");

				break;
			}
			case 8: {

				strBuf.append(" left join t_user a" + i + " on a." + item
						+ "=a" + i + ".universalid");

				break;
			}
			case 9: {
				strBuf.append(" left join t_role a" + i + " on a." + item
						+ "=a" + i + ".universalid");

				break;
			}
			case 10: {
				// listValueClass is "table.field"
				String table = listValuVlass.substring(0, listValuVlass
						.indexOf("."));

				strBuf.append(" left join " + table + " a" + i + " on a."
						+ item + "=a" + i + ".universalid");

				break;
			}
			case 11: {
				strBuf.append(" left join t_menu a" + i + " on a." + item
						+ "=a" + i + ".universalid");

				break;
			}
			case 12: {
				strBuf.append(" left join t_workflow a" + i + " on a." + item
						+ "=a" + i + ".universalid");
				break;
			}
			case 13: {
				strBuf.append(" left join t_workflow_task a" + i + " on a."
						+ item + "=a" + i + ".universalid");
				break;
			}
			case 15: {
				// listValueClass is "table.field"
				String table = listValuVlass.substring(0, listValuVlass
						.indexOf("."));

				strBuf.append(" left join " + table + " a" + i + " on a."
						+ item + "=a" + i + ".universalid");

				break;
			}

			}
		}
		strBuf.append(" ");
		return strBuf.toString();
	}

	/**
	 * 
	 * @param id
	 *            the key column used to load the form
	 * @param sourceName
	 *            the sourcename is the t_form's name for form our task
	 * @param table
	 * 
	 * @param viewItems
	 *            the viewItems define what data load and viewItems have a
	 *            import task for loading the data... the viewItems is to define
	 *            items that is for viewing only.
	 * 
	 * @return String < select + " from " + table + " a " + join(viewItems, sourceName) +
	 *         " where a." + id + "=? " >
	 * 
	 */
	public static String buildForLoad(String id, String sourceName,
			String table, List<FormItemBean> viewItems) {
		// Example: id "universalid", table "t_x" and one plain item "name" give "select a.name
		// from t_x a   where a.universalid=? ".
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(select(viewItems));
		strBuf.append(" from ");
		strBuf.append(table);
		strBuf.append(" a ");
		strBuf.append(join(viewItems, sourceName));
		strBuf.append(" where a.");
		strBuf.append(id);
		strBuf.append("=? ");
		return strBuf.toString();
	}

	/**
	 * 
	 * @param id
	 * @param sourceName
	 * @param table
	 * @param viewItems
	 * @param sql
	 *            optional where clause, extended with " and pid=?"
	 * @return
	 */
	public static String buildForDetails(String id, String sourceName,
			String table, List<FormItemBean> viewItems, String sql) {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(select(viewItems));
		strBuf.append(" from ");
		strBuf.append(table);
		strBuf.append(" a ");
		strBuf.append(join(viewItems, sourceName));

		// A given sql must already hold a WHERE clause, since only " and pid=?" is appended. Null
		// gets its own " where pid=?".
		if (sql != null) {
			strBuf.append(" ");
			strBuf.append(sql);
			strBuf.append(" and pid=?");
		} else {
			strBuf.append(" where pid=?");
		}
		System.out.println("==============================================");
		System.out.println(strBuf.toString());
		return strBuf.toString();
	}

	/**
	 * 
	 * @param formItemBeans
	 * @return sql for add
	 */
	public static String buildForAdd(String t, List<FormItemBean> formItemBeans) {
		// Only items with daoType 0 become columns. universalid is always the last column and
		// placeholder, so its value binds last.
		StringBuffer str = new StringBuffer();
		str.append("INSERT INTO ");
		str.append(t);
		str.append("(");
		for (int i = 0; i < formItemBeans.size(); i++) {
			FormItemBean bean = (FormItemBean) formItemBeans.get(i);
			if (bean.getDaoType() == 0) {
				str.append(bean.getItemName() + ",");
			}
		}
		str.append("universalid");
		str.append(")");
		str.append(" values(");
		for (int i = 0; i < formItemBeans.size(); i++) {
			FormItemBean bean = (FormItemBean) formItemBeans.get(i);
			if (bean.getDaoType() == 0) {
				str.append("?,");
			}
		}
		str.append("?");
		str.append(")");
		return str.toString();

	}

	/**
	 * 
	 * @param formItemBeans
	 * @return sql for modify
	 */
	public static String buildForModify(String t,
			List<FormItemBean> formItemBeans) {
		StringBuffer str = new StringBuffer();
		str.append("UPDATE ");
		str.append(t);
		str.append(" SET ");
		// Every item is included regardless of daoType. An empty list gives "UPDATE t SET  where
		// universalid=?".
		for (int i = 0; i < formItemBeans.size(); i++) {
			FormItemBean bean = (FormItemBean) formItemBeans.get(i);
			String name = bean.getItemName();
			if (i == formItemBeans.size() - 1) {
				str.append(name + "=?");
			} else {
				str.append(name + "=?,");
			}
		}
		str.append(" where universalid=?");
		return str.toString();
	}

	/**
	 * Input must match "yyyy-MM-dd HH:mm". Types 1 to 4 return "-" when parsing fails, type 5 lets
	 * parse errors propagate, and any other type returns tmp unchanged.
	 */
	public static String formatDT(int formatType_, String tmp) throws Exception {
		SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		switch (formatType_) {
		case 1: {
			SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
			try {
				tmp = df.format(df0.parse(tmp));
			} catch (Exception ex) {
				tmp = "-";
			}
			break;
		}
		case 2: {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				tmp = df.format(df0.parse(tmp));
			} catch (Exception ex) {
				tmp = "-";
			}
			break;
		}
		case 3: {
			SimpleDateFormat df = new SimpleDateFormat("MM-dd");
			try {
				tmp = df.format(df0.parse(tmp));
			} catch (Exception ex) {
				tmp = "-";
			}
			break;
		}
		case 4: {
			SimpleDateFormat df = new SimpleDateFormat("HH:mm");
			try {
				tmp = df.format(df0.parse(tmp));
			} catch (Exception ex) {
				tmp = "-";
			}
			break;
		}
		case 5: {
			SimpleDateFormat yyDf = new SimpleDateFormat("yyyy");
			SimpleDateFormat mmDf = new SimpleDateFormat("MM");
			SimpleDateFormat ddDf = new SimpleDateFormat("dd");

			GregorianCalendar cal = new GregorianCalendar();
			int yy = cal.get(Calendar.YEAR);
			int mm = cal.get(Calendar.MONTH) + 1;
			int dd = cal.get(Calendar.DAY_OF_MONTH);
			// Compares year, month and day of tmp with the current date in the default time zone.
			// On a match, only the time is shown after "今天".
			if (yy == new Integer(yyDf.format(df0.parse(tmp))).intValue()
					&& mm == new Integer(mmDf.format(df0.parse(tmp)))
							.intValue()
					&& dd == new Integer(ddDf.format(df0.parse(tmp)))
							.intValue()) {
				SimpleDateFormat df = new SimpleDateFormat("HH:mm");
				tmp = "今天" + df.format(df0.parse(tmp));
			} else {
				SimpleDateFormat df = new SimpleDateFormat("yyy-MM-dd HH:mm");
				tmp = df.format(df0.parse(tmp));
			}
			break;
		}
		}
		return tmp;

	}
}
