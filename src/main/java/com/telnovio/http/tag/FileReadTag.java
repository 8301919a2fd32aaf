/*
 * Prints the read-only attachment list for the record given by id under the upload path. html
 * fetches the fileService bean from the application context and gives it the main table of the
 * form found for the path, the id, the path and the web root. It then returns getReadFiles. Any
 * exception from html is printed as tag read error.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.renvazo.eform.FileService;
import com.renvazo.eform.service.EformService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.context.ApplicationContext;

/**
 * 显示附件
 */
public class FileReadTag extends TagSupport {
	private String path;
    private String id;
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
    	StringBuffer strBuf = new StringBuffer();
    	// An absent or empty id renders nothing, so the services are never touched.
    	if(this.id == null){
    		this.id = "";
    	}
    	if(this.id.equals("")){
    		return "";
    	}
    	HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

		ApplicationContext cxt = AppSession.getApplicationContext();
		FileService s = (FileService) cxt.getBean("fileService");
		// If the lookup by path yields null, the chained calls throw and doStartTag prints tag
		// read error.
		s.settName(((EformService) cxt.getBean("eformService")).getEformSessionByUploadPath(path).getFormBean().getMainTable());
		s.setId(this.id);
		s.setPath(path);
		s.setRootPath(request.getRealPath("/"));
		 
		if(this.id == null){
			this.id = "";
		}
		 if(this.id.equals("")){
			 strBuf.append("无附件");
		 }else{

			 strBuf.append(s.getReadFiles());
		 }

		 
    	return strBuf.toString();
    }
    
	public String getId() {
		return id;
	}

	public void setId(String id) {
		
		this.id = id;
	}


	public String getPath() {
		return path;
	}


	public void setPath(String path) {
		this.path = path;
	}
}
