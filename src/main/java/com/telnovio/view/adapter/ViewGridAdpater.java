/*
 * Renders rows of list data as an HTML list of cards, one card for each row of the "viewDatas"
 * array in the shared map. getView first walks the view items and records the index of each item
 * whose inList is "1", then calls getViewForRow once per row with that set of indexes.
 * getViewForRow returns template output when getViewForRowByTempl gives a non-null result;
 * otherwise it builds a card with a checkbox, a title, a heading, a menu of commands gated by
 * roles, and the remaining data columns. escapeHtml and escapeJs prepare the row id for attribute
 * and script contexts.
 */
package com.telnovio.view.adapter;

import com.telnovio.http.tag.ParamBean;
import com.telnovio.model.FormItemBean;
import com.telnovio.view.ViewExpandAction;
import com.renvazo.eform.common.VelocityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ViewGridAdpater extends ViewAdpater {
	public ViewGridAdpater(HashMap hashMap, Integer cols,List<ParamBean> params_, VelocityUtil velocityUtil) {
		super(hashMap,cols,params_,velocityUtil,null);
	}

	@Override
	public String getView() throws Exception {
		StringBuffer strBuf = new StringBuffer();
		// Positions, as strings, of view items flagged inList "1"; getViewForRow leaves out any
		// data column whose index is in this set, so item 4 flagged "1" stores "4" and column 4 is
		// not written.
		Vector<String> indexs = new Vector();
		String[][] viewDatas = (String[][]) getHashMap().get("viewDatas");
        String[] ids = ((String[]) getHashMap().get("ids"));
        String colCounts = ((String) getHashMap().get("colCounts"));
        strBuf.append("<ul class=\"display\" id=\"list\">");
		for (Integer i = 0; i < getViewItems().size(); i++) {
			FormItemBean formItemBean = (FormItemBean) getViewItems().get(new Integer(i));
			String inList = formItemBean.getInList();
			if (inList==null) {inList="";}
			if (!inList.equals("1")) {
				formItemBean.getTitle().trim();
				String width = formItemBean.getWidth();
				String liValueType = formItemBean.getListValueType();
				if (liValueType==null) {liValueType="";}
				if (!liValueType.equals("16")) {
					if (width==null) {width="";}
					width.equals("");
				}
				formItemBean.getJoinViewItems();
				
			} else {
				indexs.addElement(i.toString());
			}
		}
		// One card per viewDatas row, so an empty array yields only the opening and closing ul
		// tags.
		for (int i = 0; i < viewDatas.length; i++) {
			strBuf.append(getViewForRow(i, indexs));
		}
		strBuf.append("</ul>");
		return strBuf.toString();
	}
	
	@Override
	public String getViewForRow(int position,Vector<String> indexs) {
		String addApp = (String)getHashMap().get("addAppName");
		String delApp = (String)getHashMap().get("delAppName");
		String editApp = (String)getHashMap().get("editAppName");
		String seeApp = (String)getHashMap().get("seeAppName");		 
		Vector<?> roles = (Vector)getHashMap().get("roles");
		String[][] viewDatas = (String[][])getHashMap().get("viewDatas");
		// Column 0 holds the record id used for the checkbox and every command call, column 1 is
		// the link text and column 2 the heading.
		String id = viewDatas[position][0];
		StringBuffer strBuf = new StringBuffer();
		//如有模板匹配，支持模板输出
		String templateHtml = getViewForRowByTempl(position,"");
		System.out.println("=========================================="+templateHtml+"");
		// A non-null template result replaces the whole default card for this row.
		if (templateHtml!=null) {
			return templateHtml;
		}
		
		strBuf.append("<li>\n");
		strBuf.append("<div class=\"content_block\">\n");
		// The id is escaped twice for the onclick value: escapeJs first for the single-quoted JS
		// string, then escapeHtml for the double-quoted attribute. The browser undoes the HTML
		// step before running the script. For example, a'b becomes a\'b, then a\&#39;b, and the
		// script sees a\'b.
		String idAttr = escapeHtml(id);
		String idScript = escapeHtml(escapeJs(id));
		strBuf.append("<input class=\"checkbox\" type=checkbox	name=\"items\" id=\"checkBox"+idAttr+"\"   value=\""+idAttr+"\">");//复选框
		strBuf.append("<a href=\"#\">"+viewDatas[position][1]+"</a>");
		strBuf.append("<h2>"+viewDatas[position][2]+"</h2\n>");
		strBuf.append("<ul id=\"jsddm\" class=\"typemenu\">");		 
		strBuf.append("<li>");
		strBuf.append("<a href=# onclick=\"seeCmd('"+seeApp+"','"+idScript+"')\">查看</a>\n");		 
		strBuf.append("</li>");
		strBuf.append("<li class='liformore'>更多");
		strBuf.append("<ul>");
		if (!addApp.equals("-")) {
			roles.contains(getViewBean().getAddRole());
		}
		// An app name of "-" marks the command as absent; the edit link is added only when the
		// name is set and roles contain the view's edit role.
		if (!editApp.equals("-")) {
			if (roles.contains(getViewBean().getEditRole())) {
				strBuf.append("<a href=# onclick=\"commCmd('"+editApp+"','"+idScript+"')\">修改</a>\n");	
			} 
		}
		if (!seeApp.equals("-")) {
			roles.contains(getViewBean().getSeeRole());
		}
		// The delete link follows the same rule, using the view's delete role.
		if (!delApp.equals("-")) {
			if (roles.contains(getViewBean().getDelRole())) {
				strBuf.append("<a href=# onclick=\"commCmd('"+delApp+"','"+idScript+"')\">删除</a>\n");
			}
		}
		
		List<ViewExpandAction> actionList = (List<ViewExpandAction>)getHashMap().get("actionList");//获取多动作
		// The map must hold "actionList"; each entry adds a link that passes its code and the
		// escaped id to commCmd, labelled with its code name.
		for (int k=0;k<actionList.size();k++) {
			ViewExpandAction viewAction = actionList.get(k);
			String codeName = viewAction.getCodeName();
			String code = viewAction.getCode();
			strBuf.append("<a href=# onclick=\"commCmd('"+code+"','"+idScript+"')\">"+codeName+"</a>\n");
		} 
		strBuf.append("</ul>\n");
		strBuf.append("</li>\n");
		strBuf.append("</ul>\n");
		// Columns 0 to 2 are already used above, so data columns start at 3; with getCols 6 and
		// indexs {"4"}, columns 3 and 5 are written.
		for (Integer j=3;j<getCols();j++) {
			String s = viewDatas[position][j];
			if (!indexs.contains(j.toString())) {
				 strBuf.append("<div>\n");
				 strBuf.append(s);
				 strBuf.append("</div>\n");
			}
		} 
		strBuf.append("<p>...</p>");
		strBuf.append("</div>");
		strBuf.append("</li>");
		return strBuf.toString();
	} 

	/**
	 * Null passes through as null; the five characters that are special in HTML text and quoted
	 * attributes become entities, and all others are copied unchanged.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Backslash-escapes backslash, both quotes and line breaks for a JS string literal, and writes
	 * < and > as \x3c and \x3e so no literal tag appears in the output; null returns null.
	 */
	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
