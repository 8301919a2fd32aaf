/*
 * Permission step in the action chain. When login is required and a session exists, it refuses a
 * session that has no login ID. Otherwise it loads that user's action titles from t_user_action
 * and compares them with the request attribute actionPath_, then hands control to the subclass's
 * afterPermit. Helpers cover int-to-text conversion, quoting and a first-column lookup.
 */
package com.telnovio.http;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class PermitAction extends SourceAction {

	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		if (isNeedLogin() == true) {
			if (this.oasession != null) {
				// A session without a login ID is refused outright.
				if (this.oasession.getLoginID() == null) {
					throw new Exception("操作没有授权!");
				} else {
					String sql = "select actiontitle "
							+ " from t_user_action a where " + "id='"
							+ escapeLiteral(String.valueOf(this.oasession.getLoginID())) + "'";
					Logger.getLogger(this.getClass().getName()).info(sql);
					String[][] userActions = this.getDataList(sql);
					String actionPath =  (String)request.getAttribute("actionPath_");
					if (contains(userActions,actionPath)) {
						throw new Exception("操作没有授权!");
					}
				}
			}
		}
		// Reached whenever none of the checks above threw.
		afterPermit(request, response);
	}

	public abstract void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception;


	public String intToString(int v) {
		return new java.lang.Integer(v).toString();
	}
//判断应用是否有权限
 public boolean contains (String[][] actions,String action){
	 // Linear scan of each row's first column using equals, stopping at the first hit. A null
	 // action never matches, and every row must have at least one column.
	 boolean result =false;
	 for(int i=0;i<actions.length;i++){
		 if (actions[i][0].equals(action)){
			 result=true;
			 break;
		 }
	 }
	 return result;
 }
	
	/**
	 * Wraps v in single quotes without escaping, so ab gives 'ab'.
	 */
	public String f(String v) {
		return "\'" + v + "\'";
	}

	private static String escapeLiteral(String v) {
		return v == null ? null : v.replace("'", "''");
	}

}
