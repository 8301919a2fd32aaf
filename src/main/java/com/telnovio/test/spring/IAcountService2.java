/*
 * Declares the transactional test that AcountService2 implements and that WfAction calls through
 * the service2 bean.
 */
package com.telnovio.test.spring;

import java.sql.SQLException;

import org.springframework.transaction.annotation.Transactional;

public interface IAcountService2 {

	@Transactional
	public void test() throws SQLException;
	
	
}
