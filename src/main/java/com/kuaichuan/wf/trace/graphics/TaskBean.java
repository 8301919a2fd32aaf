/*
 * Serialisable bean for one task node of a process definition. Every text getter turns null into
 * "", except nodeType, which turns null into "task". The Integer setters for taskDT, x and y turn
 * null into 0, so callers never have to null-check these values. The forwards vector and the two
 * variable lists start out empty rather than null, while varList and formulas stay null until they
 * are set. ImgUtil reads the id, the task text, x, y and forwards to draw the node and its
 * outgoing arrows.
 */
package com.kuaichuan.wf.trace.graphics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One node of a process: a task as the definition holds it, with its routes and its place in the
 * drawing. Unset texts read as "" and an unset node type as "task".
 */
public class TaskBean implements Serializable {
	/**
	 * Fixed so that serialised instances, including those of the subclass Task, stay readable
	 * while the field set does not change.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String wfId;
	private String wfName;
	private String task;
	private String lastTask;
	private String forkSel;
	private String msg;
	private String notes;
	private String dicisionClass;
	private String dicisionType;
	private String dicisionOperator;
	private String dicisionValue;
	private String bussinesClass;
	private String handleClass;
	private String handleClassParam;
	private String bussinesForm;
	private String jumpSel;
	private String backSel;
	private String endSel;
	private String newProcess;
	private String dtType;
	private String nodeType;
	private int taskDT;
	private int x;
	private int y;
	/**
	 * Starts as an empty vector because ImgUtil iterates getForwards() without a null check. After
	 * setForwards(null), jpg would throw NullPointerException for this node.
	 */
	private Vector<Forward> forwards = new Vector<Forward>();
	/**
	 * varList and formulas have no default and are returned as stored, so a caller must expect
	 * null.
	 */
	private String[][] varList;
	private String[][] formulas;
	/**
	 * readOnlyVars and hideVars start empty. Their getters return the bean's own list, so adding
	 * to it changes the bean.
	 */
	private List<String> readOnlyVars = new ArrayList<String>();
	private List<String> hideVars = new ArrayList<String>();

	public String getId() {
		// An unset id reads as "". ImgUtil then files such nodes under the key "", and only the
		// last of them is kept there.
		return this.id == null ? "" : this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWfId() {
		return this.wfId == null ? "" : this.wfId;
	}

	public void setWfId(String wfId) {
		this.wfId = wfId;
	}

	public String getWfName() {
		return this.wfName == null ? "" : this.wfName;
	}

	public void setWfName(String wfName) {
		this.wfName = wfName;
	}

	public String getTask() {
		return this.task == null ? "" : this.task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getLastTask() {
		return this.lastTask == null ? "" : this.lastTask;
	}

	public void setLastTask(String lastTask) {
		this.lastTask = lastTask;
	}

	public String getForkSel() {
		return this.forkSel == null ? "" : this.forkSel;
	}

	public void setForkSel(String forkSel) {
		this.forkSel = forkSel;
	}

	public String getMsg() {
		return this.msg == null ? "" : this.msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNotes() {
		return this.notes == null ? "" : this.notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getDicisionClass() {
		return this.dicisionClass == null ? "" : this.dicisionClass;
	}

	public void setDicisionClass(String dicisionClass) {
		this.dicisionClass = dicisionClass;
	}

	public String getDicisionType() {
		return this.dicisionType == null ? "" : this.dicisionType;
	}

	public void setDicisionType(String dicisionType) {
		this.dicisionType = dicisionType;
	}

	public String getDicisionOperator() {
		return this.dicisionOperator == null ? "" : this.dicisionOperator;
	}

	public void setDicisionOperator(String dicisionOperator) {
		this.dicisionOperator = dicisionOperator;
	}

	public String getDicisionValue() {
		return this.dicisionValue == null ? "" : this.dicisionValue;
	}

	public void setDicisionValue(String dicisionValue) {
		this.dicisionValue = dicisionValue;
	}

	public String getBussinesClass() {
		return this.bussinesClass == null ? "" : this.bussinesClass;
	}

	public void setBussinesClass(String bussinesClass) {
		this.bussinesClass = bussinesClass;
	}

	public String getHandleClass() {
		return this.handleClass == null ? "" : this.handleClass;
	}

	public void setHandleClass(String handleClass) {
		this.handleClass = handleClass;
	}

	public String getHandleClassParam() {
		return this.handleClassParam == null ? "" : this.handleClassParam;
	}

	public void setHandleClassParam(String handleClassParam) {
		this.handleClassParam = handleClassParam;
	}

	public String getBussinesForm() {
		return this.bussinesForm == null ? "" : this.bussinesForm;
	}

	public void setBussinesForm(String bussinesForm) {
		this.bussinesForm = bussinesForm;
	}

	public String getJumpSel() {
		return this.jumpSel == null ? "" : this.jumpSel;
	}

	public void setJumpSel(String jumpSel) {
		this.jumpSel = jumpSel;
	}

	public String getBackSel() {
		return this.backSel == null ? "" : this.backSel;
	}

	public void setBackSel(String backSel) {
		this.backSel = backSel;
	}

	public String getEndSel() {
		return this.endSel == null ? "" : this.endSel;
	}

	public void setEndSel(String endSel) {
		this.endSel = endSel;
	}

	public String getNewProcess() {
		return this.newProcess == null ? "" : this.newProcess;
	}

	public void setNewProcess(String newProcess) {
		this.newProcess = newProcess;
	}

	public String getDtType() {
		return this.dtType == null ? "" : this.dtType;
	}

	public void setDtType(String dtType) {
		this.dtType = dtType;
	}

	public String getNodeType() {
		// Unlike the other texts, an unset node type reads as "task" rather than "".
		return this.nodeType == null ? "task" : this.nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public int getTaskDT() {
		return this.taskDT;
	}

	/**
	 * The setter accepts a boxed Integer so that a null column value maps to 0 instead of throwing
	 * on unboxing.
	 */
	public void setTaskDT(Integer taskDT) {
		this.taskDT = taskDT == null ? 0 : taskDT.intValue();
	}

	public int getX() {
		return this.x;
	}

	public void setX(Integer x) {
		// x and y are offsets from the drawing's margin. ImgUtil adds 40 to each before drawing,
		// and a null value places the node at 0.
		this.x = x == null ? 0 : x.intValue();
	}

	public int getY() {
		return this.y;
	}

	public void setY(Integer y) {
		this.y = y == null ? 0 : y.intValue();
	}

	public Vector<Forward> getForwards() {
		// This returns the live vector; changes made through it are seen by the next jpg call.
		return this.forwards;
	}

	public void setForwards(Vector<Forward> forwards) {
		this.forwards = forwards;
	}

	public String[][] getVarList() {
		return this.varList;
	}

	public void setVarList(String[][] varList) {
		this.varList = varList;
	}

	public String[][] getFormulas() {
		return this.formulas;
	}

	public void setFormulas(String[][] formulas) {
		this.formulas = formulas;
	}

	public List<String> getReadOnlyVars() {
		return this.readOnlyVars;
	}

	public void setReadOnlyVars(List<String> readOnlyVars) {
		this.readOnlyVars = readOnlyVars;
	}

	public List<String> getHideVars() {
		return this.hideVars;
	}

	public void setHideVars(List<String> hideVars) {
		this.hideVars = hideVars;
	}
}
