/*
 * Reads and writes user rows in T_USER through a Spring JdbcTemplate, and keeps four link tables
 * (usermenu, userbutton, USEREFORM, USEREFORMITEM) that pair a pid with an id. Every method builds
 * a fixed SQL string with ? placeholders and passes its values as a parameter array, so values are
 * bound and not pasted into the SQL text. Users are deleted logically by setting a flag column,
 * and the read methods still return flagged rows. New user ids come from maxId, and insert calls
 * it inside a lock. The link-table methods come in add, exists, delete and list sets keyed on pid.
 */
package com.telnovio.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class UserDao {
	@Resource
	JdbcTemplate jdbcTemplate;
	
	/**
	 * Soft delete: Delete_symbol becomes 1 and the row stays, so loadById, LoadByName and listAll
	 * still return it and isExistUserName still counts its name. An id with no row updates nothing
	 * and raises no error.
	 */
	public void delete(String id) throws Exception {
		String sql = "UPDATE T_USER set Delete_symbol = 1 WHERE UNIVERSALID =?";
		jdbcTemplate.update(sql, new Object[] { id });
	}
	
	/**
	 * On an empty table MAX gives SQL NULL, which queryForInt turns into 0, so the first insert
	 * gets id 1.
	 */
	public int maxId(){
		String sql = "SELECT max(UNIVERSALID) FROM t_user";
		return jdbcTemplate.queryForInt(sql);
	}

	public void insert(User user) throws Exception {
		String sql = "INSERT INTO T_USER(UNIVERSALID,User_name,Password,User_state,Delete_symbol) VALUES(?,?,?,?,?)";
		// The lock covers both reading the maximum and inserting the row, so two callers in this
		// process cannot both read 42 and both insert 43.
		synchronized (UserDao.class) {
			// Overwrites any id the caller set. With a maximum of 42 the user gets 43, and the
			// caller sees 43 on the same User object afterwards.
			user.setUseId(maxId()+1);
			// User_state and Delete_symbol always start as "0". Whatever state the User carries is
			// ignored here.
			jdbcTemplate.update(sql, new Object[] { user.getUseId(),
					user.getUserName(), user.getPassword(), "0", "0" });
		}
	}

	/**
	 * Matches the row by getUseId and rewrites name, password and state. Delete_symbol is not
	 * touched, so this never undoes delete.
	 */
	public void update(User user) throws Exception {
		String sql = "UPDATE T_USER set User_name = ?, Password = ?, User_state =? WHERE UNIVERSALID =? ";
		jdbcTemplate.update(sql, new Object[] { user.getUserName(),
				user.getPassword(), user.getUserState(), user.getUseId() });
	}

	/**
	 * queryForObject wants exactly one row: an id with no row, or with several, throws instead of
	 * returning null.
	 */
	public User loadById(String id) {
		String sql = "SELECT * FROM t_user WHERE UNIVERSALID=?";
		// Copies every column onto a User. getInt gives 0 if UNIVERSALID is SQL NULL.
		RowMapper mapper = new RowMapper() {

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				User user = new User();
				user.setUseId(rs.getInt("UNIVERSALID"));
				user.setUserName(rs.getString("user_name"));
				user.setPassword(rs.getString("password"));
				user.setUserState(rs.getString("user_state"));
				user.setDeleteSymbol(rs.getString("delete_symbol"));
				return user;
			}

		};
		return (User) jdbcTemplate.queryForObject(sql, new Object[] { id },
				mapper);
	}

	/**
	 * Every row, flagged ones included, in whatever order the database returns without ORDER BY.
	 * An empty table gives an empty list.
	 */
	public List<User> listAll() {
		String sql = "SELECT * FROM t_user";
		RowMapper mapper = new RowMapper() {

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				User user = new User();
				user.setUseId(rs.getInt("UNIVERSALID"));
				user.setUserName(rs.getString("user_name"));
				user.setPassword(rs.getString("password"));
				user.setUserState(rs.getString("user_state"));
				user.setDeleteSymbol(rs.getString("delete_symbol"));
				return user;
			}

		};
		return jdbcTemplate.query(sql, mapper);
	}

	/**
	 * The inner join drops link rows that have no matching t_user row. Only id and name are
	 * filled, and the other fields are set to null, so no password leaves through this list.
	 */
	public List<User> listByRole(String roleId) {
		String sql = "SELECT a.user_id,b.user_name FROM T_USER_X_ROLE as a join t_user as b  on b.universalid =a.user_id where a.role_id=?";
		RowMapper mapper = new RowMapper() {

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				User user = new User();
				user.setUseId(rs.getInt("user_id"));
				user.setUserName(rs.getString("user_name"));
				user.setPassword(null);
				user.setUserState(null);
				user.setDeleteSymbol(null);
				return user;
			}

		};
		return jdbcTemplate.query(sql, new Object[] { roleId }, mapper);
	}

	/**
	 * Same single-row rule as loadById: an unknown name or a duplicated name throws.
	 * isExistUserName can be checked first.
	 */
	public User LoadByName(String name) {
		String sql = "SELECT * FROM t_user WHERE user_name=?";
		RowMapper mapper = new RowMapper() {

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				User user = new User();
				user.setUseId(rs.getInt("universalid"));
				user.setUserName(rs.getString("user_name"));
				user.setPassword(rs.getString("password"));
				user.setUserState(rs.getString("user_state"));
				user.setDeleteSymbol(rs.getString("delete_symbol"));
				return user;
			}

		};
		return (User) jdbcTemplate.queryForObject(sql, new Object[] { name },
				mapper);
	}

	/**
	 * Counts flagged rows too, so a deleted user's name stays taken. Any count above 0 gives true.
	 */
	public boolean isExistUserName(String newName) throws Exception {
		String sql = "SELECT count(*) FROM T_USER WHERE User_name = ?";
		int count = jdbcTemplate.queryForInt(sql, new Object[] { newName });
		if (count == 0)
			return false;
		return true;
	}

	/**
	 * True when the exact pair (pid, id) is already in usermenu. addMenu does not check this
	 * itself, so it can be called first to avoid duplicate pairs.
	 */
	public boolean isExistMenu(String pid, String id) throws Exception {
		String sql = "SELECT count(*) FROM usermenu WHERE  pid=? and id= ?";
		int count = jdbcTemplate.queryForInt(sql, new Object[] { pid, id });
		if (count == 0)
			return false;
		return true;
	}

	public boolean isExistButton(String pid, String id) throws Exception {
		String sql = "SELECT count(*) FROM userbutton WHERE pid=? and id= ?";
		int count = jdbcTemplate.queryForInt(sql, new Object[] { pid, id });
		if (count == 0)
			return false;
		return true;
	}

	/**
	 * Inserts the bean's "pid" and "id" properties, in that order, as one usermenu row, with no
	 * duplicate check.
	 */
	public void addMenu(LazyDynaBean bean) throws Exception {
		String sql = "INSERT INTO usermenu(pid,id) VALUES(?,?)";
		jdbcTemplate.update(sql,
				new Object[] { bean.get("pid"), bean.get("id") });
	}

	public void addButton(LazyDynaBean bean) throws Exception {
		String sql = "INSERT INTO userbutton(pid,id) VALUES(?,?)";
		jdbcTemplate.update(sql,
				new Object[] { bean.get("pid"), bean.get("id") });
	}

	/**
	 * Same two-property insert as addMenu, into USEREFORM.
	 */
	public void addForm(LazyDynaBean bean) throws Exception {
		String sql = "INSERT INTO USEREFORM(pid,id) VALUES(?,?)";
		jdbcTemplate.update(sql,
				new Object[] { bean.get("pid"), bean.get("id") });
	}

	public void addFormItem(LazyDynaBean bean) throws Exception {
		String sql = "INSERT INTO USEREFORMITEM(pid,id) VALUES(?,?)";
		jdbcTemplate.update(sql,
				new Object[] { bean.get("pid"), bean.get("id") });
	}

	/**
	 * Removes one (pid, id) pair; a pair not present deletes nothing.
	 */
	public void delMenu(String pid, String id) {
		String sql = "DELETE FROM usermenu WHERE pid=? and id=?";
		jdbcTemplate.update(sql, new Object[] { pid, id });
	}

	public void delButton(String pid, String id) {
		String sql = "DELETE FROM userbutton WHERE pid=? and id=?";
		jdbcTemplate.update(sql, new Object[] { pid, id });
	}

	public void delForm(String pid, String id) {
		String sql = "DELETE FROM usereform WHERE pid=? and id=?";
		jdbcTemplate.update(sql, new Object[] { pid, id });
	}

	public void delFormItem(String pid, String id) {
		String sql = "DELETE FROM usereformitem WHERE pid=? and id=?";
		jdbcTemplate.update(sql, new Object[] { pid, id });
	}

	/**
	 * Removes every id linked to pid in one statement; a pid with no rows deletes nothing.
	 */
	public void delMenuAll(String pid) {
		String sql = "DELETE FROM usermenu WHERE pid=?";
		jdbcTemplate.update(sql, new Object[] { pid });
	}

	public void delButtonAll(String pid) {
		String sql = "DELETE FROM userbutton WHERE pid=?";
		jdbcTemplate.update(sql, new Object[] { pid });
	}

	public void delFormAll(String pid) {
		String sql = "DELETE FROM usereform WHERE pid=?";
		jdbcTemplate.update(sql, new Object[] { pid });
	}

	public void delFormItemAll(String pid) {
		String sql = "DELETE FROM usereformitem WHERE pid=?";
		jdbcTemplate.update(sql, new Object[] { pid });
	}

	/**
	 * Only "id" is copied into each bean. pid is selected but left out, because every row shares
	 * the pid passed in.
	 */
	public List<LazyDynaBean> listMenus(String pid) {
		String sql = "SELECT pid,id FROM usermenu where pid=?";
		RowMapper mapper = new RowMapper() {

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				LazyDynaBean user = new LazyDynaBean();
				user.set("id", rs.getString("id"));
				return user;
			}

		};
		return jdbcTemplate.query(sql, new Object[] { pid }, mapper);
	}

	public List<LazyDynaBean> listButtons(String pid) {
		String sql = "SELECT pid,id FROM userbutton where pid=?";
		RowMapper mapper = new RowMapper() {

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				LazyDynaBean user = new LazyDynaBean();
				user.set("id", rs.getString("id"));
				return user;
			}

		};
		return jdbcTemplate.query(sql, new Object[] { pid }, mapper);
	}

	public List<LazyDynaBean> listFormItems(String pid) {
		String sql = "SELECT pid,id FROM USEREFORMITEM where pid=?";
		RowMapper mapper = new RowMapper() {

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				LazyDynaBean user = new LazyDynaBean();
				user.set("id", rs.getString("id"));
				return user;
			}

		};
		return jdbcTemplate.query(sql, new Object[] { pid }, mapper);
	}

	/**
	 * Same shape as listMenus, reading the usereform table that addForm and delForm write.
	 */
	public List<LazyDynaBean> listEformSave(String pid) {
		String sql = "SELECT pid,id FROM usereform where pid=?";
		RowMapper mapper = new RowMapper() {

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				LazyDynaBean user = new LazyDynaBean();
				user.set("id", rs.getString("id"));
				return user;
			}

		};
		return jdbcTemplate.query(sql, new Object[] { pid }, mapper);
	}
}
