/*
 * Runs SimpleExample: prints the first name of account 1, then selects all accounts.
 */
package com.telnovio.test.spring.ibatis;

public class Hi1 {

	public static void main(String[] args) throws Exception {
		new SimpleExample();
		System.out.println(SimpleExample.selectAccountById(1).getFirstName());
		SimpleExample.selectAllAccounts();
	}
}
