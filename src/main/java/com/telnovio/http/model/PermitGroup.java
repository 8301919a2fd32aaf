/*
 * Inserts and deletes rows in t_data_authuser that link a record id in a named table to a group
 * ID. setConn must be called first, because save and del prepare their statements on the stored
 * connection. Each method closes its own statement in a finally block. save writes id, tablename
 * and groupid, with the group ID going into the userid column. del removes rows by tablename and
 * id.
 */
package com.telnovio.http.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class PermitGroup {
	
	private String groupid;   //  岗位ID
	private String tablename;   //    数据表名
	/**
	 * The record id paired with tablename; together they are the key del deletes by.
	 */
	private String id;    //    权限数据对应关系
	private Connection conn;
	private Statement stmt;
	
	public void setConn(Connection pconn,Statement pstmt){
		conn=pconn;   
		stmt=pstmt;
	}
	
	public PermitGroup(){
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupuserid) {
		this.groupid = groupuserid;
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	public void save() throws SQLException {
		String sql="";
		sql="insert into t_data_authuser(id,tablename,userid) values(?,?,?)";
		PreparedStatement ps=conn.prepareStatement(sql);
		try{
			ps.setString(1,this.id);
			ps.setString(2,this.getTablename());
			// The group ID is stored in the userid column, the same column PermitUser fills with a
			// user ID.
			ps.setString(3,this.getGroupid());
			ps.execute();
		}finally{
			ps.close();
		}
	}

	/**
	 * 删除
	 * */
	public void del() throws SQLException{
		String sql="";
		// Deletes every row for this table and id, whichever user or group ID it holds.
		sql="delete from t_data_authuser where tablename=? and id=?";
		PreparedStatement ps=conn.prepareStatement(sql);
		try{
			ps.setString(1,this.getTablename());
			ps.setString(2,this.getId());
			ps.execute();
		}finally{
			ps.close();
		}
	}
}
