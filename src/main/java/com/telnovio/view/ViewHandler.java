/*
 * Builds the template data for a paged list view: the constructor looks up the current user's role
 * ids, then handleView loads one page of rows through the PagerService and adds the view's button
 * actions, header and paging values, category counts and rendered cells, all into the shared map1.
 * Callers must set viewBean, viewItems, pageNum, pageRows, viewApp, path and the request before
 * handleView, because every step reads them. The role vector decides which add, delete, edit, see
 * and menu flags are "1". html, table, pager and type_ then hand output to a ViewAdpater that the
 * caller supplies.
 */
package com.telnovio.view;

import com.telnovio.http.AppSession;
import com.telnovio.jdbc.SpringJdbcPagerImpl;
import com.telnovio.model.FormItemBean;
import com.telnovio.model.Role;
import com.telnovio.model.RoleDao;
import com.telnovio.model.ViewBean;
import com.telnovio.model.ViewDao;
import com.telnovio.view.adapter.ViewAdpater;
import com.telnovio.view.service.PagerService;
import com.telnovio.view.service.ReportService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationContext;

public class ViewHandler {
	ApplicationContext cxt;
	private PagerService pagerService = null;
	private ViewBean viewBean = null;
	/**
	 * Template data shared by every handle method. Keys are written in call order, so a later step
	 * overwrites an earlier value under the same key.
	 */
	private HashMap<String, Object> map1 = new HashMap<String, Object>();

	// 当前用户的角色id 的一个vector
	private Vector<String> myRoles = null;
	// 浏览视图列表的所有的列项,后台使用 前台不渲染.
	private List<FormItemBean> viewItems = null;
	// 浏览视图列表的不是调动字典表的内容，包括数字和间接日期,后台使用 前台不渲染.
	private List itemsSave;

	/***
	 * 页码，每页的行数
	 */
	private Integer pageNum;
	/**
	 * Used as the divisor for the page count in handleViewHeader, so it must be nonzero before
	 * handleView runs.
	 */
	private int pageRows;
	// 模块名称
	private String viewApp;
	// 应用程序的根目录
	private String path;

	// 查询关键字
	private String findKey;
	// 功能库的关键字
	private String liName;

	/**
	 * The query passed to getViewData by handleView.
	 */
	private String sql;
	/**
	 * A condition fragment that type() inserts after the main table alias "a" in the category
	 * count queries.
	 */
	private String sql_;
	private HttpServletRequest arg;

	ViewAdpater viewAdpater;

	/**
	 * 入口：构造方法是变化的
	 * 
	 * @param sql
	 *            主要是对于变换的时候使用
	 * @param loginId
	 *            当前用户的id,需要查询相应的角色
	 * @throws Exception
	 */
	public ViewHandler(String sql, Integer loginId) throws Exception {
		// Role ids are stored as strings, so the contains checks against the view's role fields
		// compare by String equality.
		this.sql = sql;
		if (cxt == null) {
			cxt = AppSession.getApplicationContext();
		}

		pagerService = (PagerService) cxt.getBean("pagerService");
		Vector<String> roleIds = new Vector<String>();
		// A null loginId leaves the vector empty, which makes every permission flag below "0".
		if (loginId != null) {
			RoleDao roleDao = (RoleDao) cxt.getBean("roleDao");
			List<Role> roles = roleDao.list(loginId.toString());
			for (int i = 0; i < roles.size(); i++) {
				Role r = roles.get(i);
				roleIds.addElement(r.getRoleId().toString());
			}
		}
		this.setMyRoles(roleIds);
		// The same vector is also given to the template under "roles".
		map1.put("roles", roleIds);
	}

	/**
	 * 入口：构造方法是变化的
	 * 
	 * @param cxt
	 *            spring的容器
	 * @param sql
	 *            主要是对于变换的时候使用
	 * @param loginId
	 *            当前用户的id,需要查询相应的角色
	 * @throws Exception
	 */
	public ViewHandler(ApplicationContext cxt, String sql, Integer loginId) throws Exception {
		this.sql = sql;
		// A null context falls back to AppSession's, and either way it serves only the bean
		// lookups below.
		if (cxt == null) {
			cxt = AppSession.getApplicationContext();
		}

		pagerService = (PagerService) cxt.getBean("pagerService");
		Vector<String> roleIds = new Vector<String>();
		if (loginId != null) {
			RoleDao roleDao = (RoleDao) cxt.getBean("roleDao");
			List<Role> roles = roleDao.list(loginId.toString());
			for (int i = 0; i < roles.size(); i++) {
				Role r = roles.get(i);
				roleIds.addElement(r.getRoleId().toString());
			}
		}
		this.setMyRoles(roleIds);
		map1.put("roles", roleIds);
	}

