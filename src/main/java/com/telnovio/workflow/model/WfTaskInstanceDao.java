/*
 * Stores and changes task instance rows in WFTASKINSTANCE through an injected JdbcTemplate. load
 * maps one row to a TaskInstanceModel, and insert writes a new row from a model. update and the
 * two single-column savers change an existing row by UniversalID. delFromDb removes a task
 * together with its rows, keyed by taskid, in the cycle-owner, cycle-user and view-user tables.
 */
package com.telnovio.workflow.model;

import com.telnovio.workflow.bean.TaskInstanceModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * 存储任务实例数据
 *
 */
public class WfTaskInstanceDao {
		
   @Resource  JdbcTemplate jdbcTemplate;
	   
	/**
	 * queryForObject throws when the id matches no row or several rows. The mapper copies eleven
	 * columns and reads back neither UniversalID nor item1.
	 */
	public TaskInstanceModel load(String id) {
		
    	String sql = "SELECT * FROM WFTASKINSTANCE WHERE UniversalID=?";
    	RowMapper rowMapper = new RowMapper(){
	         public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
	        	 TaskInstanceModel o = new TaskInstanceModel();
	             o.setWfid(rs.getString("wfid"));
	             o.setAppManagerUser(rs.getString("appManagerUser"));
	             o.setSystemManagerUser(rs.getString("systemManagerUser"));
	             o.setWorkflow(rs.getString("Workflow"));
	             o.setTask(rs.getString("Task"));
	             o.setPid(rs.getString("pid"));
	             o.setUsers(rs.getString("users"));
	             o.setLastTask(rs.getString("lastTask"));
	             o.setLastUser(rs.getString("lastUser"));
	             o.setFromDate(rs.getString("fromDate"));
	             o.setStatus(rs.getString("status"));
	            return o;
	          }
	    };
		return (TaskInstanceModel)jdbcTemplate.queryForObject(sql,new Object[]{id},rowMapper);

	}

	/**
	 * The id comes from the model, so the caller assigns it. fromDate is written exactly as the
	 * model holds it.
	 */
	public void insert(TaskInstanceModel o)
	{
		String sql = "INSERT INTO WFTASKINSTANCE(Universalid,wfid,pid,Users,Workflow,Task,LastUser,LastTask,SystemManagerUser,AppManagerUser,FromDate,Item1,status)  VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";	
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		
		 jdbcTemplate.update(sql, new Object[]{o.getId(),o.getWfid(),o.getPid(),o.getUsers(),
				 o.getWorkflow(),o.getTask(),o.getLastUser(),o.getLastTask(),o.getSystemManagerUser()
				 ,o.getAppManagerUser(),o.getFromDate(),o.getItem1(),o.getStatus()});
	}
	
	/**
	 * Wraps a value in single quotes, so abc becomes 'abc'. Characters inside are left as they
	 * are.
	 */
	private String getFormat(String tmp)
	{
		return "'"+tmp+"'";
	}
	
	/**
	 * Rewrites the routing columns and item1 only. wfid, pid, status and the manager users keep
	 * their stored values.
	 */
	public void update(TaskInstanceModel o)
	{
		String sql = "UPDATE WFTASKINSTANCE SET Users=?,Workflow=?,Task=?,LastUser=?,LastTask=?,FromDate=?,item1=? WHERE UniversalID=?";	
		jdbcTemplate.update(sql, new Object[]{o.getUsers(),
				 o.getWorkflow(),o.getTask(),o.getLastUser(),o.getLastTask(),o.getFromDate(),o.getItem1(),o.getId()});
	}
    
	public void saveTitle(String title ,String id)
	{
    	String sql = "UPDATE WFTASKINSTANCE SET item1=? WHERE UniversalID=?";
    	jdbcTemplate.update(sql,new Object[]{title,id});
	}
	
	public void saveSataus(String status ,String id)
	{
    	String sql = "UPDATE WFTASKINSTANCE SET status=? WHERE UniversalID=?";
    	jdbcTemplate.update(sql,new Object[]{status,id});
	}
	
	
	public void delFromDb(String id) throws Exception
	{
		 //先删除任务实例表
		 //再删除抄送任务表
		 
		String sql="delete from WFTASKINSTANCE where UniversalID=?";
		 // Each delete runs as its own statement, so whether all four commit together depends on
		 // any surrounding Spring transaction. A side table with no rows for the task is left as
		 // it is.
		 jdbcTemplate.update(sql,new Object[]{id});
		  sql="delete from WFTASKINSTANCECYCLEOWNER where taskid=?";
		 jdbcTemplate.update(sql,new Object[]{id});
		 
		 sql="delete from WFTASKINSTANCECYCLEUSER where taskid=?";
		 jdbcTemplate.update(sql,new Object[]{id});
		 
		 sql="delete from WFTASKINSTANCEVIEWUSER where taskid=?";
		 jdbcTemplate.update(sql,new Object[]{id});
		  
	}
}
