/*
 * The static query methods work only after an instance has been constructed, because the
 * constructor is what fills the shared jdbcTemplate. Both queries turn rows into Acount through
 * the same mapper.
 */
package com.telnovio.test.spring.ibatis;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

import com.telnovio.test.spring.Acount;

/**
 * Demo of the account queries, over the jdbcTemplate of ApplicationContext.xml.
 */
public class SimpleExample {
	private static JdbcTemplate jdbcTemplate;

	/**
	 * Reads four columns by name and leaves test null.
	 */
	private static final RowMapper<Acount> MAPPER = new RowMapper<Acount>() {
		public Acount mapRow(ResultSet rs, int rowNum) throws SQLException {
			Acount acount = new Acount();
			acount.setId(rs.getInt("acc_id"));
			acount.setFirstName(rs.getString("acc_first_name"));
			acount.setLastName(rs.getString("acc_last_name"));
			acount.setEmail(rs.getString("acc_email"));
			return acount;
		}
	};

	public SimpleExample() {
		jdbcTemplate = (JdbcTemplate) new ClassPathXmlApplicationContext(
				"ApplicationContext.xml").getBean("jdbcTemplate");
	}

	public static Acount selectAccountById(int id) {
		// queryForObject expects exactly one row, so a missing or repeated acc_id throws instead
		// of returning null.
		return jdbcTemplate.queryForObject("select * from account where acc_id=?", MAPPER, id);
	}

	public static List<Acount> selectAllAccounts() {
		return jdbcTemplate.query("select * from account", MAPPER);
	}
}
