/*
 * Empty class: a no-argument constructor and no fields or methods.
 */
package com.telnovio.upload;

public class Dao {

	public Dao() {
		super();
	}
}
