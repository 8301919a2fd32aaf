/*
 * Reads and writes rows of the account table through an injected Spring JdbcTemplate, mapping the
 * columns acc_id, acc_first_name, acc_last_name and acc_email to Acount objects. Only del is
 * marked @Transactional, so under a Spring transaction proxy its two deletes, from account and
 * from acountinfo, commit or roll back together. The other methods join a caller's transaction if
 * one is already open. test() borrows the data source's current connection for AcountDao3 and
 * rolls it back after inserting.
 */
package com.telnovio.test.spring;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.annotation.Transactional;

public class AcountDao1 implements IAcountDao {
	@Resource
	JdbcTemplate jdbcTemplate;

	@Transactional
	public void del(Acount acount) {

		String sql = "delete from account where acc_id=?";
		jdbcTemplate.update(sql, new Object[] { acount.getId() });

		// Uses the same id as the account delete, so the matching row goes from both tables in one
		// transaction.
		sql = "delete from acountinfo where id=?";
		jdbcTemplate.update(sql, new Object[] { acount.getId() });

	}

	public int test11() {
		String sql = "SELECT max(acc_id) FROM account";
		return jdbcTemplate.queryForInt(sql);
	}

	public int test(String id) {
		String sql = "SELECT count(*) FROM account WHERE acc_id=?";
		// Returns how many rows carry this acc_id, so 0 means there is no such account.
		return jdbcTemplate.queryForInt(sql, new Object[] { id });
	}

	public Acount getAcount(String id) {
		String sql = "SELECT * FROM account WHERE acc_id=?";
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Acount acount = new Acount();
				acount.setId(rs.getInt("acc_id"));
				acount.setFirstName(rs.getString("acc_first_name"));
				acount.setLastName(rs.getString("acc_last_name"));
				acount.setEmail(rs.getString("acc_email"));
				return acount;
			}
		};
		// queryForObject expects exactly one row; with none or several, Spring throws
		// IncorrectResultSizeDataAccessException.
		return (Acount) jdbcTemplate.queryForObject(sql, new Object[] { id },
				mapper);
	}

	public void insert(Acount acount) {
		System.out.println("_____________________");
		String sql = "insert into account(acc_id,acc_first_name,acc_last_name,acc_email,test) values(?,?,?,?,?)";
		// Also writes the test column, which update() never touches.
		jdbcTemplate.update(sql, new Object[] { acount.getId(),
				acount.getFirstName(), acount.getLastName(), acount.getEmail(),acount.getTest() });

	}

	public void update(Acount acount) {
		String sql = "update account set acc_first_name=?,acc_last_name=?,acc_email=? where acc_id=?";
		jdbcTemplate.update(sql, new Object[] { acount.getFirstName(),
				acount.getLastName(), acount.getEmail(), acount.getId() });

	}

	public List list() {
		String sql = "SELECT * from account";
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				Acount acount = new Acount();
				acount.setId(rs.getInt("acc_id"));
				acount.setFirstName(rs.getString("acc_first_name"));
				acount.setLastName(rs.getString("acc_last_name"));
				acount.setEmail(rs.getString("acc_email"));
				return acount;
			}
		};
		// Each row passes through the mapper, so the list holds Acount objects; the test column is
		// not read back.
		return jdbcTemplate.query(sql, mapper);
	}

	
	
	public void test() throws SQLException {
	
		//--------------------------------------------------使用dao3进行插入
		Connection conn = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		AcountDao3 acountDao3 = new AcountDao3();
		acountDao3.setConn(conn);
		Acount acount = new Acount();
		acount.setFirstName("user10");
		acount.setLastName("user10");
		acount.setEmail("user10@x");
		acount.setId(800);
		acountDao3.insert(acount);
		
		// The rollback discards the id 800 row only if the connection is not in auto-commit mode.
		conn.rollback();

	}
	
	
}
