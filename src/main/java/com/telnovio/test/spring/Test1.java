/*
 * JUnit test that loads app-context-xml.xml once per class, fetches the wfAction bean, hands it
 * the context and then calls its test method. setCxt must run before test, because WfAction looks
 * up service2 from that context.
 */
package com.telnovio.test.spring;

import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Test1 {

	static ApplicationContext cxt;
	static WfAction service;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		cxt = new ClassPathXmlApplicationContext("app-context-xml.xml");
		service = (WfAction) cxt.getBean("wfAction");
		service.setCxt(cxt);

	}

	@Test
	public void test1() throws SQLException {
		service.test();

	}

}
