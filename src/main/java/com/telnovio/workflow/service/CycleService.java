/*
 * Keeps the cycle participants of one task in step across two stores. One store is the rows in the
 * cycle-user and cycle-owner tables, keyed by the task session id. The other is the WfSession
 * copies held in the process instance's session list. saveCycleUser and saveCycleOwner split comma
 * lists and add a row plus a session copy per name, with type "1" for users and "2" for owners;
 * handleSend and delAll remove them again. The instance methods read the shared wfSession field,
 * so setWfSession must be called first.
 */
package com.telnovio.workflow.service;

import com.telnovio.http.AppSession;
import com.telnovio.model.Group;
import com.telnovio.model.GroupList;
import com.telnovio.model.GroupUsers;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.api.ProcessInstance;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.impl.WfSessionUtil;
import com.telnovio.workflow.model.TaskInstanceCycleOwner;
import com.telnovio.workflow.model.TaskInstanceCycleUser;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Resource;


public class CycleService {

	/**
	 * Injected DAO whose rows pair the current session id with one cycle user's login name;
	 * delUser removes one pair, delAll every pair for the id.
	 */
	@Resource
	TaskInstanceCycleUser taskCycleUserDao;
	@Resource
	TaskInstanceCycleOwner taskCycleOwnerDao;
	/**
	 * The task session all instance methods act on: its id keys the DAO rows and its process
	 * instance id locates the in-memory session list.
	 */
	private WfSession wfSession;

	public WfSession getWfSession() {
		return wfSession;
	}

	public void setWfSession(WfSession wfSession) {
		this.wfSession = wfSession;
	}

	public String getUserName() {
		// Throws NullPointerException if setWfSession has not been called.
		return this.wfSession.getOasession().getUserName();
	}

	/**
	 * 处理会签发送。判断规则：<br>
	 * 组长的辅办发送时，移除本辅办（交回组长）并返回true；<br>
	 * 当前由组长办理时，清除所有辅办并返回false；<br>
	 * 辅办成员发送时移除本辅办并返回true；<br>
	 * 最后一个辅办发送时返回false;<br>
	 */
	public boolean handleSend() throws Exception {
		try {
			boolean flow = false;
			// The role questions below (owner, member, current owner, last member) are all
			// answered by this helper built from the current session.
			WfSessionUtil wfSessionUtil = new WfSessionUtil(this.wfSession);
			String users = "";

			if (wfSessionUtil.isOwner()) // 如果是组长的辅办
			{

				if (wfSessionUtil.isCycleMember()) { // 辅办完成，移除本辅办，交回组长
					taskCycleUserDao.delUser(this.wfSession.getId(), getUserName());
					delWfSession();
				}

				// Set even when the member branch above did not run, so an owner who is neither a
				// member nor the current handler also gets true.
				flow = true; // 返回到组长办理

				// Runs after the member removal, so the false set inside overrides the true just
				// assigned.
				if (wfSessionUtil.isMeOwner()) // 如果当前由组长办理，则解除所有的辅办人
				{

					// 清除辅办人表和增加辅办的WfSession表
					taskCycleUserDao.delAll(this.wfSession.getId());
					// 清除辅办请求表
					taskCycleOwnerDao.delAll(this.wfSession.getId());
                    // Removes the type "1" and "2" session copies from the process instance,
                    // matching the two table clears above.
                    delAll(this.wfSession.getId());

					// 停留在当前活动
					flow = false;

				}

			} else { // 辅办退回给会签发起人

				if (wfSessionUtil.isCycleMember())  // 如果是辅办成员，则移除本辅办
				{// 从会签区域中删除用户数据
					taskCycleUserDao.delUser(
							 this.wfSession.getId(), getUserName());				
				   delWfSession();
				   flow = true;
				}
				
				// Checked after the member branch, so for the last member this false replaces the
				// true set just above.
				if (wfSessionUtil.isLastCycleMember())   // 如果是最后一个辅办
                   flow = false;
			}
			return flow;
		} catch (Exception ex) {
			throw ex;

		}
	}

	/*
	 * 保存辅办人，用逗号分离
	 */
	public void saveCycleUser(String cycleUsers) throws Exception {
		// Null is turned into an empty string so the check below rejects it with WorkflowException
		// "3006" rather than failing; the literal text "null" is rejected the same way.
		if (cycleUsers == null)
			cycleUsers = "";

		if (cycleUsers.equals("") || cycleUsers.equals("null"))
			throw new WorkflowException("3006");
		else
			cycleUsers += ",";

		Logger.getLogger(getClass().getName()).info("huiqian" + cycleUsers);

		// The comma appended above makes the last name end in a comma too. Example: "u1,,g1"
		// becomes "u1,,g1," and yields "u1", "" and "g1"; the empty token is skipped.
		while (cycleUsers.indexOf(",") != -1) {
			String cycleUser = cycleUsers.substring(0, cycleUsers.indexOf(","));
			cycleUsers = cycleUsers.substring(cycleUsers.indexOf(",") + 1,
					cycleUsers.length());

			if (!cycleUser.equals("")) {
				// 判断是用户名还是组名
				if (isGroupName(cycleUser)) {
					// 保存一个组的辅办用户
					Group group = new Group();
					group.setGroupName(cycleUser);
					group.loadFromByName();
					GroupUsers userList = new GroupUsers();
					// GroupUsers reuses the group's connection and statement, so group.close() may
					// only run after getGroupUsers has read its rows.
					userList.setConn(group.getConn(), group.getStmt());
					userList.setGroupID(group.getId());
					String[][] groupUser = userList.getGroupUsers();
					group.close();

					for (int i = 0; i < groupUser.length; i++) {
						// Each member of the group gets its own table row and session copy; the
						// group name itself is never stored.
						cycleUser = groupUser[i][2]; // 登录名
						// 在辅办人表里插入一条记录
						this.taskCycleUserDao.insert(this.wfSession.getId(),
								cycleUser);
						// 增加服务接口
						addWfSession(this.wfSession.getId(), cycleUser, "1");
					}
				} else {
					// 在辅办人表里插入一条记录
					this.taskCycleUserDao.insert(this.wfSession.getId(),
							cycleUser);
					// 增加服务接口
					addWfSession(this.wfSession.getId(), cycleUser, "1");
				}
			}
		}

	}

