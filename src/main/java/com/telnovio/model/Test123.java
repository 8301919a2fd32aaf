/*
 * JUnit test that starts a Spring context from app-context.xml once for the class, takes the
 * viewDao bean and prints what several ViewDao lookups return. It asserts nothing, so it passes
 * unless a call throws.
 */
package com.telnovio.model;

import com.telnovio.view.ViewExpandAction;
import com.telnovio.workflow.api.ExcutionService;

import java.sql.SQLException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Test123 {

	static ApplicationContext cxt;
	static ExcutionService service;
	static ViewDao dao;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		// Built in @BeforeClass so the context is created once and shared through the static
		// fields.
		cxt = new ClassPathXmlApplicationContext("app-context.xml");
		dao = (ViewDao) cxt.getBean("viewDao");
	}

	@Test
	public void testWfSessionsService() throws SQLException, Exception {
		System.out.println("===============");
		// Each load result replaces the last in a; a null result would end the test with a
		// NullPointerException at the next getter.
		ViewBean a = dao.load("sname", "menu");
		System.out.println("===============" + a.getAddApp());

		a = dao.load("universalid", "1");
		System.out.println("===============" + a.getAddApp());

		a = dao.load("sname", "t_user");
		System.out.println("===============name" + a.getName());
		System.out.println("===============name" + a.getSourceName());
		List<FormItemBean> items = dao.listFormItemBeans("T_USER");
		for (int i = 0; i < items.size(); i++) {
			FormItemBean bean = items.get(i);
			System.out.println(bean.getItemName());
		}

		List<ViewExpandAction> actions = dao.listViewButtons(84);
		for (int i = 0; i < actions.size(); i++) {
			ViewExpandAction bean = actions.get(i);
			System.out.println(bean.getCodeName());
		}

	}
}
