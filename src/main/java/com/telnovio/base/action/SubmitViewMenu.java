/*
 * Saves a menu entry attached to a view page. Title, URL, role, image and the owning view id are
 * copied onto a ViewMenu. The action parameter then picks update of the row named by id (1) or
 * insert (0 or any other value). After the commit, the editor opens for the owning view id rather
 * than for the menu entry.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.ViewMenu;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitViewMenu extends SourceAction {

	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response)throws java.lang.Exception{

	    response.setContentType("text/html; charset=gb2312");

		try{
			ViewMenu viewMenu=new ViewMenu();

			String aviewid=request.getParameter("viewid");
			viewMenu.setViewid(aviewid);

			String atitle=request.getParameter("title");
			viewMenu.setTitle(atitle);

			String aurl=request.getParameter("url");
			viewMenu.setUrl(aurl);

            String arole=request.getParameter("role");
			viewMenu.setRole(arole);

            String aimg=request.getParameter("img");
			viewMenu.setImg(aimg);

			viewMenu.setConn(conn,stmt);

            // A missing or non-numeric action throws NumberFormatException before any write or
            // commit.
            int act=new Integer(request.getParameter("action")).intValue();

		    switch(act){
			  case 0:

				viewMenu.insertIntoDb();
				break;

			  case 1:
				String id=request.getParameter("id");
			    // The id is passed on as a string, with no parsing in this method.
			    viewMenu.setId(id);
				viewMenu.saveToDb();
				break;

			  default:
				viewMenu.insertIntoDb();
            }


            conn.commit();

            callURI("/EditViewPage.do?id="+viewMenu.getViewid(),request,response);

		}catch(Exception e){
			// Exceptions are rethrown unchanged, so nothing is committed once a write has failed.
			throw e;
		}
    }

}
