/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.telnovio.http;

public class Context {

	public static void main(String[] args) {


		
	}
    
 
}
