/*
 * Renders one cell of a paged view as display text or HTML. render reads the raw cell from the
 * PagerService query result through getEscapedValue, then applies the column's FormItemBean
 * settings in two stages: a date reformat chosen by formatType, then a value-type switch that may
 * build links or image tags, or call reflective or database lookups. Query rows must hold the
 * record id in column 0 and line up with viewItems by column index. The no-argument constructor
 * leaves every field null, so render needs the four-argument one.
 */
package com.telnovio.view;

import com.telnovio.http.AppSession;
import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;
import com.telnovio.util.StringUtils;
import com.telnovio.view.service.PagerService;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.service.EformService;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.LazyDynaBean;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * 视图列描绘器
 *
 */
public class ViewTDRender {
	
	/**
	 * 视图信息
	 */
	private PagerService pagerService = null;
	/**
	 * 视图对象
	 */
	private ViewBean viewBean = null;
	/**
	 * 视图项集合
	 */
	private List<FormItemBean> viewItems = null;
	
	/**
	 * Passed only to reflective column-value classes through ViewRowContext in value type 1.
	 */
	private HttpServletRequest request;
	
	public ViewTDRender(){
		
	}
				
	public ViewTDRender(HttpServletRequest request,PagerService pagerService,ViewBean viewBean,List<FormItemBean> viewItems){
				this.request = request;
				this.pagerService = pagerService;
				this.viewBean = viewBean;
				this.viewItems = viewItems;
				
	}
	
