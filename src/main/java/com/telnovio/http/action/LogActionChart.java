/*
 * Builds a per-month ranking of action names for the current calendar year and hands it to a JSP.
 * For each month 1 to 12 it works out that month's first and last day. It then counts t_actionlog
 * rows per actionname inside that span, sorted by count descending. Each result array goes into a
 * map keyed by month number, which is set as request attribute "hashMap".
 */
package com.telnovio.http.action;

import com.telnovio.http.SourceAction;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogActionChart extends SourceAction {

	@Override
	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		HashMap hm = new HashMap();

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		Integer yy = cal.get(1);
		for (Integer i = Integer.valueOf(1); i.intValue() < 13; i = Integer
				.valueOf(i.intValue() + 1)) {
			// The day is set to 1 before getActualMaximum(5), the DAY_OF_MONTH field, so the
			// length of month i is read; month 2 of a leap year gives 29.
			cal.set(yy.intValue(), i.intValue() - 1, 1);
			Integer maxDay = Integer
					.valueOf(cal.getActualMaximum(5));

			String begin = 	yy + "-" + i + "-1" + " 00:00:00";
			// The month and day are not zero-padded, so February of a leap year ends at "yy-2-29
			// 23:59:59".
			String end = 	    yy + "-" + i + "-" + "" + maxDay + "" + " 23:59:59";

			String sql = "select actionname a ,count(*) b "
					+ " from t_actionlog " + " where ACTIONDATETIME >="
					+ "'" + begin + "'" + " and ACTIONDATETIME <="
					+ "'" + end + "'" + " group by actionname"
					+ " order by b desc ";

			Logger.getLogger(getClass().getName()).info(sql);
			String[][] list1 = getDataList(sql);
			hm.put(i, list1);
		}
		request.setAttribute("hashMap", hm);
		this.callURI("/DeviceSys/test.jsp", request, response);
	}

}
