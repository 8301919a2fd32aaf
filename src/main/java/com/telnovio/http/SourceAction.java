/*
 * Base for request handlers that do their database work on one JDBC connection opened per request.
 * afterExcute gets the commonDao bean and opens a connection with auto-commit off, plus one
 * statement. It can insert an ActionLog row, then calls the subclass's afterSourceAction and
 * commits. The query and save helpers below read the conn and stmt fields, and hand them to the
 * objects they create through setConn. They are therefore meant to be called from inside
 * afterSourceAction. Afterwards the statement and connection are passed to closeStatement and
 * closeConnection.
 */
package com.telnovio.http;

import com.telnovio.http.model.ActionLog;
import com.telnovio.jdbc.FormItemUtil;
import com.telnovio.jdbc.PageUtil;
import com.telnovio.jdbc.QueryImpl;
import com.telnovio.model.FormItemDict;
import com.telnovio.model.GroupTree;
import com.telnovio.model.InforPubDict;
import com.telnovio.model.ViewBean;
import com.telnovio.model.ViewDao;
import com.renvazo.eform.CommonDao;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public abstract class SourceAction extends Action {
	/*
	 * 功能: 定义了类Action的一些常用操作
	 */
	public Connection conn = null;

	public Statement stmt = null;

	/**
	 * When true, afterExcute inserts an ActionLog row with user, request URI and remote host
	 * before the subclass runs. Defaults to true; a subclass must call setSaveLog(false) before
	 * afterExcute to skip it.
	 */
	private boolean saveLog = true;

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			ApplicationContext cxt = AppSession.getApplicationContext();
			// With no context stored in AppSession, ApplicationContext.xml is loaded from the
			// classpath, which builds a new context on each such call.
			if (cxt == null)
				cxt = new ClassPathXmlApplicationContext("ApplicationContext.xml");
			Logger.getLogger(this.getClass().getName()).info("test");
			CommonDao d = (CommonDao) cxt.getBean("commonDao");

			conn = d.getJdbcTemplate().getDataSource().getConnection();
			// Auto-commit is off so writes are kept only at the explicit commits below, and
			// anything after the last commit can be rolled back.
			conn.setAutoCommit(false);
			stmt = conn.createStatement();

			if (isSaveLog()) {
				ActionLog actionLog = new ActionLog();
				String aUserName;

				// A missing session or a session without a user name is logged as guest.
				if (oasession == null)
					aUserName = "guest";
				else if (oasession.getUserName() == null)
					aUserName = "guest";
				else
					aUserName = oasession.getUserName();
				actionLog.setUserName(aUserName);

				String aActionName = request.getRequestURI();
				actionLog.setActionName(aActionName);

				String aIp = request.getRemoteHost();
				actionLog.setIp(aIp);

				actionLog.setConn(conn, stmt);
				actionLog.insertIntoDb();
			}

			// The log row is committed before afterSourceAction, and the writes made in
			// afterSourceAction are committed after it returns.
			conn.commit();
			this.afterSourceAction(request, response);
			conn.commit();

		} catch (Exception e) {
			// conn is still null when opening the connection failed, and then the exception is
			// only rethrown. A log row already committed before afterSourceAction stays in the
			// database.
			if (conn != null)
				conn.rollback();
			throw e;
		} finally {
			// Runs on both the success and the failure path.
			this.closeStatement(stmt);
			this.closeConnection(conn);
		}
	}

	abstract public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * Runs sql through QueryImpl on the shared connection with page size Integer.MAX_VALUE, so one
	 * page holds every row. The rows come back as a string matrix indexed [row][column], as the
	 * callers below use it.
	 */
	public String[][] getDataList(String sql) throws SQLException, Exception {
		QueryImpl aList = new QueryImpl();
		aList.setConn(conn, stmt);
		aList.setSql(sql);
		aList.setPageSize(Integer.MAX_VALUE);
		aList.load();
		String[][] dataList = aList.getDatas();

		return dataList;
	}

	public boolean isSaveLog() {
		return saveLog;
	}

	public void setSaveLog(boolean saveLog) {
		this.saveLog = saveLog;
	}

	/**
	 * 返回从根节点"0"开始的分组树，出错时返回null
	 * 
	 * @return
	 */
	public Vector getTreeGroups() {
		// Any exception from createTree becomes null, so callers must test for null rather than
		// for an empty Vector.
		GroupTree groupTree = new GroupTree();
		groupTree.setConn(this.conn, this.stmt);
		Vector result = new Vector();
		try {
			result = groupTree.createTree("0");
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Sets one request attribute per listvaluetype 5 item of the view, keyed by its sitem. An
	 * empty id builds an empty select from stitle for each item. Otherwise the record is read
	 * once, and each value becomes a select with that value chosen (option true) or a dictionary
	 * word (option false). id must not be null, because id.equals is called on it.
	 */
	public void readItemDict(HttpServletRequest request, String vid, String id,
			Boolean option) throws Exception {
		PageUtil pageUtil = new PageUtil();
		pageUtil.setConn(conn, stmt);

		// 通过select的sname获得相应的视图定义，用于后面的数据查询
		ApplicationContext cxt = AppSession.getApplicationContext();
		ViewDao viewDao = (ViewDao) cxt.getBean("viewDao");
		ViewBean viewBean = viewDao.load("sname", vid);

		String sql = new StringBuilder(
				"select sitem,stitle  from t_form_item where listvaluetype='5' and  sname='")
				.append(viewBean.getSourceName()).append("'").toString();
		System.out.println(sql);

		// 获取在form_item定义的字典值，及内容
		String[][] items = this.getDataList(sql);

		// 准备查询字典字段内容
		StringBuffer strBuf = new StringBuffer();
		// Joins the trimmed sitem values into a column list; items a and b give a,b.
		for (Integer i = new Integer(0); i < items.length; i++) {
			if (i == 0)
				strBuf.append(items[i][0].trim());
			else
				strBuf.append(new StringBuilder(",").append(items[i][0].trim())
						.toString());
		}
		// 可能是新增状态
		if (id.equals("")) {
			for (Integer i = new Integer(0); i < items.length; i++) {

				String value = pageUtil.getSelect((String) items[i][1]);
				request.setAttribute(items[i][0], value);

				System.out.println(new StringBuilder(String.valueOf(items[i][0]))
						.append("_____").append(value).toString());
			}
			return;
		}
		// With no items there is nothing to read, and returning here also avoids a select with an
		// empty column list.
		if (items.length == 0)
			return;

		// Columns are selected in items order, so dictValues[0][i] is the stored value of item i.
		sql = new StringBuilder("select ").append(strBuf.toString())
				.append(" from ").append(viewBean.getTableName())
				.append(" where universalid='").append(escapeSql(id)).append("'")
				.toString();
		System.out.println(sql);
		String[][] dictValues = this.getDataList(sql);

		// 分别获得项目的值
		for (Integer i = new Integer(0); i < items.length; i++) {
			// Only the first returned row is used.
			if (option) {
				// 获得下拉框
				String value = pageUtil.getSelect((String) items[i][1],
						dictValues[0][i.intValue()]);
				request.setAttribute(items[i][0], value);
				System.out.println(new StringBuilder(String.valueOf(items[i][0]))
						.append("_____").append(value).toString());
			} else {
				try {
					// 当前单个的
					InforPubDict inforPubDict = new InforPubDict();
					inforPubDict.setConn(conn, stmt);
					// The stored value is taken as the numeric dictionary id. A non-numeric value
					// or a failed load falls into the catch below and yields 未定义.
					inforPubDict.setId(new Integer(dictValues[0][i.intValue()]));
					inforPubDict.loadFromDb();
					String value = inforPubDict.getWordValue();

					request.setAttribute(items[i][0], value);
					System.out.println(new StringBuilder(String.valueOf(items[i][0]))
							.append("_____").append(value).toString());
				} catch (Exception ex) {
					request.setAttribute(items[i][0], "未定义");
				}
			}

		}
	}

	/**
	 * Same flow as readItemDict, but for listvaluetype 6 items, whose universalid identifies them
	 * for the lookups. There is no new-record branch, so an empty id still runs the record query.
	 * With option true, FormItemUtil builds the select from the record id and item id. Otherwise
	 * FormItemDict maps the stored code to its value. Exceptions are not caught here, so they
	 * reach afterExcute and cause a rollback.
	 */
	public void readItemPrivateDict(HttpServletRequest request, String vid,
			String id, Boolean option) throws Exception {
		FormItemUtil formItemUtil = new FormItemUtil();
		formItemUtil.setConn(conn, stmt);

		// 通过select的sname获得相应的视图定义，用于后面的数据查询
		ApplicationContext cxt = AppSession.getApplicationContext();
		ViewDao viewDao = (ViewDao) cxt.getBean("viewDao");
		ViewBean viewBean = viewDao.load("sname", vid);

		String sql = new StringBuilder(
				"select universalid,sitem,stitle from t_form_item where listvaluetype='6' and  sname='")
				.append(viewBean.getSourceName()).append("'").toString();

		// 获取在form_item定义的字典值，及内容
		String[][] items = this.getDataList(sql);
		if (items.length == 0)
			return;

		// 准备查询字典字段内容
		StringBuffer strBuf = new StringBuffer();
		// Column names are used untrimmed here, unlike in readItemDict.
		for (Integer i = new Integer(0); i < items.length; i++) {
			if (i == 0)
				strBuf.append(items[i][1]);
			else
				strBuf.append(new StringBuilder(",").append(items[i][1])
						.toString());
		}

		sql = new StringBuilder("select ").append(strBuf.toString())
				.append(" from ").append(viewBean.getTableName())
				.append(" where universalid='").append(escapeSql(id)).append("'")
				.toString();
		System.out.println(sql);
		String[][] dictValues = this.getDataList(sql);

		// 分别获得项目的值
		for (Integer i = new Integer(0); i < items.length; i++) {
			if (option) {
				String value = formItemUtil.getSelect(id,
						(String) items[i][0]);
				request.setAttribute(items[i][1], value);
			} else {
				FormItemDict formItemDict = new FormItemDict();
				formItemDict.setConn(conn, stmt);
				formItemDict.setItemid(items[i][0]);
				// Column i of the first row holds the code for item i, because the select lists
				// columns in items order.
				formItemDict.setItemcode(dictValues[0][i.intValue()]);
				formItemDict.load();

				String value = formItemDict.getItemvalue();
				request.setAttribute(items[i][1], value);
			}

		}
	}

	/**
	 * 
	 * @param request
	 * @param vid
	 *            ： 字典视图id
	 * @param o
	 *            : 要保存的对象
	 * @param id
	 *            ： 通过setPid设置到对象上的值
	 * @throws SQLException
	 * @throws Exception
	 */
	public void saveDetail(HttpServletRequest request, String vid, Object o,
			String id) throws SQLException, Exception {
		// 根据视图id找到相应的字段项，并给对象本身设置属性，如果共享一个连接
		String sql = new StringBuilder("select sitem from t_form_item where sname=").append(
				f(vid)).toString();
		// Loads the sitem names of all items in view vid. Each row is a map, and every value in it
		// is used as a bean property name.
		QueryImpl query = new QueryImpl();
		query.setConn(conn, stmt);
		query.setSql(sql);
		query.setPageSize(Integer.MAX_VALUE);
		List list = query.queryForList();

		Object key;
		Object value;
		StringBuffer buff = new StringBuffer();
		Map map;
		for (int i = 0; i < list.size(); i++)
		{
			map = (Map)list.get(i);
			Iterator keys = map.keySet().iterator();
			while (keys.hasNext()) {
				key = keys.next();
				value = map.get(key);
				System.out.print(key + "=" + value + "\t");
				buff.append(value);
				// BeanUtils copies the request parameter of the same name onto o. A parameter
				// absent from the request passes null to setProperty.
				BeanUtils.setProperty(o, (String) value, request.getParameter((String) value));
			}
		}

		// Order matters: o receives the shared connection first, then its pid, and only then is
		// save called. A save that uses the connection given to setConn therefore runs in the
		// request's transaction, which afterExcute commits or rolls back.
		this.invokeSetDataSource(o);
		this.invokeSetId(o, id);
		this.invokeSave(o);
	}

	/**
	 * o must declare a public setConn(Connection, Statement); otherwise getMethod throws
	 * NoSuchMethodException.
	 */
	private void invokeSetDataSource(Object o) throws Exception {
		Class[] parameterTypes = new Class[2];
		parameterTypes[0] = Class.forName("java.sql.Connection");
		parameterTypes[1] = Class.forName("java.sql.Statement");
		Method meth = o.getClass().getMethod("setConn", parameterTypes);

		Object[] arglist = new Object[2];
		arglist[0] = conn;
		arglist[1] = stmt;
		meth.invoke(o, arglist);
	}

	/**
	 * o must declare a public setPid(String).
	 */
	public void invokeSetId(Object o, String id) throws Exception {
		// 调用对象的setPid
		Class[] parTypes = new Class[1];
		parTypes[0] = Class.forName("java.lang.String");
		Method meth1 = o.getClass().getMethod("setPid", parTypes);
		Object[] arglist = new Object[1];
		arglist[0] = id;
		meth1.invoke(o, arglist);
	}

	/**
	 * Calls the public no-argument save() of o.
	 */
	public void invokeSave(Object o) throws Exception {
		// 保存数据
		Class[] parTypes = new Class[1];
		parTypes[0] = Class.forName("java.lang.String");
		Method meth1 = o.getClass().getMethod("save");
		meth1.invoke(o);
	}

	/**
	 * Makes a quoted SQL string literal, so O'Neil becomes 'O''Neil'. A null value gives 'null',
	 * because StringBuilder appends null as the text null.
	 */
	public String f(String value) {
		return new StringBuilder("'").append(escapeSql(value)).append("'").toString();
	}

	// 转义SQL字符串常量中的单引号
	private String escapeSql(String value) {
		// Null passes through unchanged, and the builders above then append it as the text null.
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

}
