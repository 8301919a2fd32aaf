/*
 * Reads and writes task approval opinions (workflow, task, approval text, author, date) with a
 * Spring JdbcTemplate, passing every value as a bound parameter. load fetches one bean from
 * T_WORKFLOW_ITEM by UniversalID. list fetches every approval recorded in T_WORKFLOW_APPROVAL for
 * an id. insert replaces the approval a given author left on that id, task and workflow.
 */
package com.telnovio.workflow.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class TaskApprovalDao {

	/**
	 * Injected by the container and must be set before any method is called.
	 */
	@Resource JdbcTemplate jdbcTemplate;
	
	/**
	 * 根据id取得审批意见
	 * @param id
	 */
	public TaskApprovalBean load(String id) {
		String sql = "SELECT * FROM T_WORKFLOW_ITEM WHERE UniversalID=?";
		// The mapper fills five fields and leaves the bean's id unset.
		RowMapper mapper = new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				TaskApprovalBean taskApprovalBean = new TaskApprovalBean();
				taskApprovalBean.setWorkflow(rs.getString("workflow"));
				taskApprovalBean.setTask(rs.getString("task"));
				taskApprovalBean.setApprovalWord(rs.getString("approval"));
				taskApprovalBean.setAuthor(rs.getString("author"));
				taskApprovalBean.setApprovalDate(rs.getString("approvaldate"));
				return taskApprovalBean;
			}
		};
		
		// queryForObject expects exactly one row; none or several raise a Spring data-access
		// exception instead of returning null.
		return (TaskApprovalBean) jdbcTemplate.queryForObject(sql,new Object[] {id},mapper);
	}
	/**
	 * 插入审批意见
	 * @param taskApprovalBean
	 */
	public void insert(TaskApprovalBean taskApprovalBean){
		// Deleting the matching row first makes a repeat approval by the same author on the same
		// id, task and workflow replace the old one instead of adding a second row.
		String sql = "DELETE FROM T_WORKFLOW_APPROVAL WHERE  id=?  AND Task=? AND WORKFLOW=? AND Author=?";
		jdbcTemplate.update(sql, new Object[] {taskApprovalBean.getId(),taskApprovalBean.getTask(),taskApprovalBean.getWorkflow(),taskApprovalBean.getAuthor()});
		
		sql = "INSERT INTO T_WORKFLOW_APPROVAL(id,Task,WORKFLOW,Approval,Author,ApprovalDate) VALUES(?,?,?,?,?,?)";
		jdbcTemplate.update(sql, new Object[] {taskApprovalBean.getId(),taskApprovalBean.getTask(),taskApprovalBean.getWorkflow(),taskApprovalBean.getApprovalWord(),taskApprovalBean.getAuthor(),taskApprovalBean.getApprovalDate()});
	}
	
	/**
	 * 取得所有审批意见
	 * @param id
	 */
	public List<TaskApprovalBean> list(String id) {
		String sql = "SELECT workflow,task,approval,author,approvaldate FROM T_WORKFLOW_APPROVAL WHERE id=?";
		// Same five-column mapping as load, applied to each approval row.
		RowMapper mapper = new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				TaskApprovalBean taskApprovalBean = new TaskApprovalBean();
				taskApprovalBean.setWorkflow(rs.getString("workflow"));
				taskApprovalBean.setTask(rs.getString("task"));
				taskApprovalBean.setApprovalWord(rs.getString("approval"));
				taskApprovalBean.setAuthor(rs.getString("author"));
				taskApprovalBean.setApprovalDate(rs.getString("approvaldate"));
				return taskApprovalBean;
			}
		};
		
		// No matching rows yield an empty list.
		return jdbcTemplate.query(sql,new Object[] {id},mapper);
	}
}
