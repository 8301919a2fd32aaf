/*
 * Loads the rows of every list configured in commonboService.getEformLists() into a Velocity
 * context, optionally filtered by a key value. The entry's listType picks the form: "1" or a
 * missing type puts the raw query rows into both the context and the result bean, "2" puts
 * rendered HTML from ViewHandler into the context, and any other value puts a JSON array there.
 * The SQL comes from ViewBuilder, built from the entry's viewName and the session login. A filter
 * "and a.<keyName>='<id>'" is appended when keyName is set, with single quotes in id doubled.
 */
package com.renvazo.eform.handler;

import com.telnovio.view.ViewBuilder;
import com.telnovio.view.ViewHandler;
import com.telnovio.view.adapter.ViewAdpater;
import com.renvazo.eform.CommonboService;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;

public class ViewPrarmHandler {

	private CommonboService commonboService;

	public ViewPrarmHandler(CommonboService commonboService) {
		this.commonboService = commonboService;
	}

	/**
	 * Context entries are keyed by viewName, so two configured lists with the same viewName
	 * overwrite each other.
	 */
	public void a(LazyDynaBean result, VelocityContext context,
			String id) throws Exception {
		// A single builder is reused for every entry; initView is called again each time before
		// getSql.
		ViewBuilder builder = new ViewBuilder();
		for (int i = 0; i < commonboService.getEformLists().size(); i++) {
			Map<String, ?> map = (Map<String, ?>) commonboService.getEformLists().get(i);
			String type = (String) map.get("listType");
			if (type == null)
				type = "1";
			String viewName = (String) map.get("viewName");
			String keyName = (String) map.get("keyName");
			String sql = "";
			if (type.equals("1")) {
				builder.initView(viewName, "", "");
				builder.setLoginId(commonboService.getSession().getLoginID());
				sql = builder.getSql();
				if (keyName == null)
					keyName = "";
				if (!keyName.equals("")) {
					// The filter starts with "and", so the builder's SQL must already end in a
					// condition on alias a. For example, keyName code and id O'Neil give " and
					// a.code='O''Neil'".
					sql = sql + " and a." + keyName + "=" + "'" + escapeSql(id) + "'";
				}
				System.out.println("list==========================" + sql);
				List tmp = commonboService.getDao().queryForList(sql);
				context.put(viewName, tmp);
				result.set(viewName, tmp);
			} else if (type.equals("2")) {
				viewHtml(context, viewName, keyName, id);
			} else {
				builder.initView(viewName, "", "");
				builder.setLoginId(commonboService.getSession().getLoginID());
				sql = builder.getSql();
				if (keyName == null)
					keyName = "";
				if (!keyName.equals("")) {
					sql = sql + " and a." + keyName + "=" + "'" + escapeSql(id) + "'";
				}
				JSONArray jsonArray = JSONArray.fromObject(commonboService.getDao()
						.queryForList(sql));
				context.put(viewName, jsonArray);
			}
		}

	}

	private void viewHtml(VelocityContext context, String vName, String keyName,
			String id) throws Exception {
		ViewBuilder builder = new ViewBuilder();
		builder.setLoginId(commonboService.getSession().getLoginID());
		builder.initView(vName, "", "");
		String sql = builder.getSql();
		if (keyName == null)
			keyName = "";
		if (!keyName.equals("")) {
			sql = sql + " and a." + keyName + "=" + "'" + escapeSql(id) + "'";
		}
		// The view is read as one page of up to 1000 rows, starting at page 1.
		ViewHandler viewHandler = new ViewHandler(sql, new Integer(1));
		viewHandler.setPageRows(new Integer(1000));
		viewHandler.setPageNum(new Integer(1));
		viewHandler.setViewApp(vName);
		viewHandler.setViewBean(builder.getViewBean());
		viewHandler.setViewItems(builder.getViewItems());
		viewHandler.setArg(null);
		viewHandler.handleView(false);
		// The adapter is built from getMap1 and the pager's column count, which are read only
		// after handleView has run.
		viewHandler.setViewAdpater(new ViewAdpater(viewHandler.getMap1(),
				viewHandler.getPagerService().getColumnCount(), null, null, null));
		context.put(vName, viewHandler.html());
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
