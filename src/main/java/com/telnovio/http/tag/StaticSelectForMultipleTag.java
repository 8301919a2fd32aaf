/*
 * Writes a multi-select list box whose options come from a String[][] request attribute named by
 * paraName. Column 0 of each row is the option value and column 1 its text. The size, name and
 * style tag attributes go straight into the select element, and the name doubles as its id.
 */
package com.telnovio.http.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 根据请求属性输出多选下拉框
 */
public class StaticSelectForMultipleTag extends TagSupport {
	private String size;
	private String style;
	private String name;
	private String paraName;
	
	
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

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
		
		// A missing attribute is tolerated here: the check below then yields an empty select.
		String[][] options = (String[][])request.getAttribute(this.paraName);
	
		StringBuffer strBuf = new StringBuffer(); // 定义返回字符串对象
		
		// Unset attributes are concatenated as the text "null", e.g. size=null when no size is
		// given.
		strBuf.append("<select multiple size=" + this.size + " name=\"" + this.name+ "\"" +
				" id=\"" + this.name + "\" style=\"" + this.style + "\">\n");
		if(options!=null){
			for(int i=0 ;i<options.length; i++){
		 	 		// Row {"3","Red"} produces <option value=3>Red</option>; no option is marked
		 	 		// selected.
		 	 		strBuf.append("<option value=" + options[i][0] + ">" + options[i][1]+"</option>\n");		
			}	
		}
		strBuf.append("</select>");
		return strBuf.toString(); // 返回结果
	}
	
	
	
	
}
