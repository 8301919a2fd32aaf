/*
 * Renders an attachment upload form and the attachment lists of one record, identified by id and
 * path. Callers set id, path, tName, rootPath, appPath and velocityUtil before calling these
 * methods. Upload records are read through FileDao from the table tName + "_upload", and most read
 * methods set that table name on the shared fileDao right before loading. bulid emits the form
 * together with an MD5 code. The list methods hand the loaded records to UploadUtils, which
 * renders them under rootPath, path and id.
 */
package com.renvazo.eform;

import com.telnovio.http.AppSession;
import com.telnovio.upload.view.UploadUtils;
import com.telnovio.util.MD5impl;
import com.renvazo.eform.common.VelocityUtil;
import com.renvazo.eform.dao.FileDao;
import com.renvazo.eform.model.FileBean;

import java.util.List;

import javax.annotation.Resource;

public class FileService {
    @Resource
	FileDao fileDao; 
	private String rootPath;
	private String appPath;
	private String path;
	private String id;
	private VelocityUtil velocityUtil;
    private String tName;

    public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public String getAppPath() {
		return appPath;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public VelocityUtil getVelocityUtil() {
		return velocityUtil;
	}

	public void setVelocityUtil(VelocityUtil velocityUtil) {
		this.velocityUtil = velocityUtil;
	}

	public String gettName() {
		return tName;
	}

	public void settName(String tName) {
		this.tName = tName;
	}

	/**
	 * Returns an empty string, with no form at all, when id or path is null or empty.
	 */
	public String bulid() throws Exception {
		StringBuffer strBuf = new StringBuffer();
		if (id==null) {
			id = "";
		}
		if (id.equals("")) {
			return "";
		}

		if (path == null) {
			path = "";
		}
		if (path.equals("")) {
			return "";
		}

		// The code is the MD5 of id, path and the application's MD5 key joined; for example id
		// "42" and path "contract" hash "42contract" followed by the key, and the result is sent
		// as the code parameter next to id and path.
		String md5Code = MD5impl.GetMD5Code(id + path
				+ AppSession.getMd5Key());

		strBuf.append("<form id=\"attach-form\" action=\"AjaxUpload.do?id="
				+ (id) + "&path=" + path + "&code=" + md5Code
				+ "\" method=\"post\"  enctype=\"multipart/form-data\">\n");
		strBuf.append("<input type=hidden id=\"file-id\" value=\"" + id + "\">");
		strBuf.append("<input type=hidden id=\"file-path\" value=\""
				+ path + "\">");
		strBuf.append("<input type=hidden id=\"file-name\" value=\""
				+ path + "\">");
		strBuf.append("<input type=hidden name=\"test1\" value=\""
				+ path + "\">");
		strBuf.append("<input type=hidden name=\"test2\" value=\""
				+ path + "\">");
	
		strBuf
		.append("<input type=file id=\"attach-form-file\" size=20 name=\"MailFile\" multiple=\"multiple\">\n");
        strBuf.append("<input type=\"button\" id=\"btnforupload\" value=\"上传\"  /> <br/>\n");
        strBuf.append("<div id=\"errMsg\" ></div>\n");
        
		// The existing attachments are rendered inside the form by getResult.
		strBuf.append("<div id=\"output1\" >\n");
		if(id.equals(""))
			strBuf.append("无附件");
		else
			strBuf.append(getResult());
		
		strBuf.append("</div>\n");
		strBuf.append("</form>\n");
		return strBuf.toString();
	}
	
	/**
	 * Same as getResult but with UploadUtils in read mode.
	 */
	public String bulidForRead() throws Exception {
		UploadUtils util = new UploadUtils();
		util.setRead(true);
		util.setAppPath(appPath);
		fileDao.settName(tName + "_upload");
		util.setPhotos(fileDao.load(id, path));
		util.setVelocityUtil(velocityUtil);
		return util.getList(rootPath, path, id);
	}	
	
	public String getResult() throws Exception {
		UploadUtils util = new UploadUtils();
		util.setAppPath(appPath);
		fileDao.settName(tName + "_upload");
		util.setPhotos(fileDao.load(id, path));
		util.setVelocityUtil(velocityUtil);
		return util.getList(rootPath, path, id);
	}
	
	public String getReadFiles() throws Exception {
		UploadUtils util = new UploadUtils();
		util.setRead(true);
		util.setAppPath(appPath);
		fileDao.settName(tName + "_upload");
		util.setPhotos(fileDao.load(id, path));
		util.setVelocityUtil(velocityUtil);
		return util.listForTile(rootPath, path, id);
	}	
	
	/**
	 * Loads the record's file entry flagged "0" and returns "id/fileId"; any exception, including
	 * a missing entry, gives "-".
	 */
	public String getFileMain(){
		
		try {
			fileDao.settName(tName + "_upload");
			FileBean fileBean=fileDao.load(id, path,"0");
			return id + "/" + fileBean.getId();
		} catch (Exception ex) {
			return "-";
		}
	}

	/**
	 * Does not set the table name, so it reads from whatever table fileDao was last given.
	 */
	public List getFiles() {
		
		return fileDao.load(id, path);
	}	
	
	/**
	 * Read-mode records for the Android client, returned as the attachment list found at the path
	 * UploadUtils builds from rootPath, path and id.
	 */
	public List getFilesForAndoid() throws Exception {
		UploadUtils util = new UploadUtils();
		util.setRead(true);
		util.setAppPath(appPath);
		fileDao.settName(tName + "_upload");
		util.setPhotos(fileDao.load(id, path));
		return util.getAttachFilesListFromDao(UploadUtils.getPath(rootPath, path, id));
	}

	public FileDao getFileDao() {
		return fileDao;
	}

	public void setFileDao(FileDao fileDao) {
		this.fileDao = fileDao;
	}
	
	
}
