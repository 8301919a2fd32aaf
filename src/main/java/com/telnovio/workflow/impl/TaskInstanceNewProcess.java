/*
 * Checks that a new process can be started. It reads the process's first task and role from the
 * definition singleton and loads the users for that role. It throws a WorkflowException when that
 * user string is "" or the text "null", and otherwise requests an id from BpmIDGenerator.
 */
package com.telnovio.workflow.impl;

import com.telnovio.model.RoleUsersDao;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.model.WfTaskInstanceDao;

public class TaskInstanceNewProcess {
	private ExcutionServiceImpl taskInstance;
	private IProcessDefinition pdf = WfDefinitionImpl.getInstance();
	private ITaskDefinition taskDf = WfTaskDefinition.getInstance();
	private WfTaskInstanceDao taskRun = new WfTaskInstanceDao();

	public void setActivityInstance(ExcutionServiceImpl taskInstance) {
		this.taskInstance = taskInstance;
	}

	public void startNewProcess(String newProcess) throws Exception {
		// WfDefinitionImpl dereferences the map lookup, so an unknown process name fails here with
		// NullPointerException.
		pdf.getBegin(newProcess);
		String taskRole = pdf.getPrcoessRole(newProcess);
		RoleUsersDao roleUsers = new RoleUsersDao();
		roleUsers.setId(taskRole);
		String nextUser = roleUsers.getRoleUsers();
		if (nextUser.equals("") || nextUser.equals("null"))
			throw new WorkflowException("3005");

		BpmIDGenerator.getID();

	}
}
