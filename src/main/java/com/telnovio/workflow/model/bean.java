/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.telnovio.workflow.model;

public class bean {

	public bean() {
	}
	
}
