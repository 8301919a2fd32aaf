/*
 * Saves a forward rule from the edit form. The request fields go onto a ForwardDao bound to the
 * action's connection. The rule is inserted when id is empty and updated otherwise, the
 * transaction is committed, and the rule's editor reopens.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.ForwardDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitForward extends PermitAction {

	@Override
	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ForwardDao foward = null;
		foward = new ForwardDao();
		foward.setConn(conn,stmt);
		String paramValue = request.getParameter("Task");
		foward.setTask(paramValue);
		paramValue = request.getParameter("NextTask");
		foward.setNextTask(paramValue);
		paramValue = request.getParameter("TaskRole");
		foward.setTaskRole(paramValue);
		paramValue = request.getParameter("TaskRoleOwner");
		foward.setTaskRoleOwner(paramValue);
		paramValue = request.getParameter("TaskGroup");
		foward.setTaskGroup(paramValue);
		String aUserSel = request.getParameter("UserSel");
		foward.setUserSel(aUserSel);
		paramValue = request.getParameter("DicisionResult");
		foward.setDicisionResult(paramValue);

		String id = request.getParameter("id");
		// A missing id counts as empty, so both lead to insertIntoDb; a non-numeric id makes new
		// Integer throw before anything is saved.
		if (id == null)
			id = "";
		if (id.equals("")) {
			foward.insertIntoDb();
		} else {
			foward.setId(new Integer(id));
			foward.saveToDb();
		}

		conn.commit();
		// For a new rule, the id in this URL is whatever insertIntoDb left on the DAO.
		callURI("EditForward.do?id="+foward.getId(),request,response) ;

	}

}