	/**
	 * 单元格描绘
	 * @param row
	 * @param column
	 * @param queryRowResult
	 * @return
	 */
	public String render(Integer row,Integer column,String[] queryRowResult) throws Exception{
		// Column 0 of each query row is the record id used for links and lookups, whichever column
		// is drawn.
		String id = pagerService.getQueryResult()[row][0];
		String tmp = getEscapedValue(row,column);
		// Columns past the configured items have no FormItemBean, so they get only the escaped raw
		// value.
		if(column >= viewItems.size())
			return tmp;
		FormItemBean formItembean = (FormItemBean)viewItems.get(new Integer(column));
		String listValueType = formItembean.getListValueType();
		String listActionType = formItembean.getListActionType();
		String listValueClassName = formItembean.getListValueClass();
		String formatType = formItembean.getFormatType();
		Integer itemid = formItembean.getId();
		// Missing settings default to "0", which matches no case in either switch or in
		// actionTypeValue, so the value stays unchanged.
		if(listValueType == null)
			listValueType = "0";
		if(listActionType == null)
			listActionType = "0";
		if(formatType == null)
			formatType ="";
		if(formatType.equals(""))
			formatType = "0";
		
		// Every date format expects the raw text to start as "yyyy-MM-dd HH:mm"; DateFormat.parse
		// ignores trailing text, so any seconds in the raw value are dropped and case 2 always
		// shows ":00".
		SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat df1 = null;
		Integer formatType_;
		try{
			// A blank or non-numeric format type falls back to 0, meaning no date reformatting.
			formatType_ = new Integer(formatType.trim()).intValue();
		}catch(Exception ex){
			formatType_ = 0;
		}
		switch(formatType_){
		case 1:
			df1 = new SimpleDateFormat("MM-dd HH:mm:ss");
			try{
				tmp = df1.format(df0.parse(tmp));
			}catch(Exception ex){
				// An unparsable value, including the "-" placeholder, becomes "-" rather than
				// failing the cell.
				tmp = "-";
			}
			break;
		case 2:
			df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try{
				tmp = df1.format(df0.parse(tmp));
			}catch(Exception ex){
				tmp = "-";
			}
			break;
		case 3:
			df1 = new SimpleDateFormat("MM-dd");
			try{
				tmp = df1.format(df0.parse(tmp));
			}catch(Exception ex){
				tmp = "-";
			}
			break;
		case 4:
			df1 = new SimpleDateFormat("HH:mm");
			try{
				tmp = df1.format(df0.parse(tmp));
			}catch(Exception ex){
				tmp = "-";
			}
			break;
		case 5:
			SimpleDateFormat yyDf = new SimpleDateFormat("yyyy");
			SimpleDateFormat mmDf = new SimpleDateFormat("MM");
			SimpleDateFormat ddDf = new SimpleDateFormat("dd");
			// Compares the parsed year, month and day with today's local date; Calendar.MONTH is
			// zero-based, hence the +1.
			GregorianCalendar cal = new GregorianCalendar();
			int yy = cal.get(Calendar.YEAR);
			int mm = cal.get(Calendar.MONTH)+1;
			int dd = cal.get(Calendar.DATE);
			
			try{
				if(yy == new Integer(yyDf.format(df0.parse(tmp))).intValue() &&
						mm == new Integer(mmDf.format(df0.parse(tmp))).intValue() && dd == new Integer(ddDf.format(df0.parse(tmp))).intValue() ){
					df1 = new SimpleDateFormat("HH:mm");
					tmp = "今天"+df1.format(df0.parse(tmp));
				}else{
					df1 = new SimpleDateFormat("yyy-MM-dd HH:mm");
					tmp = df1.format(df0.parse(tmp));
				}
			}catch(Exception ex){
				// Unlike the other formats, a parse failure here, including the "-" placeholder,
				// shows an error marker instead of "-".
				tmp = "异常";
			}
			break;
		default:			
		}
		
	
		//关联列不做值类型处理
		if(formItembean.isJoin()){
			// Join columns skip value-type rendering but keep any date formatting already applied.
			listValueType = "0";
		}
		
		// Unlike formatType, a non-numeric listValueType is not caught, so render throws
		// NumberFormatException.
		switch(new Integer(listValueType.trim()).intValue()){
		case 1:{
			//前提校验
			if(listValueClassName == null)
				throw new Exception("视图项目列值类设置");
			//封装视图行对象
			ViewRowContext viewContext  = new ViewRowContext();
			// The context carries the request, record id, column, whole raw row and view
			// configuration, so the column-value class can compute its value from any of them.
			viewContext.setHttpReq(request);
			viewContext.setId(id);
			viewContext.setColumn(column);
			viewContext.setData(pagerService.getQueryResult()[row]);
			viewContext.setViewBean(viewBean);
			viewContext.setViewItemBeans(viewItems);
			//通过反射调用列值类,求解列值
			Class listValueClass = Class.forName(listValueClassName);
			Object listValueObject = listValueClass.newInstance();
			Class [] partypes = new Class[1];
			partypes[0] = Class.forName("com.telnovio.view.ViewRowContext");
			Method meth = listValueClass.getMethod("getColumnValue", partypes);
			Object[] arglist = new Object[1];
			arglist[0] = viewContext;
			Object retobj = meth.invoke(listValueObject, arglist);
			if(retobj == null)
				retobj = "";
			tmp = retobj.toString();
			break;
		}
		case 2:{
			// param2 picks the query column that names the attachment folder: null, blank, "null"
			// or "0" use the record id, and any other number is a column index, so "3" reads
			// row[3].
			String param2 =  formItembean.getParam2();
			if(param2 == null)
				param2 = "0";
			if(param2.equals("null") || param2.equals(""))
				param2 = "0";
			if(param2.equals("0"))
				param2 = id;
			else{			
				param2 = pagerService.getQueryResult()[row][new Integer(param2).intValue()];
			}
			// Android views keep the plain value; other views get a thumbnail whose path joins the
			// upload path, listValueClassName, the folder key and the file name.
			if(viewBean.isAndroid())
			{
				if(tmp.equals("-"))
					tmp = "-";
			}
			else{
				if(tmp.equals("-"))
					tmp = "<img width=80 height=60 src='-.png'></img>";
				else{
					String url = AppSession.getUploadPath()+"attachfiles/"+listValueClassName+"/"+param2+"/"+tmp;
					tmp = "<img width=80 height=60 src='"+url+"'></img>";
				}
			}
			break;
		}
		case 3:
			// Links the value to the view's edit page with the URL-encoded record id; case 4 does
			// the same for the view page.
			tmp = "<a href='"+viewBean.getEditApp()+"?id=" + encodeParam(id)+"'>"+tmp+"<a>";
			break;
		case 4:
			tmp = "<a href='"+viewBean.getSeeApp()+"?id=" + encodeParam(id)+"'>"+tmp+"<a>";
			break;
		case 5:
			// Cases 5 to 9, 11, 12 and 13 pass actionTypeValue the edit and view pages for one
			// entity kind, and listActionType decides which link, if any, is built.
			tmp = actionTypeValue(row,column,tmp,"EditInforPubDict.do","SeeInforPubDict.do",listActionType);	
			break;
		case 6:
			tmp = actionTypeValue(row,column,tmp,"EditFormItemDict.do","SeeFormItemDict.do",listActionType);	
			break;
		case 7:
			tmp = actionTypeValue(row,column,tmp,"EditGroup.do","SeeGroup.do",listActionType);	
			
			break;
		case 8:
			tmp = actionTypeValue(row,column,tmp,"EditUser.do","SeeUser.do",listActionType);	
			break;
		case 9:
			tmp = actionTypeValue(row,column,tmp,"EditRole.do","SeeRole.do",listActionType);	
			break;
		case 10:
			try{
				// listValueClassName here is "table.column": the text before the first dot names
				// the table, the rest names the column read from the row whose universalid equals
				// the cell value, and any failure, including no dot or no row, renders as empty.
				Integer index = listValueClassName.indexOf(".");
				String table_ = listValueClassName.substring(0,index);
				String item_ = listValueClassName.substring(index+1,listValueClassName.length());
				StringBuilder builder = new StringBuilder(" select ");
				builder.append(item_).append(" from ");
				builder.append(table_).append(" where universalid=");
				// Doubling single quotes keeps the cell value inside the SQL string literal.
				builder.append("'").append(tmp.replace("'", "''")).append("'");
				CommonboService boService = (CommonboService)AppSession.getApplicationContext().getBean("boService");
				tmp = StringUtils.escapeHTMLTags((String)boService.getDao().queryForObject(builder.toString()).get(item_));
			} catch (Exception ex) {
				tmp ="";
			}
			break;
		case 11:
			tmp = actionTypeValue(row,column,tmp,"EditMenu.do","SeeMenu.do",listActionType);	
			break;
		case 12:
			
			try{
				// Replaces the value with the name from the workflow service's getPdf() object
				// before building the link; any failure shows an error marker.
				tmp = AppSession.getWfService().getPdf().getName(tmp);
				tmp = actionTypeValue(row,column,tmp,"EditWorkflow.do","SeeWorkflow.do",listActionType);	
			}catch(Exception ex){
				tmp = "异常，Not get pdf!";
			}
			break;
		case 13:
			try{
				ITaskDefinition tdf = AppSession.getWfService().getTaskDf();
				// getIndex returns 0 when no item is named "workflow", so the workflow id then
				// comes from column 0 of queryRowResult, the row passed in rather than the pager
				// row.
				int index = getIndex("workflow");
				System.out.println("index,===================" +index);
				String wid = queryRowResult[index];
				System.out.println("===================" +wid);
				tdf.setWfid(wid);
				tmp = tdf.getName(tmp);
				tmp = actionTypeValue(row,column,tmp,"EditTask.do","SeeTask.do",listActionType);
			}catch(Exception ex)
			{
				tmp = "异常，Not get pdf!";
			}
			break;
		case 19:
			if (tmp == null)
				tmp = "";
			if (tmp.equals(""))
				tmp = "0";
			// Only a blank or "0" value shows "是"; everything else shows "否", including the "-"
			// placeholder that blank raw cells become.
			if (tmp.equals("0"))
				tmp = "是";
			else
				tmp = "否";
			break;
		case 22:
		case 23:
			if(tmp.equals("-"))
				break;
			// Resolves a comma-separated id list through load and escapes the joined result.
			tmp = StringUtils.escapeHTMLTags(load(listValueClassName,tmp,formItembean.getItemName()));
			break;
		case 27:
			if(tmp.equals("-"))
				break;
			ApplicationContext cxt = AppSession.getApplicationContext();
			EformService eformService = (EformService)cxt.getBean("eformService");
			// The lookup key is the item id followed by the value, so item 12 with value "A" uses
			// "12A"; an unknown key shows "-".
			tmp = (String)eformService.getEformItemCodes().get(itemid.toString()+tmp);
			if(tmp == null)
				tmp = "-";
			break;
		}
		return tmp;
	}

