/*
 * Builds the HTML for a paged list view from one shared attribute map: a header row, one row per
 * record, a pager bar and a type filter menu. The constructor uses the map's viewId to look up,
 * through the "reportService" bean, the view definition, its field list and a list of saved items.
 * getView and getViewMore first collect the indexes of hidden fields, then pass each record to
 * getViewForRow. getViewForRow uses a Velocity row template when the view names one; otherwise it
 * writes a checkbox, the visible cells and a command menu. pager and type build links that carry
 * the configured params forward through paramValues.
 */
package com.telnovio.view.adapter;

import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.tag.ParamBean;
import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;
import com.telnovio.util.MD5impl;
import com.telnovio.view.ReportSession;
import com.telnovio.view.ViewExpandAction;
import com.telnovio.view.service.ReportService;
import com.renvazo.eform.common.VelocityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.context.ApplicationContext;

public class ViewAdpater {

	/**
	 * Query parameters appended by paramValues to every pager and type link; the constructor
	 * replaces this list with its argument.
	 */
	private List<ParamBean> params = new ArrayList<ParamBean>();
	
	/**
	 * Attribute map read by every rendering method; keys used include viewId, viewDatas, ids, the
	 * four app names, roles, actionList, pages, iNowPage, rowCounts, rows, engineName and types.
	 */
	private HashMap          hashMap;
	/**
	 * Number of leading columns of each data row that getViewForRow walks, before hidden indexes
	 * are skipped.
	 */
	private Integer cols;
	private ViewBean viewBean;
	private List<FormItemBean> viewItems;
	/**
	 * List of maps whose "item" values name fields that are hidden in addition to those whose
	 * inList is "1".
	 */
	private List               itemsSave;
	
	
	private VelocityUtil velocityUtil;
	
	private ActionBean actionBean;
	
