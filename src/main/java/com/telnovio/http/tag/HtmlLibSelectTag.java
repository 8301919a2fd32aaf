/*
 * Builds a select element from a DictionnaryService created per call and configured with key and
 * initValue before init, then appends its getSelect output. close runs in a finally block, so the
 * service is released even when getSelect throws. That exception then surfaces as tag read error.
 */
package com.telnovio.http.tag;

import com.telnovio.http.tag.service.DictionnaryService;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 库表单下拉菜单
 */
public class HtmlLibSelectTag extends TagSupport {
    private String initValue;
    private String key;
    private String name;
    public int doStartTag() throws JspTagException {
    	try{
    	JspWriter out = pageContext.getOut();
    	try{

    		out.print(html());
    	}catch (Exception e){
    		out.print("tag read error!");
    	}
    	}catch(IOException ioe){
    		System.out.print("tag read error!");
    	}
        return SKIP_BODY;

    }
    
    
    public String html() throws Exception  {
    	DictionnaryService service = new DictionnaryService();
    	service.setKey(this.key);
    	service.setInitValue(this.initValue);
    	service.init();
    	 
    	StringBuffer strBuf = new StringBuffer();
    	// name doubles as the select's name and its id.
    	strBuf.append("<select name=" + name + " id=" + name + ">n");
    	try {
    		strBuf.append(service.getSelect());
    	} finally {
    		// Releases the service whether or not getSelect succeeds. A failure in init happens
    		// before the try block, so close is not called in that case.
    		service.close();
    	}
    	strBuf.append("</select>");
    	
    	return strBuf.toString();
    }
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getKey() {
		return key;
	}


	public void setKey(String key) {
		
		this.key = key;
	}
	/**
	 * 初始化
	 * @return
	 */
	public String getInitValue() {
		return initValue;
	}
	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}
	
	/**
	 * 符号引号
	 * @param value
	 * @return
	 */
	public String quote(String value){
		return "'"+value+"'";
	}
}
