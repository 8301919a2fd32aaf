/*
 * Deletes one uploaded file from disk and from the database, then answers with the re-rendered
 * upload list. The file name is decoded, and when the action requires it, the code is checked
 * against GetMD5Code of that name plus the shared key. The file is resolved inside the directory
 * that UploadUtils.getPath builds for path and id. isWithin limits the disk delete to that
 * directory. The DAO is then pointed at the form's "_upload" table, the record is deleted by name,
 * and the remaining records are reloaded and rendered.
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
import com.renvazo.eform.service.EformService;
import com.renvazo.eform.service.EformSession;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class AjaxRemoveFile extends Action {

	public AjaxRemoveFile() {
		super();
	}

	public void afterExcute(HttpServletRequest req, HttpServletResponse res) throws Exception {
		res.setContentType("text/html; charset=utf-8");

		String file = req.getParameter("file");
		// The name is decoded before the code check, so the code is compared over the decoded
		// name.
		file = URLDecoder.decode(file, "UTF-8");
		String id = req.getParameter("id");
		String path = req.getParameter("path");
		String code = req.getParameter("code");

		VelocityContext context = new VelocityContext();
		ServletContext servletContext = req.getSession().getServletContext();
		String contextPath = servletContext.getInitParameter("f1jeeContextPath");
		VelocityUtil velocityUtil = new VelocityUtil(context, contextPath);

		ApplicationContext cxt = AppSession.getApplicationContext();
		if (cxt == null) {
			cxt = new ClassPathXmlApplicationContext("ApplicationContext.xml");
		}

		PageFlowConfig read = (PageFlowConfig) cxt.getBean("pageFlowConfig");

		// check code
		String appPath = new RequestUtil().getPath(req);
		ActionBean actionBean = (ActionBean) PageFlowConfig.getActionMap().get(appPath);
		// Here the code is derived from the file name, not from a file id.
		String md5Code = MD5impl.GetMD5Code(file + AppSession.getMd5Key());
		if (actionBean.isCheckCode()) {
			// A failed check prints an error and returns before any file or record is removed.
			if (code == null || !md5Code.equals(code)) {
				req.setAttribute("actionForward_", null);
				this.setForward(false);
				res.getWriter().print("error:check code invalid!");
				return;
			}
		}

		Logger.getLogger(getClass().getName()).info("realPath:" + req.getRealPath("/"));
		String rootPath = AppSession.getAbsoluteUploadPath();
		Logger.getLogger(getClass().getName()).info("rootPath:" + rootPath);
		String filePath = UploadUtils.getPath(rootPath, path, id);

		// file is taken relative to the upload directory. A name containing ".." segments could
		// resolve outside it, which is why the next check exists.
		File delFile = new File(filePath, file);
		// Outside the directory, the disk delete is skipped but the database record is still
		// removed. delete's boolean result is ignored, so an already missing file does not stop
		// the request.
		if (isWithin(new File(filePath), delFile)) {
			delFile.delete();
		}

		// uploadphoto数据库实例
		FileDao fileDao = (FileDao) cxt.getBean("fileDao");
		EformService eformService = (EformService) cxt.getBean("eformService");
		EformSession eformSession = eformService.getEformSessionByUploadPath(path);
		fileDao.settName(eformSession.getFormBean().getMainTable() + "_upload");

		// The row is deleted by file name within the table set just above.
		fileDao.del(file);
		// 附加文件
		List list_ = fileDao.load(id, path);
		UploadUtils u = new UploadUtils();
		u.setVelocityUtil(velocityUtil);
		u.setPhotos(list_);
		res.getWriter().print(u.getList(rootPath, path, id));

	}

	/**
	 * Compares canonical paths, which resolve ".." and symlinks. For example, base /up/7 and
	 * target /up/7/../8/a.png become /up/7 and /up/8/a.png, so the result is false. Appending the
	 * separator stops a sibling such as /up/70 from matching base /up/7.
	 */
	private static boolean isWithin(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Prints URL encoding and decoding results without any assertions.
	 */
	@Test
	public void testUrlEncoding() throws UnsupportedEncodingException {
		String f = "%E4%BD%A0%E5%A5%BD";
		f = URLDecoder.decode(f, "UTF-8");
		System.out.println(f);

		f = "云尚客";
		f = URLEncoder.encode(f, "UTF-8");
		System.out.println(f);
		f = "aaa";
		f = URLEncoder.encode(f, "UTF-8");
		System.out.println(f);
		f = "云尚客";
		// The input has no percent escapes, so decoding returns the text unchanged.
		f = URLDecoder.decode(f, "UTF-8");
		System.out.println(f);
		f = URLDecoder.decode(f, "UTF-8");
	}
}
