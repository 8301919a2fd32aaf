/*
 * Sends one fixed file from the "fw"/"office" upload directory under the web application's real
 * root path to the client as an attachment download. The content length comes from the input
 * stream's available() count taken before copying. The file is then copied to the servlet output
 * stream in chunks of up to 1024 bytes, and the input stream is closed in a finally block.
 */
package com.telnovio.workflow.action.applet;

import com.telnovio.http.PermitAction;
import com.telnovio.upload.view.UploadUtils;

import java.io.File;
import java.io.FileInputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetFile extends PermitAction {

	@Override
	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String fileName = "test.doc";

		response.setContentType("application/octet-stream");
		// The filename's bytes in the platform default charset are re-read as ISO8859-1, so each
		// byte goes into the header unchanged.
		response.setHeader("Content-Disposition", "attachment;filename=\""
				+ new String(fileName.getBytes(), "ISO8859-1") + "\"");
		FileInputStream fis = null;
		String rootPath = request.getRealPath("/");
		String path = UploadUtils.getPath(rootPath, "fw", "office");
		try {
			response.getOutputStream().flush();
			// The path and name are joined with plain concatenation, so the directory string from
			// UploadUtils.getPath must end with a separator for the file to be found.
			File f =new File(path+fileName);///获取真实路径；
			fis=new FileInputStream(f);
			response.setContentLength(fis.available());
			ServletOutputStream sos = response.getOutputStream();
			System.out.println( "________________bf size"+response.getBufferSize());
			int i_length = fis.available();
		    byte[] buf_1 = new byte[1024];
		    // Each pass writes only the count actually read, so a final read of 300 bytes writes
		    // 300, not 1024; the loop stops once available() reports zero.
		    while (i_length>0){    
			      int count = fis.read(buf_1);
			      if (count > 0) {
			    	  sos.write(buf_1, 0, count);
			      }
			      i_length = fis.available();
			      System.out.println( "________________data size"+i_length);
		    }
		    sos.close(); 
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
	}
}
