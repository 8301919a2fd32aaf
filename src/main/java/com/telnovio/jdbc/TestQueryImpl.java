/*
 * JUnit test class that opens one SQL Server connection and statement in @BeforeClass, with
 * autocommit off, and hands them to QueryImpl to run a fixed select on t_workflow_task. The
 * methods read the results as string data, as maps printed as key=value pairs, or as beans cast to
 * TaskBean. Each method commits, then closes and nulls the shared statement and connection, so
 * they can serve only one method per class run. Only testQueryForObject carries @Test, so it is
 * the only method JUnit runs.
 */
package com.telnovio.jdbc;

import com.kuaichuan.wf.trace.graphics.TaskBean;
import com.kuaichuan.wf.trace.workflow.component.Task;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class TestQueryImpl {
	/**
	 * Static and shared by every method; set once before the class runs.
	 */
	private static Connection conn = null;
	private static Statement stmt = null;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
 		Class
				.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
		conn = DriverManager.getConnection("jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=jbpm","sa","PASSWORD");
		// Autocommit is off, so each method ends by calling commit before closing.
		conn.setAutoCommit(false);
		stmt = conn.createStatement();
	}

	public void testQueryArray() {
		try {
			String sql = "select task,bussinesclass from t_workflow_task";
			QueryImpl queryImpl = new QueryImpl();
			queryImpl.setConn(conn, stmt);
			queryImpl.setSql(sql);
			queryImpl.setPageSize(10000);
			queryImpl.gotoPage(1); 
			queryImpl.getDatas();
			for (int i =0;i<queryImpl.getItemCount();i++) {
					for (int j = 0; j < queryImpl.getCols(); j++) {
 						
					}
			}
			 
			List list = queryImpl.queryForList();
			for(int i=0;i<list.size();i++){
				Map map = (Map)list.get(i);
				Iterator keys = map.keySet().iterator();
				while(keys.hasNext()){
					Object key = keys.next();
					Object value = map.get(key);
					System.out.print(key+"="+value+"\t");
				}
			}
			
			// Each element is cast to TaskBean, the type of the object passed in.
			list = queryImpl.queryForList(new TaskBean());
			for(int i=0;i<list.size();i++){
				TaskBean task =(TaskBean) list.get(i);
				System.out.println(task.getTask()+"_____"+task.getBussinesClass());
			}
			
			conn.commit();
			// The statement is closed before its connection.
			stmt.close();
			stmt = null;
			conn.close();
			conn = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void testQueryForList() {
		try {
			String sql = "select task,bussinesclass from t_workflow_task";
			QueryImpl queryImpl = new QueryImpl();
			queryImpl.setConn(conn, stmt);
			queryImpl.setSql(sql);
			queryImpl.setPageSize(10000);
			queryImpl.gotoPage(1); 
			 
			List list = queryImpl.queryForList();
			for(int i=0;i<list.size();i++){
				Map map = (Map)list.get(i);
				Iterator keys = map.keySet().iterator();
				while(keys.hasNext()){
					Object key = keys.next();
					Object value = map.get(key);
					System.out.print(key+"="+value+"\t");
				}
			}
 			
			conn.commit();
			stmt.close();
			stmt = null;
			conn.close();
			conn = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
  
	public void testQueryForObjectList(){
		try {
			String sql = "select task,bussinesclass from t_workflow_task";
			QueryImpl queryImpl = new QueryImpl();
			queryImpl.setConn(conn, stmt);
			queryImpl.setSql(sql);
			queryImpl.setPageSize(10000);
			queryImpl.gotoPage(1); 
			List list = queryImpl.queryForList(new Task());
			for(int i=0;i<list.size();i++){
				TaskBean task =(TaskBean) list.get(i);
				System.out.println(task.getTask()+"_____"+task.getBussinesClass());
			}
			conn.commit();
			stmt.close();
			stmt = null;
			conn.close();
			conn = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * The only method here that JUnit runs.
	 */
	@Test
	public void testQueryForObject(){
		try {
			
			String sql = "select task,bussinesclass from t_workflow_task";
			QueryImpl queryImpl = new QueryImpl();
			queryImpl.setConn(conn, stmt);
			queryImpl.setSql(sql);
			TaskBean task =(TaskBean) queryImpl.queryForObject(new Task());
			System.out.println(task.getTask()+"_____"+task.getBussinesClass());
			
			
			conn.commit();
			stmt.close();
			stmt = null;
			conn.close();
			conn = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Rethrows the exception wrapped in a RuntimeException so JUnit marks the test failed,
			// unlike the other methods, which only print the trace.
			throw new RuntimeException(ex);
		}
	}
}
