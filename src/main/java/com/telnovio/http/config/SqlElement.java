/*
 * Bean pairing a param name with one sql string, both stored and returned as given.
 */
package com.telnovio.http.config;

/**
 * Holds one named sql of an action's sqls.
 */
public class SqlElement {
	private String param;
	private String sql;

	public String getParam() {
		return this.param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getSql() {
		return this.sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
