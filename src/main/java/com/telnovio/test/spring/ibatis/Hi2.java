/*
 * Action whose afterExcute step turns forwarding off with setForward(false), then dispatches the
 * request to content/dlgsucess.jsp itself through callURI.
 */
package com.telnovio.test.spring.ibatis;

import com.telnovio.http.Action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Hi2 extends Action {

	public Hi2() {
		super();
	}

	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {

		setForward(false);
		this.callURI("content/dlgsucess.jsp", request, response);
	}

}
