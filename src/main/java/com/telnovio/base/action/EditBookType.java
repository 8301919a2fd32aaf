/*
 * Prepares the edit page for one bookmark category. The category is loaded by "id" and copied into
 * a bean. The request also gets the list of all books and the books already in this category
 * through t_booktypedetail, and then control is forwarded to the JSP.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.BookType;
import com.telnovio.model.BookTypeBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * <p>Description:编辑收藏类别 </p>
 */
public class EditBookType extends SourceAction
{
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response)throws Exception
	{
        response.setContentType("text/html; charset=gb2312");
		String id=  request.getParameter("id");
		BookType bookType= new BookType();
		bookType.setConn(conn,stmt);
		BookTypeBean bookTypeBean= new BookTypeBean();
		bookType.setId(id);
		bookType.loadFromDb();
		// Copies same-named properties from the loaded BookType into the bean the JSP reads.
		BeanUtils.copyProperties(bookTypeBean, bookType);		
		request.setAttribute("bookType",bookTypeBean );
		request.setAttribute("id", request.getParameter("id"));
		String sql = "select universalid,menuid,sname from t_pindao" ;
		request.setAttribute("books",this.getDataList(sql));	
		// Rows of book id, menu id and name for the books already attached to this category.
		sql="select a.bookid,b.menuid,b.sname from  t_booktypedetail "
			+"   as a join t_pindao b "
			+"    on a.bookid=b.universalid  and typeid="+f(id);
		request.setAttribute("savedBooks",this.getDataList(sql));
		this.callURI("/admin/EditBookType.jsp",request,response);
		
		
	}
	
}
