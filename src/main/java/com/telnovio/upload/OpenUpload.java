/*
 * Shows a record's upload directory by listing the stored files and their total size, then
 * forwarding to content/UploadFile.jsp. Requests whose path or id contain a ".." segment get 400
 * Bad Request before any path is built. Exceptions while listing are printed, not rethrown.
 */
package com.telnovio.upload;

import com.telnovio.http.PermitAction;
import com.telnovio.upload.view.UploadUtils;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OpenUpload extends PermitAction {
	private String fileName;
	private String path;
	private String id;

	public OpenUpload() {
		super();
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		fileName = request.getParameter("fileName");
		path = request.getParameter("path");
		id = request.getParameter("id");
		// Uses DelUploadAction's package-level climbs check, and fileName is read but plays no
		// part in the listing.
		if (DelUploadAction.climbs(path) || DelUploadAction.climbs(id)) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		String uploadedFiles = "";
		String rootPath = request.getRealPath("/");
		rootPath = UploadUtils.getPath(rootPath, path, id);
		System.out.println(rootPath + "");
		try {
			uploadedFiles = UploadUtils.getAttachFiles(rootPath);

			long size = UploadUtils.getAttachFilesSize(rootPath);
			request.setAttribute("size", Long.toString(size));
			request.setAttribute("uploadedFiles", uploadedFiles);
			request.setAttribute("id", id);
			request.setAttribute("path", path);
			Vector list = UploadUtils.getAttachFilesList(rootPath);
			request.setAttribute("list", list);
			callURI("/content/UploadFile.jsp", request, response);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