	public ApplicationContext getCxt() {
		return cxt;
	}

	public void setCxt(ApplicationContext cxt) {
		this.cxt = cxt;
	}

	public ViewBean getViewBean() {
		return viewBean;
	}

	public void setViewBean(ViewBean viewBean) {
		this.viewBean = viewBean;
	}

	public List<FormItemBean> getViewItems() {
		return viewItems;
	}

	public void setViewItems(List<FormItemBean> viewItems) {
		this.viewItems = viewItems;
	}

	public List getItemsSave() {
		return itemsSave;
	}

	public void setItemsSave(List itemsSave) {
		this.itemsSave = itemsSave;
	}

	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageRows() {
		return pageRows;
	}

	public void setPageRows(int pageRows) {
		this.pageRows = pageRows;
	}

	public String getViewApp() {
		return viewApp;
	}

	public void setViewApp(String viewApp) {
		this.viewApp = viewApp;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFindKey() {
		return findKey;
	}

	public void setFindKey(String findKey) {
		this.findKey = findKey;
	}

	public String getLiName() {
		return liName;
	}

	public void setLiName(String liName) {
		this.liName = liName;
	}

	/***
	 * 设置当前用户的角色id数组
	 * 
	 * @param myRoles
	 *            角色的数组
	 */
	public void setMyRoles(Vector<String> myRoles) {
		this.myRoles = myRoles;
	}

	/***
	 * 返回当前用户的角色数组
	 * 
	 * @return
	 */
	public Vector<String> getMyRoles() {
		return myRoles;
	}

	/*
	 * 处理除了数据列表的信息
	 */
	private void handleViewHeader() throws Exception {

		// 自定义的动作开始
		StringBuffer sBuf = new StringBuffer();

		// 取出自定义的类的对象
		String jsp_ = viewBean.getJsp();
		// With jsp_ forced to null and then to "", the reflective branch below is never entered.
		// The stored class name is still published as "jsp_".
		jsp_ = null; // 关闭自定义动作的执行
		// 执行自定的动作
		if (jsp_ == null) {
			jsp_ = "";
		}
		// When a class name is present, the class is loaded by name, built with its no-arg
		// constructor, and its excute(ViewContext) is called with the request, view bean and
		// items.
		if (!jsp_.equals("")) {
			ViewContext viewContext = new ViewContext();
			viewContext.setHttpReq(this.getArg()); // 设置HTTP请求对象
			viewContext.setViewBean(viewBean);
			viewContext.setViewItemBeans(viewItems);
			viewContext.setSql("");

			Class sqlCreateClass = Class.forName(jsp_);
			Object sqlCreateObject = sqlCreateClass.newInstance();

			Class[] partypes = new Class[1];
			partypes[0] = Class.forName("com.telnovio.view.ViewContext");
			Method meth = sqlCreateClass.getMethod("excute", partypes);
			Object[] arglist = new Object[1];
			arglist[0] = viewContext;
			meth.invoke(sqlCreateObject, arglist);
		}
		map1.put("jsp_", viewBean.getJsp());

		String roleName = viewBean.getAddRole();
		// The add flag is "1" only when the user's role strings contain the view's add role
		// exactly. A null add role gives "0", because the vector holds no nulls.
		if (this.getMyRoles().contains(roleName)) {
			map1.put("viewAdd", "1");
		} else {
			map1.put("viewAdd", "0");
		}

		roleName = viewBean.getDelRole();
		if (this.getMyRoles().contains(roleName)) {
			map1.put("viewDel", "1");
		} else {
			map1.put("viewDel", "0");
		}

		map1.put("findKey", findKey);
		map1.put("engineName", liName);
		map1.put("viewMenuAppPath", viewBean.getShowName());
		map1.put("formName", viewBean.getTableName());
		map1.put("viewId", viewApp);
		map1.put("addAppName", viewBean.getAddApp());

		// "-" selects the built-in delete action. getDelApp must not return null, since equals is
		// called on it.
		if (viewBean.getDelApp().equals("-")) {
			// 默认的删除
			map1.put("delAppName", "DelAction.do"); // 默认删除
		} else {
			// 自定义删除
			map1.put("delAppName", viewBean.getDelApp());
		}
		map1.put("editAppName", viewBean.getEditApp());
		map1.put("seeAppName", viewBean.getSeeApp());
		map1.put("appName", viewApp);
		map1.put("showName", viewBean.getShowName());
		map1.put("appPathName", this.path);
		map1.put("sFormName", viewBean.getTableName());

		// 一共多少列
		map1.put("colCounts", this.colCounts(viewItems).toString());

		int allCount = pagerService.getAllCount();
		int rows = this.pageRows;
		map1.put("rows", new Integer(rows).toString());
		map1.put("rowCounts", new Integer(allCount).toString());

		// Both keys get the same 1-based page number.
		map1.put("iStart", new Integer(pageNum).toString()); // 查询的起始位置
		map1.put("iNowPage", new Integer(pageNum).toString());

		// Ceiling division: 45 rows at 20 per page gives 45/20 = 2 plus 1 = 3 pages, while 40 rows
		// gives exactly 2. With 0 rows, pages is 0 and jumps stays empty.
		int pages = 0;
		if (allCount % rows == 0) {
			pages = allCount / rows;
		} else {
			pages = allCount / rows + 1;
		}
		map1.put("pages", new Integer(pages).toString());

		// 分页的信息，可以跳到哪页
		String jumps = "";
		// Builds a comma-separated list of every page number, e.g. "1,2,3" for 3 pages.
		for (int i = 1; i <= pages; i++) {
			if (jumps.equals("")) {
				jumps = new Integer(i).toString();
			} else {
				jumps += "," + new Integer(i).toString();
			}
		}
		map1.put("jumps", jumps);

		// 标题
		List viewItems_ = new ArrayList();
		// Items of type "16" are hidden from the title list. Every item, hidden or not, still gets
		// an Android name, with "notforsave" appended for type "21", so "price" becomes
		// "pricenotforsave".
		for (int i = 0; i < viewItems.size(); i++) {
			FormItemBean item = (FormItemBean) viewItems.get(i);
			String type = item.getListValueType();
			if (type == null) {
				type = "";
			}
			if (!type.equals("16")) {
				viewItems_.add(item);
			}

			// Android中不能有保存的小类型
			if (type.equals("21")) {
				item.setItemNameForAndroid(item.getItemName() + "notforsave");
			} else {
				item.setItemNameForAndroid(item.getItemName());
			}
		}

		map1.put("titleList", viewItems_);
		map1.put("viewMenus", this.getViewMenu());
	}

	/**
	 * 计算列表的列的总数
	 * 
	 * @param items
	 * @return
	 */
	private Integer colCounts(List<FormItemBean> items) {
		// Counts items whose list value type is not "16", treating null as "". For example, types
		// {null, "16", "3"} give 2.
		int i = 0;
		int j = 0;
		for (i = 0; i < items.size(); i++) {
			FormItemBean item = (FormItemBean) items.get(i);
			String type = item.getListValueType();
			if (type == null) {
				type = "";
			}
			if (!type.equals("16")) {
				j++;
			}
		}
		return j;
	}

	/**
	 * @return the arg
	 */
	public HttpServletRequest getArg() {
		return arg;
	}

	/**
	 * @param arg
	 *            the arg to set
	 */
	public void setArg(HttpServletRequest arg) {
		this.arg = arg;

	}

	/*
	 * 处理分类的信息
	 */
	public void type() throws Exception {
		// Picks the category query from the category option. A blank category column or a blank
		// option returns without setting "types". "0" groups the main table by the column. "1"
		// joins the dictionary table on active entries, with counts per value filtered by
		// getSql_(). Any other option reads getCatogoryImpl as "table.column".
		String type = viewBean.getCatogory(); // 需要分类的菜单
		String t = viewBean.getTableName(); // 主要查询的表名
		// The category column must be non-null, since trim is called on it.
		if (type.trim().equals("")) {
			return;
		}

		String option = viewBean.getCatogoryOption();
		if (option == null) {
			option = "";
		}
		if (option.trim().equals("")) {
			return;
		}
		if (option.equals("0")) {
			String sql = "select " + type + "," + type + " from "
					+ viewBean.getTableName() + " a  "
					+ "" + " group by " + type;
			map1.put("types", pagerService.types(sql));
		} else if (option.equals("1")) {
			String sql = "select universalid ,wordvalue,count1 from T_INFORPUBDICT   c" // 字典表
					+ "  join (select  "
					+ type
					+ " ,count(*) count1  from "
					+ t
					+ " a " + this.getSql_()
					+ " group by  "
					+ type
					+ ")"
					+ "  as b"
					+ " on  c.status='1' and c.universalid=b." + type;
			map1.put("types", pagerService.types(sql));
		} else {
			String catogoryImpl = viewBean.getCatogoryImpl();
			System.out
					.println("===============================================");
			System.out.println(catogoryImpl);
			// A null implementation leaves "types" unset.
			if (catogoryImpl != null) {
				// Splits at the first dot, so "t_dept.deptname" gives table "t_dept" and column
				// "deptname". A value with no dot makes substring(0, -1) throw
				// StringIndexOutOfBoundsException.
				String catogoryTable = catogoryImpl.substring(0,
						catogoryImpl.indexOf("."));
				String catogoryItem = catogoryImpl.substring(
						catogoryImpl.indexOf(".") + 1, catogoryImpl.length());

				String sql = "select universalid ," + catogoryItem + ",count1 from " // 字典表
						+ catogoryTable
						+ "   c"
						+ "  join (select  "
						+ type
						+ " ,count(*) count1  from "
						+ t
						+ " a " + this.getSql_()
						+ " group by  "
						+ type
						+ ")"
						+ "  as b" + " on c.universalid=b." + type;
				map1.put("types", pagerService.types(sql));

				System.out.println("type:" + sql);
			}
		}
	}

	/*
	 * 处理自定义的菜单
	 */
	private String[][] getViewMenu() throws Exception {
		// Option "0" means no custom menu, so null is returned and "viewMenus" is null in the
		// template. Any other value is used as the viewid key into t_viewmenu. At most 20 rows are
		// read, and they are returned with columns title, url, viewid, role and img.
		if (viewBean.getMenuOption().equals("0")) {
			return null;
		}

		// 获取自定义的菜单的信息
		String sql = "select title,url,viewid,role,img from t_viewmenu where viewid='"
				+ viewBean.getMenuOption() + "'";
		ApplicationContext cxt = AppSession.getApplicationContext();

		SpringJdbcPagerImpl queryImpl = (SpringJdbcPagerImpl) cxt
				.getBean("springJdbcPagerImpl");

		queryImpl.setPageSize(20);

		queryImpl.setSql(sql);
		queryImpl.loadID();
		String viewMenus[][] = queryImpl.getDatas();
		// 拼接菜单的html
		StringBuffer strBuf = new StringBuffer();
		for (Integer i = 0; i < viewMenus.length; i++) {
			// role
			if (this.getMyRoles().contains(viewMenus[i][3])) {
				// The first matching link gets a leading non-breaking space, and later ones are
				// separated by "|".
				if (strBuf.toString().equals("")) {
					strBuf.append("&nbsp;<a style=\"boder:\" href="
							+ viewMenus[i][1] + ">" + viewMenus[i][0] + "</a>");
				} else {
					strBuf.append("|<a style=\"boder:\" href=" + viewMenus[i][1]
							+ ">" + viewMenus[i][0] + "</a>");
				}
			}
		}

		return viewMenus;
	}

	/*
	 * 处理数据的信息
	 */
	public void handleViewBody() throws Exception {
		// 编辑和查看
		if (this.getMyRoles().contains(viewBean.getEditRole())) {
			// The edit and see flags follow the same exact-string role rule as add and delete.
			map1.put("viewEdit", "1");
		} else {
			map1.put("viewEdit", "0");
		}

		if (this.getMyRoles().contains(viewBean.getSeeRole())) {
			map1.put("viewSee", "1");
		} else {
			map1.put("viewSee", "0");
		}

		// 一行一行的处理
		String queryRowResult[] = new String[pagerService.getColumnCount()];
		ViewTDRender viewTDRender = new ViewTDRender(arg, pagerService,
				viewBean, viewItems);
		// 处理数据：逐个单元格渲染，最后将计算过后的二维数组set到模版里面
		for (int i = 0; i < pagerService.getQueryResult().length; i++) {
			// one row
			for (int j = 0; j < pagerService.getColumnCount(); j++) {
				queryRowResult[j] = pagerService.getQueryResult()[i][j];
			}
			// --get row value and join render again
			for (int j = 0; j < pagerService.getColumnCount(); j++) {
				String tmp = pagerService.getQueryResult()[i][j];

				// render's result replaces the raw value in the pager's own result array, so
				// "viewDatas" holds rendered cells.
				tmp = viewTDRender.render(i, j, queryRowResult);
				pagerService.getQueryResult()[i][j] = tmp;
			} // end inner for
		} // end for

		map1.put("viewDatas", pagerService.getQueryResult());
	}

	// ==============开始驱动数据=====================

	public void getViewData(String sql) throws Exception {

		// *****************************读取数据********************************
		Logger
				.getLogger(this.getClass().getName())
				.info(
						"SpringPagerImpl..."
								+ viewBean.getCatogoryOption() + "=="
								+ sql);
		// Both branches pass the same arguments. The page number is made zero-based, so pageNum
		// must be non-null (it is unboxed) and should start at 1.
		if (viewBean.getCatogoryOption().equals("2")) {
			pagerService.service(pageNum - 1, pageRows, sql, viewBean
					.getCatogoryOption());
		} else {
			pagerService.service(pageNum - 1, pageRows, sql, viewBean
					.getCatogoryOption());
		}

		// The number of rows on the current page, not the total row count.
		map1.put("recNums", new Integer(pagerService.getQueryResult().length)
				.toString());
	}// end getViewData

	// ==============开始处理所有数据=============

	public void handleView(boolean typeCache) throws Exception {
		// Data is loaded first because the header reads getAllCount and the body rewrites
		// getQueryResult from this query.
		this.getViewData(sql);

		if (cxt == null) {
			cxt = AppSession.getApplicationContext();
		}
		ViewDao viewDao = (ViewDao) cxt.getBean("viewDao");
		List<ViewExpandAction> actions = viewDao.listViewButtons(viewBean
				.getId());
		map1.put("actionList", actions);
		map1.put("iCount", new Integer(actions.size()).toString());

		// 处理除了数据行的其他行
		this.handleViewHeader();

		// 处理分类的内容
		// types 缓存，根据设置
		ReportService reportService = (ReportService) cxt
				.getBean("reportService");
		ReportSession reportSession = reportService.getReportSession(viewApp);
		// Category data is cached per viewApp in its ReportSession. If type() returned early, null
		// is cached, so the query runs again on the next call.
		if (reportSession.getTypes() == null) {
			this.type();
			if (typeCache) {
				reportSession.setTypes((String[][]) map1.get("types"));
			}
		} else {
			Logger.getLogger(this.getClass().getName()).info(
					"load types data from caches," + viewApp);

			map1.put("types", reportSession.getTypes());
		}

		this.handleViewBody();
	}

	public ViewAdpater getViewAdpater() {
		return viewAdpater;
	}

	public void setViewAdpater(ViewAdpater viewAdpater) {
		this.viewAdpater = viewAdpater;
	}

	// ==============结束处理所有数据=============

	/***
	 * 获取浏览视图页面的html表格部分
	 * 
	 * @return String，处理后的html
	 */
	public String html() throws Exception {

		// 使用adpater来生成
		return viewAdpater.getView();
	}

	/***
	 * 处理成多行的情况
	 * 
	 * @return String，处理后的html
	 */
	public String table() throws Exception {

		// 使用adpater来生成
		return viewAdpater.getViewMore();
	}

	/***
	 * 分页器：得到分页的数据，以字符串的方式返回
	 * 
	 * @return String，处理后的分页元素
	 */
	public String pager() throws Exception {
		// viewAdpater must be set before pager, html, table or type_ is called.
		return viewAdpater.pager();
	}

	/***
	 * 处理自定义分类
	 * 
	 * @exception java.lang.Exception
	 *                自定义分类中的分类错误
	 */
	public String type_() throws Exception {
		return viewAdpater.type();
	}

	/**
	 * 返回模板数据
	 * 
	 * @return
	 */
	public HashMap<String, Object> getMap1() {
		// Returns the live map, so changes made by the caller reach the template.
		return map1;
	}

	/**
	 * 设置模板数据
	 * 
	 * @param map1
	 */
	public void setMap1(HashMap<String, Object> map1) {
		this.map1 = map1;
	}

	/**********************
	 * 分页相关的查询接口定义 ******/
	public PagerService getPagerService() {
		return pagerService;
	}

	public void setPagerService(PagerService pagerService) {
		this.pagerService = pagerService;
	}

	public String getSql_() {
		// A null fragment becomes "". Whenever the main sql is the literal text "null", the
		// fragment is cleared and stays cleared. sql itself must be non-null.
		if (sql_ == null) {
			sql_ = "";
		}
		if (sql.equals("null")) {
			sql_ = "";
		}
		return sql_;
	}

	public void setSql_(String sql) {
		sql_ = sql;
	}

}
