/*
 * Scratch code for manual checks. One JUnit test gets a Spring context, either from the running
 * app session or from a classpath XML file, fetches the commonDao bean and logs the TITLE column
 * of one row. A second test prints a trimmed string. The other methods print results of splitting,
 * suffix extraction, an array type check and zero-padding.
 */
package com.renvazo.eform;

import com.telnovio.http.AppSession;

import java.sql.SQLException;
import java.util.logging.Logger;

import org.apache.commons.beanutils.LazyDynaBean;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class A {
	@Test
	public void queryForObjectTest() throws SQLException {
		ApplicationContext cxt = AppSession.getApplicationContext();
		// With no application session context, for example when run outside the web app, the test
		// loads its own context from the classpath.
		if (cxt == null) {
			cxt = new ClassPathXmlApplicationContext("ApplicationContext2016test.xml");
		}
		Logger.getLogger(this.getClass().getName()).info("test");
		CommonDao d = (CommonDao) cxt.getBean("commonDao");
		LazyDynaBean a = d.queryForObject("select * from t_info where universalid='1233591244718'");
		// The cast assumes the TITLE entry holds a String.
		Logger.getLogger(this.getClass().getName()).info((String) a.get("TITLE"));
	}

	public void a() {
        System.out.print("hi.f1j");
        System.out.println(new Integer("111"));
		String a = "f1j.ppt";
		// Takes everything after the first dot, so "f1j.ppt" gives "ppt". A name with no dot gives
		// index -1 + 1 = 0, which returns the whole string.
		System.out.println(a.substring(a.indexOf(".") + 1, a.length()));
	}

	public void splitTest() {
		String a = "1,2,3,4,5,6,7,8,9,10";
		String[] result = a.split(",");
		for (int i = 0; i < result.length; i++) {
			System.out.println(result[i]);
		}
	}

	public void a_() {
		String[] a = { "1", "2", "3" };
		Object object_ = a;
		if (object_ instanceof String[]) {
			System.out.println("ok");
		}

	}

	public void no() {
		int nu = 6;
		String a = "10";
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < nu - a.length(); i++) {
			str.append("0");
		}
		str.append(a);
		System.out.println(no("a", "20"));
	}

	/**
	 * Left-pads a with zeros up to the width given in nu. For example nu "6" and a "10" gives
	 * "000010". When a is already as long as the width, the loop runs zero times. A non-numeric
	 * width such as "a" makes valueOf throw, and a is returned unchanged.
	 */
	public String no(String nu, String a) {
		try {
			int nu_ = Integer.valueOf(nu);
			StringBuffer str = new StringBuffer();
			for (int i = 0; i < nu_ - a.length(); i++) {
				str.append("0");
			}
			str.append(a);
			return str.toString();
		} catch (Exception ex) {
			return a;
		}
	}
	
	@Test
	public void trimTest() {
		// Trim removes the outer spaces, then replace removes the inner ones, printing
		// "Producttitle".
		System.out.print("  Product title  ".trim().replace(" ", ""));
	}
		
	
}
