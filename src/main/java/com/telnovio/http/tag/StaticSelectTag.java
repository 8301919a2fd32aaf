/*
 * Writes a single-choice select named and identified by the name attribute. Its first option shows
 * selectedValue as both value and text and is marked selected. The remaining options come from a
 * List of Maps held in the request attribute named by paraName, one option per map.
 */
package com.telnovio.http.tag;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 根据请求属性输出下拉框
 * iterator 支持遍历map 遍历 key
 */
public class StaticSelectTag extends TagSupport  {

   /**
    * Used as both the select's name and its id.
    */
   private String name;
   /**
    * Name of the request attribute holding the List of option maps.
    */
   private String paraName;
   /**
    * Value shown as the preselected leading option.
    */
   private String selectedValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParaName() {
		return paraName;
	}

	public void setParaName(String paraName) {
		this.paraName = paraName;
	}
	public String getSelectedValue() {
		return selectedValue;
	}
	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}
	/**
	 * 入口
	 */
	public int doStartTag() throws JspTagException {
		 JspWriter out = pageContext.getOut();
		 try {
		 	  out.print(this.html());
		 } catch(IOException e){
		 	  e.printStackTrace();
		 }
		return SKIP_BODY;
	}
	
	/**
	 * 拼出一个select字符串
	 * @return
	 */
	public String html(){
	   HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	   
	   List options = (List)request.getAttribute(this.paraName);
	
	   StringBuffer strBuf = new StringBuffer(); // 定义返回字符串对象
	   // Replacing null avoids the text "null" appearing in the leading option. The change is
	   // written to the field itself.
	   if (this.selectedValue==null){
	   	 this.selectedValue="";
	   }
	   strBuf.append("<select name=" + this.name + " id=" +  this.name + ">\n");
	   //设置选中值
	   strBuf.append("<option selected value=" + this.selectedValue +
	                 ">" + this.selectedValue + "</option>\n");
	   if(options != null){
		   for(int i=0 ; i<options.size(); i++){
		   	   Map map =(Map)options.get(i);
		   	   // Reads only the first two keys in the map's iteration order: the first key's value
		   	   // becomes the option value and the second the text. A LinkedHashMap {code=01,
		   	   // label=North} therefore gives <option value=01>North</option>. A map with fewer
		   	   // than two entries makes next() throw NoSuchElementException.
		   	   Iterator keys = map.keySet().iterator();
		   	   String key;
		   	   
		   	   key  =(String)keys.next();
		   	   String value1 = (String)map.get(key);
		   	   key  =(String)keys.next();
		   	   String value2 = (String)map.get(key);
		 	 		strBuf.append("<option value=" + value1 + ">"  + value2+"</option>\n");
		   }
	   }
	   strBuf.append("</select>");
	   return strBuf.toString(); // 返回结果
	}
	
}
