/*
 * Loads the Spring context from app-context.xml once for the whole class, fetches the
 * authorizeService bean, and prints whether user 2 may use path del; nothing is asserted.
 */
package com.telnovio.http.service;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 单元测试：授权
 */
public class TestAuthorizeService {
	/**
	 * Shared by every test in the class and set only in setUpBeforeClass.
	 */
	static ApplicationContext cxt = null;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		cxt = new ClassPathXmlApplicationContext("app-context.xml");
	}
	
	/**
	 * 测试授权
	 * @throws Exception
	 */
	@Test
	public void TestAuthorize() throws Exception {
		AuthorizeService authorizeService = (AuthorizeService)cxt.getBean("authorizeService");
		
 		System.out.println( authorizeService.authorize(2, "del"));

	}
}
