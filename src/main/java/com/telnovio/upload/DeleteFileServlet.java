/*
 * Deletes a named file from a record's upload directory under the web root, then forwards to
 * content/UploadFile.jsp. The page gets the remaining files, their total size and a deleted
 * message. The file is removed only when its canonical path lies inside both the record directory
 * and the web root, but the listing and forward happen either way. Exceptions are printed and not
 * rethrown.
 */
package com.telnovio.upload;

import com.telnovio.http.PermitAction;
import com.telnovio.upload.view.UploadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeleteFileServlet extends PermitAction {

	private String fileName;
	private String path;
	private String id;
	private static final String CONTENT_TYPE = "text/html; charset=GBK";

	public DeleteFileServlet() {
		super();
	}

	public void afterPermit(HttpServletRequest req, HttpServletResponse res)
			throws ServletException {

		fileName = req.getParameter("fileName");
		path = req.getParameter("path");
		id = req.getParameter("id");

		String uploadedFiles = "";
		String webRoot = req.getRealPath("/");
		// The path is built from the raw path and id parameters, and only the two isWithin checks
		// below decide whether the delete runs.
		String rootPath = UploadUtils.getPath(webRoot, path, id);
		System.out.println(rootPath + "");
		try {
			File delFile = new File(rootPath, fileName);
			if (isWithin(new File(rootPath), delFile)
					&& isWithin(new File(webRoot), delFile)) {
				delFile.delete();
			}
			uploadedFiles = UploadUtils.getAttachFiles(rootPath);

			long size = UploadUtils.getAttachFilesSize(rootPath);
			req.setAttribute("size", Long.toString(size));
			req.setAttribute("uploadedFiles", uploadedFiles);
			// This message is set even when the delete was skipped.
			req.setAttribute("actionMsg", fileName + "已经删除");
			req.setAttribute("id", id);
			req.setAttribute("path", path);
			Vector list = UploadUtils.getAttachFilesList(rootPath);
			req.setAttribute("list", list);
			callURI("/content/UploadFile.jsp", req, res);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static boolean isWithin(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
}
