/*
 * Holds one T_ViewPage row as three strings (id, title and content) and moves it to and from the
 * database over a connection supplied by setConn. loadFromDb fills title and content from the row
 * whose Universalid equals id. saveToDb writes them back under that id, and insertIntoDb creates a
 * row under a fresh BpmIDGenerator id. Each method closes only the statement it prepared, never
 * the connection.
 */
package com.telnovio.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ViewPage {
	private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_ViewPage";
	private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_ViewPage WHERE Universalid=?";
	private static final String INSERT_DATA = "INSERT INTO  T_ViewPage(Universalid,title,content) values(?,?,?)";
	private static final String SAVE_DATA = "UPDATE   T_ViewPage SET title=?,content=? WHERE  Universalid=?";
	private String title;
	private String content;
	private String id;
	private Connection conn;
	private Statement stmt;

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String value) {
		this.content = value;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setConn(Connection connection, Statement statement) {
		this.conn = connection;
		this.stmt = statement;
	}

	/**
	 * id must be set first; a missing row throws an Exception with the message "error" and leaves
	 * the fields unchanged.
	 */
	public void loadFromDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			String query = "SELECT * FROM T_ViewPage WHERE Universalid=?";

			pstmt = this.conn.prepareStatement(query);
			pstmt.setString(1, this.id);
			ResultSet rs = pstmt.executeQuery();

			if (rs.next()) {
				this.title = rs.getString("title");

				this.content = rs.getString("content");

				this.id = rs.getString("Universalid");
			} else {
				throw new Exception("error");
			}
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

	/**
	 * Updating an id that has no row writes nothing and raises no error.
	 */
	public void saveToDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			pstmt = this.conn
					.prepareStatement("UPDATE   T_ViewPage SET title=?,content=? WHERE  Universalid=?");

			pstmt.setString(1, this.title);

			pstmt.setString(2, this.content);

			pstmt.setString(3, this.id);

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
			// Replaces any earlier id, so every call adds a new row instead of updating an
			// existing one.
			this.id = BpmIDGenerator.getID();

			pstmt = this.conn
					.prepareStatement("INSERT INTO  T_ViewPage(Universalid,title,content) values(?,?,?)");

			pstmt.setString(1, this.id);

			pstmt.setString(2, this.title);

			pstmt.setString(3, this.content);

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
