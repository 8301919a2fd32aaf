/*
 * Streams one stored file from a record's upload directory as the response body, with an
 * attachment disposition carrying the requested name. The file is opened only when its canonical
 * path lies inside both the web root and the record directory. Otherwise a FileNotFoundException
 * propagates to the caller, as do all other exceptions.
 */
package com.telnovio.upload;

import com.telnovio.http.PermitAction;
import com.telnovio.upload.view.UploadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowImage extends PermitAction {

	public ShowImage() {
		super();
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String fileName = request.getParameter("fileName");
			// The name's bytes in the platform default charset are reinterpreted as ISO-8859-1, so
			// each byte becomes one header character.
			response.setHeader("Content-Disposition", "attachment;filename="
					+ "\"" + new String(fileName.getBytes(), "ISO8859-1")
					+ "\"");
			response.setContentType("image/*");

			String path = request.getParameter("path");
			String id = request.getParameter("id");
			FileInputStream fis = null;

			String webRoot = request.getRealPath("/");
			String rootPath = UploadUtils.getPath(webRoot, path, id);
			try {
				response.getOutputStream().flush();
				File f = new File(rootPath + fileName);
				if (!isWithin(new File(webRoot), f) || !isWithin(new File(rootPath), f)) {
					throw new FileNotFoundException(fileName);
				}
				fis = new FileInputStream(f);
				ServletOutputStream sos = response.getOutputStream();
				int i_length = 0;
				i_length = fis.available();
				// The buffer is sized from available(), and the loop repeats while available()
				// still reports bytes.
				byte[] buffer = new byte[i_length];
				while (i_length > 0) {
					fis.read(buffer);
					sos.write(buffer);
					i_length = fis.available();
				}
				sos.close();
			} finally {
				if (fis != null)
					fis.close();
			}
		} catch (Exception e) {
			throw e;
		}
	}

	private static boolean isWithin(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
}