	/**
	 * viewBean, viewItems and itemsSave are set only when a report session exists for the viewId;
	 * otherwise they stay null, and getView, getViewMore and getViewForRow need them to be set.
	 */
	public ViewAdpater(HashMap hashMap,Integer cols, List<ParamBean> params_,
			VelocityUtil velocityUtil,ActionBean actionBean) {
		super();
		this.hashMap = hashMap;
		this.cols = cols;
		this.params = params_;
		this.velocityUtil = velocityUtil;	
		
		ApplicationContext cxt = AppSession.getApplicationContext();	
		ReportService reportService = (ReportService) cxt.getBean("reportService");
		
		// The viewId entry is cast to String, so a value of another type in the map throws
		// ClassCastException here.
		String viewId = (String) hashMap.get("viewId");
		
		
		ReportSession reportSession = reportService.getReportSession(viewId);
		
		
		if(reportSession != null ){
			this.viewBean = reportSession.getViewBean();
			this.viewItems = reportSession.getViewItems();
			this.itemsSave = reportSession.getItemsSave();
		}
	
		
		// A null actionBean is allowed and later means the command column is shown.
		this.setActionBean(actionBean);
		
	}

	
	/**
	 * 列表widget用户显示列表的dom结构
	 * @return 列表widget的dom结构
	 * @throws Exception
	 */
	public String getView() throws Exception {
		StringBuffer strBuf = new StringBuffer();
		
		//取得记录显示扩展程序名称
		
		String adpaterForRow = this.getViewBean().getAdpaterForRow();
		
		if(adpaterForRow == null ){
			adpaterForRow = "";
		}
		
		if (  adpaterForRow.equals("-") ){
			adpaterForRow = "";
		} 
		
		ApplicationContext cxt = AppSession.getApplicationContext();
		
		
		
		String addApp = (String) hashMap.get("addAppName");
		String delApp = (String) hashMap.get("delAppName");
		String editApp = (String) hashMap.get("editAppName");
		String seeApp = (String) hashMap.get("seeAppName");
		
		
		
		//不显示的列序号
		Vector<String> indexs = new Vector<String>(); 
		
		Vector roles = (Vector) hashMap.get("roles");
		
		// Each row of viewDatas holds one record, and column 0 is the record id that getViewForRow
		// uses for checkboxes and links.
		String[][] viewDatas = (String[][]) hashMap.get("viewDatas");
		String[] ids = (String[]) hashMap.get("ids");
		String colCounts = (String) hashMap.get("colCounts");
		
		// The header opens with a select-all checkbox cell that lines up with the per-row "items"
		// checkboxes.
		strBuf.append("<TABLE id =\"view_table\" width=\"100%\">\n");
		strBuf.append("<tbody>\n");
		strBuf.append("<tr>\n");
		//填充"全选控件"
		strBuf.append("<Th width=\"30px\">");
		strBuf.append("<input type=checkbox  class=\"checkbox\" name=\"CheckedAll\" id=\"CheckedAll\">");
		strBuf.append("</Th>");
		
		//插入表头字段
		for( Integer i = 0 ; i < viewItems.size(); i++){
			
			// A field is hidden when its inList is "1" or its item name is in itemsSave. Hidden
			// positions are stored as strings in indexs so that getViewForRow skips the same
			// column index. Example: with fields A, B and C and B's inList "1", indexs is ["1"],
			// and every row skips viewDatas[row][1].
			FormItemBean formItemBean = viewItems.get(new Integer(i));
			String inList = formItemBean.getInList();
			if(inList == null ){
				inList = "";
			}
			
			// contains also answers false for a null list.
			if(this.getItemsSave() != null && contains( this.getItemsSave() , formItemBean.getItemName() ) ){
				inList = "1";
			}
			
			if(!inList.equals("1")){
				String tmp = formItemBean.getTitle().trim(); //字段名字
				String width = formItemBean.getWidth();//字段宽度
				String liValueType = formItemBean.getListValueType();
				if(liValueType == null){
					liValueType = "";
				}
				// A visible field whose list value type is "16" gets no header cell, but its data
				// column is still written by getViewForRow.
				if(!liValueType.equals("16")){
					
					if(width == null){
						width = "";
					}
					
					// A missing or empty width leaves the header cell without a width attribute.
					if( width.equals("") ){
						strBuf.append("<th>");	
					}else{
						strBuf.append("<th width=\""+ width +"\">");	
					}
					strBuf.append(tmp);
					strBuf.append("</th>");
				}
				
				
				formItemBean.getJoinViewItems();
				
				
			}else{
				indexs.addElement(i.toString());
			}
		}
		
		
		
		// The command column is hidden only when an action bean exists and reports hiding.
		// getViewForRow makes the same test, so header cells and row cells line up.
		boolean hideCmdColumn = false;
		
		if( this.getActionBean() == null   ){
			hideCmdColumn = false;
		}else if( this.getActionBean().isHideCmdColumn() ){
			hideCmdColumn = true;
		}
		
		if( ! hideCmdColumn  ){
			strBuf.append("<th class=\"thforcmd\" width=\"100px\">操作</th>");
			strBuf.append("</tr>\n");
		}
		strBuf.append("</tbody>\n");
		strBuf.append("<tbody id=\"tab\">"); 
		// Every row gets the same hidden index list as the header, so the header and body have the
		// same number of columns.
		for (int i = 0; i < viewDatas.length; i++) { //填充待显示的数据 
			strBuf.append( this.getViewForRow( i , indexs ) );
		}
		
		strBuf.append("</tr>\n");
		
		strBuf.append("</tbody>\n");
		strBuf.append("</TABLE>\n");

		return strBuf.toString();
	}
	

	
	/**
	 * 列表扩展widget用户显示扩展列表的dom结构
	 * @return 列表扩展widget的dom结构
	 * @throws Exception
	 */
	public String getViewMore() throws Exception {
		// Emits only the row markup, with no table or header, and applies the same hidden-field
		// rule as getView so the columns match.
		StringBuffer strBuf = new StringBuffer();
		
		ApplicationContext cxt = AppSession.getApplicationContext();
		
		String addApp = (String) hashMap.get("addAppName");
		String delApp = (String) hashMap.get("delAppName");
		String editApp = (String) hashMap.get("editAppName");
		String seeApp = (String) hashMap.get("seeAppName");
		
		
		
		//不显示的列序号
		Vector<String> indexs = new Vector<String>(); 
		
		Vector roles = (Vector) hashMap.get("roles");
		
		String[][] viewDatas = (String[][]) hashMap.get("viewDatas");
		String[] ids = (String[]) hashMap.get("ids");
		String colCounts = (String) hashMap.get("colCounts");
		
		
		
		
		//收集不显示的列序号
		for( Integer i = 0 ; i < viewItems.size(); i++){
			
			FormItemBean formItemBean = viewItems.get(new Integer(i));
			String inList = formItemBean.getInList();
			if(inList == null ){
				inList = "";
			}
			
			if(this.getItemsSave() != null && contains( this.getItemsSave() , formItemBean.getItemName() ) ){
				inList = "1";
			}
			
			// Only the hidden indexes are collected here, because no header cells are written.
			if(inList.equals("1")){
				indexs.addElement(i.toString());
			}
		}
		

		
		for (int i = 0; i < viewDatas.length; i++) { //填充待显示的数据 
			strBuf.append( this.getViewForRow( i , indexs ) );
		}
		

		return strBuf.toString();
	}
	
	
	/**
	 * Returns null when the view names no row template (null or "-"); getViewForRow then builds
	 * the default markup. Otherwise it renders the named template under /view/adapter/ with
	 * rowCount, rowData and code set for this row.
	 */
	public String getViewForRowByTempl(int position,String code){
		//取得记录显示扩展程序名称
		
		String adpaterForRow = this.getViewBean().getAdpaterForRow();
		
		if(adpaterForRow == null ){
			adpaterForRow = "";
		}
		
		if (  adpaterForRow.equals("-") ){
			adpaterForRow = "";
		} 
		
		
		
		
		String[][] viewDatas = (String[][]) hashMap.get("viewDatas");
		
		if( !adpaterForRow.equals("")){
			// The Velocity context is the shared one from velocityUtil, so each row overwrites the
			// previous row's values.
			velocityUtil.getContext().put("rowCount", position );
			velocityUtil.getContext().put("rowData", viewDatas[position] );
			velocityUtil.getContext().put("code", code );
			
			String templ = velocityUtil.code( "/view/adapter/" + adpaterForRow ,
					velocityUtil.getPath());
			
			
			return templ;
			
		}
		
		return null;
		
		
	}
	
