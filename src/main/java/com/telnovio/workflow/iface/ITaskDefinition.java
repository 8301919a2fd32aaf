/*
 * Declares lookups on workflow task definitions, keyed by task name: type, role and group, next
 * and last tasks, and fork, distribution, jump and new-process lists as two-dimensional string
 * arrays. It also covers decision settings, forms, handler classes and which variables are
 * read-only or hidden, plus a refresh that may throw.
 */
package com.telnovio.workflow.iface;

import com.kuaichuan.wf.trace.graphics.TaskBean;

import java.util.List;
import java.util.Vector;

public interface ITaskDefinition {
	public Vector<TaskBean> getTasks();
	public void setWfid(String wfId);
	public  String getName(String task) ;
	public  String   getType(String task) ;
	public  String   getForkSel(String task) ;
	public String[][] getForkTasks(String task);
 
	public String getRoleName(String task,String prcoess);
	public String getGroupName(String task,String prcoess);
	public  String  getNextUser(String task);
	/**
	 * ButtonUtil parses the result as an integer button mode from 1 to 6, and it treats null or
	 * empty as 1.
	 */
	public  String  getUserSel(String task);
	public String  getNextTask(String task);
	public  String  getLastTask(String task);
	public  boolean isDisTasks(String task);
	/**
	 * DecisionUtil reads column 0 of each row as the name of a candidate next task.
	 */
	public  String[][] getDisTasks(String task);
	public  String[][] getNewProcesss(String task);
	public  String[][] getJumpTasks(String task);
	public  String getJavaClass(String task);
 
	public String getHandleClass(String task);
	public String getHandleClassParam(String task);
	public String getFace(String task);
	public  String[][] getVarList(String task);
	public boolean isDecisionTask(String task);
	public boolean isAutoDecisionTask(String task);
	public  boolean isForkTask(String task);
	public String getUserSel(String task,String nextTask);
 
	public String getDicisionClass(String task);
	/**
	 * DecisionUtil parses this as an integer: 1 means a formula test, 2 and 4 a Java class, and 3
	 * a plain request value match.
	 */
	public String getDicisionType(String task);
	public  String getDicisionOperator(String task);
	public  String getDicisionValue(String task);
	/**
	 * DecisionUtil reads each row as request parameter name, comparison operator, integer literal,
	 * and "&" or another connector to the next row.
	 */
	public  String[][] getFormulas(String task);
	public List<String> getReadOnlyVars(String task);
	public List<String> getHideVars(String task);
	/**
	 * DecisionUtil compares this with the decided outcome to pick which distribution task becomes
	 * next.
	 */
	public  String getDicisionResult(String disTask,String decisionTask);
	public  String getBackSel(String task);
	public  String getJumpSel(String task);
	public  String getEndSel(String task);
	public  String getNewProcess(String task);
	public  String getRoleOwner(String role,String taskName);
	
	public String getDtType(String task);
	public String getTaskDt(String task);
 
	public  String refresh() throws Exception;
}
