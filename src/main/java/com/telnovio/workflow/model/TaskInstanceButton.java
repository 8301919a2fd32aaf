/*
 * Declares a class whose only member is a main method with an empty body.
 */
package com.telnovio.workflow.model;

public class TaskInstanceButton {

	public static void main(String[] args) {

	}

}
