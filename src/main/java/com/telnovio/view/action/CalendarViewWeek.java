/*
 * Writes the day numbers of one week as XML fragments. initExcute resolves yy/mm/dd, or today when
 * yy is absent, and prints the year, zero-based month and day. It then steps back to that week's
 * Sunday and prints the six days after it as week1 to week6.
 */
package com.telnovio.view.action;

import com.telnovio.http.BussinesXmlAction;

import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CalendarViewWeek extends BussinesXmlAction {

	@Override
	public void initExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		try {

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
			PrintWriter out = response.getWriter();
			GregorianCalendar cal = new GregorianCalendar();
			if (yy == 0) {
				cal.setTime(new Date());
				dd = cal.get(Calendar.DATE);
				cal.set(Calendar.DATE, dd);
				yy = cal.get(Calendar.YEAR);
				mm = cal.get(Calendar.MONTH);

			} else {

				cal.set(yy, mm, dd);
				yy = cal.get(Calendar.YEAR);
				dd = cal.get(Calendar.DATE);
				mm = cal.get(Calendar.MONTH);

			}

			out.println("<yy>" + yy + "</yy>");
			out.println("<mm>" + mm + "</mm>");
			out.println("<dd>" + dd + "</dd>");
			
			dd = cal.get(Calendar.DATE);
			ww = cal.get(Calendar.DAY_OF_WEEK);
			maxDay = cal.getActualMaximum(Calendar.DATE);
			// DAY_OF_WEEK counts Sunday as 1, so dd - ww + 1 is the week's Sunday; for Wednesday
			// the 10th that is 10 - 4 + 1 = 7, and a result of zero or below rolls into the
			// previous month.
			cal.set(yy, mm, dd - ww + 1);
			yy = cal.get(Calendar.YEAR);
			mm = cal.get(Calendar.MONTH);
			dd = cal.get(Calendar.DATE);
			ww = cal.get(Calendar.DAY_OF_WEEK);
			maxDay = cal.getActualMaximum(Calendar.DATE);
		
			// Each pass adds one day to the last resolved date, so month ends carry over: from
			// Sunday the 7th it prints 8 through 13, and the day after the 31st prints as 1.
			for (int j = 1; j < 7; j++) {
				cal.set(yy, mm, dd+1);
				yy = cal.get(Calendar.YEAR);
				mm = cal.get(Calendar.MONTH);
				dd = cal.get(Calendar.DATE);
				out.println("<week" + j + ">" + dd + "</week" + j + ">");
				ww = cal.get(Calendar.DAY_OF_WEEK);
				maxDay = cal.getActualMaximum(Calendar.DATE);
				
			}

		} catch (Exception e) {
			throw e;
		}
	}
}
