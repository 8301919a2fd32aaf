/*
 * Maps one row of T_BookType, keyed by Universalid, onto an object with an id and a title, and
 * reads, updates or inserts that row through a JDBC connection the caller hands in. setConn has to
 * run before loadFromDb, saveToDb or insertIntoDb, because each one prepares its statement on the
 * stored connection. Each of the three methods closes its own prepared statement in a finally
 * block and passes failures on to the caller.
 */
package com.telnovio.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class BookType {
	private final static String LOAD_MAX = "SELECT max(Universalid) FROM T_BookType";
	private final static String LOAD_DATA_BY_ID = "SELECT * FROM T_BookType WHERE Universalid=?";
	private final static String INSERT_DATA = "INSERT INTO  T_BookType(Universalid,title) values(?,?)";
	private final static String SAVE_DATA = "UPDATE   T_BookType "
			+ "SET title=? WHERE  Universalid=?";;
	private String title;
	private String id;
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private Connection conn;
	private Statement stmt;

	/**
	 * Only stores the references. The class closes its own prepared statements but never this
	 * connection, so the caller keeps ownership of it.
	 */
	public void setConn(Connection conn,Statement stmt){
		this.conn=conn;
		this.stmt=stmt;
	}

	public boolean loadFromDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			String sql = LOAD_DATA_BY_ID;
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, this.id);
			ResultSet rs = pstmt.executeQuery();
			// Only the first matching row is read. When none matches, title and id keep their
			// earlier values and the method returns false.
			if (rs.next()) {
				this.title = rs.getString("title");
				this.id = rs.getString("Universalid");
				return true;
			}
			else
				return false;
		} catch (Exception ex) {
				throw ex;
		} finally {

				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
		}
	}

	public void saveToDb() throws Exception {

		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(SAVE_DATA);
				pstmt.setString(1, this.title);
				pstmt.setString(2, this.id);
			pstmt.executeUpdate();
		} catch (SQLException e) {

				throw e;
		} finally {
				try {
					pstmt.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
		}
	}

	public void insertIntoDb() throws Exception {

		PreparedStatement pstmt = null;
		try {
				// Replaces any id set before, so after the insert the caller reads the new key
				// through getId.
				this.id = BpmIDGenerator.getID();
			pstmt = conn.prepareStatement(INSERT_DATA);
			pstmt.setString(1, this.id);
			pstmt.setString(2, this.title);
			pstmt.executeUpdate();
		} catch (SQLException e) {

				throw e;
		} finally {
				try {
					pstmt.close();
				} catch (Exception e) {

					e.printStackTrace();
					throw e;
				}
		}
	}
}
