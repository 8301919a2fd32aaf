/*
 * Maps one T_PINDAO row onto this mutable object: setConn must supply a connection first, then the
 * caller sets a key field (id, menuName or menuID) and calls the matching load method, which
 * overwrites every field from the first row found. insertIntoDb takes the next id from the table
 * maximum and inserts the fields, while saveToDb writes them back to the row with the current id.
 * Load methods wrap SQL errors in a checked Exception and throw one when no row matches; insert
 * and save wrap them in RuntimeException instead.
 */
package com.telnovio.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PinDao {
	private static final String LOAD_MAX = "SELECT max(UniversalID) FROM T_PINDAO";
	private static final String LOAD_MENU_BY_ID = "SELECT * FROM T_PINDAO WHERE UniversalID=?";
	private static final String LOAD_MENU_BY_NAME = "SELECT * FROM T_PINDAO WHERE SNAME=?";
	private static final String LOAD_MENU_BY_MENUID = "SELECT * FROM T_PINDAO WHERE MENUID=?";
	private static final String INSERT_MENU = "INSERT INTO T_PINDAO(UniversalID,MenuID,sName,sURL,sImage,Pos,Role)    VALUES(?,?,?,?,?,?,?)";

	private static final String SAVE_MENU = "UPDATE T_PINDAO SET MenuID=?,sName=?,sURL=?,sImage=?,Pos=?,Role=? WHERE UniversalID=?";
	private static final String DELETE_PERMISSIONS = "DELETE FROM T_PINDAO WHERE UniversalID=?";
	private int id;
	private String menuID;
	private String menuName;
	private String menuURL;
	private String image;
	private int pos;
	private String role;
	/**
	 * Borrowed from the caller through setConn and never closed here; conn prepares every
	 * parameterised query, while stmt is used only for the maximum-id query in insertIntoDb.
	 */
	private Connection conn;
	private Statement stmt;

	public void setConn(Connection conn, Statement stmt) {
		this.conn = conn;
		this.stmt = stmt;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMenuID() {
		return menuID;
	}

	public void setMenuID(String menuID) {
		this.menuID = menuID;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuURL() {
		return menuURL;
	}

	public void setMenuURL(String menuURL) {
		this.menuURL = menuURL;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	/**
	 * Looks the row up by the current id and copies its seven columns into the fields; a missing
	 * row throws before any field is assigned, so the object keeps its earlier values.
	 */
	public void loadFromDb() throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String query = LOAD_MENU_BY_ID;
			pstmt = this.conn.prepareStatement(query);
			pstmt.setInt(1, this.id);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new Exception("hi,Error!");
			}
			this.id = rs.getInt("UniversalID");
			this.menuID = rs.getString("MenuID");
			this.menuName = rs.getString("sName");
			this.menuURL = rs.getString("sURL");
			this.image = rs.getString("sImage");
			this.pos = rs.getInt("Pos");
			this.role = rs.getString("Role");
		} catch (SQLException sqle) {

			throw new Exception("hi,error!", sqle);
		} finally {
			// Result set and statement are closed in separate try blocks so a failure closing one
			// still lets the other close; close errors are only printed and never change the
			// method's outcome.
			try {
				rs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same copy as loadFromDb, keyed by menuName; the query has no ORDER BY, so when several rows
	 * share a name the database decides which one is taken.
	 */
	public void loadByName() throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String query = LOAD_MENU_BY_NAME;
			pstmt = this.conn.prepareStatement(query);
			pstmt.setString(1, getMenuName());
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new Exception("sorry!can't get pindao data!");
			}
			this.id = rs.getInt("UniversalID");
			this.menuID = rs.getString("MenuID");
			this.menuName = rs.getString("sName");
			this.menuURL = rs.getString("sURL");
			this.image = rs.getString("sImage");
			this.pos = rs.getInt("Pos");
			this.role = rs.getString("Role");
		} catch (SQLException sqle) {

			throw new Exception("hi,error!", sqle);
		} finally {
			try {
				rs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keyed by menuID instead; the row's UniversalID replaces id, so a later saveToDb targets the
	 * row that was found.
	 */
	public void loadByMenuId() throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String query = LOAD_MENU_BY_MENUID;
			pstmt = this.conn.prepareStatement(query);
			pstmt.setString(1, getMenuID());
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new Exception("sorry!can't get pindao data!");
			}
			this.id = rs.getInt("UniversalID");
			this.menuID = rs.getString("MenuID");
			this.menuName = rs.getString("sName");
			this.menuURL = rs.getString("sURL");
			this.image = rs.getString("sImage");
			this.pos = rs.getInt("Pos");
			this.role = rs.getString("Role");
		} catch (SQLException sqle) {

			throw new Exception("hi,error!", sqle);
		} finally {
			try {
				rs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inserts the fields as a new row under a freshly computed id. SQL failures are rethrown as a
	 * RuntimeException with the SQLException as its cause.
	 */
	public void insertIntoDb() {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// the new id is the current maximum plus one
			rs = this.stmt.executeQuery(LOAD_MAX);
			// An aggregate query returns one row even on an empty table; its NULL maximum reads as
			// 0 through getInt, so the first id is 1, and a maximum of 41 gives 42.
			if (rs.next()) {
				this.id = (rs.getInt(1) + 1);
			}

			// Only the result is closed: the shared Statement belongs to the caller and stays
			// open.
			rs.close();

			String query = INSERT_MENU;
			pstmt = this.conn.prepareStatement(query);
			// Binding order follows the column list of INSERT_MENU, with id first.
			pstmt.setInt(1, this.id);
			pstmt.setString(2, this.menuID);
			pstmt.setString(3, this.menuName);
			pstmt.setString(4, this.menuURL);
			pstmt.setString(5, this.image);
			pstmt.setInt(6, this.pos);
			pstmt.setString(7, this.role);
			pstmt.executeUpdate();
		} catch (SQLException sqle) {
			throw new RuntimeException("hi,error!", sqle);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes all fields back to the row with UniversalID equal to id. No matching row means zero
	 * rows change and no error is raised; SQL failures are rethrown as a RuntimeException with the
	 * SQLException as its cause.
	 */
	public void saveToDb() {
		PreparedStatement pstmt = null;
		try {
			String sql = SAVE_MENU;
			pstmt = this.conn.prepareStatement(sql);
			pstmt.setString(1, this.menuID);
			pstmt.setString(2, this.menuName);
			pstmt.setString(3, this.menuURL);
			pstmt.setString(4, this.image);
			pstmt.setInt(5, this.pos);
			pstmt.setString(6, this.role);
			// The key goes last because UniversalID is the seventh placeholder, in the WHERE
			// clause after the six SET columns.
			pstmt.setInt(7, this.id);
			pstmt.executeUpdate();
		} catch (SQLException sqle) {
			throw new RuntimeException("hi,error!", sqle);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
