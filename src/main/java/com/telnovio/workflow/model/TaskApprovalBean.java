/*
 * Holds an opinion's id, workflow, task, wording, author and date, all as text. The accessors
 * store and return values without parsing, so approvalDate keeps whatever format its writer used.
 */
package com.telnovio.workflow.model;

/**
 * One approval opinion given on a task.
 */
public class TaskApprovalBean {
	/**
	 * Text, as are workflow and task, so they match other ids only as strings.
	 */
	private String id;
	private String workflow;
	private String task;
	private String approvalWord;
	private String author;
	private String approvalDate;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkflow() {
		return this.workflow;
	}

	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}

	public String getTask() {
		return this.task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getApprovalWord() {
		return this.approvalWord;
	}

	public void setApprovalWord(String approvalWord) {
		this.approvalWord = approvalWord;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getApprovalDate() {
		return this.approvalDate;
	}

	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}
}
