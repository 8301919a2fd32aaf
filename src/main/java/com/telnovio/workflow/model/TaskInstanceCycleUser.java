/*
 * Keeps the cycle users recorded for a task in the WFTASKINSTANCECYCLEUSER table, using an
 * injected JdbcTemplate. list reads a task's users as WfUserBean objects. insert adds one task and
 * user pair. delUser removes one pair and delAll removes every pair for a task. The template must
 * be injected before any method runs.
 */
package com.telnovio.workflow.model;

import com.telnovio.workflow.bean.WfUserBean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class TaskInstanceCycleUser  {
	@Resource
	JdbcTemplate jdbcTemplate;
	private String hi = "12345678";

	public String getHi() {
		return hi;
	}

	public void setHi(String hi) {
		this.hi = hi;
	}

	/**
	 * 输出某个任务中的循环者表
	 * 
	 * @param id
	 *            任务id
	 * 
	 */
	public List<WfUserBean> list(String id) {
		String sql = "SELECT cycleUser FROM WFTASKINSTANCECYCLEUSER WHERE taskid=?";
		System.out.print(sql);
		// Each row becomes a WfUserBean holding only the cycleUser column, so an unknown task id
		// yields an empty list.
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {

				WfUserBean cycleUserBean = new WfUserBean();
				cycleUserBean.setUser(rs.getString("cycleUser"));

				return (Object) cycleUserBean;
			}

		};

		return jdbcTemplate.query(sql, new Object[] { id }, mapper);

	}

	public void insert(String id, String user) {
		// Deleting the same taskID and cycleUser pair first means repeated inserts with the same
		// arguments leave exactly one row for that pair.
		String sql = "DELETE FROM WFTASKINSTANCECYCLEUSER  WHERE  taskID=? and cycleUser=?";
		jdbcTemplate.update(sql, new Object[] { id, user });

		sql = "INSERT INTO  WFTASKINSTANCECYCLEUSER(taskID,cycleUser) values(?,?)";

		jdbcTemplate.update(sql, new Object[] { id, user });

	}

	public void delUser(String id, String user) throws Exception {
		String sql = "DELETE FROM WFTASKINSTANCECYCLEUSER  WHERE  taskID=? and cycleUser=?";
		jdbcTemplate.update(sql, new Object[] { id, user });

	}

	public void delAll(String id) throws Exception {
		String sql = "DELETE FROM WFTASKINSTANCECYCLEUSER  WHERE  taskID=?";
		jdbcTemplate.update(sql, new Object[] { id });

	}

}
