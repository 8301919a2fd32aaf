package com.telnovio.test.spring;

/**
 * Second account DAO, separate from IAcountDao.
 */
public interface IAcountDao2 {

	/**
	 * 添加
	 * 
	 * @param acount
	 */
	public void insert(Acount acount);

}
