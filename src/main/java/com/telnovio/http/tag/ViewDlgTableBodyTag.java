/*
 * Renders the body of a selection dialog: a table whose header comes from a report view's items
 * and whose rows come from the precomputed viewDatas. Each row has a checkbox and a link that
 * calls selectRow. doStartTag prints what html builds. html reads the request attribute hashMap,
 * fetches the ReportSession for its viewId through the reportService bean, and uses the item list
 * to decide which columns to hide. jsString escapes the request parameters index and result before
 * they go inside the JavaScript call.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.model.FormItemBean;
import com.telnovio.view.ReportSession;
import com.telnovio.view.service.ReportService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.context.ApplicationContext;

public class ViewDlgTableBodyTag extends TagSupport{
    public int doStartTag() throws JspTagException {
		try {
			JspWriter out = pageContext.getOut();
			try {
				// If html throws, the error text is written in place of the table, so the page
				// still renders.
				out.print(html());
			} catch (Exception e) {
                e.printStackTrace();
				out.print("viewdlgtag read error!");
			}
		} catch (IOException ioe) {
            ioe.printStackTrace();
			// Reached only when writing to the page itself fails, so the message goes to standard
			// output.
			System.out.print("viewdlgtag read error!");
		}
		return SKIP_BODY;
	}
	public String html() throws Exception
	{
		StringBuffer strBuf = new StringBuffer();
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// index and result come straight from the request and are handed back to selectRow on
		// every row, escaped by jsString.
		String index=request.getParameter("index");
        String result=request.getParameter("result");
		ApplicationContext cxt = AppSession.getApplicationContext();
		ReportService reportService = (ReportService) cxt
				.getBean("reportService");
		
		HashMap hashMap = (HashMap) request.getAttribute("hashMap");
		String viewId = (String) hashMap.get("viewId");
		ReportSession reportSession = reportService
		.getReportSession(viewId);
		reportSession.getViewBean();
		List viewItems = reportSession.getViewItems();
		String addApp = (String) hashMap.get("addAppName");
		String delApp = (String) hashMap.get("delAppName");
		String editApp = (String) hashMap.get("editAppName");
		String seeApp = (String) hashMap.get("seeAppName");
		
		Vector<String> indexs= new Vector<String>();
		
		Vector roles = (Vector) hashMap.get("roles");
		// viewDatas[i][0] is used as the row id, and each row must have at least colCounts
		// entries.
		String[][] viewDatas = (String[][]) hashMap.get("viewDatas");
		String[] ids = (String[]) hashMap.get("ids");
		String colCounts = (String) hashMap.get("colCounts");

		strBuf.append("<div class=\"forum-container\" >");
		strBuf.append("<TABLE id=\"view-data\" width=\"100%\">\n");
		
		strBuf.append("<tbody>\n");
		strBuf.append("<tr>\n");
		strBuf
				.append("<Th width=\"24px\">");
		strBuf.append("<input type=checkbox  class=\"checkbox\" name=\"CheckedAll\" id=\"CheckedAll\">");
		strBuf.append("</Th>");
		// Items flagged inList "1" get no header, and their positions are kept as strings in
		// indexs so the data loop can skip the same columns. A null inList counts as shown, so
		// only the exact string "1" hides a column.
		for (Integer i=0; i < viewItems.size(); i++) {
			FormItemBean formItemBean = (FormItemBean) viewItems
					.get(new Integer(i));
			String inList=formItemBean.getInList();
			if(inList==null)
				inList="";
			if(!inList.equals("1"))
			{
				String tmp = (String) formItemBean.getTitle();
				tmp=tmp.trim();
				strBuf.append("<th>");
				strBuf.append(tmp);
				strBuf.append("</th>");
			}
			else
			{
				indexs.addElement(i.toString());
			}
		}
		
		strBuf.append("<th style=\"width:40px;\">操作</th>");
		strBuf.append("</tr>\n");
		strBuf.append("</tbody>\n");
		strBuf.append("<tbody id=\"tab\">");
		for (int i = 0; i < viewDatas.length; i++) {
			
			String id = viewDatas[i][0];
			strBuf.append("<tr>\n");
			strBuf.append("<td width=\"20px\">\n");
			strBuf.append("<input class=\"checkbox\" type=checkbox	name=\"items\" id=\"checkBox"+id+"\"  ");
			strBuf.append(" value=\""+id+"\">");
			strBuf.append("</td>");

			// 生成数据列
			for (Integer j = 0; j < (new Integer(colCounts)).intValue(); j++) {
				String s = viewDatas[i][j];
				if (! indexs.contains(j.toString())) {
					strBuf.append("<td>");
					strBuf.append(s);
					strBuf.append("</td>");
				}
			}
			
			
			strBuf.append("<td>");
			// i is the row's position in viewDatas, passed so the dialog script can tell which row
			// was chosen.
			strBuf.append("<a href=\"#\" onclick=\"selectRow('"+id+"','"+jsString(index)+"','"+i+"','"+jsString(result)+"')\">单选</a>");
			strBuf.append("</td>\n");
			strBuf.append("</tr>\n");
		}
		strBuf.append("</tbody>\n");
		strBuf.append("</TABLE>\n");
		strBuf.append("</div>");
		return strBuf.toString();
	}

	/**
	 * Keeps ASCII letters and digits and turns every other char into a backslash-u escape of four
	 * lowercase hex digits. For example, "a-1" becomes a, then the escape for code 2d, then 1, so
	 * the value cannot end the quoted JavaScript string. A null value becomes the text null.
	 */
	private static String jsString(String value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
