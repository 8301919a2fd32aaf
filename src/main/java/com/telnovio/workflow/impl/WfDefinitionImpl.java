/*
 * Eager singleton caching process definitions (Wf) in a HashMap keyed by process id. refresh
 * reloads the map through WfDefineDAO, and free empties it. Each lookup fetches the Wf for its key
 * and returns one field, so an unknown key, or any lookup before refresh has filled the map,
 * throws NullPointerException.
 */
package com.telnovio.workflow.impl;

import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.model.Wf;
import com.telnovio.workflow.model.WfDefineDAO;

import java.util.HashMap;

public class WfDefinitionImpl implements IProcessDefinition {
	/**
	 * Raw map whose keys are process ids and whose values are Wf objects; every lookup casts the
	 * value to Wf.
	 */
	private HashMap processHashMap = new HashMap();

	private static final WfDefinitionImpl pdef = new WfDefinitionImpl();

	private WfDefinitionImpl() {
	}

	public static WfDefinitionImpl getInstance() {//获取流程定义单例
		return pdef;
	}

	@Override
	public String refresh() throws Exception {
		WfDefineDAO processDefDAO = new WfDefineDAO();
		processDefDAO.init();
		processDefDAO.excute();
		// The DAO runs first, so if init or excute throws, the old map is kept untouched. clear
		// empties the old map object, then the field switches to the DAO's map.
		processHashMap.clear();
		processHashMap = processDefDAO.getProcessHashMap();
		return "";
	}

	public String free() throws Exception {
		this.processHashMap.clear();
		return "";
	}

	@Override
	public String getPrcoessRole(String prcoess) {
		Wf pDefVO = (Wf) this.processHashMap.get(prcoess);
		return pDefVO.getRole();
	}

	@Override
	public String getItem(String prcoess) {
		Wf pDefVO = (Wf) this.processHashMap.get(prcoess);
		return pDefVO.getItem1();
	}

	@Override
	public String getBegin(String prcoess) {
		Wf pDefVO = (Wf) this.processHashMap.get(prcoess);
		return pDefVO.getFirstTask();
	}
	@Override
	public String getPrcoessEnd(String prcoess) {
		// Returns a fixed label and ignores the process argument.
		return "终止";
	}
	@Override
	public String[][] getWfVars(String prcoess) {
		Wf pDefVO = (Wf) this.processHashMap.get(prcoess);
		return pDefVO.getWfVar() ;
	}
	@Override
	public String[][] getSteps(String prcoess) {
		Wf pDefVO = (Wf) this.processHashMap.get(prcoess);
		return pDefVO.getSteps() ;
	}

	@Override
	public String getName(String id) {
		Wf pDefVO = (Wf) this.processHashMap.get(id);
		return pDefVO.getWorkflowName() ;
	}
}
