/*
 * Declares string getter and setter pairs for the state of one task instance: current task and
 * workflow, id and item, last task and last user, and the distribution, saved and jump tasks. It
 * also holds user lists and the selections made for cycle, next, last and view users.
 */
package com.telnovio.workflow.iface;


public interface ITaskInstanceSessionBean {


	public String getTask();
	public void setTask(String task);

	public String getWorkflow();
	public void setWorkflow(String workflow);

	public String getJumpUsers();
	public void setJumpUsers(String u);
	public String getId();
	public void setId(String id);
	public String getItem1();
	public void setItem1(String item1);
	public String getLastTask();
	public void setLastTask(String task);
	public String getLastUser();
	public void setLastUser(String lastUser);
	public String getDistTask();
	public void setDistTask(String v);
	public String getSavedTask();
	public void setSavedTask(String v);
	public String getUsers();
	public void setUsers(String  u);
	public String getJumpTask();
	public void setJumpTask(String v);
	public String getSelectCycleUser();
	public void setSelectCycleUser(String selectCycleUser);
	public String getSelectNextTask();
	public void setSelectNextTask(String nexTask);
	public String getSelectLastTask();
	public void setSelectLastTask(String selectLastTask);
	public String getSelectLastUser();
	public void setSelectLastUser(String selectLastUser);
	public String getSelectViewUser();
	public void setSelectViewUser(String selectViewUser);
 

}
