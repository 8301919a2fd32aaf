/*
 * Stores roles in T_ROLE and role membership in T_USER_X_ROLE through an injected JdbcTemplate.
 * insert and update write the role row and then hand its id to insert(int, String[]), which
 * replaces the membership rows; insert first numbers the role one above the current maximum.
 * loadById reads a full role, while list fills only role ids from the roleuser table.
 */
package com.telnovio.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.transaction.annotation.Transactional;

public class RoleDao {
	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * Removes the role row and then its membership rows; both statements bind the same id string.
	 */
	public void delete(String id) throws Exception {
		String sql = "DELETE FROM T_ROLE WHERE universalid= ?";
		jdbcTemplate.update(sql, new Object[] { id });

		sql = "DELETE FROM T_USER_X_ROLE where ROLE_ID=?";
		jdbcTemplate.update(sql, new Object[] { id });
	}

	public int maxId() {
		String sql = "SELECT max(universalid) FROM t_role";
		// queryForInt yields 0 when the maximum is NULL, so on an empty table the first role gets
		// id 1.
		return jdbcTemplate.queryForInt(sql);
	}

	@Transactional
	public void insert(Role role, String[] userIds) throws Exception {
		// The id is set on the caller's Role object, so after a maximum of 7 the caller sees 8.
		role.setRoleId(maxId() + 1);
		String sql = "INSERT INTO T_ROLE(universalid,Role_name,Description,pos) VALUES(?,?,?,?)";
		jdbcTemplate.update(sql,
				new Object[] { role.getRoleId(), role.getRoleName(),
						role.getDescription(), role.getPos() });
		insert(role.getRoleId().intValue(), userIds);
	}

	@Transactional
	public void update(Role role, String[] userIds) throws Exception {
		String sql = "UPDATE T_ROLE set Role_name =?, Description =? ,pos=? WHERE universalid= ?";
		jdbcTemplate.update(sql,
				new Object[] { role.getRoleName(), role.getDescription(),
						role.getPos(), role.getRoleId() });
		insert(role.getRoleId().intValue(), userIds);
	}

	/**
	 * Replaces rather than appends: all rows of the role are deleted first, then one row per entry
	 * is inserted, so an empty array leaves the role with no users and a repeated user id is
	 * inserted twice.
	 */
	public void insert(int id, String[] userIds) {
		String sql = "DELETE FROM T_USER_X_ROLE where ROLE_ID=?";
		jdbcTemplate.update(sql, new Object[] { id });
		for (int i = 0; i < userIds.length; i++) {
			String userId = userIds[i];
			sql = "insert into t_user_x_role(user_id,role_id) values(?,?)";
			jdbcTemplate.update(sql, new Object[] { userId, id });
		}

	}

	public Role loadById(String id) {
		String sql = "SELECT * FROM t_role WHERE universalid=?";
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Role role = new Role();
				role.setRoleId(rs.getInt("universalid"));
				role.setRoleName(rs.getString("role_name"));
				role.setPos(rs.getInt("pos"));
				role.setDescription(rs.getString("description"));
				return role;
			}
		};
		// queryForObject throws unless exactly one row matches.
		return (Role) jdbcTemplate.queryForObject(sql, new Object[] { id },
				mapper);
	}

	public List<Role> list(String userId) {
		String sql = "select pid from roleuser where id=?";
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Role role = new Role();
				role.setRoleId(rs.getInt("pid"));
				return role;
			}
		};
		return jdbcTemplate.query(sql, new Object[] { userId }, mapper);
	}
}
