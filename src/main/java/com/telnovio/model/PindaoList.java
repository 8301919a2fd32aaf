/*
 * Returns each T_PINDAO row's name and menu ID as a string table, loaded through QueryImpl on the
 * connection given to setConn, with the page size set to Integer.MAX_VALUE.
 */
package com.telnovio.model;

import com.telnovio.jdbc.QueryImpl;

import java.sql.Connection;
import java.sql.Statement;

public class PindaoList {
	private Connection conn;
	private Statement stmt;

	public void setConn(Connection conn, Statement stmt) {
		this.conn = conn;
		this.stmt = stmt;
	}

	public String[][] getList() throws Exception {
		String sql = "SELECT SNAME,MENUID FROM T_PINDAO";

		QueryImpl dataList = new QueryImpl();
		String[][] aDatas = (String[][]) null;
		dataList.setConn(this.conn, this.stmt);
		dataList.setSql(sql);
		dataList.setPageSize(Integer.MAX_VALUE);
		dataList.load();
		aDatas = dataList.getDatas();

		return aDatas;
	}
}
