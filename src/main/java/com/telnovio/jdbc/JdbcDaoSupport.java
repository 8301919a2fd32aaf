/*
 * Holds one JDBC connection, statement and result set in public fields and runs SQL through them.
 * A caller opens its own connection with init() or initForTest(), or receives an existing pair
 * through setConn(Connection, Statement) to share another object's transaction. excute() runs the
 * overridable userAction() inside a manual-commit transaction and then closes everything, so the
 * connection must be opened again before further use. The list and query helpers pass the current
 * connection and statement to a lazily created QueryImpl.
 */
package com.telnovio.jdbc;

import com.telnovio.http.AppSession;
import com.renvazo.eform.CommonDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class JdbcDaoSupport{

	public Connection conn;
	public Statement  stmt;
	public ResultSet rs;
	
	
	public Connection getConn() {
		return conn;
	}

	public void setConn(Connection conn) {
		this.conn = conn;
	}

	public Statement getStmt() {
		return stmt;
	}

	public void setStmt(Statement stmt) {
		this.stmt = stmt;
	}

	//直接获得jdbc连接
	public void init() throws SQLException{
		// Uses the context held by AppSession and only builds a new context from
		// ApplicationContext.xml on the classpath when that is null.
		ApplicationContext cxt=AppSession.getApplicationContext();//获得Spring容器
		if(cxt==null)
			cxt=new 
		ClassPathXmlApplicationContext("ApplicationContext.xml"); 
		Logger.getLogger(this.getClass().getName()).info("连接数据库OK!");
		CommonDao commonDao = (CommonDao) cxt.getBean("commonDao");
		// The connection is taken straight from the DataSource behind the bean's JdbcTemplate, so
		// it has to be released through close().
		conn=commonDao.getJdbcTemplate().getDataSource().getConnection();
		stmt=conn.createStatement();
	}
	//测试直接获得jdbc连接
	public void initForTest() throws SQLException{

		conn=ConnectionPool.getDbConn();
		stmt=conn.createStatement();
	}
	public void close() throws SQLException
	{
		// Closes rs, stmt and conn in that order; rs is only non-null if a subclass or caller
		// assigns the public field.
		close(rs,stmt,conn);
	}
	//业务操作,事务处理
	public void excute() throws SQLException //无返回结果
	{
		try {
			// With autocommit off, everything userAction() runs on stmt is committed or rolled
			// back as one unit.
			conn.setAutoCommit(false);  
			stmt=conn.createStatement();
			userAction(); 
			conn.commit();
			// The connection is closed on success too, so each object runs excute() once per
			// init().
			close(rs,stmt,conn);
		} catch (Exception ex) {
			ex.printStackTrace();
			// If rollback itself throws, that SQLException leaves through the finally and replaces
			// the original; other exception types are wrapped so callers only ever see
			// SQLException.
			try {
				conn.rollback();
			} finally {
				close(rs,stmt,conn);
			}
			if (ex instanceof SQLException)
				throw (SQLException) ex;
			throw new SQLException(ex);
		}
	}
	/**
	 * Empty hook that subclasses override with the statements to run inside excute()'s
	 * transaction.
	 */
	public  void userAction() throws Exception{
		  
	  }
	//用于事务拆分，即事务不在自身进行，由调用者传入连接
	public void setConn(Connection connection, Statement statement) {
		conn = connection;
		stmt = statement;
	}
	//取结果集
	private QueryImpl query=null; 
	public String[][] list(String sql) throws SQLException,Exception{
		if(query==null)
		query=new QueryImpl();
		query.setConn(conn,stmt);
		query.setSql(sql);
		// With pageNo left at 0, a page size of Integer.MAX_VALUE makes load() read every row.
		query.setPageSize(Integer.MAX_VALUE);
		query.load();
		String[][] dataList=query.getDatas();
		return dataList;
	}	
	@SuppressWarnings("rawtypes")
	public List queryForList(String sql) throws SQLException,Exception{
		if(query==null)
			query=new QueryImpl();
			query.setConn(conn,stmt);
			query.setSql(sql);
			query.setPageSize(Integer.MAX_VALUE);
			return query.queryForList();
	}	
	@SuppressWarnings("unchecked")
	public Object queryForObect(String sql,Object o) throws SQLException,Exception{
		if(query==null)
			query=new QueryImpl();
			query.setConn(conn,stmt);
			query.setSql(sql);
			return query.queryForObject(o);
	}	
	//关闭数据对象
	public static void close(ResultSet pResultSet,Statement pStmt
			,Connection pConn) throws SQLException
	{
		// Nested finally blocks still close stmt and conn when an earlier close throws; a later
		// failure replaces an earlier one. Nulling the parameters only changes local copies.
		try {
			if (pResultSet != null) {
				pResultSet.close();
				pResultSet=null;
			}
		} catch (SQLException e) {
			throw e;
		}finally{
			try {
				if (pStmt != null) {
					pStmt.close();
					pStmt=null;
				}
			} catch (SQLException e) {
				throw e;
			}finally{
				try {
					if (pConn != null) {
						pConn.close();
						pConn=null;
					}
				} catch (SQLException e) {
					throw e;
				}
			}
		}
	}
	//关闭数据对象
	public static void close(ResultSet pResultSet,PreparedStatement pStmt) throws SQLException
	{
		try {
			if (pResultSet != null) {
				pResultSet.close();
				pResultSet=null;
			}
		} catch (SQLException e) {
			throw e;
		}finally{
			try {
				if (pStmt != null) {
					pStmt.close();
					pStmt=null;
				}
			} catch (SQLException e) {
				throw e;
			}
		}
	}
	//关闭数据对象
	public static void close(ResultSet pResultSet) throws SQLException
	{
		try {
			if (pResultSet != null) {
				pResultSet.close();
				pResultSet=null;
			}
		} catch (SQLException e) {
			throw e;
		}
	}
	//格式化字符串,返回单引号的值
	public String f(String value)
	{
		return "\'"+value+"'";
	}
	//格式化输入数据
	public String formatData(String value)
	{
		// Doubles backslashes, then single quotes, before quoting, e.g. O'Brien becomes
		// 'O''Brien'.
		return "\'"+(value==null ? value : value.replace("\\", "\\\\").replace("'", "''"))+"'";
	}
	//格式化输入数据
	public String formatData(Integer value)
	{
		return "\'"+value+"'";
	}
	//格式化输入数据
	public String formatData(Date value)
	{
		// The Date is written in its toString() form inside quotes.
		return "\'"+value+"'";
	}
	//执行更新语句
	public  void executeUpdate(String sql ) throws SQLException{
		// Runs on the shared stmt, so it takes part in whatever transaction the connection is in.
		stmt.executeUpdate(sql);
	}	
}
