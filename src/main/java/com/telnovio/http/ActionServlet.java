/*
 * Front controller for pageflow-mapped paths, with GET handled the same way as POST. The request
 * path from RequestUtil is looked up in the PageFlowConfig action map, which is read from
 * /WEB-INF/pageflow on first use. A fixed sequence then runs: duplicate-submit token handling,
 * configured interceptors, the login check, and finally handle_. handle_ instantiates the mapped
 * Action and calls its excute. Any exception escaping this sequence becomes request attributes and
 * is sent through callURI to a workflow, business or system error page.
 */
package com.telnovio.http;

import com.telnovio.exception.BpmException;
import com.telnovio.util.IAppSession;
import com.telnovio.workflow.exception.WorkflowException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.context.ApplicationContext;

public class ActionServlet extends ServletImpl
{

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        doPost(request, response);

    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException
    {
        // Creating the session up front lets the token logic below, and each action's
        // getSession(false), find one.
        HttpSession session = request.getSession(true);
        try
        {
            String charEncoding = request.getCharacterEncoding();
            RequestUtil reqUtil = new RequestUtil();
            String path = reqUtil.getPath(request);
            String loginPath = AppSession.getLoginPath();
            if (session == null) return;

            String configFile = this.getServletContext().getRealPath("/WEB-INF/pageflow");
            ApplicationContext cxt = AppSession.getApplicationContext();
            if (cxt == null)
            {
                System.out.println("cxt null ...");
            }
            System.out.println("ReadXmlConfig ...");
            // The action map is loaded lazily on the first request, and later requests reuse the
            // copy held by PageFlowConfig.
            if (PageFlowConfig.getActionMap() == null)
            {
                System.out.println("ReadXmlConfig ..." + configFile);
                PageFlowConfig.readPageflowXml(configFile);
                System.out.println("ReadXmlConfig just inited...");
            }

            // An unmapped path leaves ab null, and the failure on the next call lands in the
            // generic catch, which shows the system error page.
            ActionBean ab = (ActionBean) PageFlowConfig.getActionMap().get(path);
            String tokenOption = ab.getTokenOption();
            // Option "write" issues a fresh random token into both the session and the request for
            // the page being rendered. Option "read" requires the submitted token_ parameter to
            // equal the session copy, then clears the token so a second submit of the same form
            // fails.
            if (tokenOption != null)
            {
                if (tokenOption.equals("write"))
                {
                    RandomImageGenerator randomImageGenerator = new RandomImageGenerator();
                    String randomString = randomImageGenerator.random();
                    session.setAttribute("token_", randomString);
                    request.setAttribute("token_", randomString);
                }
                if (tokenOption.equals("read"))
                {
                    String sessionToken = (String) session.getAttribute("token_");
                    String requestToken = request.getParameter("token_");
                    // Missing values get different placeholders ("token_" versus "token"). A token
                    // absent on either side, or on both, therefore never counts as a match.
                    if (sessionToken == null) sessionToken = "token_";
                    if (requestToken == null) requestToken = "token";

                    if (!requestToken.equals(sessionToken))
                    {
                        throw new Exception("sorry! commit repeat!");
                    }
                    session.setAttribute("token_", null);
                    request.setAttribute("token_", null);
                }
            }
            // Interceptors run before the login check, so they also see unauthenticated requests.
            // A false result aborts with the interceptor's "intercept-error" message as the
            // exception text.
            boolean intercept = interceptor(request, response);
            if (!intercept)
            {
                String msg = (String) request.getAttribute("intercept-error");
                throw new Exception(msg);
            }
            IAppSession oaSession = (IAppSession) session.getAttribute("oasession");
            Logger.getLogger(this.getClass().getName()).info("jsessioinid...");
            // Paths mapped as not needing login go straight to handle_. Other paths require a
            // session user whose user name is non-null.
            if (!isNeedLogin(path))
            {

                handle_(request, response);
            }
            else
            {
                if (oaSession != null)
                {
                    boolean checkSession = true;
                    if (oaSession.getUserName() == null) checkSession = false;

                    if (checkSession)
                    {
                        handle_(request, response);
                    }
                    else
                    {
                        // The requested servlet path and query are saved under "from", in both the
                        // session and the request, before the redirect to the configured login
                        // path.
                        session.setAttribute("from", request.getServletPath() + "?" + request.getQueryString());
                        request.setAttribute("from", request.getServletPath() + "?" + request.getQueryString());
                        response.sendRedirect(loginPath);
                    }
                }
                else
                {
                    session.setAttribute("from", request.getServletPath() + "?" + request.getQueryString());
                    request.setAttribute("from", request.getServletPath() + "?" + request.getQueryString());
                    response.sendRedirect(loginPath);
                    Logger.getLogger(this.getClass().getName()).info("loginPath," + AppSession.getLoginPath());

                }
            }

        }

        catch (BpmException oae)
        {
            // Business exceptions carry a code and a message, which the error page reads from the
            // errorCode and errorMessage request attributes.
            oae.printStackTrace();
            String errorCode = oae.getErrorCode();
            request.setAttribute("errorMessage", oae.getErrorMessage());
            request.setAttribute("errorCode", errorCode);
            callURI("/oasystem/oaerror.jsp", request, response);
        }
        catch (InvocationTargetException e)
        {
            try
            {
                // Reflective calls, such as the interceptor invocations, wrap the real failure,
                // which is unwrapped here and routed as if thrown directly. Workflow errors go to
                // the workflow page, business errors to the business page, and anything else to
                // the system page. A target that is not an Exception fails this cast and is
                // handled by the inner catch.
                Exception e_ = (Exception) e.getTargetException();
                if (e_ instanceof WorkflowException)
                {
                    e_.printStackTrace();
                    WorkflowException we = (WorkflowException) e_;
                    System.out.print(we.getErrorMessage());
                    request.setAttribute("errorMessage", we.getErrorMessage());
                    request.setAttribute("errorCode", we.getErrorCode());
                    callURI("/workflow/workflowerror.jsp", request, response);
                }
                else if (e_ instanceof BpmException)
                {
                    BpmException oae = (BpmException) e.getTargetException();
                    oae.printStackTrace();
                    String errorCode = oae.getErrorCode();
                    request.setAttribute("errorMessage", oae.getErrorMessage());
                    request.setAttribute("errorCode", errorCode);
                    callURI("/oasystem/oaerror.jsp", request, response);
                }
                else
                {
                    if (e_ instanceof Exception)
                    {
                        Exception e0=(Exception) e.getTargetException();
                        e0.printStackTrace();
                        request.setAttribute("e", e0);
                        callURI("/oasystem/syserror.jsp", request, response);
                    }
                }
            }
            catch (Exception ee)
            {
                // A failure while building the error response also ends on the system error page.
                // The "e" attribute is set only when that failure has a message.
                if (ee.getMessage() != null) request.setAttribute("e", ee);
                callURI("/oasystem/syserror.jsp", request, response);
            }

        }
        catch (java.lang.Exception e)
        {
            e.printStackTrace();
            // Workflow errors thrown directly get their own page. Everything else goes to the
            // system page, including the exceptions raised above for a token mismatch or a
            // rejected interceptor.
            if (e instanceof WorkflowException)
            {
                WorkflowException we = (WorkflowException) e;
                request.setAttribute("errorMessage", we.getErrorMessage());
                request.setAttribute("errorCode", we.getErrorCode());
                callURI("/workflow/workflowerror.jsp", request, response);
            }
            else
            {
                if (e.getMessage() != null) request.setAttribute("e", e);
                callURI("/oasystem/syserror.jsp", request, response);

            }

        }

    }

