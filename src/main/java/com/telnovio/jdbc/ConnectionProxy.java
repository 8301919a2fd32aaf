/*
 * Wraps a Connection in a dynamic proxy that forwards every call to the real connection and, when
 * coding is true, returns statements from createStatement or prepareStatement wrapped by
 * StatementProxy.
 */
package com.telnovio.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

public class ConnectionProxy implements InvocationHandler {

    // 连接
    private Connection conn = null;
    private boolean coding = true;

    // "prepareStatement"字符串
    private static final String PS = "prepareStatement";
    //"createStatement"字符串
    private static final String CS = "createStatement";

    public ConnectionProxy(Connection conn, boolean coding) {
        this.conn=conn;
        this.coding = coding;
        this.coding = coding;
    }
    
    public Connection getConnection(){
		Connection conn2 = null;
		// getInterfaces lists only the interfaces declared directly on the class, so Connection is
		// appended when missing; without it the cast below would fail.
		Class[] interfaces = conn.getClass().getInterfaces();
		if(!Arrays.asList(interfaces).contains(Connection.class)){
			interfaces = Arrays.copyOf(interfaces, interfaces.length + 1);
			interfaces[interfaces.length - 1] = Connection.class;
		}
		conn2 = (Connection)Proxy.newProxyInstance(conn.getClass().getClassLoader(),interfaces,this);
		return conn2;
    }

    @Override
    public Object invoke(Object proxy, Method calledMethod, Object[] args) throws Throwable {
        String method = calledMethod.getName();  // 调用方法名
        Object obj = null; // 存放返回的Object
        try {
			obj = calledMethod.invoke(conn, args);
			if ((CS.equals(method) || PS.equals(method)) && coding){
				// PreparedStatement extends Statement, so both results fit this cast.
				return new StatementProxy((Statement)obj, true).getStatement();
			}
			return obj;
        } catch (InvocationTargetException e) {
            // Rethrowing the cause lets callers see the original SQLException rather than the
            // reflection wrapper.
            throw e.getTargetException();
        }
    }
}
