/*
 * Account table operations implemented by AcountDao1, covering insert, delete, update, lookup,
 * listing and two test methods.
 */
package com.telnovio.test.spring;

import java.sql.SQLException;
import java.util.List;

public interface IAcountDao {

	public void insert(Acount acount);

	public void del(Acount acount);

	public void update(Acount acount);

	public Acount getAcount(String id);

	public List list();

	public int test(String id);
	
	public void test() throws SQLException;

}
