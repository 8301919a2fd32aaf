/*
 * Parses a fixed date-time text with the default-locale format, adds one calendar day and prints
 * the result; the parse can throw ParseException if the text doesn't fit that locale's pattern.
 */
package com.telnovio.workflow.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimeTest {

    public static void main(String[] args) throws ParseException {
        DateFormat df = DateFormat.getDateTimeInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(df.parse("2007-7-29 1:1:1"));
        calendar.add(Calendar.DATE, 1);
        Date hourLater = calendar.getTime();
        System.out.println(hourLater);
    }
}
