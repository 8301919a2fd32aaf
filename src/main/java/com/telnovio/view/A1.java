/*
 * Scratch methods that print the results of string and date handling. They build a SQL prefix with
 * insert, split text at its first separator with indexOf and substring, and reformat a parsed date
 * into compact and per-field forms. Only test_1 carries the JUnit annotation, so a JUnit run
 * executes only that one.
 */
package com.telnovio.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class A1 {
    public void test_() {
        String a = "abc.123";
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("abcd");
        strBuf.insert(0, "select distinct ");
        if (strBuf.toString().equals("")) {
            System.out.print("1");
        } else {
            System.out.print("2");
        }
        System.out.print(strBuf.toString());
        System.out.println("___________________________");


        // For abc.123 the dot is at 3, so the two halves printed are abc and 123.
        Integer index = a.indexOf(".");
        System.out.println(a.substring(0, index));
        System.out.println(a.substring(index + 1, a.length()));

    }

    @Test
    public void test_1() {
        String a = "aa_1";

        int index = a.indexOf("_");
        System.out.println(a.substring(0, index));

        System.out.println(a.substring(index + 1, a.length()));

    }

    public void a() throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        SimpleDateFormat yyDf = new SimpleDateFormat("yyyy");
        SimpleDateFormat mmDf = new SimpleDateFormat("MM");
        SimpleDateFormat ddDf = new SimpleDateFormat("dd");
        // parse(String) stops after the minutes field and ignores the trailing text; wrapping each
        // field in Integer drops its leading zero, so 03 prints as 3.
        Date d = df.parse("2011-03-07 03:13:03");


        df = new SimpleDateFormat("yyyyMMddhhmm");

        System.out.println(df.format(d));
        System.out.println(yyDf.format(d));
        System.out.println(new Integer(yyDf.format(d)));
        System.out.println(new Integer(mmDf.format(d)));
        System.out.println(new Integer(ddDf.format(d)));
    }
}
