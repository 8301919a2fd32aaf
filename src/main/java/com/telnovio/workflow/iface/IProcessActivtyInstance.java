/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.telnovio.workflow.iface;

public interface IProcessActivtyInstance {

	

}
