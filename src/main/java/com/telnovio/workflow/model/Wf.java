/*
 * Holds one workflow definition's scalar fields together with two tables of text, wfVar and steps.
 * Nothing is checked or converted, so callers must agree on what each row and column holds.
 */
package com.telnovio.workflow.model;

/**
 * Plain holder of one T_WORKFLOW_APP row with its variables and steps.
 */
public class Wf {
	/**
	 * Integer, so null until set.
	 */
	private Integer id;
	private String workflowName;
	private String firstTask;
	private String role;
	private String item1;
	private String wfFormId;
	private String fileName;
	private String status;
	/**
	 * Stored by reference: the setter keeps the caller's array and the getter hands out that same
	 * array, so changes to its rows show everywhere.
	 */
	private String[][] wfVar;
	/**
	 * Also a shared reference, with its row-and-column shape left to the callers.
	 */
	private String[][] steps;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getWorkflowName() {
		return this.workflowName;
	}

	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}

	public String getFirstTask() {
		return this.firstTask;
	}

	public void setFirstTask(String firstTask) {
		this.firstTask = firstTask;
	}

	public String getRole() {
		return this.role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getItem1() {
		return this.item1;
	}

	public void setItem1(String item1) {
		this.item1 = item1;
	}

	public String getWfFormId() {
		return this.wfFormId;
	}

	public void setWfFormId(String wfFormId) {
		this.wfFormId = wfFormId;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String[][] getWfVar() {
		return this.wfVar;
	}

	public void setWfVar(String[][] wfVar) {
		this.wfVar = wfVar;
	}

	public String[][] getSteps() {
		return this.steps;
	}

	public void setSteps(String[][] steps) {
		this.steps = steps;
	}
}
