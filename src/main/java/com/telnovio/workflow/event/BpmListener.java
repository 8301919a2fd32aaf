/*
 * Servlet context listener that starts the workflow engine when the web app starts. It stores the
 * f1jeeContextPath init parameter in AppSession and loads the Spring context from
 * ApplicationContext.xml on the classpath. It then publishes that context through AppSession,
 * refreshes the engine's process and task definitions, registers the engine as AppSession's
 * workflow service and calls handleWfSession. On shutdown it only logs.
 */
package com.telnovio.workflow.event;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Listening BPM to start
 *
 *
 */
public final class BpmListener implements ServletContextListener {

    private ServletContext context = null;

    /**
     * Start Spring Context
     */
    public void contextInitialized(ServletContextEvent event) {
        context = event.getServletContext();
        String f1jeeContextPath = context.getInitParameter("f1jeeContextPath");
        AppSession.setF1jeeContextPath(f1jeeContextPath);
        System.out.println(new StringBuilder().append("f1jeeContextPath,").append(AppSession.getF1jeeContextPath()).toString());

        ApplicationContext cxt = null;
        // Any failure during startup is caught and only printed, so the web app still starts.
        // Depending on which step failed, AppSession may then lack the context or the engine.
        try {
            cxt = new ClassPathXmlApplicationContext("ApplicationContext.xml");
            AppSession.setApplicationContext(cxt);
            System.out.println("bpm,Open...");
            ProcessEngine service = (ProcessEngine) cxt.getBean("processEngine");
            service.getPdf().refresh();
            service.getTaskDf().refresh();
            //获得Web服务器上当前的路径
            service.setStatus(AppSession.getF1jeeContextPath());
            service.setStatus("1234567");
            AppSession.setWfService(service);
            service.handleWfSession();
        } catch (Exception ex) {
            System.out.println(new StringBuilder().append("Couldn't open.").append(ex.getMessage()).toString());
        }
    }

    /**
     * Log BPM shutdown
     */
    public void contextDestroyed(ServletContextEvent event) {
        try {
            System.out.println("bpm,Close...");
        } catch (Exception ex) {
            System.out.println(new StringBuilder().append("Couldn't close.").append(ex.getMessage()).toString());
        }
    }
}
