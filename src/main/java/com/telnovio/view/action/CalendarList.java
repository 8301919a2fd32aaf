/*
 * Renders a month grid of appointments. afterSourceAction positions a GregorianCalendar on the
 * first day of the requested or current month and fills a 6×7 array whose cells are blank or HTML
 * from td_, which queries that day's appointments. It then forwards the array, the year, month and
 * first weekday, and today's date as request attributes to /css/CalendarMM.jsp.
 */
package com.telnovio.view.action;

import com.telnovio.util.IBStr;
import com.telnovio.http.SourceAction;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CalendarList extends SourceAction {
	@Override
	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {

			// A missing yy gives 0, which selects the current month below; a non-numeric value
			// throws NumberFormatException, which the catch prints and rethrows.
			Integer y = (request.getParameter("yy") == null ? 0
					: new Integer(request.getParameter("yy")));
			Integer m = (request.getParameter("mm") == null ? 1
					: new Integer(request.getParameter("mm")));
			Integer dd = (request.getParameter("dd") == null ? 1
					: new Integer(request.getParameter("dd")));
			Integer w = (request.getParameter("ww") == null ? 1
					: new Integer(request.getParameter("ww")));
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(new Date());
			Integer currentYy = cal.get(Calendar.YEAR);
			Integer currentMm = cal.get(Calendar.MONTH) + 1;
			Integer currentDd = cal.get(Calendar.DATE);
			String current = (currentYy.toString() + currentMm.toString() + currentDd
					.toString());
			if (y == 0) {
				cal.setTime(new Date());
				cal.set(Calendar.DATE, 1);
				y = cal.get(Calendar.YEAR);
				m = cal.get(Calendar.MONTH) + 1;
			} else {
				// Calendar.set takes a zero-based month, so the m read back is one above mm, and
				// mm=12 becomes January of the following year.
				cal.set(y, m, 1);
				y = cal.get(Calendar.YEAR);
				m = cal.get(Calendar.MONTH) + 1;
			}
			// Sunday becomes column 0; a month starting on Wednesday (DAY_OF_WEEK 4) gives w=3.
			w = cal.get(Calendar.DAY_OF_WEEK) - 1;

			request.setAttribute("yy", y.toString());
			request.setAttribute("mm", m.toString());
			request.setAttribute("ww", w.toString());
			request.setAttribute("dd", dd.toString());

			// 本月最后一天
			Integer maxDay = cal.getActualMaximum(Calendar.DATE);

			Integer numberDay = 0;
			String[][] days = new String[6][7];
			// With w=3, columns 0 to 2 stay blank and columns 3 to 6 get days 1 to 4, leaving
			// numberDay at 4 for the rows below.
			for (int j = 0; j <= 6; j++) {
				if (j < w) {
					days[0][j] = "";
				} else {
					numberDay = (j - w + 1);
					days[0][j] = td_(y, m, numberDay);
				}
			}
			// Rows 1 to 5 continue the count and blank every cell past maxDay; 42 cells fit even 6
			// leading blanks plus 31 days.
			for (int i = 1; i <= 5; i++) {
				for (int j = 0; j <= 6; j++) {
					numberDay += 1;
					if (numberDay.intValue() <= maxDay) {
						days[i][j] = td_(y, m, numberDay);
					} else {
						days[i][j] = "";
					}
				}
			}

			request.setAttribute("id", request.getParameter("id"));
			request.setAttribute("days", days);
			request.setAttribute("currentYy", currentYy.toString());
			request.setAttribute("currentDd", currentDd.toString());
			request.setAttribute("currentMm", currentMm.toString());
			callURI("/css/CalendarMM.jsp", request, response);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Returns the day number in a div followed by one link per t_appointment row whose startdate
	 * falls between midnight and 23:59:59 that day, pointing at EditAppointment.do with
	 * universalid and showing the HTML-encoded subject; one query runs for each day shown.
	 */
	private String td_(Integer y, Integer m, Integer d) throws SQLException,
			Exception {
		StringBuffer strBuff = new StringBuffer();
		strBuff.append("<div>");
		strBuff.append(d.toString());
		strBuff.append("</div>");
		strBuff.append("<ul>");
		String startdate = y + "-" + m + "-" + d.toString();
		String endDate = startdate + " 23:59:59";
		String sql = "select universalid,subject from t_appointment where startdate>='"
				+ startdate + "' " + "and startdate<='" + endDate + "'";
		System.out.println(sql);
		String[][] tasks = getDataList(sql);
		for (Integer k = 0; k < tasks.length; k++) {
			strBuff.append("<li>");
			strBuff
					.append("<a target= \"editmytask\" href='EditAppointment.do?id="
							+ tasks[k][0] + "'>");
			strBuff.append(IBStr.encodeHTML(tasks[k][1]));
			strBuff.append("</a></li>");
		}
		return strBuff.toString();
	}

}
