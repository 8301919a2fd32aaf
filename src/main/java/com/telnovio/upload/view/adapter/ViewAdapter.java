/*
 * Builds the HTML table of attached files for one entity: a header row followed by one row per
 * entry in files. getView gathers its rows from getViewForRow. That method first tries
 * getViewForRowByTempl, which renders a Velocity template when one is configured for filePath, and
 * otherwise builds the cells by hand. The read flag decides whether each row offers only a view
 * link or also delete and modify links. Those links carry an MD5 code made from the file id plus
 * the session key.
 */
package com.telnovio.upload.view.adapter;

import com.telnovio.http.AppSession;
import com.telnovio.upload.view.FileInfo;
import com.telnovio.util.IBStr;
import com.telnovio.util.MD5impl;
import com.renvazo.eform.common.VelocityUtil;

import java.util.List;

/**
 * 提供view方法 此基类提供了以表格方式显示的实现，若需要不同的行格式，覆写getViewForRow即可
 *
 */
public class ViewAdapter {
	/**
	 * Its context is shared across rows; the template path overwrites the same keys for every row
	 * it renders.
	 */
	private VelocityUtil velocityUtil ;
	private List<FileInfo> files;//文件集合
	private String filePath;//文件目录
	private String id;//实体id
	private boolean read;//只读属性
	public ViewAdapter(VelocityUtil velocityUtil,List<FileInfo> files, String filePath,String id,boolean read) {
		this.velocityUtil=velocityUtil;
		this.files=files;
		this.filePath=filePath;
		this.id=id;
		this.read=read;
	}
	public VelocityUtil getVelocityUtil() {
		return velocityUtil;
	}
	public void setVelocityUtil(VelocityUtil velocityUtil) {
		this.velocityUtil = velocityUtil;
	}
	public List<FileInfo> getFiles() {
		return files;
	}
	public void setFiles(List<FileInfo> files) {
		this.files = files;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean isRead() {
		return read;
	}
	public void setRead(boolean read) {
		this.read = read;
	}
	/**
	 * 得到拼接好的HTML字符串 
	 * @return 文件显示的Html
	 * @throws Exception 异常
	 */
	public String getView()throws Exception{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<div class=\"forum-container1\" >");
		strBuf.append("<TABLE width=\"100%\" id=\"view_table\" class=\"tableData\">\n");
		strBuf.append("<tbody>\n");
		strBuf.append("<tr>\n");
		strBuf.append("<th width=\"100px\">预览</th>\n");
		strBuf.append("<th>名称</th>\n");
		strBuf.append("<th width=\"150px\">大小[bytes]</th>\n");
		strBuf.append("<th width=\"60px\">类别</th>\n");
		strBuf.append("<th width=\"60px\">排序</th>\n");
		strBuf.append("<th width=\"100px\">操作</th>\n");
		strBuf.append("</tr>\n");
		// files must be non-null; an empty list yields a table with only the header row.
		for(int i=0;i<files.size();i++){
			strBuf.append(getViewForRow(i));
		}
		strBuf.append("</tbody>\n");
		strBuf.append("</TABLE>\n");	
		strBuf.append("</div>");
		return strBuf.toString();
	}
	
