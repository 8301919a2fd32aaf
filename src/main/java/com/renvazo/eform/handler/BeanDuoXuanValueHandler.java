/*
 * Turns multi-select form values into stored strings and HTML. Handle reads the request value for
 * a form item whose list value type is 22 or 23 from the shared CommonboService parameter map,
 * joins it with commas and writes it onto the work-item bean. load goes the other way: it looks up
 * the display text for each stored id and returns editable HTML. As side results, it also fills
 * the read-only HTML and the Android comma list, which the getters expose afterwards.
 */
package com.renvazo.eform.handler;

import com.telnovio.model.FormItemBean;
import com.renvazo.eform.CommonboService;

import java.sql.SQLException;
import java.util.logging.Logger;

import org.apache.commons.beanutils.LazyDynaBean;
import org.junit.Test;

/**
 * 处理listValueType为22、23的多选字段的取值与显示
 */
public class BeanDuoXuanValueHandler {

	/**
	 * Read-only HTML from the most recent load call; null until load has run.
	 */
	private String  readValue;
	private String  readValueForAndroid;
	private CommonboService commonboService;
	
	/**
	 * Leaves commonboService null, so Handle for types 22 and 23 and load cannot be used on an
	 * instance built this way.
	 */
	public BeanDuoXuanValueHandler(){
	
	}
	
	public BeanDuoXuanValueHandler(CommonboService commonboService){
		this.commonboService=commonboService;
	}
	public void Handle(LazyDynaBean beanForWorkItem, FormItemBean bean ){
		String name=bean.getItemName();
		String type=bean.getListValueType();
		
		int type_=0;
		
		// A null or non-numeric type ends up as 0, so the switch takes the default branch and the
		// bean is left unchanged.
		try{
		     type_=new Integer(type);
		}catch(Exception e){
			type_=0;
		}
		
		switch (type_){
		
		case 22:
		case 23:
			//多选列表
			Logger.getLogger(this.getClass().getName()).info(new StringBuilder(String.valueOf(name)).append("_").append(type_).toString());
			// The parameter map can hold either a String[] or a single String for the item name.
			Object	object_ = commonboService.getParameterValues().get(name);		
			
			StringBuffer str=new StringBuffer();
			Logger.getLogger(this.getClass().getName()).info("\u5b9a\u4f4d\u5230\u591a\u9009!");
			// An array is joined without a trailing comma, so {"3","7"} becomes "3,7".
			if(object_ instanceof String[]){
				String values[] = (String[]) object_;		
				
				for(int i=0;i<values.length;i++){
				   str.append(values[i]);
				   if(i!=(values.length-1)){
					   str.append(",");
				   }
				}
			}else{
				// A single value keeps a trailing comma ("3" becomes "3,"), and a missing value
				// stores an empty string.
				String value = (String) object_;	
				if(value!=null){
					str.append(value);
					str.append(",");
				}
			}
			
			Logger.getLogger(this.getClass().getName()).info(new StringBuilder(String.valueOf(name)).append("_").append(str.toString()).toString());
			beanForWorkItem.set(name, str.toString());
			
			break;
		default:
			break;
		}
	}

	/**
	 * 当打开已经录入的单据，需要此功能来处理地址等信息
	 * @param listValueClass   table.paramNme
	 * @param initValue	 	id,id,id,...,id
	 * 功能二：做为android protal需要把信息输出成逗号分隔的格式
	 * @return
	 * @throws SQLException
	 */
	public String  load(String listValueClass,String initValue,String param) throws SQLException{
		
		StringBuffer str=new StringBuffer();
		StringBuffer str_=new StringBuffer();
		StringBuffer strAndroid=new StringBuffer();
	
		// listValueClass must contain a dot: "tab.col" gives table "tab" and column "col".
		String item_=listValueClass.substring(listValueClass.indexOf(".")+1,listValueClass.length());
		String table_=listValueClass.substring(0,listValueClass.indexOf("."));
		// An empty initValue still yields one empty id, so one query is run.
		String ids[]=initValue.split(",");
		for(int i=0;i<ids.length;i++){
			// Runs one query per id, with the id bound as the universalid parameter.
			LazyDynaBean row=commonboService.getDao().queryForObject("select "+item_+" from "+table_+" where universalid=?", ids[i]);
			
			str.append("");
			String value=(String)row.get(item_);
			String div=new StringBuilder("<div id=\"doxuan_item_").append(param).append(ids[i]).append("\" ")
					.append("style=\"float:left;margin:1px;padding:3px;background:#f1f1f1;border:solid 1px #ccc;\" class=\"doxuan_item\"><span>")
					.append(value)
					.append("</span><input type=\"hidden\" name=\"")
					.append(param)
					.append("\" value=")
					.append(ids[i])
					.append("><a  href=\"javascript:del_duoxuan_item('")
					.append(param).append(ids[i])
					.append("');\" class=\"doxuan_item_x\" style=\"float:right;cursor:pointer;\">&nbsp;X</a></div>\n").toString();
			//只显示字段的显示
			String div_=new StringBuilder("<div id=\"doxuan_item_").append(param).append(ids[i]).append("\" ")
					.append("style=\"float:left;margin:1px;padding:1px;background:#f1f1f1;border:solid 1px #ccc;\" class=\"doxuan_item\"><span>")
					.append(value)
					.append("</span></div>\n").toString();
			// Only the editable markup, with its hidden id input and delete link, is returned.
			str.append(div);
			//网页只读
			str_.append(div_);
			//android
			strAndroid.append(new StringBuilder(String.valueOf(value)).append(",").toString());
			
		}
		// Both fields are overwritten on each call, so the getters reflect the last load; ids
		// "5,9" give an Android value such as "a,b,".
		this.setReadValueForAndroid(strAndroid.toString());
		this.setReadValue(str_.toString());
		return str.toString();
	}
	
	@Test
	public void testInstanceOf(){
		// Checks that a String[] held as an Object passes the instanceof test that Handle relies
		// on.
		String[] values = {"1","2","3"};  
		Object object_=values;
		
		if(object_ instanceof String[]){
			System.out.println("ok");
		}
	}
	
	@Test
	public void splitTest(){
		String str="1,2,3,4,5,6,7,8,9,10";
		String []result=str.split(",");
		for(int i=0;i<result.length;i++){
			System.out.println(result[i]);
		}
	}

	
	public String getReadValue() {
		return readValue;
	}

	public void setReadValue(String readValue) {
		this.readValue = readValue;
	}

	public String getReadValueForAndroid() {
		return readValueForAndroid;
	}

	public void setReadValueForAndroid(String readValueForAndroid) {
		this.readValueForAndroid = readValueForAndroid;
	}

}
