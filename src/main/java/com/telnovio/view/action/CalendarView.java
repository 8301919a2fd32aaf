/*
 * Builds the month layout for /css/CalendarMM.jsp with plain day numbers in the cells. afterExcute
 * picks the month from yy/mm or the current date, works out its first weekday and length, and
 * fills a 6×7 array with day numbers or blanks. It stores that array as a request attribute with
 * the year, month, weekday and today's date. main is a console check that prints today's year,
 * month, day and month length, then the same fields for a date four months earlier.
 */
package com.telnovio.view.action;

import com.telnovio.http.Action;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CalendarView extends Action {

	@Override
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {

			// An absent yy gives 0, which selects the current month; non-numeric input throws
			// NumberFormatException, which the catch prints and rethrows to the caller.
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
			//将当前的年月日记录先
			String current = (currentYy.toString() + currentMm.toString() + currentDd
					.toString());
			
			//定位到要显示月份的第一天
			if (y == 0) {
				cal.setTime(new Date());
				cal.set(Calendar.DATE, 1);
				y = cal.get(Calendar.YEAR);
				m = cal.get(Calendar.MONTH) + 1;
			} else {
				// Calendar.set reads the month as a zero-based index, so mm=3 yields April (m=4)
				// and mm=12 rolls over to January of the following year.
				cal.set(y, m, 1);
				y = cal.get(Calendar.YEAR);
				m = cal.get(Calendar.MONTH) + 1;
			}
			//星期几是指定日期开始
			w = cal.get(Calendar.DAY_OF_WEEK) - 1;

			// ww holds the column of day 1, with Sunday as 0, taken from the calendar rather than
			// from the ww parameter.
			request.setAttribute("yy", y.toString());
			request.setAttribute("mm", m.toString());
			request.setAttribute("ww", w.toString());
			request.setAttribute("dd", dd.toString());

			// getActualMaximum gives the length of the month cal now sits on, e.g. 29 for February
			// in a leap year.
			Integer maxDay = cal.getActualMaximum(Calendar.DATE);

			Integer numberDay = 0;
			String[][] days = new String[6][7];
			// Row 0 blanks the columns before w and numbers the rest from 1; if the month starts
			// on Friday (w=5), column 5 is day 1 and column 6 is day 2.
			for (int j = 0; j <= 6; j++) {
				if (j < w) {
					days[0][j] = "";
				} else {
					numberDay = (j - w + 1);
					String s2 = (y.toString() + m.toString() + numberDay
							.toString());

					if (current.equals(s2)) {
						days[0][j] = (numberDay.toString());
					} else {
						days[0][j] = numberDay.toString();
					}
				}
			}
			// Rows 1 to 5 advance numberDay one cell at a time and blank the cells past maxDay, so
			// the 42 cells always cover the whole month.
			for (int i = 1; i <= 5; i++) {
				for (int j = 0; j <= 6; j++) {
					numberDay += 1;
					if (numberDay.intValue() <= maxDay) {
						String s2 = (y.toString() + m.toString() + numberDay
								.toString());
						if (current.equals(s2)) {
							days[i][j] = (numberDay.toString());
						} else {
							days[i][j] = numberDay.toString();
						}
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

	public static void main(String[] args) throws ParseException {
		SimpleDateFormat  bartDateFormat 
		  = new SimpleDateFormat("MM-dd-yyyy");
		String  dateString = "3-10-2008"; 
		
		GregorianCalendar cal = new GregorianCalendar();
		System.out.println();
		cal.setTime(new Date());
		int yy = cal.get(Calendar.YEAR);
		int mm = cal.get(Calendar.MONTH) + 1;
		int dd = cal.get(Calendar.DATE);
		int ww = cal.get(Calendar.DAY_OF_WEEK);
		int maxIndex = cal.getActualMaximum(Calendar.DATE);
		System.out.println(String.valueOf(yy)+"___"+mm+"___"+dd+"___"+"__________"+maxIndex);
		// Subtracts four from the month and reparses the date through the MM-dd-yyyy pattern so
		// the same fields can be printed for it.
		mm= mm-4;
		dateString = String.valueOf(mm)+"-"+dd+"-"+yy;
		Date date = bartDateFormat.parse(dateString);
		cal.setTime(date);
		 yy = cal.get(Calendar.YEAR);
		 mm = cal.get(Calendar.MONTH) + 1;
		 dd = cal.get(Calendar.DATE);
		 ww = cal.get(Calendar.DAY_OF_WEEK);
		 maxIndex = cal.getActualMaximum(Calendar.DATE);
		System.out.println(String.valueOf(yy)+"___"+mm+"___"+dd+"___"+"__________"+maxIndex);

		}
}
