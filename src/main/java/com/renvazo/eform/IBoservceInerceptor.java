/*
 * Contract with one boolean method that receives a CommonboService instance.
 */
package com.renvazo.eform;

public interface IBoservceInerceptor {
	public boolean a(CommonboService boservice);
}
