/*
 * setConn must run before insert, which prepares one statement on that connection and binds the
 * id, names and email in column order.
 */
package com.telnovio.test.spring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Inserts into account on a connection the caller hands in, so it joins the caller's transaction.
 */
public class AcountDao3 {
	private Connection conn;

	public void setConn(Connection conn) {
		this.conn = conn;
	}

	public void insert(Acount acount) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("insert into account(acc_id,acc_first_name,acc_last_name,acc_email) values(?,?,?,?)");
		try {
			ps.setInt(1, acount.getId());
			ps.setString(2, acount.getFirstName());
			ps.setString(3, acount.getLastName());
			ps.setString(4, acount.getEmail());
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
