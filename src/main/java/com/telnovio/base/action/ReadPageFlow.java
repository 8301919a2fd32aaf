/*
 * Reloads page-flow configuration from the /WEB-INF/pageflow folder and then empties the report
 * sessions held by the reportService bean. A plain-text status line is written to the response
 * after each step. If reading the configuration throws, no status line is written and the sessions
 * stay as they were.
 */
package com.telnovio.base.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.http.PageFlowConfig;
import com.telnovio.view.service.ReportService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;

public class ReadPageFlow extends Action{

	public ReadPageFlow() {
	}

	@Override
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
      response.setContentType("text/html;charset=GBK");    
      
      // Turns the context-relative folder into a filesystem path, which is what the page-flow
      // reader receives.
      String file = request.getSession().getServletContext().getRealPath("/WEB-INF/pageflow");
      
      ApplicationContext cxt = AppSession.getApplicationContext();
      if (cxt==null){
    	  System.out.println("cxt null ...");  
      }
      System.out.println("ReadXmlConfig ...");
      System.out.println("ReadXmlConfig ..."+file);

	  PageFlowConfig.readPageflowXml(file);
	  

      System.out.println("ReadXmlConfig just inited...");

      response.getWriter().write("read flow ok..\n");
      
      ReportService reportService=(ReportService)cxt.getBean("reportService");
      reportService.getReportSessions().clear();
      
      response.getWriter().write("clear view save ok..\n");
      
	}}
