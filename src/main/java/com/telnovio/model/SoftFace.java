/*
 * Holds one user's T_USER_X_SOFTFACE row, keyed by USER_ID in the id field, with setConn required
 * before any database call. loadFromDb fills the four text fields when the row exists and reports
 * whether it did; insertIntoDb and saveToDb write the same fields as a new row or over the
 * existing one. SQL errors, including failures to close the statement, propagate unchanged.
 */
package com.telnovio.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SoftFace {
	private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_USER_X_SOFTFACE WHERE USER_ID=?";
	private static final String INSERT_DATA = "INSERT INTO T_USER_X_SOFTFACE(USER_ID,SoftFace,PinDaoSel,MenuSel,PortalSel) VALUES(?,?,?,?,?)";
	private static final String SAVE_DATA = "UPDATE T_USER_X_SOFTFACE SET SoftFace=?,PinDaoSel=?,MenuSel=?,PortalSel=? WHERE  USER_ID=?";
	private static final String DELETE_PERMISSIONS = "DELETE FROM T_USER_X_SOFTFACE WHERE USER_ID=?";
	private int id;
	private String softFace;
	private String menuSel;
	private String pinDaoSel;
	private String portalSel;
	private Connection conn;
	private Statement stmt;

	public void setConn(Connection conn, Statement stmt) {
		this.conn = conn;
		this.stmt = stmt;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSoftFace(String softFace) {
		this.softFace = softFace;
	}

	public String getSoftFace() {
		return this.softFace;
	}

	public void setMenuSel(String menuSel) {
		this.menuSel = menuSel;
	}

	public String getMenuSel() {
		return this.menuSel;
	}

	public void setPinDaoSel(String pinDaoSel) {
		this.pinDaoSel = pinDaoSel;
	}

	public String getPinDaoSel() {
		return this.pinDaoSel;
	}

	public void setPortalSel(String portalSel) {
		this.portalSel = portalSel;
	}

	public String getPortalSel() {
		return this.portalSel;
	}

	/**
	 * Returns true after copying the row for the current id, false when none exists, leaving the
	 * fields as they were.
	 */
	public boolean loadFromDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			String query = "SELECT * FROM T_USER_X_SOFTFACE WHERE USER_ID=?";
			pstmt = this.conn.prepareStatement(query);
			pstmt.setInt(1, this.id);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				this.id = rs.getInt("USER_ID");
				this.softFace = rs.getString("SoftFace");
				this.pinDaoSel = rs.getString("PinDaoSel");
				this.menuSel = rs.getString("MenuSel");
				this.portalSel = rs.getString("PortalSel");
				rs.close();
				return true;
			}
			return false;
		} catch (SQLException sqle) {

			throw sqle;
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {

				// A close failure is rethrown from finally, and Java then discards any exception
				// already leaving the try block.
				throw e;
			}
		}
	}

	/**
	 * USER_ID comes from the id field rather than being generated, so the caller must set it;
	 * inserting an id that already has a row is left to the database to accept or reject.
	 */
	public void insertIntoDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			String query = "INSERT INTO T_USER_X_SOFTFACE(USER_ID,SoftFace,PinDaoSel,MenuSel,PortalSel) VALUES(?,?,?,?,?)";
			pstmt = this.conn.prepareStatement(query);
			pstmt.setInt(1, this.id);
			pstmt.setString(2, this.softFace);
			pstmt.setString(3, this.pinDaoSel);
			pstmt.setString(4, this.menuSel);
			pstmt.setString(5, this.portalSel);
			pstmt.executeUpdate();
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {

				throw e;
			}
		}
	}

	/**
	 * Updates the row for the current id; with no such row nothing changes and no error is raised.
	 */
	public void saveToDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			pstmt = this.conn
					.prepareStatement("UPDATE T_USER_X_SOFTFACE SET SoftFace=?,PinDaoSel=?,MenuSel=?,PortalSel=? WHERE  USER_ID=?");
			pstmt.setString(1, this.softFace);
			pstmt.setString(2, this.pinDaoSel);
			pstmt.setString(3, this.menuSel);
			pstmt.setString(4, this.portalSel);
			// id binds fifth, matching the placeholder in the WHERE clause.
			pstmt.setInt(5, this.id);
			pstmt.executeUpdate();
		} catch (SQLException sqle) {

			throw sqle;
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {

				throw e;
			}
		}
	}
}
