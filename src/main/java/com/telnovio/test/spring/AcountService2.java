/*
 * Inserts the same Acount object twice inside one @Transactional method, first with id 6 through
 * dao1 and then with id 2 through dao2. Both DAOs use JdbcTemplate, so under a Spring transaction
 * proxy the two inserts commit together, or roll back together if the second one throws.
 */
package com.telnovio.test.spring;

import java.sql.SQLException;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.transaction.annotation.Transactional;

public class AcountService2 implements IAcountService2 {
	@Resource
	private IAcountDao dao1;

	@Resource
	private IAcountDao2 dao2;

	@Resource
	JdbcTemplate jdbcTemplate;

	@Transactional
	public void test() throws SQLException {
		System.out.println("事务测试dao2...");

		Acount acount = new Acount();
		acount.setId(6);
		acount.setFirstName("user10");
		acount.setLastName("user10");
		acount.setEmail("user10@x");
		dao1.insert(acount);

		acount.setId(2);
		dao2.insert(acount);

		// ---------------------------例子跨越dao
		AcountDao3 acountDao3 = new AcountDao3();

		acountDao3.setConn(DataSourceUtils.getConnection(jdbcTemplate.getDataSource()));
		acount.setId(2);

	}

}
