/*
 * Contract for a paged query: the caller supplies a connection, SQL and page size, then reads page
 * and record counts, loads rows as a String[][] with matching ids, lists results with or without a
 * key, and moves between pages with gotoPage, which returns an int.
 */
package com.telnovio.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public interface IQuery {
	
    public void setConn(Connection conn,Statement stmt);
    
    public void setSql(String sql);

	public void setPageSize(int pageSize);

	/**
	 * 获取总的页码
	 * @throws SQLException
	 * @throws Exception
	 */
	public int getPageCount()throws SQLException, Exception;
	
	/**
	 * 获取记录条数
	 */
	public  int getItemCount();
	/**
	 * 获取总共有多少条记录
	 * @throws SQLException
	 * @throws Exception
	 */
	public int getAllCount()throws SQLException, Exception;

	//装载数据
	public void load() throws SQLException, Exception;
	
	public void loadID()throws SQLException, Exception;
    public String getSql();

	//显示列表数据
	public String[][] getDatas();
	
	//ids
	public String[] getIds();
	
	public int getPageSize();
	
	public List queryForList()throws java.sql.SQLException, Exception;
	
	public List queryForList(Object key)throws java.sql.SQLException, Exception;
	
	public int getCols();
	
	public int gotoPage(int page)throws SQLException, Exception;
	
	

}
