/*
 * Keeps the cycle owners of a task in table WFTASKINSTANCECYCLEOWNER, through a JdbcTemplate
 * injected by @Resource.
 */
package com.telnovio.workflow.model;

import com.telnovio.workflow.bean.WfUserBean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class TaskInstanceCycleOwner {
	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * Maps each cycleUser value of the task to a WfUserBean; a task with no matching rows gives an
	 * empty list.
	 */
	public List<WfUserBean> list(String id) {

		final String sql = "SELECT cycleUser FROM WFTASKINSTANCECYCLEOWNER WHERE taskid=?";
		RowMapper<WfUserBean> mapper = new RowMapper<WfUserBean>() {
			@Override
			public WfUserBean mapRow(ResultSet rs, int rowNum) throws SQLException {
				WfUserBean cycleUserBean = new WfUserBean();
				cycleUserBean.setUser(rs.getString("cycleUser"));
				return cycleUserBean;
			}
		};
		return jdbcTemplate.query(sql, new Object[] { id }, mapper);
	}

	/**
	 * Deleting the pair before inserting means repeated calls with the same task and user leave
	 * one row for that pair instead of duplicates.
	 */
	public void insert(String id, String user) {

		String sql = "DELETE FROM WFTASKINSTANCECYCLEOWNER  WHERE  taskID=? and cycleuser=?";
		jdbcTemplate.update(sql, id,user);
		
		sql = "INSERT INTO  WFTASKINSTANCECYCLEOWNER(taskID,cycleUser) values(?,?)";
		jdbcTemplate.update(sql, id,user);
	}

	/**
	 * Removes every cycle owner of the task; an id with no rows changes nothing.
	 */
	public void delAll(String id) throws Exception {

		String sql = "DELETE FROM WFTASKINSTANCECYCLEOWNER  WHERE  taskID=?";
		jdbcTemplate.update(sql, id);
	}
}
