/*
 * Serializable value object holding one task definition of a named workflow. It stores the task
 * name and the names of its neighbouring tasks, role and group fields, and a decision made of
 * class, type, operator, value and result strings. It also holds a business class and form, option
 * flags, a two-dimensional variable table, a time limit and diagram coordinates. It has no logic:
 * each setter stores its argument as given and each getter returns the stored field, so nothing is
 * validated, defaulted or copied, and no order of calls is required.
 */
package com.elsano.persistence;

import java.io.Serializable;

/**
 * 任务值对象
 */
public class TaskDefVO implements Serializable {

	/**
	 * Explicit serialization version, so the JVM does not compute one from the class shape; older
	 * serialized instances stay readable while this value and the field layout remain compatible.
	 */
	private static final long serialVersionUID = 1L;	
	
	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int id;
	private String workflowName;
	private String task;
	/**
	 * Neighbouring tasks are held as plain strings, not object references, so whatever code reads
	 * these values must resolve the chain.
	 */
	private String lastTask;
	private String nextTask;
	private String taskRole;
	private String taskRoleOwner;
	private String taskGroup;
	private String userSel;			//是否提供用户选择功能
	private String forkSel;			//Fork分支选择
	private String msg;				//任务提示信息
	private String notes;			//任务说明		
	private String dicisionClass;
	private String dicisionType;
	private String dicisionOperator;
	private String dicisionValue;
	private String dicisionResult;
	private String bussinesClass;
	private String bussinesForm;
	private String backSel;			//是否提供回退功能
	private String jumpSel;			//是否提供任务跳转功能
	private String endSel;			//是否提供选择结束节点功能
	private String newProcess;
	/**
	 * Two-dimensional table of strings; the getter and setter pass the same array reference, so a
	 * caller who changes the array through either one changes this object's contents.
	 */
	private String [][] varList;
	private String dtType;			//任务时限类型
	/**
	 * Primitive int, defaulting to 0 when never set, unlike x and y below.
	 */
	private int taskDT;				//处理时限
	/**
	 * Integer rather than int, so an unset coordinate is null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer x;				//图形
	private Integer y;				//图形

	public String getNewProcess() {
		return newProcess;
	}
	public void setNewProcess(String newProcess) {
		this.newProcess = newProcess;
	}
	public String getBackSel() {
		return backSel;
	}
	public void setBackSel(String backSel) {
		this.backSel = backSel;
	}
	public String getEndSel() {
		return endSel;
	}
	public void setEndSel(String endSel) {
		this.endSel = endSel;
	}
	public String getBussinesClass() {
		return bussinesClass;
	}
	
	public void setBussinesClass(String bussinesClass) {
		this.bussinesClass = bussinesClass;
	}
	public String getBussinesForm() {
		return bussinesForm;
	}
	public void setBussinesForm(String bussinesForm) {
		this.bussinesForm = bussinesForm;
	}
	public String getDicisionClass() {
		return dicisionClass;
	}
	public void setDicisionClass(String dicisionClass) {
		this.dicisionClass = dicisionClass;
	}
	public String getForkSel() {
		return forkSel;
	}
	public void setForkSel(String forkSel) {
		this.forkSel = forkSel;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getJumpSel() {
		return jumpSel;
	}
	public void setJumpSel(String jumpSel) {
		this.jumpSel = jumpSel;
	}
	public String getLastTask() {
		return lastTask;
	}
	public void setLastTask(String lastTask) {
		this.lastTask = lastTask;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getNextTask() {
		return nextTask;
	}
	public void setNextTask(String nextTask) {
		this.nextTask = nextTask;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getTask() {
		return task;
	}
	public void setTask(String task) {
		this.task = task;
	}
	public String getTaskRole() {
		return taskRole;
	}
	public void setTaskRole(String taskRole) {
		this.taskRole = taskRole;
	}
	public String getTaskRoleOwner() {
		return taskRoleOwner;
	}
	public void setTaskRoleOwner(String taskRoleOwner) {
		this.taskRoleOwner = taskRoleOwner;
	}
	public String getTaskGroup() {
		return taskGroup;
	}
	public void setTaskGroup(String taskGroup) {
		this.taskGroup = taskGroup;
	}
	public String getUserSel() {
		return userSel;
	}
	public void setUserSel(String userSel) {
		this.userSel = userSel;
	}
	public String getWorkflowName() {
		return workflowName;
	}
	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}
	public String[][] getVarList() {
		return varList;
	}

	public void setVarList(String[][] varList) {
		this.varList = varList;
	}

	public String getDicisionOperator() {
		return dicisionOperator;
	}

	public void setDicisionOperator(String dicisionOperator) {
		this.dicisionOperator = dicisionOperator;
	}

	public String getDicisionType() {
		return dicisionType;
	}

	public void setDicisionType(String dicisionType) {
		this.dicisionType = dicisionType;
	}

	public String getDicisionValue() {
		return dicisionValue;
	}

	public void setDicisionValue(String dicisionValue) {
		this.dicisionValue = dicisionValue;
	}

	public String getDicisionResult() {
		return dicisionResult;
	}

	public void setDicisionResult(String dicisionResult) {
		this.dicisionResult = dicisionResult;
	}

	public String getDtType() {
		return dtType;
	}

	public void setDtType(String dtType) {
		this.dtType = dtType;
	}

	public int getTaskDT() {
		return taskDT;
	}

	public void setTaskDT(int taskDT) {
		this.taskDT = taskDT;
	}

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

}
