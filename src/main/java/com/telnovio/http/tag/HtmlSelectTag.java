/*
 * Renders a select element from a query built from the tag attributes: id is the value column,
 * title is the label column and table is the source. The commonService bean runs the SQL and
 * returns CommInfo rows, each becoming one option, and the option whose id equals initValue as a
 * string is marked selected. main runs the same query path against a fixed table outside a web
 * container.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.http.tag.bean.CommInfo;
import com.telnovio.http.tag.service.CommonService;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 数据下拉框模版
 */
public class HtmlSelectTag extends TagSupport {
	/**
	 * table
	 */
	private String table;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * key
	 */
	private String id;
    private String initValue;
    private String name;
    public int doStartTag() throws JspTagException {
    	try{
    	JspWriter out = pageContext.getOut();
    	try{
    		out.print(html());
    	}catch (SQLException e){
    		out.print("tag read error!");
    	}
    	}catch(IOException ioe){
    		System.out.print("tag read error!");
    	}
        return SKIP_BODY;

    }

	public String html() throws SQLException {
		// Columns and table are joined directly into the statement; for example id=code,
		// title=label and table=T give select code,label from T.
		String sql = "select "+this.id+","+this.title+" from "+this.table+"";
		ApplicationContext cxt = AppSession.getApplicationContext();
	
	
	
		// The bean comes from the application context, and its SQL must be set before list is
		// called, so the two calls must stay in this order.
		CommonService service = (CommonService)cxt.getBean("commonService");
	
		service.setSql(sql);
		List infos = service.list();
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("<select name=" + name + " id=" + name + ">\n");
	
		for(Integer i = 0;i < infos.size();i++){
			CommInfo o = (CommInfo)infos.get(i);
			// String.valueOf lets a numeric id compare with initValue as text, and a null
			// initValue never selects any option.
			strBuf.append("<option value="+o.getId()+(String.valueOf(o.getId()).equals(initValue)?" selected":"")+">"+o.getTitle()+"</option>\n");
		}
		strBuf.append("</select>\n");
		
		return strBuf.toString();
	}
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	

	public String getTable() {
		return table;
	}
	public void setTable(String table) {
		this.table = table;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getId() {
		return id;
	}


	public void setId(String id) {
		
		this.id = id;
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

	public static void main(String[] args) {
		// Loads its own context from app-context.xml instead of the one held by AppSession.
		ClassPathXmlApplicationContext cxt = new ClassPathXmlApplicationContext("app-context.xml");
		CommonService service = (CommonService)cxt.getBean("commonService");
		service.setSql("select universalid ,deviceName from T_EamDevice");
		List infos = service.list();
		for(Integer i = 0;i < infos.size();i++){
			CommInfo o = (CommInfo)infos.get(i);
			System.out.println(o.getId()+"\n"+o.getTitle());
		}
	}
}
