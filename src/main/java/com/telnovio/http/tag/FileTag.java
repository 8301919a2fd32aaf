/*
 * Renders an upload form for the attachments of the record given by id, followed by the current
 * attachment list. The form posts to AjaxUpload.do with id, path and an MD5 code computed from id,
 * path and AppSession.getMd5Key() in that order. The list comes from the fileService bean,
 * configured from the path and id, through getResult. An empty or absent id renders nothing.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.renvazo.eform.FileService;
import com.renvazo.eform.service.EformService;
import com.telnovio.util.MD5impl;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.context.ApplicationContext;

/**
 * 可编辑附件
 */
public class FileTag extends TagSupport {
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
    	if(this.id == null){
    		this.id = "";
    	}
    	if(this.id.equals("")){
    		return "";
    	}

		// The code hashes the raw, unescaped id and path joined with the key, so changing that
		// order or escaping them first changes the hash that is sent.
		strBuf.append("<form id=\"attach-form\" action=\"AjaxUpload.do?id="+escapeHtml(this.id)+"&path="+escapeHtml(this.path)+"&code="+MD5impl.GetMD5Code(this.id+this.path+AppSession.getMd5Key())+"\" method=\"post\"  enctype=\"multipart/form-data\">\n");

		// These hidden inputs have no name attribute, so submitting the form does not send them;
		// id and path reach the server only through the action query.
		strBuf.append("<input type=hidden id=\"file-id\" value=\""+escapeHtml(this.id)+"\">");
		
		strBuf.append("<input type=hidden id=\"file-path\" value=\""+escapeHtml(this.path)+"\">");
		
		strBuf.append("<input type=file id=\"attach-form-file\" size=20 name=\"MailFile\">\n");

		strBuf.append("<input type=\"submit\" id=\"test\" value=\"上传附件\"  /> <br/>\n");
		strBuf.append("<div id=\"errMsg\" ></div>\n");
		
		strBuf.append("<div id=\"output1\" >\n");
		 HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

		ApplicationContext cxt = AppSession.getApplicationContext();
		FileService s = (FileService) cxt.getBean("fileService");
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

			 strBuf.append(s.getResult());
		 }

		strBuf.append("</div>\n");
		strBuf.append("</form>\n");

		 
    	return strBuf.toString();
    }
    
	/**
	 * Null becomes the text null through String.valueOf, and & is replaced first so the entities
	 * added afterwards are not escaped a second time.
	 */
	private static String escapeHtml(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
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
