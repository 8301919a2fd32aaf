/*
 * Echoes the request body back as the response body and prints marker lines to standard output.
 */
package com.telnovio.workflow.action.applet;

import com.telnovio.http.Action;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RemotePostTest extends Action {

	@Override
	public void afterExcute(HttpServletRequest req, HttpServletResponse res) {

		System.out.println("hi________________post ok");

		InputStream is = null;
		byte[] body = null;
		try {
			is = req.getInputStream();
			// The buffer is sized from available() at this moment, and a single read fills it;
			// when available() is zero the buffer is empty and nothing is echoed.
			body = new byte[is.available()];
			is.read(body);
			// This prints the array's identity string, not the body's bytes.
			System.out.print(body.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}

		OutputStream os = null;
		try {
			os = res.getOutputStream();
			os.write(body);
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("hi________________post ok" + body);
	}
}
