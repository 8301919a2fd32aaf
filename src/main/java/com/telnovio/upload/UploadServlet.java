/*
 * Receives a multipart upload and saves each file under its client-supplied base name in a
 * per-record directory inside the web root, writing no database rows. afterPermit resolves the
 * directory from the path and id parameters and confirms it lies inside the web root. It then
 * parses the request with DiskFileUpload while UploadListener writes progress to the session, and
 * checks each name and target before writing. Finally it forwards to a view with the directory's
 * files and their total size.
 */
package com.telnovio.upload;

import com.telnovio.http.PermitAction;
import com.telnovio.upload.view.UploadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;

public class UploadServlet extends PermitAction {
	static String separator = "";
	static String newline = "\n";

	// 上传文件的临时路径
	private String tempPath = System.getProperty("java.io.tmpdir");
	private String filepath = null;
	private String id = null;

	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
		try {
			filepath = request.getParameter("path");
			id = request.getParameter("id");
			String rootPath = null;
			Logger.getLogger(this.getClass().getName()).info("realPath:" + request.getRealPath("/"));
			ServletContext servletContext = request.getSession().getServletContext();
			rootPath = request.getRealPath("/");
			Logger.getLogger(this.getClass().getName()).info("rootPath:" + rootPath);
			String basePath = rootPath;
			rootPath = UploadUtils.getPath(rootPath, filepath, id);
			// Rejects a path or id that resolves outside the web root, before the directory is
			// created.
			if (!isInside(basePath, rootPath)) {
				throw new Exception("sorry,upload path is not permit!");
			}
			System.out.println(rootPath);
			File newFile = new File(rootPath);
			if (!newFile.exists()) {
				newFile.mkdirs();
			}

			DiskFileUpload fu = new DiskFileUpload();

			fu.setSizeMax(114194304L);// 设置上传文件的总的大小上限
			fu.setSizeThreshold(4096);// 设置上传文件的时候写到内存中的大小，超过这个大小就写在硬盘上了，生成一个临时文件。
			fu.setRepositoryPath(tempPath);// 设置临时文件夹，如果超过了上面设置的大小，就将内存中的数据转存到这个临时文件夹下面。
			fu.setProgressListener(new UploadListener(request));// 进度写入 session

			List fileItems = fu.parseRequest(request);
			Iterator iterator = fileItems.iterator();

			while (iterator.hasNext()) {
				FileItem fi = (FileItem) iterator.next();
				String fileName = fi.getName();
				if ((fileName == null) || fileName.equals("")) {
					continue;
				}

				// Trailing dots and whitespace are cut before the suffix test, so 'page.JSP. ' is
				// checked as 'page.jsp' and rejected.
				String tmp = fileName.toLowerCase().replaceAll("[.\\s]+$", "");
				System.out.println("upload file," + tmp);
				if (tmp.endsWith("jsp") || tmp.endsWith("war") || tmp.endsWith("jar") || tmp.endsWith("exe") || tmp.endsWith("bat")
						|| tmp.endsWith("jspx") || tmp.endsWith("jspf")) {
					throw new Exception("sorry,upload file type is not permit!");
				}
				// Only the base name is kept, and the target must stay inside rootPath and must
				// not be the directory itself. If rootPath ends in a separator, the name '..'
				// resolves to the parent and '.' to the directory, and both throw.
				File target = new File(rootPath + getFileName(fileName));
				if (!isInside(rootPath, target.getPath()) || target.getCanonicalPath().equals(new File(rootPath).getCanonicalPath())) {
					throw new Exception("sorry,upload path is not permit!");
				}
				// An exception on any item stops the loop; files written before it stay in place.
				fi.write(target);

			}
			String uploadedFiles = "";
			uploadedFiles = UploadUtils.getAttachFiles(rootPath);
			request.setAttribute("uploadedFiles", uploadedFiles);

			// 得到上传文件总的大小
			long size = UploadUtils.getAttachFilesSize(rootPath);
			request.setAttribute("size", Long.toString(size));
			request.setAttribute("id", id);
			request.setAttribute("path", filepath);
			// getAttachFiles above returns a string, while this returns a Vector for the view's
			// list.
			Vector list = UploadUtils.getAttachFilesList(rootPath);

			request.setAttribute("list", list);
			// An id of 'images' selects the image upload page; any other id gets the file page.
			if (id.equals("images")) {
				callURI("/content/img_upload.htm", request, response);
			} else {
				callURI("/content/UploadFile.jsp", request, response);
			}
			return;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Accepts the target only if its canonical path equals the base or starts with the base plus a
	 * separator. For base /srv/app, /srv/app/up passes and /srv/appx does not.
	 */
	private static boolean isInside(String base, String target) throws IOException {
		String basePath = new File(base == null ? "" : base).getCanonicalPath();
		String targetPath = new File(target).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * Returns the text after the last backslash, or else after the last slash, ignoring a
	 * separator in the final position. 'C:\docs\a.png' gives 'a.png' and a bare name comes back
	 * unchanged.
	 */
	private String getFileName(String name) {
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
}
