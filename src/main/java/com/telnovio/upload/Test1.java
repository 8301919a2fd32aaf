/*
 * Test that loads photos through PhotoDao after initForTest, prints how many came back, then
 * closes the DAO.
 */
package com.telnovio.upload;

import com.telnovio.upload.dao.PhotoDao;

import java.util.List;

import org.junit.Test;

public class Test1 {

	@Test
	public void testListPhotos() throws Exception {
		PhotoDao photoDao = new PhotoDao();
		photoDao.initForTest();
		List list = photoDao.list_("13651447253451", "weibo");
		System.out.print(list.size());
		photoDao.close();
		
	}

}