	/**
	 * 显示一个文件对象，有模板时用模板，否则用默认的HTML
	 * @param i 文件序号
	 * @return 每个文件Html
	 */
	public String getViewForRow(int i) {
		StringBuffer strBuf = new StringBuffer();
		// A non-null template result replaces the whole default row, including its tr tags.
		String templRow=getViewForRowByTempl( i);
		if(templRow!=null){
			return templRow;
		}
		strBuf.append("<tr>\n");
		FileInfo  fileInfo=files.get(i);
		String imgURL=AppSession.getUploadPath()+"/attachfiles/"+filePath+"/"+id+"/"+fileInfo.getFileId();
		String fileSize=fileInfo.getFileSize();
		StringBuffer strBuf_img =new StringBuffer();
		strBuf_img.append("<img class=\"attachfile_img\"  src=\""+htmlAttr(imgURL)+"\"></img><br>");
		// Cell ids join the row index and a column digit, so row 12, column 0 gives "120"; the
		// last digit is always the column 0 to 5.
		strBuf.append("<td id="+i+"0"+">"+strBuf_img.toString()+"</td>\n");
		strBuf.append("<td id="+i+"1"+">"+IBStr.encodeHTML(fileInfo.getFileName())+"</td>\n");
		String fileType_=fileInfo.getFileType();
		String fileType="";
		// fileType must be non-null here. Codes 0, 1 and 2 get their own labels, while 3 and any
		// other value share the last label.
		if(fileType_.equals("0")){
			fileType="小图";
		}else if(fileType_.equals("1")){
			fileType="大图";
		}else if(fileType_.equals("2")){
			fileType="中图";
		}else if(fileType_.equals("3")){
			fileType="删除";
		}else{
			fileType="删除";
		}
		// pos stays 1 when getFilePos returns null or throws.
		Integer pos=1;
		try{
			 pos=fileInfo.getFilePos();
			 if(pos==null){
				 pos=1;
			 }
		 }catch (Exception e) {
		}
		// The same formula as in getViewForRowByTempl, so template rows and default rows hand the
		// client scripts the same code for a file.
		String md5Code=MD5impl.GetMD5Code(fileInfo.getFileId()+AppSession.getMd5Key());
		strBuf.append("<td id="+i+"2"+">"+fileSize+"</td>\n");
		strBuf.append("<td id="+i+"3"+">"+fileType+"</td>\n");
		strBuf.append("<td id="+i+"4"+">"+pos+"</td>\n");
		String del="<a href=\"javascript:void(0)\"  onClick=\"removeFile('"+jsArg(fileInfo.getFileId())+"','"+md5Code+"');\">删除</a>";
		String modify="<a href=\"javascript:void(0)\" id='modify"+i+"'"+" onClick=\"modify('"+i+"','"+jsArg(fileInfo.getFileId())+"','"+md5Code+"');\">修改</a>";
		String see="<a href=\"javascript:void(0)\" id='modify"+i+"'"+" onClick=\"seeFile('"+jsArg(filePath)+"','"+jsArg(id)+"','"+jsArg(fileInfo.getFileId())+"');\">查看</a>";
		// In read mode only the view link is rendered, so no delete or modify handler is emitted.
		if(isRead()){
			strBuf.append("<td id="+i+"5"+">"+see+"</td>\n");
		}else{
			strBuf.append("<td id="+i+"5"+">"+del+"|"+modify+"|"+see+"</td>\n");
		}
		strBuf.append("</tr>\n");
		return strBuf.toString();
		
	}
	
	/**
	 * Escapes a value placed inside a single-quoted JavaScript string within a double-quoted
	 * onClick attribute. For example, O'Brien becomes O\'Brien, and a double quote becomes &quot;
	 * so it cannot end the attribute. A null value becomes the text "null".
	 */
	private static String jsArg(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '"': sb.append("&quot;"); break;
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * The ampersand is replaced first so that the entities added afterwards are not escaped again;
	 * for example, a"b&c becomes a&quot;b&amp;c.
	 */
	private static String htmlAttr(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;")
				.replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	
	
	
	/**
	 * 通过模板来显示文件，如果没有模板则返回null，即使用默认的Html来显示
	 * 
	 * @param position 文件序号
	 * @return 模板生成的Html，没有模板时为null
	 */
	public String getViewForRowByTempl(int position) {
		FileInfo  fileInfo=files.get(position);
		// The adapter name is keyed by filePath plus "adapter"; null, an empty string and "-" all
		// mean no template.
		String adpaterForRow=(String)AppSession.getUploadHashMap().get(getFilePath()+"adapter");
		if(adpaterForRow==null){
			adpaterForRow="";
		}
		if(adpaterForRow.equals("-")){
			adpaterForRow="";
		}
		if(!adpaterForRow.equals("")){
			System.out.println("===================");
			velocityUtil.getContext().put("rowCount", position);
			String md5Code=MD5impl.GetMD5Code(fileInfo.getFileId()+AppSession.getMd5Key());
			velocityUtil.getContext().put("code", md5Code);
			// This writes 1 into the FileInfo held in files, so later reads of that element also
			// see 1.
			if(fileInfo.getFilePos()==null){
				fileInfo.setFilePos(1);
			}
			velocityUtil.getContext().put("rowData", fileInfo);
			// Renders the named template under /eform/adapter/ using the rowCount, code and
			// rowData values just placed in the context.
			return velocityUtil.code("/eform/adapter/"+adpaterForRow, velocityUtil.getPath());
		}
		return null;
	}
	
	
	
}
