/*
 * Wraps a ResultSet in a dynamic proxy that forwards every call to it and, when decode is set,
 * re-decodes the strings getString returns.
 */
package com.telnovio.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;

class ResultSetProxy implements InvocationHandler {
	private ResultSet rs = null;

	private boolean decode = false;

	public ResultSetProxy(ResultSet rs, boolean decode) {
		this.rs = rs;
		this.decode = decode;
	}

	public ResultSet getResultSet() {
		// Proxies the interfaces the driver's class declares directly, falling back to ResultSet
		// alone when it declares none; decoding only applies through the returned proxy, not
		// through rs.
		Class clz[] = rs.getClass().getInterfaces();
		if (clz == null || clz.length == 0) {
			clz = new Class[1];
			clz[0] = ResultSet.class;
		}
		ResultSet rs2 = (ResultSet) Proxy.newProxyInstance(rs.getClass()
				.getClassLoader(), clz, this);
		return rs2;
	}

	private static final String GETSTRING = "getString";

	public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {
		String method = m.getName();
		// Every method named getString is decoded, whether it takes a column index or a label.
		if (decode && GETSTRING.equals(method)) {
			try {
				String result = (String) m.invoke(rs, args);
				if (result == null) {
					return null;
				} else {
					// Turns each char into its ISO-8859-1 byte and decodes the bytes with the
					// platform default charset; chars outside that charset become '?'.
					return new String(result.getBytes("8859_1"));
				}
			} catch (InvocationTargetException e) {
				// Unwraps the reflection wrapper so callers see the driver's own exception.
				throw e.getTargetException();
			}
		} else {
			try {
				return m.invoke(rs, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
	}
	
}
