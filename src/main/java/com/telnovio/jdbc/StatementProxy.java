/*
 * Reflection-based InvocationHandler that wraps a JDBC Statement. getStatement builds a dynamic
 * proxy over the statement's interfaces, and invoke forwards each call to the real statement. Any
 * ResultSet that comes back is wrapped again through ResultSetProxy with the same decode flag.
 */
package com.telnovio.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Wraps a Statement so that the result sets it returns go through ResultSetProxy.
 */
class StatementProxy implements InvocationHandler {
	private Statement stmt = null;

	private boolean decode = false;

	public StatementProxy(Statement stmt, boolean decode) {
		this.stmt = stmt;
		this.decode = decode;
	}

	public Statement getStatement() {
		// Only interfaces the concrete class declares itself are listed. If it declares none,
		// plain Statement is used so the proxy can still be cast.
		Class clz[] = stmt.getClass().getInterfaces();
		if (clz == null || clz.length == 0) {
			clz = new Class[1];
			clz[0] = Statement.class;
		}
		return (Statement) Proxy.newProxyInstance(stmt.getClass()
				.getClassLoader(), clz, this);
	}

	public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {
		try {
			// Every call goes to the wrapped statement, including close and getResultSet.
			Object obj = m.invoke(stmt, args);
			if (obj instanceof ResultSet) {
				return new ResultSetProxy((ResultSet) obj, decode).getResultSet();
			}
			return obj;
		} catch (InvocationTargetException e) {
			// The cause is rethrown, so callers see the original SQLException rather than
			// InvocationTargetException.
			throw e.getTargetException();
		}
	}
}
