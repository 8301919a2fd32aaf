/*
 * Maps one row of T_BookTypeDetail, which ties a type id to a book id under its own Universalid
 * key, and reads, updates or inserts that row over a JDBC connection the caller supplies. setConn
 * must come first, because the three database methods prepare their statements on the stored
 * connection and never open one. Lookups and updates go by the current id, while an insert first
 * replaces the id with one from BpmIDGenerator.
 */
package com.telnovio.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class BookTypeDetail {
	private final static String LOAD_MAX = "SELECT max(Universalid) FROM T_BookTypeDetail";
	private final static String LOAD_DATA_BY_ID = "SELECT * FROM T_BookTypeDetail WHERE Universalid=?";
	private final static String INSERT_DATA = "INSERT INTO  T_BookTypeDetail(Universalid,typeid,bookid) values(?,?,?)";
	private final static String SAVE_DATA = "UPDATE   T_BookTypeDetail "
			+ "SET typeid=?,bookid=? WHERE  Universalid=?";;
	private String typeid;
	private String bookid;
	private String id;
	public String getTypeid() {
		return this.typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getBookid() {
		return this.bookid;
	}
	public void setBookid(String bookid) {
		this.bookid = bookid;
	}
	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private Connection conn;
	private Statement stmt;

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
			// Only the first matching row is copied in. With no match the fields stay as they were
			// and the method returns false.
			if (rs.next()) {
				this.typeid = rs.getString("typeid");
				this.bookid = rs.getString("bookid");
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
			// Parameter order follows the SQL: typeid, then bookid, then the id of the row to
			// change. If no row has that id, nothing changes and no error is raised.
			pstmt = conn.prepareStatement(SAVE_DATA);
				pstmt.setString(1, this.typeid);
				pstmt.setString(2, this.bookid);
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
				// The generated id is stored on the object before the insert, so getId returns it
				// afterwards.
				this.id = BpmIDGenerator.getID();
			pstmt = conn.prepareStatement(INSERT_DATA);
			pstmt.setString(1, this.id);
			pstmt.setString(2, this.typeid);
			pstmt.setString(3, this.bookid);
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
