/*
 * Maps a single T_ViewSqls row to fields and reads, updates, inserts or deletes it over a JDBC
 * connection passed in from outside. setConn must be called before any database method, since del
 * uses the Statement and the others prepare statements on the Connection. The class never opens or
 * closes either of them. The value field is stored in the itemvalue column and id in Universalid.
 */
package com.telnovio.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ViewSqls {
	private final static String LOAD_MAX = "SELECT max(Universalid) FROM T_ViewSqls";

	private final static String LOAD_DATA_BY_ID = "SELECT * FROM T_ViewSqls WHERE Universalid=?";

	private final static String INSERT_DATA = "INSERT INTO  T_ViewSqls(Universalid,viewId,item,link1,type,itemvalue,link2) values(?,?,?,?,?,?,?)";

	private final static String SAVE_DATA = "UPDATE   T_ViewSqls SET viewId=?,item=?,link1=?,type=?,itemvalue=?,link2=? WHERE  Universalid=?";

	private Integer viewId;
	private String item;
	private String link1;
	private String type;
	private String value;
	private String link2;
	/**
	 * Universalid is handled as a string and bound with setString in every query.
	 */
	private String id;
	private Connection conn;
	private Statement stmt;

	public Integer getViewId() {
		return viewId;
	}

	public void setViewId(Integer viewId) {
		this.viewId = viewId;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getLink1() {
		return link1;
	}

	public void setLink1(String link1) {
		this.link1 = link1;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLink2() {
		return link2;
	}

	public void setLink2(String link2) {
		this.link2 = link2;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setConn(Connection conn, Statement stmt) {
		this.conn = conn;
		this.stmt = stmt;
	}

	public void del() throws Exception {
		// Deletes every row whose viewid equals the current viewId, with the value placed into the
		// SQL text between single quotes.
		String sql = "delete from t_viewsqls where viewid='" + getViewId()
				+ "'";
		stmt.execute(sql);
	}

	public void loadFromDb() throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {

			String query = LOAD_DATA_BY_ID;
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			// Only the first matching row is read. No match raises an Exception with message
			// error, so callers must set id to an existing Universalid first.
			if (rs.next() == true) {
				this.viewId = rs.getInt("viewId");
				this.item = rs.getString("item");
				this.link1 = rs.getString("link1");
				this.type = rs.getString("type");
				this.value = rs
						.getString("itemvalue");
				this.link2 = rs.getString("link2");
				
				this.id = rs.getString("Universalid");
				
				
			} else {
				throw new Exception("error");
			}

		} catch (Exception ex) {
			throw ex;
		} finally {
			// Both resources are closed in the finally block, and a failure while closing is
			// printed and rethrown.
			try {
				rs.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
			try {
				pstmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
		}

	}

	public void saveToDb() throws Exception {
		PreparedStatement pstmt = null;
				
		try {

			String query = SAVE_DATA;

			pstmt = conn.prepareStatement(query);

			// Parameters follow SAVE_DATA: six column values, then id in position 7 for the WHERE
			// clause. A null viewId fails when it is unboxed for setInt.
			pstmt.setInt(1, this.viewId);
			pstmt.setString(2, this.item);
			pstmt.setString(3, this.link1);
			pstmt.setString(4, this.type);
			pstmt.setString(5, this.value);
			pstmt.setString(6, this.link2);
			pstmt.setString(7, this.id);
			
			pstmt.executeUpdate();

		} catch (SQLException ex) {
			throw ex;
		} finally {

			try {
				pstmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	public void insertIntoDb() throws Exception {
		PreparedStatement pstmt = null;
		
		try {
			pstmt = conn.prepareStatement(INSERT_DATA);

			// The Universalid comes from BpmIDGenerator.getID() and is not copied into id, so this
			// object's id is unchanged by the insert.
			pstmt.setString(1, BpmIDGenerator.getID());
			pstmt.setInt(2, this.viewId);
			pstmt.setString(3, this.item);
			pstmt.setString(4, this.link1);
			pstmt.setString(5, this.type);
			pstmt.setString(6, this.value);
			pstmt.setString(7, this.link2);

			pstmt.executeUpdate();

		} catch (SQLException ex) {
			throw ex;
		} finally {

			try {
				pstmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}
}