	/**
	 * position must be a valid index into viewDatas, and each row needs at least cols entries.
	 */
	public String getViewForRow(int position,Vector<String> indexs){
		
		String[][] viewDatas = (String[][]) hashMap.get("viewDatas");
		String id = viewDatas[position][0];
		// The digest of the id plus the session key is given to a row template as code and to
		// commCmd for edit and extra actions.
		String md5Code = MD5impl.GetMD5Code( id+ AppSession.getMd5Key() );
		// The id sits inside a single-quoted JavaScript string inside an onclick attribute. It is
		// escaped for JavaScript first and then for HTML. Example: O'Neil becomes O\'Neil and then
		// O\&#39;Neil, which the browser decodes back to O\'Neil before it runs the script.
		String jsId = escapeHtml( escapeJs( id ) );
		
		StringBuffer strBuf = new StringBuffer();

		// A template row replaces the whole default row, including the checkbox and the command
		// menu.
		String templRow = this.getViewForRowByTempl( position , md5Code );
		if( templRow != null ){
			return templRow;
		}
		
		String addApp = (String) hashMap.get("addAppName");
		String delApp = (String) hashMap.get("delAppName");
		String editApp = (String) hashMap.get("editAppName");
		String seeApp = (String) hashMap.get("seeAppName");
		
		Vector roles = (Vector) hashMap.get("roles");			
		
			strBuf.append("<tr>\n");
			// 填充checkbox控件
			strBuf.append("<td class=\"thforcheckbox\">\n");
			strBuf
					.append("<input class=\"checkbox\" type=checkbox	name=\"items\" id=\"checkBox"
							+ escapeHtml(id)
							+ "\"   value=\""
							+ escapeHtml(id)
							+  "\">");
			
			
			strBuf.append("</td>");
			
			
			// Columns whose index is in indexs are skipped; the title attribute holds an escaped
			// copy of the cell value as its tooltip.
			for (Integer j = 0; j < cols; j++) {//填充字段中的数据行
				String s = viewDatas[position][j];	
				if(!indexs.contains(j.toString())){
					strBuf.append("<td title=\""+ escapeHtml(s) +"\">");
					strBuf.append(s);
					strBuf.append("</td>");
				}
				
				
			}
			
			// 填充操作
			
			
			
			boolean hideCmdColumn = false;
			
			if( this.getActionBean() == null   ){
				hideCmdColumn = false;
			}else if( this.getActionBean().isHideCmdColumn() ){
				hideCmdColumn = true;
			}
			
			
			// The menu holds a "更多" submenu with edit, delete and extra actions, followed by a
			// separate view link.
			if( ! hideCmdColumn  ){
				strBuf.append("<td class=\"tdforcmd\">");
				strBuf.append("<div class=\"divforcmd\">\n");
				strBuf.append("<ul id=\"jsddm\" class=\"typemenu\">\n");
	
				strBuf.append("<li class='liformore'>更多");
				strBuf.append("<ul>");
				
				
				
				// An app name that is null or "-" means that action is not offered.
				if (addApp != null && !addApp.equals("-")) {
	
					roles.contains(viewBean.getAddRole());
	
				}
	
				
	
	
				if (editApp != null && !editApp.equals("-")) {
	
					// The edit link appears when the user's roles include the view's edit role, or
					// whenever AppSession reports that view action checking is off.
					if (roles.contains(viewBean.getEditRole())
							|| !AppSession.isCheckViewAction()) {
						strBuf
								.append("<a href=\"javascript:void(0)\" onclick=\"commCmd('"+ editApp +"','" + jsId + "','" + md5Code + "')\">修改</a>\n");
					}
	
				}
	
				if (seeApp != null && !seeApp.equals("-")) {
	
					roles.contains(viewBean.getSeeRole());
				}
	
				// The delete link passes only the escaped id, not the digest.
				if (delApp != null && !delApp.equals("-")) {
	
					if (roles.contains(viewBean.getDelRole())
							|| !AppSession.isCheckViewAction()) {
						
						strBuf
						.append("<a href=\"javascript:void(0)\" onclick=\"delCmd('"+ delApp +"','" + jsId + "')\">删除</a>\n");
						
					}
				}
	
				
				
				
				// actionList must be present in the map whenever the command column is shown. Each
				// entry adds a link that calls commCmd with its code and the row's id and digest.
				List<ViewExpandAction>  actionList = (List<ViewExpandAction>) hashMap.get("actionList");
				
				for (int k = 0; k < actionList.size(); k++) {
					ViewExpandAction viewAction = actionList.get(k);
					String codeName = viewAction.getCodeName();
					String code = viewAction.getCode();
					strBuf
					.append("<a href=\"javascript:void(0)\" onclick=\"commCmd('"+ code +"','" + jsId + "','" + md5Code + "')\">"+ codeName +"</a>\n");
				}
				
				
				strBuf.append("</ul>\n");
				strBuf.append("</li>\n");
					
	
				// Unlike the other links, the view link is written without checking seeApp.
				strBuf.append("<li class='liforview'>"); 
				strBuf
				.append("<a href=\"javascript:void(0)\" onclick=\"seeCmd('"+ seeApp +"','" + jsId+ "')\">查看</a>\n");
				strBuf.append("</li>\n");
				
				strBuf.append("</ul>\n");
	
				strBuf.append("</div>\n"); // end menu
				strBuf.append("</td>\n");	
			}
			
			
			
			
		
		

		return strBuf.toString();
	}

	
	

	
	
