/*
 * Manages T_Uploadphoto rows with the connection and statement inherited from JdbcDaoSupport. The
 * bean fields are set first, with id standing for Universalid. After that, insertIntoDb, saveToDb
 * or saveFileType binds them into a prepared statement and commits immediately. list_ and del
 * instead receive their keys as parameters.
 */
package com.telnovio.upload.dao;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.jdbc.QueryImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class PhotoDao_ extends JdbcDaoSupport {

	/**
	 * Columns run Universalid, tablename, dataid, filename, filetype, matching the parameter
	 * indexes used in insertIntoDb.
	 */
	private static final String INSERT_DATA = "INSERT INTO  T_Uploadphoto(Universalid,tablename,dataid,filename,filetype) values(?,?,?,?,?)";

	private static final String SAVE_DATA = "UPDATE   T_Uploadphoto SET filename=?,filetype=? WHERE  Universalid=?";

	private static final String SAVE_FILETYPE = "UPDATE   T_Uploadphoto SET filetype=? WHERE  Universalid=?";

	private String tablename;

	private String dataid;

	private String filename;

	private String filetype;

	private String id;

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String value) {
		this.tablename = value;
	}

	public String getDataid() {
		return dataid;
	}

	public void setDataid(String value) {
		this.dataid = value;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String value) {
		this.filename = value;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String value) {
		this.filetype = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Writes filename and filetype to the row keyed by id. A missing row leaves the table
	 * unchanged without an exception.
	 */
	public void saveToDb() throws Exception {
		PreparedStatement pstmt = null;

		try {
			pstmt = this.conn.prepareStatement(SAVE_DATA);
			pstmt.setString(1, this.filename);
			pstmt.setString(2, this.filetype);
			pstmt.setString(3, this.id);
			pstmt.executeUpdate();
			this.conn.commit();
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

	/**
	 * Touches only filetype, so the stored filename is kept.
	 */
	public void saveFileType() throws Exception {
		PreparedStatement pstmt = null;

		try {
			pstmt = this.conn.prepareStatement(SAVE_FILETYPE);
			pstmt.setString(1, this.filetype);
			pstmt.setString(2, this.id);
			pstmt.executeUpdate();
			this.conn.commit();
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

	/**
	 * Adds one row built from all five fields and closes the statement in finally once it has been
	 * prepared.
	 */
	public void insertIntoDb() throws Exception {
		PreparedStatement pstmt = null;
		try {

			pstmt = this.conn.prepareStatement(INSERT_DATA);
			pstmt.setString(1, this.id);
			pstmt.setString(2, this.tablename);
			pstmt.setString(3, this.dataid);
			pstmt.setString(4, this.filename);
			pstmt.setString(5, this.filetype);
			pstmt.executeUpdate();
			this.conn.commit();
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

	/**
	 * Fetches at most 100 rows, the first page, matching both dataid and tablename; any further
	 * matches are not returned. UploadAction writes the record id as dataid and the lowercased
	 * path as tablename, so passing those values lists its uploads.
	 */
	public List list_(String id, String path) throws SQLException, Exception {
		// 获取数据列表
		String sql = "select universalid,dataid,tablename,filename,filetype from  t_uploadphoto where dataid=" + this.f(id)
				+ " and tablename=" + this.f(path);

		QueryImpl queryImpl = new QueryImpl();
		queryImpl.setConn(this.getConn(), this.getStmt());
		queryImpl.setSql(sql);
		queryImpl.setPageSize(100);
		queryImpl.gotoPage(1);
		List list = queryImpl.queryForList();
		return list;
	}

	/**
	 * Removes only the row with this Universalid and commits; no file on disk is deleted here.
	 */
	public void del(String file) throws SQLException {
		String sql = "delete from t_uploadphoto where universalid=" + this.f(file);
		this.stmt.execute(sql);
		this.conn.commit();
	}
}
