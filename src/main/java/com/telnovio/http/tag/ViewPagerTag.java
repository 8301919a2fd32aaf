/*
 * Writes the paging bar for a list page. It shows a summary line, then links to the previous page,
 * up to five pages before the current one, the current page, up to four pages after it, and the
 * next page. pager reads the counts from the request attribute hashMap. Through the inherited
 * ViewTag members, it also collects which configured parameters the request carries, so
 * paramValues can be appended to every link.
 */
package com.telnovio.http.tag;

import com.telnovio.http.config.ParamElement;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class ViewPagerTag extends ViewTag {

	public int doStartTag() throws JspTagException {
		JspWriter out = pageContext.getOut();
		try {
			out.print(pager());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public String pager() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HashMap hashMap = (HashMap) request.getAttribute("hashMap");
		StringBuffer str = new StringBuffer();
		// pages and iNowPage are stored as strings and must parse as integers, or pager throws
		// NumberFormatException.
		int pages = new Integer((String) hashMap.get("pages")).intValue();
		int iNowPage = new Integer((String) hashMap.get("iNowPage")).intValue();
		String listName = (String) hashMap.get("engineName");
		String rowCounts=(String) hashMap.get("rowCounts");
		// the page links carry the request values of the action's <params>
		params.clear();
		List<ParamElement> configParams = getConfigParams();
		for (int i = 0; configParams != null && i < configParams.size(); i++) {
			String value = request.getParameter(configParams.get(i).getParam());
			// Only parameters with a non-empty request value are passed to add.
			if (value != null && !value.equals("")) add(configParams.get(i).getParam());
		}
		
		str.append("<div class=\"pagebar-info\">每页"+hashMap.get("rows")+"条,"+iNowPage+"/"+pages+",共"+rowCounts+"条</div>");
		
											
//		 获得链接页码

		// 开始页码
		if(1<iNowPage)
		{
			int pPrev=new Integer(iNowPage).intValue()-1;
			str.append("<li><a href=\""+listName+"?p="+pPrev+paramValues() +"\">上页</a></li>");
		}
		// Trace with iNowPage 3 and pages 10: the previous link goes to 2, this loop links 1 and
		// 2, 3 is marked current, the next loop links 4 to 7, and the next link goes to 4.
		for(int i=5;i>0;i--)
		{
			if(iNowPage-i>0)
			{
				str.append("<li><a href=\""+listName+"?p="+new Integer(iNowPage-i)+ paramValues()
						+"\">"+new Integer(iNowPage-i)+"</a></li>");
			}
		}
		// 中间页码


		str.append("<li><a class=\"current\" href=\""+listName+"?p="+iNowPage+paramValues()+"\">"+iNowPage+"</a></li>");


		for(int i=1;i<5;i++)
		{
			if(iNowPage+i<=pages)
			{
				str.append("<li><a href=\""+listName+"?p="+new Integer(iNowPage+i)+ paramValues()
						+"\">"+new Integer(iNowPage+i)+"</a></li>");
			}
		}
		// There is no next link on the last page or when there is only one page.
		if(pages>1&&iNowPage<pages)
		{
			int pNext=iNowPage+1;
			str.append("<li><a href=\""+listName+"?p="+pNext+paramValues()+"\">下页</a></li>");
		}
		return str.toString();
	}
}