	/**
	 * Each comma-separated id is looked up in the "table.column" given by listValueClass, and the
	 * found values are joined with a trailing "|" each, so "a,b" gives "x|y|". An id whose query
	 * fails is logged with param and skipped, and a listValueClass without a dot throws before any
	 * query runs.
	 */
	public String load(String listValueClass,String initValue,String param){
		ApplicationContext cxt = AppSession.getApplicationContext();
		CommonboService boService = (CommonboService)cxt.getBean("boService");
		StringBuffer str = new StringBuffer();
		String item_ = listValueClass.substring(listValueClass.indexOf(".") + 1,listValueClass.length());
		String table_ = listValueClass.substring(0,listValueClass.indexOf("."));
		//按逗号分割多个id
		String[] ids = initValue.split(",");
		for(int i=0;i <ids.length;i++){
			try{
				LazyDynaBean dynaBean = boService.getDao().queryForObject("select "+item_+" from "+table_+" where universalid='"+ids[i].replace("'", "''")+"'");
				String value = (String)dynaBean.get(item_);
				str.append(value);
				str.append("|");
			}catch(Exception e){
				//增加日志
				Logger.getLogger(this.getClass().getName()).info("多选解析异常,"+param);
			}
		}
		return str.toString();
	}
	
	/**
	 * 获取字符串信息
	 */
	public String getEscapedValue(int row,int column)
	{ 
			String value = pagerService.getQueryResult()[row][column];
			if(value == null)
				value = "";
			// "?", empty and "null" all become "-", the placeholder that the date and value
			// handling in render test for.
			if (value.equals("?") || value.equals("") || value.equals("null") )
			{
				value ="-";
			}else
			{
				// 在显示列中的字符串如果包括 HTML码，则要对其进行转换其标识符
				value=StringUtils.escapeHTMLTags(value);
			}
		return value;
	}
	
