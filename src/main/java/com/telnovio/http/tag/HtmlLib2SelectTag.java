/*
 * Builds a select element whose options come from a new Dictionnary2Service, called in the order
 * init, then id and initValue, then excute, then getResult. The key attribute is an alias that
 * writes the same id field. The generated markup is also logged at info level. Only SQLException
 * becomes tag read error; other runtime failures propagate.
 */
package com.telnovio.http.tag;

import com.telnovio.http.tag.service.Dictionnary2Service;

import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 第二版
 */
public class HtmlLib2SelectTag extends TagSupport {
    private String initValue;
    private String id;
    private String name;
    public int doStartTag() throws JspTagException {
    	try{
    	JspWriter out = pageContext.getOut();
    	try{

    		String s = html();

    		out.print(s);
    		Logger.getLogger(this.getClass().getName()).info("html,"+s);
    	}catch (SQLException e){
    		out.print("tag read error!");
    	}
    	}catch(IOException ioe){
    		System.out.print("tag read error!");
    	}
        return SKIP_BODY;

    }
    
    
    public String html() throws SQLException  {
    	Dictionnary2Service service = new Dictionnary2Service();
    	service.init();
    	service.setId(id);
    	service.setInitValue(initValue);
    	service.excute();
    	StringBuffer strBuf = new StringBuffer();
    	// name serves as both the name and the id attribute of the select.
    	strBuf.append("<select name=" + name + " id=" + name + ">n");
    	strBuf.append(service.getResult());
    	strBuf.append("</select>");
    	
    	return strBuf.toString();
    }
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}



	/**
	 * getKey and setKey read and write id, so a page may set either attribute, and the last one
	 * applied wins.
	 */
	public String getKey() {
		return this.id;
	}
	public void setKey(String key) {
		this.id = key;
		 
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
