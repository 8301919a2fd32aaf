/*
 * Reads task rows from WFTASKINSTANCE for one status and one workflow instance id, and turns each
 * result row into a WfSession. list reads the task rows alone and tags them type "0".
 * listCycleUsers and listCycleOwners join each task to its rows in WFTASKINSTANCECYCLEUSER or
 * WFTASKINSTANCECYCLEOWNER and tag them "1" and "2". The three mappers copy the same columns
 * except users, which list takes from the task's users column and the joined queries take from
 * cycleUser.
 */
package com.telnovio.workflow.model;

import com.telnovio.workflow.impl.WfSession;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class WfSessionsDao {
	
	 @Resource JdbcTemplate jdbcTemplate;
	 
	   
		/**
		 * Returns an empty list when no task matches both status and wfid. The wfid value is the
		 * one the mapper also stores as processInstanceId.
		 */
		public java.util.List<WfSession> list(String status,String wfid) {
			
			
			String sql = "SELECT * FROM WFTASKINSTANCE WHERE status=? and wfid=?";
	    	RowMapper rowmappper = new RowMapper(){
		         public Object mapRow(ResultSet rs, int rowNum)throws SQLException{
		        	 WfSession o = new WfSession();
		        	 o.setType("0");
		        	 o.setId(rs.getString("universalid"));
		             o.setProcessInstanceId(rs.getString("wfid"));
		             o.setPid(rs.getString("pid"));
		             o.setItemValue(rs.getString("item1"));
		        	 o.setWorkflow(rs.getString("Workflow"));
		        	 o.setTask(rs.getString("Task"));
		        	 o.setUsers(rs.getString("users"));
		        	 o.setLastTask(rs.getString("lastTask"));
		        	 o.setLastUser(rs.getString("lastUser"));
		        	 o.setFromDate(rs.getString("fromDate"));
		        	 o.setStatus(rs.getString("status"));	        
		        	 o.setAppManagerUser(rs.getString("appManagerUser"));
		        	
		            return o;
		         }
		    };
		
			return    jdbcTemplate.query(sql,new Object[]{status,wfid},rowmappper);
		
		}
		/**
		 * This is an inner join, so tasks without cycle-user rows are left out. A task with three
		 * cycle-user rows yields three sessions that differ only in users.
		 */
		public java.util.List<WfSession> listCycleUsers(String status,String wfid) {
			
			
			String sql = "SELECT * FROM WFTASKINSTANCE  as a join WFTASKINSTANCECYCLEUSER as b  "
					+ " on a.universalid=b.taskid   "
					+ " where  a.status=? and wfid=?";
	    	RowMapper rowmappper = new RowMapper(){
		         public Object mapRow(ResultSet rs, int rowNum)throws SQLException{
		        	 WfSession o = new WfSession();
		        	 o.setType("1");
		        	 o.setId(rs.getString("universalid"));
		             o.setProcessInstanceId(rs.getString("wfid"));
		             o.setPid(rs.getString("pid"));
		             o.setItemValue(rs.getString("item1"));
		        	 o.setWorkflow(rs.getString("Workflow"));
		        	 o.setTask(rs.getString("Task"));
		        	 // Each session carries the single cycle user of its joined row instead of the
		        	 // task's users column.
		        	 o.setUsers(rs.getString("cycleUser"));
		        	 o.setLastTask(rs.getString("lastTask"));
		        	 o.setLastUser(rs.getString("lastUser"));
		        	 o.setFromDate(rs.getString("fromDate"));
		        	 o.setStatus(rs.getString("status"));	        
		        	 o.setAppManagerUser(rs.getString("appManagerUser"));
		        	
		            return o;
		         }
		    };
		
			return    jdbcTemplate.query(sql,new Object[]{status,wfid},rowmappper);
		
		}
		
		/**
		 * Same join shape against the cycle-owner table, with the same mapping of cycleUser into
		 * users. Only the type tag "2" tells these sessions apart from the cycle-user ones.
		 */
		public java.util.List<WfSession> listCycleOwners(String status,String wfid) {
			
			
			String sql = "SELECT * FROM WFTASKINSTANCE  as a join WFTASKINSTANCECYCLEOWNER as b  "
					+ " on a.universalid=b.taskid   "
					+ " where  a.status=? and wfid=?";
	    	RowMapper rowmappper = new RowMapper(){
		         public Object mapRow(ResultSet rs, int rowNum)throws SQLException{
		        	 WfSession o = new WfSession();
		        	 o.setType("2");
		        	 o.setId(rs.getString("universalid"));
		             o.setProcessInstanceId(rs.getString("wfid"));
		             o.setPid(rs.getString("pid"));
		             o.setItemValue(rs.getString("item1"));
		        	 o.setWorkflow(rs.getString("Workflow"));
		        	 o.setTask(rs.getString("Task"));
		        	 o.setUsers(rs.getString("cycleUser"));
		        	 o.setLastTask(rs.getString("lastTask"));
		        	 o.setLastUser(rs.getString("lastUser"));
		        	 o.setFromDate(rs.getString("fromDate"));
		        	 o.setStatus(rs.getString("status"));	        
		        	 o.setAppManagerUser(rs.getString("appManagerUser"));
		        	
		            return o;
		         }
		    };
		
			return    jdbcTemplate.query(sql,new Object[]{status,wfid},rowmappper);
		
		}
		
}
