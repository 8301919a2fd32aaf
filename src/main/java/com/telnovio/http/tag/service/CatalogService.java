/*
 * Looks up the path for an id through a fresh CatalogUtil, opened before and closed after.
 */
package com.telnovio.http.tag.service;

import com.telnovio.jdbc.CatalogUtil;

public class CatalogService {
	public String service(String id) throws Exception {
		CatalogUtil ct = new CatalogUtil();
		ct.init();
		String path = ct.getPath(id);
		ct.close();
		return path;
	}
}
