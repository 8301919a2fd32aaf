/*
 * Abstract step that runs after the permission check. It first lets the subclass do its work, then
 * settles on a context (条线) value. On a read action it checks that the current record is visible
 * under that context; on a write action it rewrites the record's context rows. It then commits and
 * forwards to a page. The record is identified by getId() and getAuthorizationTable(), which are
 * read through overridable getters, so a subclass can supply both values. conn, stmt, oasession,
 * getDataList and callURI come from the superclass chain, and the writes made here become durable
 * only at the single commit near the end of afterPermit.
 */
package com.telnovio.http;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*******************************************************************************
 *
 * 条线处理
 * 
 */

public abstract class PerimitContextDataAction extends PermitAction {
	public String path;
	private boolean isReadAction = false;
	/**
	 * Set to true by findContextRead when a matching row exists; that method only ever sets it to
	 * true and never back to false.
	 */
	public boolean isCanContextRead = false;
	private boolean isNeedContextAuthorization = false;
	private String authorizationTable;// 授权表
	private String id;// 数据的主键，如果是新增的，由框架自动产生，如果更新，则由更新前的页面读出
	private String context;

	/**
	 * Selects the write mode: "1" writes only the main context row, while any other value also
	 * writes the contexts list into t_data_quan.
	 */
	private String contextType = "1";

	private String contextTable;

	/**
	 * Extra context values, used only on the non-"1" write path. There its size() is read without
	 * a null check, so it must be set before afterPermit runs in that mode.
	 */
	private Vector contexts;

	// * 条线,全局的条线，朋友圈或社会组织的条线

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The subclass work runs first, so it can set id, context, contextType, contexts and the
		// read and authorization flags that the rest of this method reads.
		afterPermitContextDataAction(request, response);

		if (getContextType().equals("1"))
			setContextTable("t_data_context");
		else
			setContextTable("t_data_context");

		// 如果全局条线是空的则用户的loginid为全局条线
		if (context == null)
			if (oasession == null)
				context = request.getContextPath();
			else if (oasession.getUserName() == null)
				context = request.getContextPath();
			else
				context = "/" + oasession.getUserName();
		// If context was null it has just been given a default: the request's context path, or "/"
		// plus the session user name (user "u1" gives "/u1").
		if (isReadAction == true) {
			// On the read path the lookup runs only when context authorization is on. Without it,
			// nothing is queried and the read goes ahead.
			if (isNeedContextAuthorization == true) {
				findContextRead(context);
				if (this.isCanContextRead == false) {
					// Aborts before the commit and the forward when no context row matched.
					throw new Exception("sorry!can't read context data!");
				}
			}

		} else {
			if (isNeedContextAuthorization == true) {
				// dapGlobal 为1 全局为社会组织，2全局朋友圈，只保存社会组织，不是全局保存保存所有的quans
				if (!this.getContextType().equals("1")) {
					// The table has to be switched before each save, because saveContext and
					// insertContext take the table name from the contextTable field.
					setContextTable("t_data_context");
					saveContext(this.context);
					setContextTable("t_data_quan");
					// The first element goes through saveContext, so this record's old t_data_quan
					// rows are deleted once; the rest are plain inserts that add to it. For
					// example, contexts [c1, c2] leaves exactly two t_data_quan rows.
					for (int i = 0; i < contexts.size(); i++) {
						if (i == 0)
							saveContext((String) contexts.elementAt(i));
						else
							insertContext((String) contexts.elementAt(i));
					}

				} else {
					setContextTable("t_data_context");
					saveContext(this.context);

				}

			}
		}
		// One commit covers the subclass work and the context writes; an exception thrown above
		// skips it.
		conn.commit();
		// Default forward target when the subclass set none.
		if (path == null) {
			path = "/content/dlgsucess.jsp";
		}
		callURI(path, request, response);
	}

	public abstract void afterPermitContextDataAction(
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	// checkdata,如果为false，表示不用对数据进行权限的控制
	public boolean isNeedContextAuthorization() {
		return isNeedContextAuthorization;
	}

	public void setNeedContextAuthorization(
			boolean isNeedContextAuthorization) {
		this.isNeedContextAuthorization = isNeedContextAuthorization;
	}

	public String getAuthorizationTable() {
		return authorizationTable;
	}

	public void setAuthorizationTable(String authorizationTable) {
		this.authorizationTable = authorizationTable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Looks for a row in the current context table that matches this record's id, its
	 * authorization table and the given context. Each value has its single quotes doubled before
	 * being spliced into the SQL text.
	 */
	public void findContextRead(String context) throws Exception {
		String sql = "select context from " + this.getContextTable()
				+ " where id=" + "'" + escapeLiteral(this.getId()) + "'" + " and tablename="
				+ "'" + escapeLiteral(this.getAuthorizationTable()) + "'" + " and context="
				+ "'" + escapeLiteral(context) + "'";

		String[][] ids = getDataList(sql);
		if (ids.length > 0) {
			isCanContextRead = true;
		}

	}

	/**
	 * Replace semantics: first deletes every row for this record (tablename, id) in the current
	 * context table, whatever its context, then inserts one row with the given context.
	 */
	public void saveContext(String context) throws SQLException {

		String sql = "delete from " + this.getContextTable() + " where tablename=?"
				+ " and id=?";
		executeWithParams(sql, this.getAuthorizationTable(), this.getId());
		insertContext(context);
	}

	private void insertContext(String context) throws SQLException {
		String sql = "insert into "+this.getContextTable()+"(id,tablename,context)"
				+ " values(?,?,?)";

		System.out.print("savecontext:sql" + sql);
		executeWithParams(sql, this.getId(), this.getAuthorizationTable(), context);

	}

	/**
	 * Binds every parameter as a string in order, so params[0] fills the first ?. Runs one update
	 * and closes the statement even when the update throws.
	 */
	private void executeWithParams(String sql, String... params) throws SQLException {
		PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Doubles single quotes for use inside a quoted SQL literal, so O'Neil becomes O''Neil. Null
	 * stays null, and concatenation then yields the text 'null'.
	 */
	private static String escapeLiteral(String v) {
		return v == null ? null : v.replace("'", "''");
	}

	// 删除authid的条线数据
	public void delContextData(String context) throws SQLException {
		String sql = "delete from " + this.getContextTable() + " where tablename=?"
				+ " and id=?";
		executeWithParams(sql, this.getAuthorizationTable(), this.getId());

	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	
	public void setReadAction(boolean isReadAction) {
		this.isReadAction = isReadAction;
	}

	public String getContextType() {
		return contextType;
	}

	/**
	 * @param contextType
	 *            1表示社会组织条线 2表示朋友圈
	 */
	public void setContextType(String contextType) {
		this.contextType = contextType;
	}

	public String getContextTable() {
		return contextTable;
	}

	public void setContextTable(String contextTable) {
		this.contextTable = contextTable;
	}

	public Vector getContexts() {
		return contexts;
	}

	public void setContexts(Vector contexts) {
		this.contexts = contexts;
	}

	// contextid	userid<br>
	// 02		a<br>
	// 02		b<br>
	// 03		c<br>
	
	public String[][] getQuans() throws SQLException, Exception {
		// Lists the circles (universalid, name) the logged-in user belongs to, by joining t_circle
		// with t_circleuser on UNIVERSALID and filtering on the session login ID as text.
		String sql = "select  a.universalid ,a.name   from t_circle a,  t_circleuser b  where userid='"
				+ escapeLiteral(String.valueOf(this.oasession.getLoginID()))
				+ "'"
				+ " and a.UNIVERSALID=b.UNIVERSALID";
		return this.getDataList(sql);
	}

}
