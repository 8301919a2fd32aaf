/*
 * Writes a run of checkboxes from a String[][] request attribute whose name is given by paraName.
 * Column 0 of each row is the value and column 1 the label. A second String[][] attribute, named
 * by selected, lists the already-chosen rows. contains checks column 0 of those rows, and every
 * box shares the name attribute.
 */
package com.telnovio.http.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 根据请求属性输出复选框
 */
public class StaticCheckBoxTag extends TagSupport  {
	/**
	 * Form field name shared by every checkbox written.
	 */
	private String name;
	/**
	 * Name of the request attribute holding the items array, not the array itself.
	 */
	private String paraName;
	/**
	 * Name of the request attribute holding the preselected rows.
	 */
	private String selected;
	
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
	
	public String getSelected() {
		return selected;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
	public int doStartTag() throws JspTagException {
		JspWriter out = pageContext.getOut();
		 try {
		 	  out.print(this.html());
		 } catch(IOException e){
		 	  e.printStackTrace();		 }
		 
		return SKIP_BODY;	
	}
	public String html(){
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		
		// Both attributes must be set; a null items or selecteds array throws when its length is
		// read.
		String[][] items = (String[][])request.getAttribute(this.paraName);
		//得到选择的值
       String[][] selecteds= (String[][])request.getAttribute(selected);
		StringBuffer strBuf = new StringBuffer(); // 定义返回字符串对象
		for (int i=0 ;i<items.length; i++){
			// For example, items {{"1","A"},{"2","B"}} with selecteds {{"2","B"}} leaves the first
			// box unchecked and checks the second.
			if (contains(selecteds,items[i][0]) ){
				
		 	 	strBuf.append("&nbsp;<input type='checkbox' value="+ items[i][0] + " name=" + this.name + " checked>" + items[i][1]);
		 	 
			}else
			{
				
		 	 		strBuf.append("&nbsp;<input type='checkbox' value="+ items[i][0] + " name=" + this.name + ">" + items[i][1]);
			}
		}	 	 
		strBuf.append("</select>");
		return strBuf.toString(); // 返回结果
	}
	/**
	 * Compares only column 0 of each row and stops at the first match, so duplicates do not
	 * matter; an empty array returns false.
	 */
	private boolean contains(String[][] items,String value){
		boolean found =false;
		for (int i=0 ;i<items.length; i++){
			if (items[i][0].equals(value)){
				found = true;
				break;
			}
		}
		return found;
	}
	
}
