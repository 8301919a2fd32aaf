/*
 * Receives a multipart upload for one record, stores each file under a generated ID in a
 * per-record directory inside the web root, and adds one t_uploadphoto row per file. afterPermit
 * reads path and id, then runs the subclass hook beforeUploadAction. It then resolves and checks
 * the target directory and parses the request while UploadListener writes progress to the session.
 * Last, it writes the files and rows, commits once, and forwards to a view with the directory
 * listing. path, id and rootPath are instance fields set on each call, so the hook and the later
 * steps share them through the getters and setters.
 */
package com.telnovio.upload;

import com.telnovio.http.PermitAction;
import com.telnovio.jdbc.PageUtil;
import com.telnovio.upload.view.UploadUtils;
import com.telnovio.workflow.impl.BpmIDGenerator;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * 文件上传基类，子类实现 beforeUploadAction 即可在上传前对上传进行约束
 */
public abstract class UploadAction extends PermitAction {
	static String separator = "";
	static String newline = "\n";

	// 上传文件的临时路径
	private String tempPath = "C:\\upload\\tmp\\";
	private String path = null;
	private String id = null;
	private String rootPath;

	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
		try {
			path = request.getParameter("path");
			// Lowercased before the hook runs and before it is stored in the tablename column, so
			// any lookup by path must use the lowercase form.
			path = path.toLowerCase();
			id = request.getParameter("id");
			rootPath = request.getRealPath("/");

			// The hook runs while rootPath still holds the web root and before the directory is
			// derived. It can reject the request by throwing, or change path and id through the
			// setters, and the next line reads those fields.
			this.beforeUploadAction(request, response);
			String basePath = rootPath;
			rootPath = UploadUtils.getPath(rootPath, path, id);
			// Both paths are compared in canonical form, so a path or id that climbs out of the
			// web root, for example with '..', is rejected before any directory is created.
			if (!isInside(basePath, rootPath)) {
				throw new Exception("sorry,upload path is not permit!");
			}
			System.out.println("-----------------" + rootPath);
			File newFile = new File(rootPath);
			if (!newFile.exists()) {
				newFile.mkdirs();
			}

			// 磁盘文件工厂，超过阈值的内容写入临时目录
			DiskFileItemFactory factory = new DiskFileItemFactory();
			// Items up to 1024 * 10000 = 10,240,000 bytes stay in memory; larger ones spill to
			// tempPath.
			factory.setSizeThreshold(1024 * 10000);
			factory.setRepository(new File(tempPath)); // 临时目录

			// 接收上传，上传监听程序
			ServletFileUpload servletUpload = new ServletFileUpload(factory);
			// 设置单个上传文件的最大大小
			servletUpload.setFileSizeMax(114194304L);
			// With the per-file cap of 114194304 bytes set above, parseRequest throws when one
			// file exceeds it; the listener receives progress while parsing runs.
			servletUpload.setProgressListener(new UploadListener(request));// 进度写入 session

			DiskFileUpload fu = new DiskFileUpload();

			fu.setSizeMax(114194304L);// 设置上传文件的总的大小上限
			fu.setSizeThreshold(4096);// 设置上传文件的时候写到内存中的大小，超过这个大小就写在硬盘上了，生成一个临时文件。
			fu.setRepositoryPath(tempPath);// 设置临时文件夹，如果超过了上面设置的大小，就将内存中的数据转存到这个临时文件夹下面。

			List fileItems = servletUpload.parseRequest(request);
			Iterator iterator = fileItems.iterator();

			while (iterator.hasNext()) {
				FileItem fi = (FileItem) iterator.next();
				String fileName = fi.getName();
				// Form fields and empty file inputs carry no file name and are skipped.
				if ((fileName == null) || fileName.equals("")) {
					continue;
				}

				// 判断上传文件
				String tmp = fileName.toLowerCase();
				System.out.println("upload file," + tmp);
				// The test runs on the lowercased name, so 'A.JSP' is rejected too. Throwing
				// aborts the remaining items, and files written in earlier iterations stay on
				// disk.
				if (tmp.endsWith("jsp") || tmp.endsWith("war") || tmp.endsWith("jar") || tmp.endsWith("exe") || tmp.endsWith("bat")) {
					throw new Exception("sorry,upload file type is not permit!");
				}

				// The file on disk is named only by the generated ID, with no extension. The
				// client's base name goes into the filename column through getFileName.
				String fileId = BpmIDGenerator.getID();
				fi.write(new File(rootPath + fileId));
				System.out.println("-----------------" + rootPath + fileId);
				String sql = "insert into t_uploadphoto (universalid,dataid,tablename,filename,filetype) values (?,?,?,?,?)";
				PreparedStatement ps = conn.prepareStatement(sql);
				ps.setString(1, fileId);
				ps.setString(2, id);
				ps.setString(3, path);
				ps.setString(4, getFileName(fileName));
				ps.setString(5, "1");
				ps.executeUpdate();
				ps.close();
			}
			// A single commit follows the loop; an exception inside the loop skips it.
			conn.commit();
			// 返回上传的
			String uploadedFiles = "";
			uploadedFiles = UploadUtils.getAttachFiles(rootPath);
			request.setAttribute("uploadedFiles", uploadedFiles);

			// 得到上传文件总的大小
			long size = UploadUtils.getAttachFilesSize(rootPath);
			request.setAttribute("size", Long.toString(size));
			request.setAttribute("id", id);
			request.setAttribute("path", path);
			PageUtil pageUtil = new PageUtil();
			pageUtil.setConn(conn, stmt);
			Vector list = pageUtil.getAttachFiles(rootPath);
			request.setAttribute("list", list);
			// An id of 'images' selects the image upload page; any other id gets the photo page.
			if (id.equals("images")) {
				callURI("/yuan/img_upload.htm", request, response);
			} else {
				callURI("/yuan/UploadPhoto.jsp", request, response);
			}
			return;
		} catch (Exception e) {
			throw e;
		}
	}

	public abstract void beforeUploadAction(HttpServletRequest request, HttpServletResponse response) throws Exception;

	/**
	 * Canonicalizes both paths and accepts the target only if it equals the base or starts with
	 * the base plus a separator. With base /srv/app, /srv/app/up/x passes but /srv/appx fails,
	 * although a bare startsWith would accept it. A null base becomes the empty path.
	 */
	private static boolean isInside(String base, String target) throws IOException {
		String basePath = new File(base == null ? "" : base).getCanonicalPath();
		String targetPath = new File(target).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * Keeps the text after the last backslash, or else after the last slash, ignoring a separator
	 * in the final position. 'C:\docs\a.png' gives 'a.png'. 'x/y\' ends in a backslash, so the
	 * slash is used and 'y\' is returned. 'a.png' comes back unchanged.
	 */
	public String getFileName(String name) {
		int index = name.lastIndexOf("\\");
		if ((index < 0) || (index >= (name.length() - 1))) {
			index = name.lastIndexOf("/");
			if ((index < 0 || index >= (name.length() - 1))) {
				return name;
			} else {
				return name.substring(index + 1);
			}
		} else {
			return name.substring(index + 1);
		}

	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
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
}
