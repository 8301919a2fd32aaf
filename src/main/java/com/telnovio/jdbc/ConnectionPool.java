/*
 * Hands out JDBC connections three ways: static helpers look up container DataSources by JNDI
 * name, instance methods resolve a DataSource through a fixed initial-context factory with
 * credentials from a resource bundle or arguments, and getDbConn opens a direct DriverManager
 * connection. The static helpers and getDbConn turn autocommit off, so callers must commit. Most
 * failures are printed or recorded in flag rather than thrown, leaving a null connection.
 */
package com.telnovio.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ConnectionPool {

    String dbSource;
	String dbLoginID;
	String dbPasswd;

	/**
	 * Replaced by each successful setDataSource; a failed lookup keeps the previous value.
	 */
	DataSource ds;
	/**
	 * 0 at start, -1 when the bundle can't be read, -2 when the lookup fails, 3 when getConnection
	 * fails; later failures overwrite earlier ones.
	 */
	int flag;

	public ConnectionPool(String fileName) {
		flag = 0;
		try{
			PropertyResourceBundle configBundle = (PropertyResourceBundle)PropertyResourceBundle.getBundle(fileName);
			dbLoginID = configBundle.getString("controlDB.user");
			dbPasswd = configBundle.getString("controlDB.password");
			// The text "null" or an empty value both mean no login, so getConnection passes null.
			if(dbLoginID != null && (dbLoginID.equals("null") || dbLoginID.equals("")))
				dbLoginID = null;
			if(dbPasswd != null && (dbPasswd.equals("null") || dbPasswd.equals("")))
				dbPasswd = null;
			dbSource = configBundle.getString("controlDB.source");
		}
		catch (Exception e) {
			// The lookup below still runs with whatever dbSource holds.
			flag=-1;
		}

		this.setDataSource(dbSource);
	}

	public ConnectionPool(String source, String schema, String passwd) {
		this.dbSource=source;
		this.dbLoginID=schema;
		this.dbPasswd=passwd;
		this.setDataSource(dbSource);
	}

    public static Connection getAcessConnection(){
    	Connection conn = null;
    	DataSource ds = null;
	    try {
	      InitialContext ic = new InitialContext();
	      ds = (DataSource) ic.lookup("java:comp/env/jdbc/AcessDB");
	    }catch ( NamingException e) {
	    }

	    // A failed lookup leaves ds null, and the NullPointerException from the next line reaches
	    // the caller, since only SQLException is caught.
	    try{
	      conn = ds.getConnection();
	      // The proxy wraps the statements this connection creates.
	      ConnectionProxy conProxy = new ConnectionProxy(conn, true);
	      conn = conProxy.getConnection();
	      conn.setAutoCommit(false);
	    }
	    catch(SQLException sqle){
	    	sqle.printStackTrace();
	    }
    	return conn;
    }



    /**
     * Same lookup as the proxied helpers, but it returns the plain connection, so statements are
     * not wrapped.
     */
    public static Connection getConnection(){
    	Connection conn = null;
    	DataSource ds = null;
	    try {
	    	InitialContext ic = new InitialContext();
	      ds = (DataSource) ic.lookup("java:comp/env/jdbc/jbpm");
	    }catch ( NamingException ne) {
	    	ne.printStackTrace();
	    }

	    try{
	      conn = ds.getConnection();
	      conn.setAutoCommit(false);
	    }
	    catch(SQLException sqle){
	    	sqle.printStackTrace();
	    }
    	return conn;
    }

    
    public static Connection getDataCenterConnection(){
    	Connection conn = null;
    	DataSource ds = null;
	    try {
	      InitialContext ic = new InitialContext();
	      ds = (DataSource) ic.lookup("java:comp/env/jdbc/datacenter");
	    }catch ( NamingException ne) {
	    	ne.printStackTrace();
	    }

	    try{
	      conn = ds.getConnection();
	      ConnectionProxy conProxy = new ConnectionProxy(conn, true);
	      conn = conProxy.getConnection();
	      conn.setAutoCommit(false);
	    }
	    catch(SQLException sqle){
	    	sqle.printStackTrace();
	    }
    	return conn;
    }
    

    
    public static Connection getConnection_(){
    	Connection conn = null;
    	DataSource ds = null;
	    try {
	      InitialContext ic = new InitialContext();
	      // Unlike the other helpers, this name has no java:comp/env prefix.
	      ds = (DataSource) ic.lookup("OA");
	    }catch ( NamingException ne) {
	    	ne.printStackTrace();
	    }

	    try{
	      conn = ds.getConnection();
	      conn.setAutoCommit(false);
	    }
	    catch(SQLException sqle){
	    	sqle.printStackTrace();
	    }
    	return conn;
    }


	/**
	 * Rereads the bundle and overwrites the credential fields on every call, then looks up the
	 * source before connecting.
	 */
	public Connection getConnection(String fileName) {
		Connection conn = null;
		try{
			PropertyResourceBundle configBundle = (PropertyResourceBundle)PropertyResourceBundle.getBundle(fileName);
			dbLoginID = configBundle.getString("controlDB.user");
			dbPasswd = configBundle.getString("controlDB.password");
			if(dbLoginID != null && (dbLoginID.equals("null") || dbLoginID.equals(""))) dbLoginID = null;
			if(dbPasswd != null && (dbPasswd.equals("null") || dbPasswd.equals(""))) dbPasswd = null;
			dbSource = configBundle.getString("controlDB.source");
		}
		catch (Exception e) {
			flag = -1;
		}

		this.setDataSource(dbSource);
		try {
			conn = ds.getConnection(dbLoginID, dbPasswd);
		}
		catch (Exception e) {
			flag=3;
		}
		return conn;
	}


	/**
	 * Uses the arguments directly and leaves the stored credential fields unchanged.
	 */
	public Connection getConnection(String source, String schema, String dbPasswd) {
		Connection conn = null;
		this.setDataSource(source);
		try {
			conn = ds.getConnection(schema, dbPasswd);
		}
		catch (Exception e) {
			flag=3;
		}
		return conn;
	}


	public DataSource getDataSource() {
		return this.ds;
	}

	public int getFlag() {
		return flag;
	}

	public void setDataSource(String value) {
		try {
			Hashtable parms = new Hashtable();
			// The factory is fixed, so lookups go through that naming provider regardless of the
			// environment's defaults.
			parms.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.ejs.ns.jndi.CNInitialContextFactory");
			Context ctx = new InitialContext(parms);
			ds = (DataSource)ctx.lookup(value);
		} catch (Exception e) {
			flag=-2;
		}
	}
	
	
public static Connection getDbConn(){
	    Connection conn=null;	
		try {
			String dbDrive="com.microsoft.jdbc.sqlserver.SQLServerDriver";
			String dbURL="jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=jbpm;SelectMethod=cursor";
			String dbUser="sa";
			String dbPass="<db-password>";
			Class.forName(dbDrive);  
			Class.forName(dbDrive);
			 conn=DriverManager.getConnection(dbURL,dbUser,dbPass);
		
			// The password is masked in this printout; the other settings are printed as they are.
			System.out.println("app config info...");
			System.out.println("dbuser:"+dbUser);
			System.out.println("dbpass:******");
			System.out.println("dbdriver:"+dbDrive);
			System.out.println("dburl:"+dbURL);
			conn.setAutoCommit(false);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return conn;
	}
	
}