    public void login()
    {

    }

    private boolean isNeedLogin(String path) throws Exception
    {
        // Throws when the action map has not been loaded; otherwise returns the login flag from
        // the path's mapping.
        if (PageFlowConfig.getActionMap() == null)
        {
            throw new Exception("在pageflow.xml文件里没有定义!");
        }
        ActionBean ab = (ActionBean) PageFlowConfig.getActionMap().get(path);
        return ab.isNeedLogin();
    }

    /**
     * Description: creates the action configured for the request path and runs it
     * 
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @exception java.lang.Exception
     * 
     */
    private void handle_(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        String servletPath = request.getServletPath();
        try
        {
            // Each ActionBean lookup below uses the RequestUtil path, while actionPath_ records
            // the raw servlet path.
            if (PageFlowConfig.getActionMap() == null)
            {
                throw new Exception("在pageflow.xml文件里没有定义!");
            }

            RequestUtil reqUtil = new RequestUtil();
            String path = reqUtil.getPath(request);
            String actionName = ((ActionBean) PageFlowConfig.getActionMap().get(path)).getName();
            String actionForward = ((ActionBean) PageFlowConfig.getActionMap().get(path)).getForward();
            String listName = ((ActionBean) PageFlowConfig.getActionMap().get(path)).getListName();
            // These attributes are what the action and its views read; Action.callURI takes
            // actionForward_ as its target. They must therefore be set before excute.
            request.setAttribute("actionPath_", servletPath);
            request.setAttribute("actionForward_", actionForward);
            request.setAttribute("list_", listName);
            Logger.getLogger(this.getClass().getName()).info("action info:actionName__" + actionName + "forward__" + actionForward + "listName__" + listName);
            Class actionClass;
            // The mapped name must be a fully qualified class that extends Action and has a public
            // no-argument constructor. A new instance is made for every request, so instance
            // fields are never shared between requests.
            actionClass = Class.forName(actionName);
            Object actionInstanse;
            actionInstanse = actionClass.newInstance();
            Action action_ = (Action) actionInstanse;
            // The mapping and the login flag are injected before excute, because excute passes
            // straight on to afterExcute.
            action_.setNeedLogin(isNeedLogin(path));
            Class[] classArgs = new Class[2];
            action_.setActionBean((ActionBean) PageFlowConfig.getActionMap().get(path));
            action_.excute(request, response);
        }
        catch (Exception e)
        {
            // Rethrown after logging so that doPost's catch clauses choose the error page.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Runs the mapping's interceptors in list order, creating each named class anew for every
     * request. The first false result stops the chain and returns false. A mapping with no
     * interceptor list lets the request pass.
     */
    private boolean interceptor(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        RequestUtil reqUtil = new RequestUtil();
        String path = reqUtil.getPath(request);
        List interceptorInfos = ((ActionBean) PageFlowConfig.getActionMap().get(path)).getInterceptorInfos();
        if (interceptorInfos == null) return true;
        for (Integer i = 0; i < interceptorInfos.size(); i++)
        {
            InterceptorInfo interceptorInfo = (InterceptorInfo) interceptorInfos.get(i);
            System.out.println("handle interceptor..." + interceptorInfo.getName());
            Class actionClass = Class.forName(interceptorInfo.getName());
            Object actionInstanse = actionClass.newInstance();
            Class[] classArgs = new Class[2];
            classArgs[0] = Class.forName("javax.servlet.http.HttpServletRequest");
            classArgs[1] = Class.forName("javax.servlet.http.HttpServletResponse");
            // The lookup uses exact parameter types, so a class without a public
            // intercept(HttpServletRequest, HttpServletResponse) makes getMethod throw
            // NoSuchMethodException.
            Method m = actionClass.getMethod("intercept", classArgs);
            Object[] args = new Object[2];
            args[0] = request;
            args[1] = response;
            // The method must return a Boolean. Exceptions thrown inside intercept arrive wrapped
            // in InvocationTargetException and are unwrapped by doPost.
            Boolean result = (Boolean) m.invoke(actionInstanse, args);
            if (!result) return false;
        }
        return true;
    }

    private void invoke()
    {

        return;
    }

    public String getServletInfo()
    {
        return super.getServletInfo();
    }

    public void init()
    {

        return;
    }

}
