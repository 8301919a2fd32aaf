/*
 * Works out role flags for one session from the other sessions of its process instance, all inside
 * the constructor. It gets the engine from AppSession and the instance through
 * getProcessInstanceById, which may load and cache it. It then counts the cycle-member ("1") and
 * cycle-owner ("2") sessions that share the given session's id. As a side effect, any session in
 * the instance with a null type gets "0" written onto it. The flags are then read through the
 * getters; the setters only overwrite them.
 */
package com.telnovio.workflow.impl;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.api.ProcessInstance;

import java.util.ArrayList;
import java.util.List;

public class WfSessionUtil {

	private WfSession wfSession;

	/**
	 * True only when the given session's own type is "1".
	 */
	private boolean cycleMember = false;
	private boolean lastCycleMember = false;

	private boolean owner;
	private boolean meOwner;
	private boolean cycleOwnerAndNotMe = false;

	public WfSessionUtil(WfSession wfSession) {

		this.wfSession = wfSession;

		ProcessEngine engine = AppSession.getWfService();

		String processInstanceId = wfSession.getProcessInstanceId();

		ProcessInstance processInstance = engine.getProcessInstanceById(processInstanceId);

		// Raw list; each element is cast to WfSession.
		List wfSessions = processInstance.getWfSessions();

		List<WfSession> cycleWfSessions = new ArrayList<WfSession>();

		// 类型: "0" 普通, "1" 循环成员, "2" 循环所有者
		if (wfSession.getType() == null) {
			wfSession.setType("0");
		}
		if (wfSession.getType().equals("1")) {
			this.setCycleMember(true);

		}

		for (int i = 0; i < wfSessions.size(); i++) {
			WfSession session = (WfSession) wfSessions.get(i);

			if (session.getType() == null) {
				session.setType("0");
			}

			if (session.getType().equals("1")) {
				if (session.getId().equals(wfSession.getId())) {

				cycleWfSessions.add(session);
				}

			}
		}

		// The given session counts itself when it is in the list with type "1", so a count of one
		// means it is the only member left. E.g. two members sharing the id give size 2, and
		// lastCycleMember stays false.
		if (cycleWfSessions.size() == 1) {
			// 最后一个
			if (wfSession.getType().equals("1")) {
				this.setLastCycleMember(true);

			}
		}

		List<WfSession> ownerWfSessions = new ArrayList<WfSession>();

		for (int i = 0; i < wfSessions.size(); i++) {
			WfSession session = (WfSession) wfSessions.get(i);

			if (session.getType() == null) {
				session.setType("0");
			}

			if (session.getType().equals("2")) {
				if (session.getId().equals(wfSession.getId())) {
					ownerWfSessions.add(session);
				}

			}
		}

		// Any type "2" session with this id sets owner. meOwner is set if the given session is
		// itself an owner, and cycleOwnerAndNotMe otherwise, so at most one of the two is true.
		if (ownerWfSessions.size() > 0) {
			this.setOwner(true);

			if (wfSession.getType().equals("2")) {
				this.setMeOwner(true);
			} else {
				this.setCycleOwnerAndNotMe(true);
			}
		}
	}

	public boolean isCycleMember() {
		return cycleMember;
	}

	public void setCycleMember(boolean cycleMember) {
		this.cycleMember = cycleMember;
	}

	public boolean isLastCycleMember() {
		return lastCycleMember;
	}

	public void setLastCycleMember(boolean lastCycleMember) {
		this.lastCycleMember = lastCycleMember;
	}

	public WfSession getWfSession() {
		return wfSession;
	}

	public void setWfSession(WfSession wfSession) {
		this.wfSession = wfSession;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public boolean isMeOwner() {
		return meOwner;
	}

	public void setMeOwner(boolean meOwner) {
		this.meOwner = meOwner;
	}

	public boolean isCycleOwnerAndNotMe() {
		return cycleOwnerAndNotMe;
	}

	public void setCycleOwnerAndNotMe(boolean cycleOwnerAndNotMe) {
		this.cycleOwnerAndNotMe = cycleOwnerAndNotMe;
	}
}