	/**
	 * 检测当前的字段名字是否在脚步项目"item"值列表中
	 * @param list 脚步项目"item"值列表
	 * @param value 待检测的字段名字
	 * @return 是否包含该字段名字
	 */
	public boolean contains(List list, String value)
	{
		// A null list answers false. Each element must be a Map, and its "item" value must not be
		// null, because name.equals would throw NullPointerException.
		if (list == null) {
			return false;
		}

		boolean r = false;
		for (int i = 0; i < list.size(); i++) {
			Map e = (Map) list.get(i);

			String name = (String) e.get("item");
			if (name.equals(value)) {
				System.out.println("======================================ok=name===" + name + " value======" + value );
				r = true;

				break;
			}
		}

		return r;
	}
	
	/**
	 * 
	 * 用户显示列表的分页条 
	 * @return 分页条的text文本
	 */
	public String pager(){
		StringBuffer str = new StringBuffer();
		// pages and iNowPage are stored as strings, so a missing or non-numeric value throws
		// NumberFormatException.
		int pages = new Integer((String)hashMap.get("pages"));
		velocityUtil.getContext().put("pages",pages);
		int iNowPage = new Integer((String)hashMap.get("iNowPage"));
		velocityUtil.getContext().put("iNowPage",iNowPage);
		String listName = (String) hashMap.get("engineName");
		String rowCounts = (String) hashMap.get("rowCounts");

		velocityUtil.getContext().put("rowCounts",rowCounts);


		str.append("<div class=\"pagebar-info\">" + "每页" + hashMap.get("rows") + "条" + "," + iNowPage+ "/"
					+ pages + "," + "共" + rowCounts
					+ "条" + "</div>");
		// The previous link appears only after page 1.
		if(iNowPage>1){	
			int pPrev = new Integer(iNowPage)-1;
			// The whole URL, including paramValues, is HTML-escaped, so its & separators become
			// &amp; in the attribute, which browsers read back as &.
			str.append("<li><a href=\"" + escapeHtml(listName + "?p="
					+ pPrev + paramValues())
					+ "\">上页</a></li>");
		}
		
		// Writes up to five earlier page links, counting down from iNowPage-5 so they come out in
		// ascending order, and skips pages below 1. Example: iNowPage 3 gives links 1 and 2.
		for(int i=5;i>0;i--){
			if (iNowPage-i>0){
				str.append("<li><a href=\"" + escapeHtml(listName + "?p="
						+ new Integer(iNowPage-i) + paramValues())
						+ "\">" + new Integer(iNowPage-i) + "</a></li>");
			}
		}

		str.append("<li><a class=\"current\" href=\""
				+ escapeHtml(listName + "?p=" + iNowPage
				+ paramValues()) + "\">" + iNowPage
				+ "</a></li>");

		
		// Writes up to four later page links and stops at pages. Example: iNowPage 3 with pages 5
		// gives links 4 and 5.
		for(int i=1;i<5;i++){
			if (iNowPage+i<=pages){
				str.append("<li><a href=\"" + escapeHtml(listName + "?p="
						+ new Integer(iNowPage+i) + paramValues())
						+ "\">" + new Integer(iNowPage+i) + "</a></li>");
			}
		}
		
		
		
		
		// The next link appears only when a later page exists.
		if (pages > 1 && iNowPage < pages) {
			int pNext = iNowPage + 1;
			str.append("<li><a href=\"" + escapeHtml(listName + "?p="
					+ pNext + paramValues())
					+ "\">下页</a></li>");
		}
		
			
		return str.toString();
	}
	
	
	/**
	 * 创建分页条的分类菜单 
	 * @return 分页条的分类菜单dom结构
	 */
	public  String type(){
		// Each types entry is a pair of a type code and a label; only the label is escaped for
		// display.
		String[][] types = (String[][])hashMap.get("types");
		String listName = (String)hashMap.get("engineName"); 
		StringBuffer str = new StringBuffer();
		// The "不限" link leaves out the type filter. Because paramValues starts with "&", the link
		// reads listName?&name=value.
		str.append("<a href=\""+ escapeHtml(listName+"?"+ paramValues()) +"\">");
		str.append("不限");
		str.append("</a>");
		if(types != null){
		for (int i=0;i<types.length;i++){
		  str.append("<a href=\""+ escapeHtml(listName+"?type="+types[i][0]+paramValues()) +"\">");
		  str.append(escapeHtml(types[i][1]));
		  str.append("</a>");
		}      
		}    
		return str.toString();
	}
	
		
	/**
	 * 创建分页条的分页跳转的查询条件 params_参数定义了该分页条在一个表单中哪些参数值需要携带着进行跳转。
	 * @return 分页跳转的查询条件
	 */
	public String paramValues(){
		// Each param becomes &name=value in list order, with values added as stored. The param
		// named type_ is left out.
		StringBuffer _query = new StringBuffer();
		
		for(int i=0;i<params.size();i++){
			ParamBean paramBean = new ParamBean();
			paramBean = params.get(i);
			String param = paramBean.getParam();
			//跳过规定的名称为type_的字段。
			if(param.equals("type_")){
				continue;
			}
			String paramValue = paramBean.getParamValue();
			_query.append("&"+param+"="+paramValue);
		}
		return _query.toString();
	}
	
