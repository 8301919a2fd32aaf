/*
 * Works out who may handle the next task, as a comma-terminated string of user names.
 * getDefaultUsers reads the task definition, picks a role and a group code, and dispatches to one
 * of four role lookups. Each lookup queries WfUserDao and appends every name followed by a comma,
 * so a non-empty result always ends with ','. The group-based lookups start from the session
 * user's login id, so setWfSession must come first.
 */
package com.telnovio.workflow.service;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.bean.WfGroupBean;
import com.telnovio.workflow.bean.WfUserBean;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfUserDao;

import java.util.List;

import javax.annotation.Resource;

public class WfUserService implements IWfUserService
{

	public WfUserService()
	{
	}

	public void setWfSession(WfSession wfSession)
	{
		this.wfSession = wfSession;
	}
	public WfSession getWfSession()
	{
		return this.wfSession;
	}

	public String getDefaultUsers(String next, String sel)
			throws Exception {
		ITaskDefinition taskDf = AppSession.getWfService()
				.getTaskDf();
		String task = wfSession.getTask();
		String role = null;
		String decideTask; // 判断节点时取其下一节点
		// A decision task is looked past: the role and group come from the task that follows it.
		if (taskDf.isDecisionTask(task))
			decideTask = taskDf.getNextTask(task);
		else
			decideTask = task;
		// "1" reads the role name; any other value reads the role owner, where null or empty
		// becomes "a" and returns "" with no candidates.
		if (sel.equals("1"))
			role = taskDf.getRoleName(decideTask, next);
		else {
			role = taskDf.getRoleOwner(decideTask, next);
			if (role == null)
				role = "a";
			if (role.equals(""))
				role = "a";
			if (role.equals("a"))
				return "";
		}
		String group = taskDf.getGroupName(decideTask, next);
		String nextUser = "";
		if (group == null)
			group = "a";
		// A null group defaults to "a" and goes to the parent-group lookup. "b" means the user's
		// own group, "c" all holders of the role and "d" nobody; any other value is taken as a
		// group id.
		if (group.equals("a"))

			nextUser = this.roleSuperGroupUsers(role);
		else if (group.equals("b"))

			nextUser = this.roleGroupUsers(role);
		else if (group.equals("c"))

			nextUser = this.roleUsers(role);
		else if (group.equals("d"))

			nextUser = "";
		else
			nextUser = this.roleGroupUsers(role, group);
		return nextUser;
	}

	public String roleSuperGroupUsers(String role) throws Exception {
		String userId = wfSession.getOasession().getLoginID().toString();
		// 找到本用户所在的组
		String groupId = ((WfGroupBean) wfUserDao.loadByUserId(
				userId).get(0)).getId(); //取第1个

		// 找到本组的父组id
		groupId = wfUserDao.loadByGroupId(groupId).getPid();

		// 在本父组中寻找属于指定角色的成员
		List users = wfUserDao.users(role, groupId);

		// Two users give "u1,u2,"; an empty list gives "".
		StringBuffer strBuf = new StringBuffer();

		// 将属于指定角色的成员以“,”分隔连成一个字符串
		for (int i = 0; i < users.size(); i++) {
			WfUserBean user = (WfUserBean) users.get(i);
			strBuf.append(user.getUser());
			strBuf.append(",");
		}

		return strBuf.toString();
	}

	public String roleGroupUsers(String role) throws Exception {
		String userId = wfSession.getOasession().getLoginID().toString();
		// 找到本用户所在的组
		String groupId = ((WfGroupBean) wfUserDao.loadByUserId(
				userId).get(0)).getId(); //取第1个

		List users = wfUserDao.users(role, groupId);

		// 将属于指定角色的成员以“,”分隔连成一个字符串
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < users.size(); i++) {
			WfUserBean user = (WfUserBean) users.get(i);
			strBuf.append(user.getUser());
			strBuf.append(",");
		}

		return strBuf.toString();
	}

	public String roleUsers(String role) throws Exception {
		List users = wfUserDao.users(role);

		// 将属于指定角色的成员以“,”分隔连成一个字符串
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < users.size(); i++) {
			WfUserBean user = (WfUserBean) users.get(i);
			strBuf.append(user.getUser());
			strBuf.append(",");
		}
		return strBuf.toString();
	}

	public String roleGroupUsers(String role, String groupId)
			throws Exception {
		List users = wfUserDao.users(role, groupId);

		// 将属于指定角色的成员以“,”分隔连成一个字符串
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < users.size(); i++) {
			WfUserBean user = (WfUserBean) users.get(i);
			strBuf.append(user.getUser());
			strBuf.append(",");
		}
		return strBuf.toString();
	}

	public void testMax() {
		System.out.println(wfUserDao.maxId());
	}

	@Resource WfUserDao wfUserDao;
	private WfSession wfSession;

}
