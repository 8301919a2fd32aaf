/*
 * Subclasses QueryImpl, adding only a no-argument constructor that calls super().
 */
package com.telnovio.jdbc;

public class UDataList extends QueryImpl{

 
	public UDataList(){
		super();
	}
 
}