	/**
	 * Replaces the five HTML-special characters with entities so the text can sit in element
	 * content or in a quoted attribute without ending it; null returns null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			case '\'': b.append("&#39;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}
	
	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': b.append("\\\\"); break;
			case '\'': b.append("\\'"); break;
			case '"': b.append("\\\""); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '<': b.append("\\u003c"); break;
			case '>': b.append("\\u003e"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}
	
	

	

	
	/** 返回列表字段数目 */
	public Integer getCols() {	return cols;}
	/** 设置列表字段数目，该字段应为一个整数类型。*/
	public void setCols(Integer cols) {	this.cols = cols; }
	
	/** 返回分页条中记录参数的列表值 */
	public List<ParamBean> getParams() {return params;	}
	/** 设置分页条中记录参数的列表值，该参数应为一个列表的参数对象列表。*/
	public void setParams(List<ParamBean> params_) {this.params = params_; 	}
	
	
	/**
	 * 
	 * 获得该表单对象的所有属性数组，包括数据信息，类型信息，分页信息，样式信息等
	 * @return 返回表单包含所有内容的数组对象
	 */
	public HashMap getHashMap() { return hashMap; }
	/**
	 * 
	 * 设置表单中所有属性的数组对象，包括数据信息，类型信息，分页信息，样式信息等
	 * @param hashMap 属性数组对象
	 */
	public void setHashMap(HashMap hashMap) { this.hashMap = hashMap; }


