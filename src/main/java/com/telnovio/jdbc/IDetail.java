/*
 * Contract for a record that is given a connection and a parent id, then saved.
 */
package com.telnovio.jdbc;

import java.sql.Connection;
import java.sql.Statement;

public interface IDetail {
	
    public void setConn(Connection conn,Statement stmt);

	public void setPid(String pid);

	//录入
	public void save();
}
