/*
 * Declares open, close and ID get and set operations, each allowed to throw.
 */
package com.telnovio.workflow.iface;

public interface IBpmService {
	String open() throws Exception;
	String close() throws Exception;
	String getID() throws Exception;
	void setID(String id) throws Exception;
}
