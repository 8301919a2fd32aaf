/*
 * Saves one ViewSqls row built from request parameters, either inserting a new row or updating the
 * row named by id, then commits the inherited connection and forwards to the success dialog page.
 * The model object uses the same conn and stmt that the commit runs on.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.ViewSqls;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitViewSqls extends SourceAction
{
	public SubmitViewSqls()
	{
	}

	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		try
		{
			ViewSqls viewSqls = new ViewSqls();
			String viewId = request.getParameter("viewId");
			// A missing or non-numeric viewId makes new Integer throw NumberFormatException, so
			// nothing is written.
			viewSqls.setViewId(new Integer(viewId));
			String item = request.getParameter("item");
			viewSqls.setItem(item);
			String link1 = request.getParameter("link1");
			viewSqls.setLink1(link1);
			String type = request.getParameter("type");
			viewSqls.setType(type);
			String value = request.getParameter("value");
			viewSqls.setValue(value);
			String link2 = request.getParameter("link2");
			viewSqls.setLink2(link2);

			viewSqls.setConn(conn, stmt);
			int action = new Integer(request.getParameter("action"))
					.intValue();
			// Action 0 inserts and 1 updates the row with the posted id. Any other number also
			// inserts. A missing action fails the parse above before any write.
			switch (action)
			{
			case 0: // add
				viewSqls.insertIntoDb();
				break;
			case 1: // modify
				String id = request.getParameter("id");
				viewSqls.setId(id);
				viewSqls.saveToDb();
				break;
			default:
				viewSqls.insertIntoDb();
				break;
			}
			// The commit runs only after the write returns, so an exception skips both it and the
			// success page.
			conn.commit();
			callURI("/content/dlgsucess.jsp", request, response);
		} catch (Exception e)
		{
			throw e;
		}
	}
}
