/*
 * Runs a caller-set SQL query through an injected Spring JdbcTemplate and turns each row into a
 * CommInfo. setSql must be called before list or load, because both read the shared sql field.
 * list returns every row, while load expects exactly one.
 */
package com.telnovio.http.tag.service;

import com.telnovio.http.tag.bean.CommInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class CommonService {
	@Resource
	JdbcTemplate jdbcTemplate;
	private String sql;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
	public List<CommInfo> list() {
		RowMapper<CommInfo> mapper = new RowMapper<CommInfo>() {

			@Override
			public CommInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
				CommInfo info = new CommInfo();
                // Columns are read by position, so the query must select the id first and the
                // title second.
                info.setId(rs.getString(1));
                info.setTitle(rs.getString(2));
				return info;
			}

		};
		List<CommInfo> value = jdbcTemplate.query(sql, mapper);
		return value;
	}
	public CommInfo load() {
		RowMapper<CommInfo> mapper = new RowMapper<CommInfo>() {

			@Override
			public CommInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
				CommInfo info = new CommInfo();
				info.setId(rs.getString(1));
				info.setTitle(rs.getString(2));
				return info;
			}

		};
		// queryForObject throws when the query yields zero rows or more than one, instead of
		// returning null.
		CommInfo value = jdbcTemplate.queryForObject(sql, mapper);
		return value;
	}
}
