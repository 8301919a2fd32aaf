/*
 * Renders one checkbox per entry of the request attribute items, and checks those whose value also
 * appears in the request attribute itemsSave. Each items entry is a map whose key a holds the
 * value, while each itemsSave entry is a map whose key item holds it. doStartTag writes the result
 * of html to the page and skips the tag body.
 */
package com.telnovio.http.tag;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 视图配置多选框TAG
 */
public class CheckBoxTagForViewConfig  extends TagSupport {
	private String name;

	
	

    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int doStartTag() throws JspTagException {

        JspWriter out = pageContext.getOut();
 
        try {
        	out.print(html());

        } catch ( IOException e) {
			
			e.printStackTrace();
		}
        
        return SKIP_BODY;
    }


	public String html(){
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// items must be set on the request: a missing attribute makes items.size() throw a
		// NullPointerException.
		List items = (List) (request.getAttribute("items"));
		List itemsSave = (List) request.getAttribute("itemsSave");

		StringBuffer strBuf = new StringBuffer();
		
		for(int i =0; i < items.size(); i++){
			Map map= (Map)items.get(i);
			String item = (String)map.get("a");
			// The raw value is used for matching; only the escaped text goes into the value
			// attribute and the label.
			String text = escapeHtml(item);
			
			if(contains(itemsSave,item)){
				strBuf.append("&nbsp;<input type='checkbox' value='"+text+"'" + " name="+name+" checked>"+text);

			}else{
				strBuf.append("&nbsp;<input type='checkbox' value='"+text+"'" + " name="+name+">"+text);
			}
		}
		
		strBuf.append("</select>");
		
	
		return strBuf.toString();
	}

	private static String escapeHtml(String text){
		String s = String.valueOf(text);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 判断已保存列表中是否包含该项
	 * @param list
	 * @param name
	 * @return
	 */
	private boolean contains(List list, String name){
		// A missing itemsSave attribute means that no box is checked.
		if(list == null){
			return false;
		}
		boolean flag = false;
		for(int i=0; i < list.size(); i++){
			Map map = (Map)list.get(i);
			String item = (String)map.get("item");
			// Compares the saved value with the raw item, so a saved entry without the key item
			// throws a NullPointerException here.
			if(item.equals(name)){
				flag = true;
				break;
			}
		}
		
		return flag;
	}
}
