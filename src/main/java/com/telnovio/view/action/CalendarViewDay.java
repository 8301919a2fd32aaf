/*
 * Writes one day's date fields as XML fragments. initExcute resolves yy/mm/dd to a calendar date,
 * or to the first of the current month when yy is absent. It then prints a title, the year, the
 * zero-based month, the day, the month length and the number of days left after that day.
 */
package com.telnovio.view.action;

import com.telnovio.http.BussinesXmlAction;

import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CalendarViewDay extends BussinesXmlAction {
	@Override
	public void initExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		int yy = 0;
		int mm = 0;
		int maxDay = 0;
		int dd = 0;
		int ww = 0;
		yy = (request.getParameter("yy") == null ? 0 : new Integer(request
				.getParameter("yy")).intValue());
		mm = (request.getParameter("mm") == null ? 1 : new Integer(request
				.getParameter("mm")).intValue());
		dd = (request.getParameter("dd") == null ? 1 : new Integer(request
				.getParameter("dd")).intValue());
		ww = (request.getParameter("ww") == null ? 1 : new Integer(request
				.getParameter("ww")).intValue());
		response.setContentType("text/xml; charset=UTF-8");
		PrintWriter out = response.getWriter();
		GregorianCalendar cal = new GregorianCalendar();
		if (yy == 0) {
			cal.setTime(new Date());
			cal.set(Calendar.DATE, 1);
			yy = cal.get(Calendar.YEAR);
			mm = cal.get(Calendar.MONTH);
			dd = cal.get(Calendar.DATE);
		} else {

			// mm is used as Calendar's zero-based index and printed back the same way; only the
			// title adds 1. Out-of-range days roll over, so mm=1, dd=30 becomes March 1 in a leap
			// year and March 2 otherwise.
			cal.set(yy, mm, dd);
			yy = cal.get(Calendar.YEAR);
			mm = cal.get(Calendar.MONTH);
			dd = cal.get(Calendar.DATE);
		}
		out.println("<title>" + yy + "年" + (mm + 1) + "月" + dd + "日" + "</title>");
		dd = cal.get(Calendar.DATE);
		ww = cal.get(Calendar.DAY_OF_WEEK);
		maxDay = cal.getActualMaximum(Calendar.DATE);
		if (dd > maxDay)
			dd = 1;
		out.println("<yy>" + yy + "</yy>");
		out.println("<mm>" + mm + "</mm>");
		out.println("<dd>" + dd + "</dd>");
		out.println("<maxDay>" + maxDay + "</maxDay>");
		// In a 30-day month with dd=10 this prints 20.
		out.println("<lastDays>" + (maxDay - dd) + "</lastDays>");
	}
}
