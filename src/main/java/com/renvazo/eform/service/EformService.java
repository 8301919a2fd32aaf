/*
 * Keeps a list of EformSession objects and a map of item codes in memory. Sessions are added and
 * removed by add and remove and found by linear scans on id or on the form bean's file path. Both
 * getters hand out the live collections, so callers change them directly.
 */
package com.renvazo.eform.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * EFORM服务类
 * 
 */
public class EformService {
	private List<EformSession> eformSessions = new ArrayList<EformSession>();
	private HashMap<String, String> eformItemCodes = new HashMap<String, String>();
	
	public EformService(){
		
	}

	public List<EformSession> getEformSessions() {
		return eformSessions;
	}

	public void setEformSessions(List<EformSession> eformSessions) {
		this.eformSessions = eformSessions;
	}

	/**
	 * 根据id查询Session
	 * 
	 * @param id
	 * @return
	 */
	public EformSession getEformSession(String id) {
		EformSession viewSession = null;
		for (Integer i = 0; i < eformSessions.size(); i++) {
			EformSession session = eformSessions.get(i);
			// Returns the first session whose id equals the argument, or null if none match; a
			// null id throws NullPointerException.
			if (id.equals(session.getId())) {
				viewSession = session;
				break;
			}
		}

		return viewSession;
	}
	
	/**
	 * 根据文件路径查找Session
	 * 
	 * @param path
	 * @return
	 */
	public EformSession getEformSessionByUploadPath(String path) {
		EformSession viewSession = null;
		for (Integer i = 0; i < eformSessions.size(); i++) {
			EformSession session = eformSessions.get(i);
			// Every session scanned before a match needs a non-null form bean, or
			// getFormBean().getFilePath() throws NullPointerException.
			if (path.equals(session.getFormBean().getFilePath())) {
				viewSession = session;
				break;
			}
		}

		return viewSession;
	}

	/**
	 * 添加会话
	 * 
	 * @param eformSession
	 */
	public void add(EformSession eformSession) {
		this.getEformSessions().add(eformSession);
	}

	/**
	 * 移除会话
	 * 
	 * @param eformSession
	 */
	public void remove(EformSession eformSession) {
		// EformSession does not override equals, so this removes the first list entry that is the
		// same object.
		this.getEformSessions().remove(eformSession);
	}

	public HashMap<String, String> getEformItemCodes() {
		return eformItemCodes;
	}

	public void setEformItemCodes(HashMap<String, String> eformItemCodes) {
		this.eformItemCodes = eformItemCodes;
	}
}
