/*
 * Declares a single method that returns an identifier as a string.
 */
package com.telnovio.workflow.iface;

public interface IIDGenerator {
	public  String getID();  
}
