/*
 * Saves a view page's title and content. The action parameter selects update of the page named by
 * id (1) or insert (0 or any other value). A single commit follows, and the page editor reopens on
 * the object's id.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.ViewPage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitViewPage extends SourceAction {

	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response)throws java.lang.Exception{

	    response.setContentType("text/html; charset=gb2312");

		try{
			ViewPage viewPage=new ViewPage();

			String atitle=request.getParameter("title");
			viewPage.setTitle(atitle);

			String acontent=request.getParameter("content");
			viewPage.setContent(acontent);
			
			viewPage.setConn(conn,stmt);

            // A missing or non-numeric action ends the request with NumberFormatException before
            // anything is written.
            int act=new Integer(request.getParameter("action")).intValue();

		    switch(act){
			  case 0:
				viewPage.insertIntoDb();
				break;
			  case 1:
				String id=request.getParameter("id");
			    viewPage.setId(id);
				viewPage.saveToDb();
				break;
			  default:
				viewPage.insertIntoDb();
            }


            conn.commit();

            // The id read back from the page object names the page that the editor reopens.
            callURI("EditViewPage.do?id="+viewPage.getId(),request,response);

		}catch(Exception e){
			throw e;
		}
    }

}
