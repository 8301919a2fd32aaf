/*
 * Updates the stored details of one uploaded file and answers with the freshly rendered upload
 * list. Request parameters are read first. When the action's configuration asks for it, the
 * request's code must equal GetMD5Code of fileId plus the shared key, or an error string is
 * returned before anything changes. The DAO is then pointed at the main table of the form found
 * for path, with "_upload" appended. The record is updated, every record for id and path is
 * reloaded, and UploadUtils renders them into the response.
 */
package com.telnovio.upload;

import com.telnovio.http.Action;
import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.PageFlowConfig;
import com.telnovio.http.RequestUtil;
import com.telnovio.upload.view.UploadUtils;
import com.telnovio.util.MD5impl;
import com.renvazo.eform.common.VelocityUtil;
import com.renvazo.eform.dao.FileDao;
import com.renvazo.eform.model.FileBean;
import com.renvazo.eform.service.EformService;
import com.renvazo.eform.service.EformSession;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class AjaxModifyFile extends Action {

	public AjaxModifyFile() {
		super();
	}

	public void afterExcute(HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		// The content type and charset are set before any call to getWriter, so the printed text
		// is encoded as UTF-8.
		res.setContentType("text/html; charset=utf-8");

		String fileType = req.getParameter("fileType");
		String fileName = req.getParameter("fileName");
		String filePos = req.getParameter("filePos");
		String fileId = req.getParameter("fileId");
		String code = req.getParameter("code");

		VelocityContext context = new VelocityContext();
		ServletContext servletContext = req.getSession().getServletContext();
		String contextPath = servletContext.getInitParameter("f1jeeContextPath");
		VelocityUtil velocityUtil = new VelocityUtil(context, contextPath);

		ApplicationContext cxt = AppSession.getApplicationContext();
		// Without an application context from AppSession, one is built from ApplicationContext.xml
		// on the classpath.
		if (cxt == null) {
			cxt = new ClassPathXmlApplicationContext("ApplicationContext.xml");
		}

		PageFlowConfig read = (PageFlowConfig) cxt.getBean("pageFlowConfig");
		// check code
		String appPath = new RequestUtil().getPath(req);
		// The action entry for the request path decides whether the code check runs.
		ActionBean actionBean = (ActionBean) PageFlowConfig.getActionMap().get(appPath);
		String md5Code = MD5impl.GetMD5Code(fileId + AppSession.getMd5Key());
		if (actionBean.isCheckCode()) {
			// A missing or non-matching code prints an error and returns before the database is
			// touched. Clearing the forward attribute and turning off forwarding leave this text
			// as the whole response.
			if (code == null || !md5Code.equals(code)) {
				req.setAttribute("actionForward_", null);
				this.setForward(false);
				res.getWriter().print("error:check code invalid!");
				return;
			}
		}
		// Only fileId feeds the code, so fileName is decoded after the check and is not protected
		// by it.
		fileName = URLDecoder.decode(fileName, "UTF-8");

		String id = req.getParameter("id");
		String path = req.getParameter("path");

		Logger.getLogger(getClass().getName()).info("realPath:" + req.getRealPath("/"));
		String rootPath = AppSession.getAbsoluteUploadPath();
		Logger.getLogger(getClass().getName()).info("rootPath:" + rootPath);

		// uploadphoto数据库实例
		FileDao fileDao = (FileDao) cxt.getBean("fileDao");
		EformService eformService = (EformService) cxt.getBean("eformService");
		EformSession eformSession = eformService.getEformSessionByUploadPath(path);
		// This must run before update and load, since both use this table name. For example, main
		// table "orders" gives "orders_upload".
		fileDao.settName(eformSession.getFormBean().getMainTable() + "_upload");
        // convert
		FileBean fileBean = new FileBean();
		fileBean.setDataid(id);
		fileBean.setTablename(path);
		fileBean.setFiletype(fileType);
		fileBean.setFilepos(filePos);
		fileBean.setId(fileId);
		fileBean.setFilename(fileName);
		// Type "0" gets an extra updateFileType0 call before the general update.
		if (fileBean.getFiletype().equals("0")) {
			fileDao.updateFileType0(fileBean);
		}
		fileDao.update(fileBean);
		// reload data
		List list_ = fileDao.load(id, path);
		UploadUtils u = new UploadUtils();
		u.setVelocityUtil(velocityUtil);
		u.setPhotos(list_);
		// The response body is the rendered list for id and path, so the client can redraw it in
		// place.
		res.getWriter().print(u.getList(rootPath, path, id));
	}

	/**
	 * A standalone encoding experiment that only prints to standard output. No request handling
	 * uses it.
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {
		String f = "%E4%BD%A0%E5%A5%BD";
		f = new String(f.getBytes("utf-8"), "gb2312");
		f = URLDecoder.decode(f, "UTF-8");
		System.out.println(f);
		System.out.println(131 + 5);
	}
}
