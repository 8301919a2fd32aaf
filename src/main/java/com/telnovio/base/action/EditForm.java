/*
 * Prepares the form edit page through the Spring-managed formDao. It loads the form by its
 * universalid, then its item details, item objects and list views. Each of the three lists is
 * turned into a JSON array before control is forwarded to the JSP.
 */
package com.telnovio.base.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.model.FormBean;
import com.telnovio.model.FormDao;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.springframework.context.ApplicationContext;

public class EditForm extends Action
{

	/**
	 * Constructor for EditForm.
	 */
	public EditForm()
	{
		super();
	}
	public void afterExcute(HttpServletRequest request, HttpServletResponse response)throws Exception
	{
        response.setContentType("text/html; charset=gb2312");
		String id=request.getParameter("id");
		ApplicationContext cxt=AppSession.getApplicationContext();
		// Looks up the bean named "formDao" in the application context held by AppSession; getBean
		// throws if no bean has that name.
		FormDao formDao = (FormDao)cxt.getBean("formDao");
		FormBean formBean= formDao.load("universalid", id);
		request.setAttribute("formBean", formBean);
		request.setAttribute("id", request.getParameter("id"));
		List formidetails = formDao.queryEformidetails(id);
		List formitemobjects = formDao.queryEformitemobjects(id);
		List views = formDao.queryEformLists(id);
		// JSONArray.fromObject converts each list of beans into a JSON array, which the page can
		// print as JSON text.
		request.setAttribute("formidetails", JSONArray.fromObject(formidetails));
		request.setAttribute("formitemobjects", JSONArray.fromObject(formitemobjects));
		request.setAttribute("views", JSONArray.fromObject(views));
		this.callURI("/content/EditForm.jsp",request,response);
		
	}
	

}
