/*
 * Runs once at web application startup and fills the static AppSession settings from context init
 * parameters. It then builds the Spring context from ApplicationContext.xml on the classpath and
 * configures the template engine. Finally it has the e-form engine bean load this application's
 * forms, item codes and views. Order matters here: the e-form engine comes from the Spring context
 * created earlier, and ActionServlet later reads the login path and context from AppSession.
 * Shutdown only writes a log line.
 */
package com.telnovio.http;

import com.renvazo.eform.service.EformEngine;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

// for autoinit
public final class AppContextListener implements ServletContextListener
{
    private ServletContext context =null;
    public AppContextListener()
    {
    }
    /**
     * contextInitialized
     *
     * @param event ServletContextEvent
     */
    public void contextInitialized(ServletContextEvent event)
    {
        context = event.getServletContext();
        Logger.getLogger(this.getClass().getName()).info("EASYN+,start...");
        // Init parameters missing from the deployment descriptor come back null and are stored as
        // null, except for the three check flags.
        String f1jeeContextId = context.getInitParameter("easyn+ContextId");
        String f1jeeContextPath =  context.getInitParameter("f1jeeContextPath");
        String loginPath = context.getInitParameter("loginPath");
        String appPath = context.getInitParameter("appPath");
        String absoluteUploadPath = context.getInitParameter("absoluteUploadPath");
        String uploadPath = context.getInitParameter("uploadPath");
        String checkCode = context.getInitParameter("checkCode");
        String checkViewAction = context.getInitParameter("checkViewAction");
        String checkUploadFileSize = context.getInitParameter("checkUploadFileSize");

        AppSession.setF1jeeContextPath(f1jeeContextPath);
        AppSession.setLoginPath(loginPath);
        AppSession.setAppPath(appPath);
        AppSession.setAbsoluteUploadPath(absoluteUploadPath);
        AppSession.setUploadPath(uploadPath);
        // Each check flag is on unless its parameter is exactly "false". A missing, empty or
        // "FALSE" value leaves it true.
        if(checkCode==null) checkCode = "";
        if(checkCode.equals("false")){ AppSession.setChekMd5Code(false);}
        else{AppSession.setChekMd5Code(true);}

        if(checkViewAction==null) checkViewAction = "";
        if(checkViewAction.equals("false")){ AppSession.setCheckViewAction(false);}
        else{AppSession.setCheckViewAction(true);}
        if(checkUploadFileSize==null) checkUploadFileSize = "";
        if(checkUploadFileSize.equals("false")){ AppSession.setCheckUploadFileSize(false);}
        else{AppSession.setCheckUploadFileSize(true);}

 Logger.getLogger(this.getClass().getName()).info(f1jeeContextPath+"checkCode,"+AppSession.isChekMd5Code());
 Logger.getLogger(this.getClass().getName()).info(f1jeeContextPath+"checkViewAction,"+AppSession.isCheckViewAction());
 Logger.getLogger(this.getClass().getName()).info(f1jeeContextPath+"checkUploadFileSize,"+AppSession.isCheckUploadFileSize());

        Logger.getLogger(this.getClass().getName()).info(f1jeeContextPath+"f1jeeContextPath,"+AppSession.getF1jeeContextPath());
        Logger.getLogger(this.getClass().getName()).info(f1jeeContextPath+"loginPath,"+AppSession.getLoginPath());
        // sharding
        String shardingConfigPath =  context.getInitParameter("shardingConfigPath");
        // The sharding path is stored even when null. The sharding XML itself is read only at the
        // end of startup, and only when a path is given.
        AppSession.setShardingConfigPath((shardingConfigPath));

       ApplicationContext cxt=null;
        try
        {
            // A failure here or in template setup is only logged, and leaves cxt null.
            cxt = new ClassPathXmlApplicationContext("ApplicationContext.xml");
            AppSession.setApplicationContext(cxt);
 Logger.getLogger(this.getClass().getName()).info(f1jeeContextPath+"App Context init OK!");

 Logger.getLogger(this.getClass().getName()).info(f1jeeContextPath+"templ init...");
            Properties props = new Properties();
            // Template files are resolved under the f1jeeContextPath directory and are read and
            // written as GBK.
            props.setProperty("file.resource.loader.path",f1jeeContextPath);
            props.setProperty("ISO-8859-1","GBK");
            props.setProperty("input.encoding","GBK");
            props.setProperty("output.encoding","GBK");
            AppSession.getTemplEngine().init(props);
            Logger.getLogger(this.getClass().getName()).info(f1jeeContextPath+"templ init...OK!");
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass().getName()).info("load templengine..."+ex.getMessage());
        }

        // This lookup needs the Spring context built in the try block above.
        EformEngine eformEngine = (EformEngine) cxt.getBean("eformEngine");
        eformEngine.setApp(f1jeeContextId);
        // the application whose e-forms the permission pages list, until SubmitAppContextBase sets another
        AppSession.getBean().set("appname", f1jeeContextId);
        try
        {
           // Forms, item codes and views load in separate try blocks, so a failure in one is
           // logged and the others still load.
           eformEngine.loadForm();
        }
        catch (Exception e)
        {
            Logger.getLogger(this.getClass().getName()).info("load eform..."+e.getMessage());
            e.printStackTrace();
        }
        try
        {
            eformEngine.loadItemCodes();
        }
        catch (Exception e)
        {
            Logger.getLogger(this.getClass().getName()).info("load item codes..."+e.getMessage());
            e.printStackTrace();
        }
        try
        {
           eformEngine.loadView();

        }
        catch (Exception e)
        {
            Logger.getLogger(this.getClass().getName()).info("load eview..."+e.getMessage());
            e.printStackTrace();
        }


        try {
            // A failure while reading the sharding config is printed, and startup continues.
            if(shardingConfigPath!=null) ShardingConfig.readShardingXml(shardingConfigPath);
        }
        catch (java.io.IOException e) {
          e.printStackTrace();
        }
        catch (java.lang.Exception e) {
          e.printStackTrace();
        }
    }
    /**
     * contextDestroyed
     *
     * @param event ServletContextEvent
     */
    public void contextDestroyed(ServletContextEvent event)
    {
        try{



          Logger.getLogger(this.getClass().getName()).info("EASYN+,Close...");
        }
        catch(Exception ex)
        {
          Logger.getLogger(this.getClass().getName()).info("Couldn't close."+ex.getMessage());
        }

    }
}
