/*
 * Inserts an account row through an injected JdbcTemplate, filling only acc_id and the name and
 * email columns, whereas AcountDao1.insert also writes the test column.
 */
package com.telnovio.test.spring;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;

public class AcountDao2 implements IAcountDao2 {
	@Resource
	JdbcTemplate jdbcTemplate;

	public void insert(Acount acount) {
		System.out.println("dao2_____________________");
		String sql = "insert into account(acc_id,acc_first_name,acc_last_name,acc_email) values(?,?,?,?)";
		jdbcTemplate.update(sql, new Object[] { acount.getId(),
				acount.getFirstName(), acount.getLastName(), acount.getEmail() });
	}

}
