/*
 * Grants access when the DAO returns at least one row for the user id, given as a string, and the
 * path.
 */
package com.telnovio.http.service;

import com.telnovio.http.model.AuthorizeDao;

import java.util.List;

import javax.annotation.Resource;

public class AuthorizeService {
	@Resource
	AuthorizeDao authorizeDao;
	/**
	 * 验证用户授权
	 */
	public boolean authorize(Integer userId, String path) throws Exception {

		List result = authorizeDao.load(userId.toString(),path);

		if(result.size()>0){
			return true;
		}
		return false;
	}
}
