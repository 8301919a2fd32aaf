/*
 * Lists and renders a record's uploaded attachments. getPath builds the on-disk folder
 * root/attachfiles/appPath/id, and the static helpers scan that folder's regular files for names,
 * count, total size or FileInfo entries. The instance methods instead read attachment rows from
 * photos, which must be set first, and turn them into HTML: image tiles, a Velocity-driven view,
 * or a fixed table with delete, modify and view links. The read flag hides the editing links, and
 * velocityUtil is created on first use and then kept for later calls.
 */
package com.telnovio.upload.view;

import com.telnovio.util.IBStr;
import com.telnovio.http.AppSession;
import com.telnovio.upload.view.adapter.ViewAdapter;
import com.telnovio.upload.view.adapter.ViewAdapterNoTable;
import com.telnovio.util.MD5impl;
import com.renvazo.eform.common.VelocityUtil;

import java.awt.Image;
import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.velocity.VelocityContext;

public class UploadUtils {

	private String appPath;
	private boolean read;
	/**
	 * Rows of attachment metadata, each a Map keyed by filename, filetype, universalid, dataid and
	 * filepos; getAttachFilesListFromDao reads it without a null check.
	 */
	private List photos;
	public String getAppPath() {
		return appPath;
	}
	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}
	
	
	public List getPhotos() {
		return photos;
	}
	public void setPhotos(List photos) {
		this.photos = photos;
	}
	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
	private VelocityUtil velocityUtil;
	public VelocityUtil getVelocityUtil() {
		return velocityUtil;
	}
	public void setVelocityUtil(VelocityUtil velocityUtil) {
		this.velocityUtil = velocityUtil;
	}
	public static String getPath(String rootPath,String appPath,String id) {
		String path = rootPath;
		if (path == null) {
			return "";
		}
		if (path.indexOf("/") != -1) {
			if (path.charAt(path.length() - 1) != '/') {
				path = path + "/";
			}
			path = path + "attachfiles" + "/" + appPath + "/" + id + "/";
		} else {

			if (path.charAt(path.length() - 1) != '\\') {
				path = path + "\\";
			}
			path = path + "attachfiles" + "\\" + appPath + "\\" + id + "\\";
		}
		return path;
	}

	/**
	 * Each regular file name is prefixed with a comma, so two files give ",a.jpg,b.png";
	 * subdirectories are skipped, and a missing path or empty folder gives "". Names come in
	 * File.list order.
	 */
	public static String getAttachFiles(String path) {
		File newFile = new File(path);
		String uploadedFiles = "";
		if (newFile != null && newFile.isDirectory()) {
			String[] files = newFile.list();
			for (int j = 0; j < files.length; j++) {
				File newFile_ = new File(path, files[j]);
				if (newFile_.isFile()) {
					uploadedFiles += "," + files[j];
				}
			}
			return uploadedFiles;
		}
		return uploadedFiles;
	}
	/**
	 * 获取文件总大小 
	 * @param path
	 * @return
	 */
	public static long getAttachFilesSize(String path) {
		File newFile = new File(path);
		long size=0l;
		String uploadedFiles = "";
		if (newFile != null && newFile.isDirectory()) {
			String[] files = newFile.list();
			for (int j = 0; j < files.length; j++) {
				File newFile_ = new File(path, files[j]);
				if (newFile_.isFile()) {
					size = size+ newFile_.length();
					uploadedFiles += "," + files[j];
				}
			}
			return size;
		}
		return size;
	}
	/**
	 * Sizes are stored as formatted text from fileSize, such as "268.5KB", not as byte counts.
	 */
	public static Vector getAttachFilesList(String path) {
		File newFile = new File(path);
		Vector list = new Vector();
		if (newFile != null && newFile.isDirectory()) {
			String[] files = newFile.list();
			for (int j = 0; j < files.length; j++) {
				File newFile_ = new File(path, files[j]);
				if (newFile_.isFile()) {
					FileInfo fileInfo = new FileInfo();
					fileInfo.setFileName(files[j]);
					fileInfo.setFileSize(UploadUtils.fileSize(newFile_.length()));
					list.add(fileInfo);
				}
			}
			return list;
		}
		return list;
	}
	@SuppressWarnings("unchecked")
	public  List<FileInfo> getAttachFilesListFromDao(String path) throws Exception{
		List<FileInfo> list_ = new ArrayList<FileInfo>();
		for(int i=0;i<getPhotos().size();i++){
			Map<String, Object> map = (Map<String, Object>) getPhotos().get(i);
            FileInfo fileInfo = new FileInfo();
			fileInfo.setFileName((String)map.get("filename"));
			fileInfo.setFileType((String)map.get("filetype"));
			//只有系统参数设置获取文件大小才执行这段代码
			if(AppSession.isCheckUploadFileSize()){
				// The size text becomes e.g. "268.5KB|800x600". If ImageIO cannot decode the file
				// it returns null, the resulting exception is caught and logged, and the
				// dimensions stay 0x0; a missing file also reports 0 bytes.
				File file=new File(path,(String)map.get("universalid"));
				int width=0;int height=0;
	            try{
	    	       Image img = ImageIO.read(file);
	               width = img.getWidth(null);   //getWidth()等为Image类的函数     
	               height = img.getHeight(null);	
	            }catch(Exception ex){
	            	Logger.getLogger(getClass().getName()).info("get file error..."+path+"/"+(String)map.get("universalid"));
	            }
	    		fileInfo.setFileSize(UploadUtils.fileSize(file.length())+"|"+width+"x"+height);
			}else{
				fileInfo.setFileSize("-");
			}
			
			fileInfo.setFileId((String)map.get("universalid"));
			fileInfo.setDataId((String)map.get("dataid"));
			// The row value must be an Integer or null, otherwise the cast throws
			// ClassCastException.
			fileInfo.setFilePos((Integer)map.get("filepos"));
			list_.add(fileInfo);
		}
		return list_;
	}
	
	public static int getAttachFilesCount(String path) {
		File newFile = new File(path);
		int count=0;
		if (newFile != null && newFile.isDirectory()) {
			String[] files = newFile.list();
			for (int j = 0; j < files.length; j++) {
				File newFile_ = new File(path, files[j]);
				if (newFile_.isFile()) {
					count++;
				}
			}
			return count;
		}
		return count;
	}
	/**
	 * The folder under rootPath is used only for size and dimension checks; image links use
	 * AppSession.getUploadPath(), so both roots must map to the same attachfiles tree.
	 */
	public String listForTile(String rootPath,String appPath,String id) throws SQLException, Exception{
		String path = UploadUtils.getPath(rootPath, appPath, id);
		List<FileInfo> files = this.getAttachFilesListFromDao(path);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<div class=\"list-photo-inline\" >");
		for (int i = 0; i < files.size(); i++) {
			strBuf.append("<div class=\"list-photo-box\">\n");
			FileInfo fileInfo = files.get(i);
			String fileSize = fileInfo.getFileSize();
			String fileUrl = AppSession.getUploadPath()+"/attachfiles/"+ appPath +"/"+ id +"/"+ fileInfo.getFileId() ;
			strBuf.append("<p>\n");
			strBuf.append("<a href=\""+fileUrl+"\"><img src=\"" + fileUrl+ "\"></img></a>");
			strBuf.append("</p>\n");
			strBuf.append("<dl>\n");
			strBuf.append("<dt>");
			strBuf.append("<strong>"+fileSize+"</strong>\n");
			strBuf.append("</dt>\n");
			// Only the file name is HTML-encoded; the size text and URL are inserted as they are.
			strBuf.append("<dd>"+IBStr.encodeHTML(fileInfo.getFileName())+"</dd>\n");
			strBuf.append("</dl>\n");
			strBuf.append("</div>\n");
		}
		strBuf.append("</div>");
		return  strBuf.toString();
	}
	
	/**
	 * The rootPath argument is replaced by AppSession.getAbsoluteUploadPath(), so callers' values
	 * have no effect.
	 */
	public String getList(String rootPath,String filePath,String id) throws SQLException, Exception {
		rootPath = AppSession.getAbsoluteUploadPath();
		String path = getPath(rootPath, filePath,id);
		List<FileInfo> files = this.getAttachFilesListFromDao(path);
		String viewBody = "";
		// The layout is looked up under filePath plus "layout"; null, "" or "-" all select the
		// built-in table view.
		String layout = (String) AppSession.getUploadHashMap().get(filePath+"layout");
		if(layout==null)layout="";
		if(layout.equals("-")){
			layout="";
		}
		// Created once and kept in the field, so values put into its context, such as viewBody,
		// remain for later calls on this instance.
		if(velocityUtil==null){
  		   VelocityContext context = new VelocityContext();
			velocityUtil = new VelocityUtil(context, "");
		}
		if(layout.equals("")){
			ViewAdapter viewAdapter = new ViewAdapter(velocityUtil,files,filePath,id,this.isRead());
			layout = viewAdapter.getView();
		}else{
			// With a custom layout, the rows are rendered first and stored as viewBody, which the
			// template under /eform/adapter/ is expected to embed.
			ViewAdapterNoTable viewAdapter = new ViewAdapterNoTable(velocityUtil,files,filePath,id,this.isRead());
			viewBody = viewAdapter.getView();
			velocityUtil.getContext().put("viewBody", viewBody);
			layout = velocityUtil.code("/eform/adapter/"+layout,"");
		}
		return layout;
	}
	
	/**
	 * Builds the same table as a fixed HTML string instead of going through the view adapters.
	 */
	public String getList_Copy(String rootPath,String filePath,String id) throws SQLException, Exception {
		rootPath = AppSession.getAbsoluteUploadPath();
		String path = getPath(rootPath, filePath,id);
		List<FileInfo> files = this.getAttachFilesListFromDao(path);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<div class=\"forum-container1\" >");
		strBuf.append("<TABLE width=\"100%\" id=\"view_table\" class=\"tableData\">\n");
		strBuf.append("<tbody>\n");
		strBuf.append("<tr>\n");
		strBuf.append("<th width=\"100px\">预览</th>\n");
		strBuf.append("<th>名称</th>\n");
		strBuf.append("<th width=\"100px\">大小[bytes]</th>\n");
		strBuf.append("<th width=\"60px\">类别</th>\n");
		strBuf.append("<th width=\"60px\">排序</th>\n");
		strBuf.append("<th width=\"100px\">操作</th>\n");
		strBuf.append("</tr>\n");
		for (int i = 0; i < files.size(); i++) {
			strBuf.append("<tr>\n");
			FileInfo fileInfo = files.get(i);
			String fileUrl = AppSession.getUploadPath()+"/attachfiles/"+ filePath +"/"+ id +"/"+ fileInfo.getFileId() ;
			StringBuffer strBuf_img = new StringBuffer();
			strBuf_img.append("<img class=\"attachfile_img\"  src=\"" + fileUrl+ "\"></img><br>");
			// Cell ids join the row index with the column digit, so row 12, column 3 gets id
			// "123"; since columns run 0 to 5, the last digit always names the column.
			strBuf.append("<td id=" + i + "0" + ">" + strBuf_img.toString() + "</td>\n");
			strBuf.append("<td id=" + i + "1" + ">" + IBStr.encodeHTML(fileInfo.getFileName()) + "</td>\n");
			String fileSize = fileInfo.getFileSize();
			String fileType_ = fileInfo.getFileType();
			String fileType = "";
			// Codes "0", "1" and "2" get their own labels; "3" and any other value share the same
			// label.
			if (fileType_.equals("0")) {
				fileType = "小图";
			} else if (fileType_.equals("1")) {
				fileType ="大图";
			} else if (fileType_.equals("2")) {
				fileType ="中图";
			} else if (fileType_.equals("3")) {
				fileType = "删除";
			} else {
				fileType = "删除";
			}
			// A null filepos is shown as 1.
			Integer pos = 1;
			try{
				pos = fileInfo.getFilePos();
				if(pos==null){pos = 1;}
			}catch(Exception e){
			}
			// token passed to the client-side remove/modify actions
			String md5Code = MD5impl.GetMD5Code(fileInfo.getFileId()+AppSession.getMd5Key());
			strBuf.append("<td id=" + i + "2" + ">" + fileSize + "</td>\n");			
			strBuf.append("<td id=" + i + "3" + ">" + fileType + "</td>\n");
			strBuf.append("<td id=" + i + "4" + ">" + pos + "</td>\n");
			String del = "<a href=\"javascript:void(0)\"  onClick=\"removeFile('" + fileInfo.getFileId() + "','"+ md5Code +"');\">删除</a>";
			String modify = "<a href=\"javascript:void(0)\" id='modify"+i +"'"+" onClick=\"modify('" +i+"','" +fileInfo.getFileId() + "','"+ md5Code +"');\">修改</a>";
			String see_ = "<a href=\"javascript:void(0)\" id='modify"+i +"'"+" onClick=\"seeFile('" +filePath+"','" +id +"','" + fileInfo.getFileId()  +"');\">查看</a>";
			// In read mode only the view link is rendered, so the token-bearing remove and modify
			// calls never reach the page.
			if (this.isRead()) {
				strBuf.append("<td id=" + i + "5" + ">" + see_ + "</td>\n");
			} else {
				strBuf.append("<td id=" + i + "5" + ">" + del + "|" + modify+ "|" + see_  +"</td>\n");
			}
			strBuf.append("</tr>\n");	
		}
		strBuf.append("</tbody>\n");
		strBuf.append("</TABLE>\n");
		strBuf.append("</div>");
		return  strBuf.toString();
	}
	
	
	/**
	 * Under 1 MiB the size is shown in KB, otherwise in MB, with up to two decimals and trailing
	 * zeros dropped. Example: 274947 / 1024 = 268.50 gives "268.5KB"; 114194304 / 1048576 = 108.90
	 * gives "108.9MB".
	 */
	private static String fileSize(Long size) {
		DecimalFormat df = new DecimalFormat("###.##");
		if (size < 1024 * 1024) {
			float _0 = (float) ((float) size / (float) 1024);
			return (df.format(new Float(_0).doubleValue()) + "KB");
		} else {
			float _0 = (float) ((float) size / (float) (1024 * 1024));
			return (df.format(new Float(_0).doubleValue()) + "MB");
		}
	}
	
	/**
	 * Prints the two fileSize examples, "268.5KB" and "108.9MB".
	 */
	public static void main(String[] args) {
		System.out.println(fileSize(new Long(274947)));
		System.out.println(fileSize(new Long(114194304L)));
	}
}
