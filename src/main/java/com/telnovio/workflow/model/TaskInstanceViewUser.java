/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.telnovio.workflow.model;

public class TaskInstanceViewUser  {

	public static void main(String[] args) {
	}
}
