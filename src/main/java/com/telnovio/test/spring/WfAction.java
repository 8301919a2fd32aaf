/*
 * Holds an ApplicationContext set from outside; test fetches the service2 bean from it and runs
 * that bean's transactional test, so setCxt must be called first.
 */
package com.telnovio.test.spring;

import java.sql.SQLException;

import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;

public class WfAction {

	private ApplicationContext cxt;

	public ApplicationContext getCxt() {
		return cxt;
	}

	public void setCxt(ApplicationContext cxt) {
		this.cxt = cxt;
	}

	@Transactional
	public void test() throws SQLException {
		IAcountService2 service2 = (IAcountService2) cxt.getBean("service2");
		service2.test();
	}

}
