/*
 * Holds only an empty main method; it is not an exception type.
 */
package com.telnovio.workflow.exception;

public class WorkflowProcessConfigException {

	public static void main(String[] args) {
		
	}

}