	private String actionTypeValue(int row,int column,String value,String edit,String see,String type)
	{
			String id = pagerService.getQueryResult()[row][0];
			// Types 1 and 2 link to the view's own edit or view page with the URL-encoded row id;
			// 3 and 4 link to the given entity page using this column's escaped cell as the id;
			// any other or non-numeric type returns the value unchanged.
			Integer actionType =0;
			try{	
				actionType =new Integer(type.trim()).intValue();	
			}catch(Exception e){
				actionType =0;
			}
			switch (actionType)
			{
			case 1:
				value = "<a href='"+viewBean.getEditApp()+"?id=" + encodeParam(id)+"'>"+value+"<a>";
				break;
			case 2:
				value = "<a href='"+viewBean.getSeeApp()+"?id=" + encodeParam(id)+"'>"+value+"<a>";
				break;
			case 3:
				value = "<a href='"+edit+"?id="+getEscapedValue(row,column)+"'>"+value+"<a>";
				
				break;
			case 4:
				value = "<a href='"+see+"?id="+getEscapedValue(row,column)+"'>"+value+"<a>";
				
				break;
			}
		
		return value;
	}
	
	
	public String nullDo(String s)
	{
			return s == null?"":s;
	}

	private String encodeParam(String value)
	{
		try{
			// String.valueOf turns a null id into "null" before encoding; Java guarantees UTF-8
			// support, so the empty fallback is not reached in practice.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}catch(UnsupportedEncodingException e){
			return "";
		}
	}

	@Test
	public void testDateFormat(){
		SimpleDateFormat df = new SimpleDateFormat("MM-dd");
		System.out.println(df.format("2011-11-11 12:12:12"));
	}
	

	public Integer getIndex(String title)
	{
		// Names match case-insensitively after trimming, and the first match wins; 0 is returned
		// both for a match at the first item and for no match.
		int result = 0;
		for(int i=0;i<viewItems.size();i++){
			FormItemBean formItemBean = (FormItemBean)viewItems.get(i);
			if(formItemBean.getItemName().trim().toLowerCase().equals(title.trim().toLowerCase()))
			{
				result = i;
				break;
			}
		}
		return result;
	}
}
