/*
 * Service contract whose single method, implemented in AcountService, prints row counts for fixed
 * ids.
 */
package com.telnovio.test.spring;

public interface IAcountService {



	public void updateX();

}
