/*
 * Loads, updates and inserts one T_WfFormItem row: a form item with its owning form id, type,
 * title and name. Callers pass a connection through setConn first. Each method then prepares, runs
 * and closes its own statement. WfDefineDAO reads rows with type '1' as a workflow's variable
 * names, matched on wfformid. insertIntoDb replaces id with a value from BpmIDGenerator before
 * writing, and loadFromDb throws when the id has no row.
 */
package com.telnovio.workflow.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 流程元数据
 */
public class WfFormItem {
	private final static String LOAD_MAX = "SELECT max(Universalid) FROM T_WfFormItem";
	private final static String LOAD_DATA_BY_ID = "SELECT * FROM T_WfFormItem WHERE Universalid=?";
	/** SQL插入语句 */
	private final static String INSERT_DATA = "INSERT INTO  T_WfFormItem(Universalid,wfformid,type,title,name) values(?,?,?,?,?)";
	/** SQL保存语句 */
	private final static String SAVE_DATA = "UPDATE   T_WfFormItem SET wfformid=?,type=?,title=?,name=? WHERE  Universalid=?";
	/** 数据库表属性 */
	private String wfformid;
	/**
	 * Stored as text; WfDefineDAO treats items whose type is 1 as workflow variables.
	 */
	private String type;
	private String title;
	private String name;
	private String id;

	/** 数据库连接 */
	private Connection conn;
	private Statement stmt;

	public String getWfformid() {
		return wfformid;
	}

	public void setWfformid(String wfformid) {
		this.wfformid = wfformid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Must be called before any database method, since each of them prepares its statement on this
	 * connection.
	 */
	public void setConn(Connection c, Statement s) {
		conn = c;

		stmt = s;
	}

	public void loadFromDb() throws Exception {
		PreparedStatement pstmt = null;

		try {
			String query = LOAD_DATA_BY_ID;

			pstmt = conn.prepareStatement(query);

			pstmt.setString(1, id);

			ResultSet rs = pstmt.executeQuery();

			// No matching id throws a plain Exception with the message error; when several rows
			// match, only the first is read.
			if (!rs.next()) {
				throw new Exception("error");
			} else {
				wfformid = rs.getString("wfformid");

				type = rs.getString("type");

				title = rs.getString("title");

				name = rs.getString("name");

				// All five fields are overwritten from the row, including id from Universalid.
				id = rs.getString("Universalid");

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

	public void saveToDb() throws Exception {

		PreparedStatement pstmt = null;

		try {

			// Every column except Universalid is rewritten from the fields and matched on id; an
			// id with no row changes nothing and raises no error.
			pstmt = conn.prepareStatement(SAVE_DATA);

			pstmt.setString(1, wfformid);

			pstmt.setString(2, type);

			pstmt.setString(3, title);

			pstmt.setString(4, name);

			pstmt.setString(5, id);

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

			// The new id replaces any id set earlier, so a later saveToDb targets the inserted
			// row.
			setId(BpmIDGenerator.getID());

			pstmt = conn.prepareStatement(INSERT_DATA);
			pstmt.setString(1, id);

			pstmt.setString(2, wfformid);

			pstmt.setString(3, type);

			pstmt.setString(4, title);

			pstmt.setString(5, name);

			pstmt.executeUpdate();

		} catch (SQLException e) {
			// SQL errors from prepare or insert pass to the caller unchanged.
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
