/*
 * JUnit test that builds a Spring context from app-context.xml, registers it with AppSession and
 * fetches the wfUserService bean once for the whole class. Only testMaxId carries @Test, so JUnit
 * runs it alone. testFindUsers is a plain method that sets up a session for one user and prints
 * the three role lookups.
 */
package com.telnovio.workflow.service;

import com.telnovio.http.AppSession;
import com.telnovio.util.OASession;
import com.telnovio.workflow.impl.WfSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestWfUserService {

	static ApplicationContext cxt;
	static IWfUserService service;
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		cxt=new ClassPathXmlApplicationContext("app-context.xml");
		AppSession.setApplicationContext(cxt);
		service=(IWfUserService)cxt.getBean("wfUserService");
	}

	public void testFindUsers() throws Exception{
		OASession oas = new OASession();
		oas.setUserName("user2");
		// roleGroupUsers turns this login id into the user id it uses to find the user's group.
		oas.setLoginID(3);	
		WfSession wfSession = new WfSession();
		wfSession.setOasession(oas);
		service.setWfSession(wfSession);
		String result = service.roleUsers("1");
		System.out.println(result);
		result = service.roleGroupUsers("1");
		System.out.println(result);
		result = service.roleGroupUsers("1","2");
		System.out.println(result);
		
	}
	@Test
	public void testMaxId() throws Exception{
		service.testMax();
	}
}
