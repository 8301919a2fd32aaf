/*
 * Plain serialisable bean for one route between two tasks. It holds a numeric id, the source and
 * target task keys with their display names, and role, owner, group, user-selection and decision
 * texts. Every setter stores its value as given, and every getter returns it unchanged, so an
 * unset text reads as null and the id as 0. ImgUtil reads only getNextTask, matching it against
 * TaskBean ids when it draws arrows.
 */
package com.kuaichuan.wf.trace.graphics;

import java.io.Serializable;

/**
 * One route of a process from a task to its next task.
 */
public class Forward implements Serializable {
	private int id;
	private String task;
	private String taskName;
	/**
	 * This must equal the getId() of a TaskBean in the same drawing for ImgUtil to draw the arrow.
	 * A key with no match, null included, is skipped without error.
	 */
	private String nextTask;
	private String nextTaskName;
	private String taskRole;
	private String taskRoleOwner;
	private String taskGroup;
	private String userSel;
	/**
	 * Stored and returned unchanged; this class never checks or interprets it.
	 */
	private String dicisionResult;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTask() {
		return this.task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getTaskName() {
		return this.taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getNextTask() {
		return this.nextTask;
	}

	public void setNextTask(String nextTask) {
		this.nextTask = nextTask;
	}

	public String getNextTaskName() {
		return this.nextTaskName;
	}

	public void setNextTaskName(String nextTaskName) {
		this.nextTaskName = nextTaskName;
	}

	public String getTaskRole() {
		return this.taskRole;
	}

	public void setTaskRole(String taskRole) {
		this.taskRole = taskRole;
	}

	public String getTaskRoleOwner() {
		return this.taskRoleOwner;
	}

	public void setTaskRoleOwner(String taskRoleOwner) {
		this.taskRoleOwner = taskRoleOwner;
	}

	public String getTaskGroup() {
		return this.taskGroup;
	}

	public void setTaskGroup(String taskGroup) {
		this.taskGroup = taskGroup;
	}

	public String getUserSel() {
		return this.userSel;
	}

	public void setUserSel(String userSel) {
		this.userSel = userSel;
	}

	public String getDicisionResult() {
		return this.dicisionResult;
	}

	public void setDicisionResult(String dicisionResult) {
		this.dicisionResult = dicisionResult;
	}
}
