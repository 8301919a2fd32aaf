/*
 * Holds one T_ViewMenu row in memory as six strings and moves it to and from the database over a
 * JDBC connection supplied by setConn. loadFromDb reads the row whose Universalid equals id,
 * saveToDb writes the other five fields back under that id, and insertIntoDb creates a row under a
 * newly generated id. Each method prepares and closes its own statement and leaves the connection
 * open for the caller. LOAD_DATA_BY_ID, INSERT_DATA and SAVE_DATA hold the same text the methods
 * pass inline, so an edit to one must be repeated in the other.
 */
package com.telnovio.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ViewMenu {
	private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_ViewMenu";
	private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_ViewMenu WHERE Universalid=?";
	private static final String INSERT_DATA = "INSERT INTO  T_ViewMenu(Universalid,viewid,title,url,role,img) values(?,?,?,?,?,?)";
	private static final String SAVE_DATA = "UPDATE   T_ViewMenu SET viewid=?,title=?,url=?,role=?,img=? WHERE  Universalid=?";
	private String viewid;
	private String title;
	private String url;
	private String role;
	private String img;
	private String id;
	private Connection conn;
	private Statement stmt;

	public String getViewid() {
		return this.viewid;
	}

	public void setViewid(String value) {
		this.viewid = value;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getRole() {
		return this.role;
	}

	public void setRole(String value) {
		this.role = value;
	}

	public String getImg() {
		return this.img;
	}

	public void setImg(String img) {
		this.img = img;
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
	 * id must be set first. If no row matches, an Exception with the message "error" is thrown and
	 * the fields keep their earlier values.
	 */
	public void loadFromDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			String query = "SELECT * FROM T_ViewMenu WHERE Universalid=?";

			pstmt = this.conn.prepareStatement(query);
			pstmt.setString(1, this.id);
			ResultSet rs = pstmt.executeQuery();

			if (rs.next()) {
				this.viewid = rs.getString("viewid");

				this.title = rs.getString("title");

				this.url = rs.getString("url");

				this.role = rs.getString("role");

				this.img = rs.getString("img");

				this.id = rs.getString("Universalid");
			} else {
				throw new Exception("error");
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			try {
				// Closing the statement also closes the ResultSet opened from it.
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Updates the row named by id with the current field values; if no row has that id, nothing is
	 * written and no error is raised.
	 */
	public void saveToDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			pstmt = this.conn
					.prepareStatement("UPDATE   T_ViewMenu SET viewid=?,title=?,url=?,role=?,img=? WHERE  Universalid=?");

			pstmt.setString(1, this.viewid);

			pstmt.setString(2, this.title);

			pstmt.setString(3, this.url);

			pstmt.setString(4, this.role);

			pstmt.setString(5, this.img);

			pstmt.setString(6, this.id);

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
			// Any id set earlier is replaced, so calling this twice on one object inserts two
			// rows, each under the id generated for that call.
			this.id = BpmIDGenerator.getID();

			pstmt = this.conn
					.prepareStatement("INSERT INTO  T_ViewMenu(Universalid,viewid,title,url,role,img) values(?,?,?,?,?,?)");

			pstmt.setString(1, this.id);

			pstmt.setString(2, this.viewid);

			pstmt.setString(3, this.title);

			pstmt.setString(4, this.url);

			pstmt.setString(5, this.role);

			pstmt.setString(6, this.img);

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
