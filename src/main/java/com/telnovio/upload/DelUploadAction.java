/*
 * Abstract action that deletes one uploaded photo's row and file, then forwards to a page listing
 * what remains. afterPermit stores the request's values in instance fields and calls the subclass
 * hook beforeDelUpload. It deletes the row through the inherited connection, removes the file if
 * it passes the path checks, commits and sets the listing attributes. Any exception is printed and
 * swallowed, which skips both the commit and the forward.
 */
package com.telnovio.upload;

import com.telnovio.http.PermitAction;
import com.telnovio.jdbc.PageUtil;
import com.telnovio.upload.view.UploadUtils;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class DelUploadAction extends PermitAction {
	private String fileName;
	private String path;
	private String id;
	private String rootPath;

	public DelUploadAction() {
		super();
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The "id" parameter is both the row's universalid and the file name on disk, while
		// "dataid" names the owning record.
		fileName = request.getParameter("id");
		id = request.getParameter("dataid");
		path = request.getParameter("path");
		rootPath = request.getRealPath("/");
		rootPath = UploadUtils.getPath(rootPath, path, id);

		beforeDelUpload(request, response);
		try {
			String sql = "delete from t_uploadphoto where universalid = ?"
					+ " and dataid = ?";
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, fileName);
			ps.setString(2, id);
			ps.execute();
			ps.close();
			File delFile = new File(rootPath, fileName);
			// All three conditions must hold: no ".." segment in path or id, the record directory
			// inside the web root, and the file inside that directory.
			if (!climbs(path) && !climbs(id)
					&& isWithin(new File(request.getRealPath("/")), new File(rootPath))
					&& isWithin(new File(rootPath), delFile)) {
				delFile.delete();
			}
			conn.commit();

			String uploadedFiles = UploadUtils.getAttachFiles(rootPath);
			long size = UploadUtils.getAttachFilesSize(rootPath);
			request.setAttribute("size", Long.toString(size));
			request.setAttribute("uploadedFiles", uploadedFiles);
			request.setAttribute("id", id);
			request.setAttribute("path", path);
			PageUtil pageUtil = new PageUtil();
			pageUtil.setConn(conn, stmt);
			Vector list = pageUtil.getAttachFiles(rootPath);
			request.setAttribute("list", list);
			callURI("/yuan/UploadPhoto.jsp", request, response);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Runs after the fields are filled and before any deletion, so implementations can read them
	 * through the getters.
	 */
	public abstract void beforeDelUpload(HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	/**
	 * Splits on slash or backslash and flags any segment that trims to "..": "a/../b" gives true,
	 * while "a..b" and null give false.
	 */
	static boolean climbs(String part) {
		if (part == null) {
			return false;
		}
		for (String seg : part.split("[/\\\\]")) {
			if (seg.trim().equals("..")) {
				return true;
			}
		}
		return false;
	}

	private static boolean isWithin(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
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

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

}
