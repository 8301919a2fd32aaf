/*
 * Loads one information-publishing dictionary entry by its numeric "id", copies its properties
 * into a bean, and forwards the bean to the edit JSP.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.InforPubDict;
import com.telnovio.model.InforPubDictBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

public class EditInforPubDict extends SourceAction
{
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response)throws Exception
	{
        response.setContentType("text/html; charset=gb2312");
		String id=  request.getParameter("id");
		InforPubDict inforPubDict = new InforPubDict();
		InforPubDictBean inforPubDictBean = new InforPubDictBean();
		// id must parse as an integer, or NumberFormatException ends the request. The id and the
		// connection both have to be set before loadFromDb runs.
		inforPubDict.setId(new Integer(id));
		inforPubDict.setConn(conn, stmt);
		inforPubDict.loadFromDb();
		BeanUtils.copyProperties(inforPubDictBean,inforPubDict);
		request.setAttribute("inforPubDict",inforPubDictBean );
		request.setAttribute("id", request.getParameter("id"));
		this.callURI("/content/EditInforPubDict.jsp",request,response);
	}
}