	public void saveCycleOwner(String cycleOwners) throws Exception {
		if (cycleOwners == null)
			cycleOwners = "";
		System.out.println("_____________________" + cycleOwners);
		// Unlike saveCycleUser, empty input returns silently, and the text "null" is stored as an
		// owner name.
		if (cycleOwners.equals(""))
			return;
		else
			cycleOwners += ",";

		while (cycleOwners.indexOf(",") != -1) {
			String cycleOwner = cycleOwners.substring(0, cycleOwners
					.indexOf(","));
			cycleOwners = cycleOwners.substring(cycleOwners.indexOf(",") + 1,
					cycleOwners.length());

			System.out.println("_____________________" + cycleOwners);
			if (!cycleOwner.equals("")) {
				// 在辅办请求表里插入一条记录
				this.taskCycleOwnerDao.insert(this.wfSession.getId(),
						cycleOwner);
				// Type "2" marks owner copies, which delAll removes alongside the type "1" user
				// copies.
				addWfSession(this.wfSession.getId(), cycleOwner, "2");

			}
		}

	}

	/**
	 * Builds a copy of the current session for another user with the given id and type, copying
	 * every other field from wfSession. It then registers the copy on the process instance fetched
	 * from the engine in AppSession.
	 */
	public void addWfSession(String id, String user, String type) {
		WfSession session = new WfSession();
		session.setId(id);
		session.setUsers(user);
		session.setType(type);
		// 会签会话属于同一流程实例，其余字段同任务行（如同从库中载入）
		session.setProcessInstanceId(this.wfSession.getProcessInstanceId());
		session.setPid(this.wfSession.getPid());
		session.setWorkflow(this.wfSession.getWorkflow());
		session.setTask(this.wfSession.getTask());
		session.setItemValue(this.wfSession.getItemValue());
		session.setLastTask(this.wfSession.getLastTask());
		session.setLastUser(this.wfSession.getLastUser());
		session.setFromDate(this.wfSession.getFromDate());
		session.setStatus(this.wfSession.getStatus());
		session.setAppManagerUser(this.wfSession.getAppManagerUser());
		ProcessEngine engine = AppSession.getWfService();
		String processInstanceId = session.getProcessInstanceId();
		ProcessInstance processInstance = engine
				.getProcessInstanceById(processInstanceId);
		processInstance.addWfSession(session);
	}

	/**
	 * List.remove matches by equals, so what is removed is the entry equal to the current session.
	 */
	public void delWfSession() {
		ProcessEngine engine = AppSession.getWfService();
		String processInstanceId = this.wfSession.getProcessInstanceId();
		ProcessInstance processInstance = engine
				.getProcessInstanceById(processInstanceId);
		processInstance.getWfSessions().remove(this.wfSession);
	}

	public void delAll(String id) {
		// Matches are collected first and removed after the loop, so the index loop never walks a
		// list that is shrinking under it.
		List<WfSession> delWfSessions = new ArrayList<WfSession>();
		ProcessEngine engine = AppSession.getWfService();
		String processInstanceId = this.wfSession.getProcessInstanceId();
		ProcessInstance processInstance = engine
				.getProcessInstanceById(processInstanceId);
		for (int i = 0; i < processInstance.getWfSessions().size(); i++) {
			WfSession session = (WfSession) processInstance.getWfSessions().get(i);
			// Only sessions with this id and type "1" or "2" are collected; other types under the
			// same id stay in the list.
			if (session.getId().equals(id) && session.getType().equals("1"))
				delWfSessions.add(session);
			if (session.getId().equals(id) && session.getType().equals("2"))
				delWfSessions.add(session);
		}
		processInstance.getWfSessions().removeAll(delWfSessions);
	}

	// 判断是否组名
	private boolean isGroupName(String groupName) throws Exception {
		boolean ret = false;

		GroupList groupList = new GroupList();
		String[][] resultList = groupList.getList();
		groupList.close();

		for (int i = 0; i < resultList.length; i++) {
			String tip = resultList[i][0];
			if (tip == null)
				tip = "";
			if (tip.equals(groupName)) {
				ret = true;
				break;
			}
		}

		return ret;

	}
	/**
	 * Prints what remains after each cut. For "user4,user5," it prints "user5," twice, then an
	 * empty remainder once, and stops when no comma is left.
	 */
	public static void main(String[] arg){
		String cycleUsers ="user4,user5,";
		while (cycleUsers.indexOf(",") != -1) {
			String cycleUser = cycleUsers.substring(0, cycleUsers.indexOf(","));
			cycleUsers = cycleUsers.substring(cycleUsers.indexOf(",") + 1,
					cycleUsers.length());
			System.out.println("_____________________" + cycleUsers);
			if (!cycleUsers.equals("")) {
				System.out.println("_____________________" + cycleUsers);
			}
		}
	}
}
