/*
 * Loads, inserts and deletes t_data_authuser rows that tie a record id in a named table to a user
 * ID. The connection is passed in through setConn, which must be called before load, save or del.
 * Each of those methods prepares its own statement on that connection and closes it in a finally
 * block. load fills only userid; save writes id, tablename and userid; del removes by tablename
 * and id.
 */
package com.telnovio.http.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PermitUser {
	
	private String userid;   //  用户ID
	private String userName;   //  用户名
	private String tablename;   //    数据表名
	private String id;    //    权限数据对应关系
	private Connection conn;
	private java.sql.Statement stmt;
	public void setConn(Connection pconn,Statement pstmt){
		conn=pconn;   //  数据连接
		stmt=pstmt;  //  语句
	}
	public PermitUser(){
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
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
	
	
	/**
	 * 加载
	 * */
	public void load() throws SQLException{
		String sql="";
		sql="select * from t_data_authuser where tablename=? and id=?";
		PreparedStatement ps=conn.prepareStatement(sql);
		try{
			ps.setString(1,this.getTablename());
			ps.setString(2,this.getId());
			ResultSet rs=ps.executeQuery();
			// Only userid is read, from the first matching row; with no match, userid keeps
			// whatever value it had before.
			if(rs.next()){     //  用户
				this.userid=rs.getString("userid");
			}
		}finally{
			// Closing the statement also closes the result set opened from it.
			ps.close();
		}
	}
	
	/**
	 * 插入
	 * */
	public void save() throws SQLException{
		String sql="";
		sql="insert into t_data_authuser(id,tablename,userid) values(?,?,?)";
		PreparedStatement ps=conn.prepareStatement(sql);
		try{
			ps.setString(1,this.id);
			ps.setString(2,this.getTablename());
			ps.setString(3,this.getUserid());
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
		// Uses the same key as load, so every row for this table and id is removed, including rows
		// naming other user IDs.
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
