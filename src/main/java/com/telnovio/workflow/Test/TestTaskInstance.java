/*
 * Boots the Spring context once for the class, registers it and the process engine in AppSession,
 * and obtains an ExcutionService from the engine that every method shares through static fields.
 * Each scenario fills the service's WfSession (workflow, task, user session, item value, routing
 * targets) and then calls one engine action: startProcess, openTask or changeTask. JUnit runs only
 * the annotated method, which just prints a separator; the other methods drive the engine only
 * when called directly.
 */
package com.telnovio.workflow.Test;

import com.telnovio.http.AppSession;
import com.telnovio.util.OASession;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.api.ProcessEngine;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestTaskInstance {

	static ApplicationContext cxt;
	static ExcutionService service;
	static ProcessEngine wfService;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		// Runs once before any test method; the engine bean is read from this context, and both
		// are stored in AppSession before the shared service is created from the engine.
		cxt = new ClassPathXmlApplicationContext("app-context.xml");
		AppSession.setApplicationContext(cxt);
		wfService = (ProcessEngine) cxt.getBean("wFService");
		AppSession.setWfService(wfService);
		service = wfService.createTaskInstance();
	}

	@Test
	public void testWfSessionsService() {
		System.out.print("===============");

	}

	public void testCreateWfInstance() {
		try {

			service.getWfSession().setWorkflow("222");
			service.getWfSession().setTask("153354");
			OASession s = new OASession();
			s.setUserName("testuser");
			service.getWfSession().setOasession(s);
			service.getWfSession().setItemValue("test ok!");
			service.startProcess("");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void testOpen() {
		try {
			service.getWfSession().setId("1257943292156");
			service.openTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testChange() {
		try {
			service.setId("1257943292156");
			service.getWfSession().setWorkflow("222");
			service.getWfSession().setTask("153354");
			service.getWfSession().setNextUser_("user1");
			service.getWfSession().setNextTask_("153357");
			OASession s = new OASession();
			s.setUserName("testuser");
			service.getWfSession().setOasession(s);
			service.getWfSession().setItemValue("test ok!");
			service.changeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testHuiQian() throws Exception {

		service.setId("1257951167375");
		service.getWfSession().setWorkflow("222");
		service.getWfSession().setTask("153354");
		service.getWfSession().setNextUser_(null);
		service.getWfSession().setNextTask_(null);
		// A comma-separated user list ending in a comma; next user and next task are set to null
		// just above, so the cycle users are the only routing target set here.
		service.getWfSession().setCycleUser_("user1,user2,user3,user4,");
		OASession s = new OASession();
		s.setUserName("testuser");
		service.getWfSession().setOasession(s);
		service.getWfSession().setItemValue("test ok!");
		service.getWfSession().setDistTask("");
		service.changeTask();
	}

}
