/*
 * Renders a view's rows as an HTML table fragment: a select-all checkbox header, one checkbox per
 * row, the visible data columns and an operations menu per row. Column metadata comes from the
 * ReportSession cached under viewId. Row data, column count, roles, app names and extra actions
 * come from the HashMap given to the constructor. getView needs that session to be registered
 * already, as ViewBuilder.initView does through reportService.add.
 */
package com.telnovio.view;

import com.telnovio.http.AppSession;
import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;
import com.telnovio.view.service.ReportService;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.springframework.context.ApplicationContext;

public class ViewAdpaterImpl1 {
 
	/**
	 * Supplies every input of getView. viewId, viewDatas, colCounts, actionList and the
	 * addAppName, delAppName, editAppName and seeAppName entries are dereferenced without null
	 * checks, so they must be present.
	 */
	HashMap hashMap = null;
	public ViewAdpaterImpl1(HashMap hashMap){
		this.hashMap=hashMap;
	}

	 
	public String getView() throws Exception{
		  
 
		List<ViewExpandAction> actionList =null;
		 
		StringBuffer strBuf = new StringBuffer();
		ApplicationContext cxt = AppSession.getApplicationContext( );

		ReportService reportService=(ReportService)cxt.getBean("reportService");
		//获取视图
		String viewId=(String)hashMap.get("viewId");
		// ViewBuilder.initView treats a null session as not yet cached; a null here fails on the
		// next line, so the view must be initialised first.
		ReportSession reportSession=reportService.getReportSession(viewId);
		ViewBean viewBean=reportSession.getViewBean();
		List<FormItemBean> viewItems=reportSession.getViewItems();
		
		String addApp = (String) hashMap.get("addAppName");
		String delApp = (String) hashMap.get("delAppName");
		String editApp = (String) hashMap.get("editAppName");
		String seeApp = (String) hashMap.get("seeAppName");
		
		
	    // Holds, as strings, the positions of items whose inList is "1". The data loop compares
	    // column index j against them, so item i must line up with data column i.
	    Vector<String> indexs = new Vector<String>(); //视图不显示字段，
	   
	    Vector roles=(Vector)hashMap.get("roles");
	    String[][]viewDatas=(String[][])hashMap.get("viewDatas");
	    String []ids=( String [])hashMap.get("ids");
	    String colCounts=( String )hashMap.get("colCounts");
	    
		// 构建表头，，，
		strBuf.append("<div class=\"forum-container\" >");
		strBuf.append("<TABLE width=\"100%\">\n");
		strBuf.append("<tbody>\n");
		strBuf.append("<tr>\n");
		strBuf.append("<Th width=\"24px\">");
		strBuf.append("<input type=checkbox  class=\"checkbox\" name=\"CheckedAll\" id=\"CheckedAll\">");
		strBuf.append("</Th>");
		// With ViewBuilder's prepended universalid item (inList "1") at position 0, index "0" is
		// hidden. That is also the id column read from viewDatas[i][0].
		for (Integer i = 0; i < viewItems.size(); i++) {
			FormItemBean formItemBean = viewItems.get(new Integer(i));
			String inList = formItemBean.getInList();
	
			if (inList == null) inList = "";
			//在列表中不显示,构建数据时使用
	        //显示Title，若表格title名字过长，需要设定
			if (!inList.equals("1")) {
				
				String tmp = formItemBean.getTitle().trim();
	
				String width = formItemBean.getWidth();
				String liValueType = formItemBean.getListValueType();
				if (liValueType == null) liValueType = "";
	
				// Items of list type "16" write no header cell, and their index is not added to
				// indexs.
				if (!liValueType.equals("16")) {
					if (width == null)   width = "";
	
					if (width.equals("")) {
						strBuf.append("<th>");
	
					} else {
						strBuf.append("<th width=" + "\"" + width + "\"" + ">");
					}
					strBuf.append(tmp);
					strBuf.append("</th>");
				}
	
				List<FormItemBean> joinViewItems = formItemBean.getJoinViewItems();
	
			} else {
				indexs.addElement(i.toString());
			}
		}
	
	    //操作列
		strBuf.append("<th style=\"width:80px;\">操作</th>");
		strBuf.append("</tr>\n");
		strBuf.append("</tbody>\n");
		strBuf.append("<tbody id=\"tab\">");
	
		 
        //构建具体数据
		for (int i = 0; i < viewDatas.length; i++) {
	
			// Column 0 of each row is the record id; it feeds the checkbox id and value and every
			// action link.
			String id = viewDatas[i][0];
	
			strBuf.append("<tr>\n");
	
		    strBuf.append("<td width=\"20px\">\n");
	
		    strBuf.append("<input class=\"checkbox\" type=checkbox\tname=\"items\"" +
				              " id=\"checkBox" + id + "\"   value=\"" + id + "\">");
	
			strBuf.append("</td>");
	
	    	// colCounts is parsed as a decimal integer on every check, so a non-numeric value
	    	// throws NumberFormatException. Every row needs at least that many cells.
	    	for (Integer j = 0; j < new Integer(colCounts); j++) {
			    String value = viewDatas[i][j];
	
			    if (indexs.contains(j.toString())) {
	
			    	continue;
	
			    } else {
	
				    strBuf.append("<td>");
				    strBuf.append(value);
				    strBuf.append("</td>");
			   }
		     }
		      
		     //操作列
		     strBuf.append("<td>");
		     strBuf.append("<ul id=\"jsddm\" class=\"typemenu\">");
		     strBuf.append("<li>");
		     // The view link is written for every row, whatever the roles.
		     strBuf.append("<a href=# onclick=\"seeCmd('" + seeApp + "','" + id + "')\">查看</a>\n");
		     strBuf.append("</li>");
	
		     strBuf.append("<li>更多");
		     strBuf.append("<ul>");
	
		      //新建
		      if (!addApp.equals("-")) {
			           if (roles.contains(viewBean.getAddRole())) {
			           }
		      }
	
		      // Edit and delete links appear only when their app name is not "-" and roles
		      // contains the matching role from viewBean.
		      if (!editApp.equals("-")) {
			          if (roles.contains(viewBean.getEditRole())) {
			        	  strBuf.append("<a href=# onclick=\"commCmd('" + editApp + "','" + id + "')\">修改</a>\n");
		             }
		      }
	
		      if (!seeApp.equals("-")) {
		    	   if (roles.contains(viewBean.getSeeRole())) {
			       }
		      }
	
		      if (!delApp.equals("-")) {
			          if (roles.contains(viewBean.getDelRole())) {
			        	  strBuf.append("<a href=# onclick=\"commCmd('" + delApp + "','" + id + "')\">删除</a>\n");
		             }
		      }
	
		      actionList =(List<ViewExpandAction>)hashMap.get("actionList");
		      // Each extra action adds a commCmd link with its code and the row id, labelled by
		      // codeName, with no role check.
		      for (int k = 0; k < actionList.size(); k++) {
		     
		     	   ViewExpandAction viewAction = actionList.get(k);
			       String codeName = viewAction.getCodeName();
			       String code = viewAction.getCode();
	
			       strBuf.append("<a href=# onclick=\"commCmd('" + code + "','" + id + "')\">" + codeName + "</a>\n");
	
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
