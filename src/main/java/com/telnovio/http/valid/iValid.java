/*
 * Contract for a check that accepts or rejects one string.
 */
package com.telnovio.http.valid;

public interface iValid {
	
	public boolean valid(String str);
	
	

}
