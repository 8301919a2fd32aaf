/*
 * Two JUnit tests that load a class by name through reflection, create it with its no-argument
 * constructor and call its test(String) method with 123. testA2 also prints the returned value.
 */
package com.telnovio.http;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

public class TestInterceptor {

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {

	}

	@Test
	public void testA1() throws Exception {
		// Loads com.elsano.app.http.Test by name and calls its public test(String) with "123". The
		// class needs a public no-argument constructor and must be on the test classpath.
		Class actionClass = Class.forName("com.elsano.app.http.Test");

		Object actionInstanse = actionClass.newInstance();

		Class[] paramTypes = new Class[1];
		paramTypes[0] = Class.forName("java.lang.String");
		Method method1 = actionClass.getMethod("test", paramTypes);
		Object[] args = new Object[1];
		args[0] = "123";
		method1.invoke(actionInstanse, args);
	}

	@Test
	public void testA2() throws Exception {

		Class actionClass = Class.forName("com.elsano.app.http.Test");

		Object actionInstanse = actionClass.newInstance();

		Class[] paramTypes = new Class[1];
		paramTypes[0] = Class.forName("java.lang.String");
		Method method1 = actionClass.getMethod("test", paramTypes);
		Object[] args = new Object[1];
		args[0] = "123";
		// The cast fails with ClassCastException if test returns anything other than a String.
		String a = (String) method1.invoke(actionInstanse, args);
		System.out.println(a);
		System.out.println("================================");
	}

}
