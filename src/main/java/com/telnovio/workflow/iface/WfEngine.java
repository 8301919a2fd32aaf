/*
 * Declares object lookup either by class, with the result typed to that class, or by name.
 */
package com.telnovio.workflow.iface;

public interface WfEngine {
	
	public abstract <T> T get(Class<T> clazz);

	public abstract Object get(String name);
	
}
