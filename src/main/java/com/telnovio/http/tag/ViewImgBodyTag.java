/*
 * Renders a data table for a report view in which each row ends with a drop-down menu of actions.
 * html reads the request attribute hashMap and loads the ReportSession for its viewId through the
 * reportService bean. It builds the header from the view items and writes one row per viewDatas
 * entry. Add, edit, see and delete links appear only when the app name is not "-" and roles holds
 * the matching ViewBean role, and every entry of actionList follows them. doStartTag prints the
 * result.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;
import com.telnovio.view.ReportSession;
import com.telnovio.view.ViewExpandAction;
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

public class ViewImgBodyTag extends TagSupport {
	public int doStartTag() throws JspTagException {
		try {
			JspWriter out = pageContext.getOut();
			try {
				out.print(html());
			} catch (Exception e) {
				// Any failure in html replaces the table with this text, and the exception itself
				// is not logged.
				out.print("tag read error!");
			}
		} catch (IOException ioe) {
			// Reached only when writing to the page fails.
			System.out.print("tag read error!");
		}
		return SKIP_BODY;
	}

	@SuppressWarnings("unchecked")
	public String html() throws Exception {

		StringBuffer strBuf = new StringBuffer();
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		ApplicationContext cxt = AppSession.getApplicationContext();

		ReportService reportService = (ReportService) cxt
				.getBean("reportService");
		HashMap hashMap = (HashMap) request.getAttribute("hashMap");

		String viewId = (String) hashMap.get("viewId");
		ReportSession reportSession = reportService
				.getReportSession(viewId);
		ViewBean viewBean = reportSession.getViewBean();
		List<FormItemBean> viewItems = reportSession.getViewItems();
		String addApp = (String) hashMap.get("addAppName");
		String delApp = (String) hashMap.get("delAppName");
		String editApp = (String) hashMap.get("editAppName");
		String seeApp = (String) hashMap.get("seeAppName");

		// Holds the positions of hidden items as strings, so they can be compared later against
		// j.toString().
		Vector indexs = new Vector();

		Vector roles = (Vector) hashMap.get("roles");
		String[][] viewDatas = (String[][]) hashMap.get("viewDatas");
		String[] ids = (String[]) hashMap.get("ids");
		String colCounts = (String) hashMap.get("colCounts");

		strBuf.append("<div class=\"forum-container\" >");
		strBuf.append("<TABLE width=\"100%\">\n");
		
		strBuf.append("<tbody>\n");
		strBuf.append("<tr>\n");
		strBuf
				.append("<Th width=\"24px\">");
		strBuf.append("<input type=checkbox  class=\"checkbox\" name=\"CheckedAll\" id=\"CheckedAll\">");
		strBuf.append("</Th>");
		// Items with inList "1" get no header, and their position is recorded. A null inList
		// counts as shown, so only the exact string "1" hides a column.
		for (int i = 0; i < viewItems.size(); i++) {
			FormItemBean formItemBean = viewItems
					.get(new Integer(i));
			String inList=formItemBean.getInList();
			if(inList==null)
				inList="";
			if(!inList.equals("1"))
			{
				String tmp = formItemBean.getTitle();
				tmp=tmp.trim();
				strBuf.append("<th>");
				strBuf.append(tmp);
				strBuf.append("</th>");
			}
			else
			{
				indexs.addElement(String.valueOf(i));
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

			// 操作按钮
			strBuf.append("<td>");
			
			// The menu is a nested list: a single top item whose inner list holds the action
			// links.
			strBuf.append("<ul id=\"jsddm\" class=\"typemenu\">");
			strBuf.append("<li><a href=\"#\">菜单</a>");
			strBuf.append("<ul>");
			
			// An app name of "-" turns the link off whatever the roles; otherwise the link shows
			// only if roles contains the view's add role. Each link carries the row id as the id
			// query parameter, so addApp "form.do" and id "12" give form.do?id=12.
			if (!addApp.equals("-")&&roles.contains(viewBean.getAddRole())) // 表单新增模块
				strBuf.append("<a href=\""+addApp+"?id="+id+"\">增加</a>\n");

			if (!editApp.equals("-")&&roles.contains(viewBean.getEditRole())) // 表单修改模块
				strBuf.append("<a href=\""+editApp+"?id="+id+"\">修改</a>\n");

				
			if (!seeApp.equals("-")&&roles.contains(viewBean.getSeeRole())) // 表单查看模块
				strBuf.append("<a href=\""+seeApp+"?id="+id+"\">查看</a>\n");
			
			if (!delApp.equals("-")&&roles.contains(viewBean.getDelRole())) // 表单删除模块
				strBuf.append("<a href=\""+delApp+"?id="+id+"\">删除</a>\n");

			// actionList must be present in hashMap. Its actions are added to every row without a
			// role check, each linking to code?id=rowid and labelled with codeName.
			List<ViewExpandAction> actionList = (List<ViewExpandAction>) hashMap.get("actionList");

			
				for (int k = 0; k < actionList.size(); k++) {
					ViewExpandAction viewAction = actionList
							.get(k);
					String codeName = viewAction.getCodeName();
					String code = viewAction.getCode();
					strBuf.append("<a href=\""+code+"?id="+id+"\">"+codeName+"</a>\n");
				}
			strBuf.append("</ul>\n");
			strBuf.append("</li>\n");
			strBuf.append("</ul>\n");
			strBuf.append("</td>\n");
		}
		strBuf.append("</tr>\n");
		strBuf.append("</tbody>\n");
		strBuf.append("</TABLE>\n");
		strBuf.append("</div>");
		return strBuf.toString();
	}
}
