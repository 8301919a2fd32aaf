/*
 * Declares lookups of users by role, optionally narrowed by group name, of records by user id, and
 * of one group bean by group id.
 */
package com.telnovio.workflow.iface;

import com.telnovio.workflow.bean.WfGroupBean;

import java.util.List;

public interface IWfUserDao {
	List users(String role)throws Exception;
	List users(String role,String groupName)throws Exception;
	List loadByUserId(String userId)throws Exception;
	WfGroupBean loadByGroupId(String groupId)throws Exception;
}
