/*
 * Returns the name and id of every view in T_VIEW_APP, sorted by name, through QueryImpl. setConn
 * and setStmt must be called before getList, and the page size is set to the largest int value.
 */
package com.telnovio.model;

import com.telnovio.jdbc.QueryImpl;

import java.sql.Connection;
import java.sql.Statement;

public class ViewList {
	private Connection conn;
	private Statement stmt;

	public void setConn(Connection connection) {
		this.conn = connection;
	}

	public void setStmt(Statement statement) {
		this.stmt = statement;
	}

	public String[][] getList() throws Exception {
		String SELECT_VIEWLIST_DATA = "SELECT SNAME,UNIVERSALID FROM T_VIEW_APP order by sname";

		QueryImpl query = new QueryImpl();
		String[][] datas = (String[][]) null;
		query.setConn(this.conn, this.stmt);
		query.setSql(SELECT_VIEWLIST_DATA);
		query.setPageSize(2147483647);
		query.load();
		datas = query.getDatas();
		query.getAllCount();
		return datas;
	}
}
