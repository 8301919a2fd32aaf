/*
 * Base class for the request handlers that ActionServlet builds by reflection, one new instance
 * for each request. The servlet injects the pageflow mapping and the login flag, then calls
 * excute. excute picks up the session's oasession and the context path, then hands off to the
 * subclass's afterExcute. callURI sends the response on to the forward that the servlet left in
 * the request. It forwards within the server or redirects the browser, depending on the forward
 * flag. Date, string-splitting and JDBC close helpers are shared by all subclasses.
 */
package com.telnovio.http;

import com.telnovio.util.IAppSession;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.jcs.JCS;

public abstract class Action
{

    private ActionContext actionContext = new ActionContext();

    public ActionContext getActionContext()
    {
        return actionContext;
    }

    public void setActionContext(ActionContext actionContext)
    {
        this.actionContext = actionContext;
    }

    /**
     * Chooses how callURI sends the response: true, the default, forwards within the server, and
     * false sends a redirect to the browser.
     */
    private boolean forward = true;

    public boolean isForward()
    {
        return forward;
    }

    public void setForward(boolean forward)
    {
        this.forward = forward;
    }

    public static JCS JcsCache = null;
    /**
     * Filled by excute from the "oasession" session attribute, so it is null for a visitor who has
     * no such attribute.
     */
    public IAppSession oasession;

    public IAppSession getOasession()
    {
        return oasession;
    }

    /**
     * Set by ActionServlet from the path's pageflow mapping before excute runs, and defaults to
     * true.
     */
    private java.lang.Boolean needLogin = true;

    public java.lang.Boolean isNeedLogin()
    {
        return needLogin;
    }

    public void setNeedLogin(java.lang.Boolean needLogin)
    {
        this.needLogin = needLogin;
    }

    public void setOasession(IAppSession oasession)
    {
        this.oasession = oasession;
    }

    /**
     * contextPath
     */
    private String contextPath;

    /**
     * getcontextPath
     * 
     * @return String
     */
    public String getContextPath()
    {
        return contextPath;
    }

    /**
     * setcontextPath
     * 
     * @param contextPath String
     */
    public void setContextPath(String contextPath)
    {
        this.contextPath = contextPath;
    }

    /**
     * The pageflow mapping for the current path, injected by ActionServlet before excute.
     */
    private ActionBean actionBean;

    public ActionBean getActionBean()
    {
        return actionBean;
    }

    public void setActionBean(ActionBean actionBean)
    {
        this.actionBean = actionBean;
    }

    /**
     * Forwards (or redirects) to the action's configured forward, or to orderUrl when none is set
     * 
     * @param orderUrl String
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws IOException
     * @throws ServletException
     */
    public void callURI(String orderUrl, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        String uri = "";
        // The mapped forward that ActionServlet.handle_ stored in the request wins, and orderUrl
        // is used only when that attribute is null or empty.
        uri = (String) request.getAttribute("actionForward_");
        if (uri == null) uri = "";
        if (uri.equals("")) uri = orderUrl;

        if (isForward())
        {
            Logger.getLogger(getClass().getName()).info("forward1:" + uri);
            RequestDispatcher rd = request.getRequestDispatcher(uri);
            rd.forward(request, response);
        }
        else
        {
            Logger.getLogger(getClass().getName()).info("forward2:" + uri);
            response.sendRedirect(uri);
        }
    }

    public void excute(HttpServletRequest request, HttpServletResponse response) throws Exception
    {

        // getSession(false) relies on ActionServlet having already created the session with
        // getSession(true). oasession and contextPath must be set before afterExcute so that
        // subclasses can read them.
        HttpSession session = request.getSession(false);
        oasession = (IAppSession) session.getAttribute("oasession");
        setContextPath(request.getContextPath());
        afterExcute(request, response);
    }

    /**
     * Subclass hook that holds the action's own work; it runs only after oasession and contextPath
     * are populated.
     */
    public abstract void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * Builds H:MM:S from the default calendar, and only the minute is zero-padded. For example, 9
     * hours, 5 minutes and 7 seconds gives 9:05:7.
     */
    public String getCurrentTime()
    {
        String nowtime = "";
        Calendar calendar = Calendar.getInstance();
        String hour = "" + calendar.get(Calendar.HOUR_OF_DAY);
        String minute = "";
        if (calendar.get(Calendar.MINUTE) < 10) minute = "0" + calendar.get(Calendar.MINUTE);
        else minute = "" + calendar.get(Calendar.MINUTE);
        String second = "" + calendar.get(Calendar.SECOND);
        nowtime = hour + ":" + minute + ":" + second;
        return nowtime;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1, and nothing is padded. The fifth day of the
     * third month therefore comes out as year-3-5.
     */
    public String getCurrentDate()
    {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        return year + "-" + month + "-" + day;
    }

    /**
     * Splits on any of the delimiter characters, and runs of delimiters produce no empty parts.
     * For example, "a,,b" with "," gives {"a","b"}, and an all-delimiter string gives an empty
     * array. countTokens sizes the array before the loop, so the loop fills it exactly.
     */
    public String[] makeParts(String astring, String delimiters)
    {
        StringTokenizer strzer = new StringTokenizer(astring, delimiters);
        String[] parts = new String[strzer.countTokens()];
        int j = 0;
        while (strzer.hasMoreTokens())
        {
            String token = (String) strzer.nextToken();
            parts[j] = token;
            j++;
        }
        return parts;
    }

    /**
     * Each request gets a fresh action instance, so this list starts empty per request unless
     * setMessage replaces it.
     */
    protected Vector message = new Vector();

    public Vector getMessage()
    {
        return message;
    }

    public void setMessage(Vector newResultLog)
    {
        message = newResultLog;
    }

    /**
     * Only "YEAR", in any letter case, is recognised and returns the current year as text; any
     * other argument returns null.
     */
    public String getCurrentDate(String P)
    {
        Calendar tmpCalendar = Calendar.getInstance();
        String newValue = null;
        if (P.equalsIgnoreCase("YEAR"))
        {
            String year = String.valueOf(tmpCalendar.get(Calendar.YEAR));
            newValue = year;
        }
        return newValue;
    }

    protected void closeResultSet(ResultSet rs)
    {
        // These close helpers ignore a null argument and swallow any failure from close, so they
        // can be called unconditionally when releasing JDBC resources.
        if (rs != null)
        {
            try
            {
                rs.close();
            }
            catch (SQLException ex)
            {}
        }
    }

    protected void closeStatement(Statement stmt)
    {
        if (stmt != null)
        {
            try
            {
                stmt.close();
            }
            catch (SQLException ex)
            {}
        }
    }

    protected void closeConnection(Connection conn)
    {
        if (conn != null)
        {
            try
            {
                conn.close();
                conn = null;
            }
            catch (Exception e)
            {}
        }
    }
}
