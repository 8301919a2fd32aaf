/*
 * Static helpers that turn a servlet request into an action path and a map of parameters. getPath
 * strips the .f1j or .do suffix from the servlet path and keeps only the last path segment. Both
 * getParamValues methods copy every parameter into a HashMap, as a String when it has one value
 * and as a String[] when it has several; the second method also URL-decodes each value as UTF-8.
 * The method a is a JUnit test that only prints a Vector's elements.
 */
package com.telnovio.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class RequestUtil {
    
    /**
     * Walks backwards from the end until the last '/', so it returns the last segment reversed:
     * "/x/save" gives "evas". reverse then undoes the reversal.
     */
    private static String parseActionName(String s) {
        StringBuffer buf = new StringBuffer();
        for (int i = s.length() - 1; i >= 0; i--) {
           char ch = s.charAt(i);
           if (ch == '/') {
              break;
           }
           buf.append(ch);
        }
        return buf.toString();
     }

    
    private static String reverse(String s) {
       StringBuffer buf = new StringBuffer();
       for (int i = s.length() - 1; i >= 0; i--) {
          char ch = s.charAt(i);
          buf.append(ch);
       }
       return buf.toString();
    }
    
    public static String getPath(HttpServletRequest request){
        String servletPath = request.getServletPath();
        System.out.println(servletPath);
        System.out.println(request.getQueryString());
        String path;
        // The .f1j suffix is checked first. With neither suffix, indexOf returns -1 and substring
        // throws StringIndexOutOfBoundsException. Trace: "/mod/save.do" becomes "/mod/save", then
        // "evas", then "/save".
        if (servletPath.indexOf(".f1j") != -1){
            path = servletPath.substring(0,servletPath.indexOf(".f1j"));
        }else {
            path = servletPath.substring(0,servletPath.indexOf(".do"));
        }
        
        path = "/" + RequestUtil.reverse(parseActionName(path));
        return path;
     }

    
    public static HashMap<String,Object> getParamValues(HttpServletRequest request) {
        Enumeration e = request.getParameterNames();
        HashMap<String,Object> vars = new HashMap<String,Object>();
        String paramName, value;
        while (e.hasMoreElements()) { // 这一层循环遍历request参数
            paramName = (String) e.nextElement();

            // The number of values decides the stored type, so callers must check for String
            // versus String[].
            String[] values = request.getParameterValues(paramName);
            value = request.getParameter(paramName);
            if (values.length == 1) {
                if (value == null) {
                    value = "";
                }
                
                Logger.getLogger("com.telnovio.http.RequestUtil").info(paramName + "___________________________________" + value);
                vars.put(paramName, value);

            }
            else {

                for (int i = 0; i < values.length; i++) { // 一个请求参数key可能有多个值﹐这一层循环遍历多个value

                    String item = values[i];
                    if (item == null) {
                        item = "";
                    }
                    // Each cleaned item is written back into the array from getParameterValues,
                    // and that same array is what goes into the map.
                    values[i] = item;
                    Logger.getLogger("com.telnovio.http.RequestUtil").info(paramName + "___________________________________" + item);
                }
                vars.put(paramName, values);
            }
        }

        return vars;
    }

    
    public static HashMap<String,Object> getParamValuesByUtf_8(HttpServletRequest request) {
        Enumeration e = request.getParameterNames();
        HashMap<String,Object> vars = new HashMap<String,Object>();
        String paramName, value;
        while (e.hasMoreElements()) { // 这一层循环遍历request参数
            paramName = (String) e.nextElement();

            String[] values = request.getParameterValues(paramName);
            value = request.getParameter(paramName);
            System.out.println("====================" + paramName + "======values.length======" + values.length);
            if (values.length == 1) {
                if (value == null) {
                    value = "";
                }
                Logger.getLogger("com.telnovio.http.RequestUtil").info(paramName + "___________________________________" + value);
                try {
                    // The value the container already returned is decoded once more, so a + or %xx
                    // still present in it turns into a space or the encoded character ("a+b"
                    // becomes "a b"). A malformed % sequence throws IllegalArgumentException,
                    // which is not caught here.
                    value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                vars.put(paramName, value);

            }
            else {

                for (int i = 0; i < values.length; i++) { // 一个请求参数key可能有多个值﹐这一层循环遍历多个value

                    String item = values[i];
                    if (item == null) {
                        item = "";
                    }
                    try {
                    	// Same second decoding per element. If it throws
                    	// UnsupportedEncodingException, the exception is printed and the undecoded
                    	// item is kept.
                    	item = URLDecoder.decode(item, "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                    }
                    values[i] = item;
                }
                vars.put(paramName, values);

            }
        }

        return vars;
    }
    @Test
    public void a(){
        Vector v = new Vector();
        v.add("a");
        v.add("b");
        v.add("c");
        Enumeration e= v.elements();
        String paramName ;
        while (e.hasMoreElements()) {
            paramName = (String) e.nextElement();
            System.out.println(paramName);
            
        }
    }
}
