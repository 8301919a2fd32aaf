/*
 * Defines a class whose only member is a static main method with an empty body.
 */
package com.telnovio.workflow.iface;

public class IRoleDefinition {

	public static void main(String args[]){
		
		
		
		
		
	}
	  
}
