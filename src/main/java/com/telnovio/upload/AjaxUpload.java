/*
 * Receives a multipart upload and stores each accepted file under the record's upload directory
 * with a generated id, recording it in the form's upload table. afterExcute checks the code
 * against an MD5 of id, path and the configured key, and creates the directory if needed. It then
 * parses the request with Commons FileUpload, loops over the items and appends the reloaded
 * attachment list. Error messages and the list collect in one StringBuffer that is printed once at
 * the end.
 */
package com.telnovio.upload;

import com.telnovio.http.Action;
import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.PageFlowConfig;
import com.telnovio.http.RequestUtil;
import com.telnovio.upload.view.UploadUtils;
import com.telnovio.util.MD5impl;
import com.telnovio.workflow.impl.BpmIDGenerator;
import com.renvazo.eform.dao.FileDao;
import com.renvazo.eform.model.FileBean;
import com.renvazo.eform.service.EformService;
import com.renvazo.eform.service.EformSession;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class AjaxUpload extends Action {

	public AjaxUpload() {
		super();
	}

	static String separator = "";
	static String newline = "\n";
	private String tempPath = System.getProperty("java.io.tmpdir");

	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException, Exception {
		response.setContentType("text/html;charset=GBK");
		StringBuffer strBuf = new StringBuffer();
		String id = request.getParameter("id");
		String path = request.getParameter("path");
		String code = request.getParameter("code");

		ApplicationContext cxt = AppSession.getApplicationContext();
		if (cxt == null) {
			cxt = new ClassPathXmlApplicationContext("ApplicationContext.xml");
		}
		PageFlowConfig read = (PageFlowConfig) cxt.getBean("pageFlowConfig");
		// check code
		String appPath = new RequestUtil().getPath(request);
		ActionBean actionBean = (ActionBean) PageFlowConfig.getActionMap().get(appPath);
		// The hash covers id and path plus AppSession's key, so a code is bound to one record's
		// directory.
		String md5Code = MD5impl.GetMD5Code(id + path + AppSession.getMd5Key());
		if (actionBean.isCheckCode()) {
			if (code == null || !md5Code.equals(code)) {
				request.setAttribute("actionForward_", null);
				this.setForward(false);
				response.getWriter().print("error:check code invalid!");
				return;
			}
		}

		Logger.getLogger(getClass().getName()).info("realPath:" + request.getRealPath("/"));
		request.getSession().getServletContext();
		String rootPath = AppSession.getAbsoluteUploadPath();
		Logger.getLogger(getClass().getName()).info("rootPath:" + rootPath);
		String filePath = UploadUtils.getPath(rootPath, path, id);
		File newFile = new File(filePath);
		// mkdirs also creates any missing parents, so the first upload for a record sets up its
		// whole directory.
		if (!newFile.exists()) {
			newFile.mkdirs();
		}
		DiskFileItemFactory factory = new DiskFileItemFactory();
		// 10 * 1024 * 1000 = 10,240,000 bytes: smaller items stay in memory, and larger ones spill
		// to tempPath.
		factory.setSizeThreshold(10 * 1024 * 1000);
		factory.setRepository(new File(tempPath));
		ServletFileUpload upload_ = new ServletFileUpload(factory);
		upload_.setHeaderEncoding("utf-8");
		upload_.setFileSizeMax(114194304L);
		upload_.setProgressListener(new UploadListener(request));
		try {
			List fileItems = upload_.parseRequest(request);
			Iterator i = fileItems.iterator();
			// uploadphoto数据库实例
			FileDao fileDao = (FileDao) cxt.getBean("fileDao");
			EformService eformService = (EformService) cxt.getBean("eformService");
			EformSession eformSession = eformService.getEformSessionByUploadPath(path);
			fileDao.settName(eformSession.getFormBean().getMainTable() + "_upload");
			// One bean is reused for every file, and each of its fields is reassigned before each
			// save.
			FileBean fileBean = new FileBean();
			while (i.hasNext()) {
				FileItem fi = (FileItem) i.next();
				if (!fi.isFormField()) {
					String fileName = fi.getName();
					System.out.println("-----------------" + fileName);
					if (fileName != null && !fileName.equals("")) {
						String tmp = fileName.toLowerCase();
						System.out.println("upload file," + tmp);
						// The suffix test runs on the lowercased name, so "A.JSP" and even a
						// dot-less "myjsp" are rejected. The item is skipped and an err line
						// appended, while later files are still processed.
						if (tmp.endsWith("jsp") || tmp.endsWith("war")
								|| tmp.endsWith("jar") || tmp.endsWith("exe")
								|| tmp.endsWith("bat")) {
							strBuf.append("err:不允许的文件类型");
							continue;
						}
						String fileId = BpmIDGenerator.getID();
						// The file is stored under the generated id rather than the client name,
						// which goes only into the bean.
						fi.write(new File(filePath + fileId));
						System.out.println("-----------------" + rootPath + fileId);
						fileBean.setDataid(id);
						fileBean.setId(fileId);
						fileBean.setTablename(path);
						fileBean.setFilename(getFileName(fileName));
						// 第一个附件的类型为 0，其余为 1
						List list = fileDao.load(id, path);
						if (list.size() == 0) {
							fileBean.setFiletype("0");
						}
						else {
							fileBean.setFiletype("1");
						}
						System.out.println("-----------------id:" + id + "fileId:" + fileId + "path:"
								+ path + "fileName:" + fileName);
						// 保存数据库
						fileDao.save(fileBean);
						System.out.println("-----------------" + rootPath + fileId);
					}
				}
				else {
					String name = fi.getFieldName();
					String value = fi.getString("utf-8");
					System.out.println(name);
					System.out.println(value);
				}
			}
			// 附加文件
			List list_ = fileDao.load(id, path);
			UploadUtils u = new UploadUtils();
			u.setPhotos(list_);
			u.setAppPath(AppSession.getF1jeeContextPath());
			strBuf.append(u.getList(rootPath, path, id));
		}
		catch (Exception ex) {
			ex.printStackTrace();
			strBuf.append("err:文件大小超过4MB");
		}
		response.getWriter().print(strBuf.toString());
	}

	/**
	 * Returns the part after the last backslash, else after the last slash. For example,
	 * "C:\docs\a.txt" gives "a.txt", while a name ending in a separator, like "a/b/", comes back
	 * whole.
	 */
	private String getFileName(String s) {
		int i = s.lastIndexOf("\\");
		if (i >= 0 && i < s.length() - 1) {
			return s.substring(i + 1);
		}
		else {
			i = s.lastIndexOf("/");
			if (i >= 0 && i < s.length() - 1) {
				return s.substring(i + 1);
			}
			else {
				return s;
			}
		}
	}
}
