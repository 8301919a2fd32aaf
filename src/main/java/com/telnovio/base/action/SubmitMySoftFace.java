/*
 * Saves the logged-in user's interface choices for skin, menu, channel and portal. The record is
 * keyed by the session login id, missing menu, channel and portal selections default to "1", and
 * the action parameter picks insert (0) or update (1). The chosen skin is also put into the
 * session at once; then the commit runs and the system frame page is shown with a completion
 * message.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.SoftFace;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitMySoftFace extends PermitAction {

	public void afterPermit( HttpServletRequest request,HttpServletResponse response) throws java.lang.Exception {

		SoftFace mySoftFace = null;

		mySoftFace = new SoftFace();
		mySoftFace.setConn(conn, stmt);
		
		mySoftFace.setId(oasession.getLoginID());

		String str = null;

		str = request.getParameter("MySel"); //界面

		if (str == null) {
			// When no skin was chosen, the session CSS file falls back to "1", while the record
			// receives the raw parameter value.
			oasession.setCssFile("1");
		} else {
			oasession.setCssFile(str);
		}
		mySoftFace.setSoftFace(str);

		str = request.getParameter("MyMenuSel"); //menu

		if (str == null) {
			str = "1";
		}
		mySoftFace.setMenuSel(str);

		str = request.getParameter("MyPinDaoSel"); //pindao

		if (str == null) {
			str = "1";
		}
		mySoftFace.setPinDaoSel(str);

		str = request.getParameter("MyPortalSel"); //portal

		if (str == null) {
			str = "1";
		}
		mySoftFace.setPortalSel(str);

		// A missing action throws NumberFormatException. Any value other than 0 or 1 writes
		// nothing but still commits and shows the success message.
		int action = Integer.parseInt(request.getParameter("action"));

		switch (action) {
		case 0:
			mySoftFace.insertIntoDb();
			break;
		case 1:
			mySoftFace.saveToDb();
			break;
		}

		String sucessCode = "设置完成!";
		request.setAttribute("sucessCode", sucessCode);

		conn.commit();

        callURI("/oasystem/system_frame.jsp",request,response);
	}

}
