/*
 * Holds one instance method that prints a fixed line; main does nothing.
 */
package com.telnovio.workflow.action;

public class TestReflect {

	public static void main(String[] args) {
	}
	
	public void test() {
		System.out.println("test reflect");
	}

}