	/**
	 * 
	 * 获得视图的视图bean对象
	 * @return 视图的视图bean对象
	 */
	public ViewBean getViewBean() {
		return viewBean;
	}


	/**
	 * 设置视图表单对象的视图bean对象
	 * @param viewBean 视图bean对象
	 */
	public void setViewBean(ViewBean viewBean) {
		this.viewBean = viewBean;
	}


	/**
	 * 返回视图表单对象的所有字段的实体bean对象
	 * @return 返回视图表单对象的所有字段的实体bean对象
	 */
	public List<FormItemBean> getViewItems() {
		return viewItems;
	}


	/**
	 * 设置视图表单对象的所有字段的实体bean对象
	 * @param viewItems 所有字段的实体bean对象
	 */
	public void setViewItems(List<FormItemBean> viewItems) {
		this.viewItems = viewItems;
	}


	/**
	 * 返回列表脚步的字段项目
	 * @return 返回列表脚步的字段项目
	 */
	public List getItemsSave() {
		return itemsSave;
	}


	/**
	 * 设置列表脚步的字段项目
	 * @param itemsSave 列表脚步的字段项目
	 */
	public void setItemsSave(List itemsSave) {
		this.itemsSave = itemsSave;
	}


	/**
	 * 返回动态网页模板的velocity工具对象
	 * @return velocity工具对象
	 */
	public VelocityUtil getVelocityUtil() {
		return velocityUtil;
	}


	/**
	 * 设置动态网页模板的velocity工具对象
	 * @param velocityUtil velocity工具对象
	 */
	public void setVelocityUtil(VelocityUtil velocityUtil) {
		this.velocityUtil = velocityUtil;
	}


	public ActionBean getActionBean() {
		return actionBean;
	}


	public void setActionBean(ActionBean actionBean) {
		this.actionBean = actionBean;
	}
	
	
	
}
