/*
 * Reports multipart parsing progress into the session attribute _uploadinfo, so another request in
 * the same session can read it while the upload is parsed; percent formats the ratio.
 */
package com.telnovio.upload;

import java.text.NumberFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.ProgressListener;

public class UploadListener implements ProgressListener {
	private HttpServletRequest request = null;

	public UploadListener(HttpServletRequest request) {
		this.request = request;
	}

	public void update(long pBytesRead, long pContentLength, int pItems) {
		// A length of -1 means the total is unknown, so only the byte count is stored. Otherwise
		// the percentage string immediately overwrites the byte message.
		if (pContentLength == -1) {
			request.getSession().setAttribute("_uploadinfo", "So far, " + pBytesRead + " bytes have been read.");
		} else {
			request.getSession().setAttribute("_uploadinfo", "So far, " + pBytesRead + " of " + pContentLength + " bytes have been read.");

			request.getSession().setAttribute("_uploadinfo", percent(pBytesRead, pContentLength));
		}
	}

	public static void main(String arg[]) {
		System.out.print(percent(123.0, 567.0));
	}

	/**
	 * Formats the ratio as a locale percentage with at least two decimals. For example, 123 of 567
	 * is 0.21693..., shown as 21.69% in a US locale. A zero total divides as a double and does not
	 * throw.
	 */
	static String percent(double p_intDoing, double p_intTotal) {
		double doubPercent;
		String strPercentage;
		doubPercent = p_intDoing / p_intTotal;

		NumberFormat percentFormatter = NumberFormat.getPercentInstance();
		percentFormatter.setMinimumFractionDigits(2);
		strPercentage = percentFormatter.format(doubPercent);

		return strPercentage;

	}
}
