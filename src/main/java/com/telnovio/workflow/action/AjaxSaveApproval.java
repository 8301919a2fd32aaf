/*
 * Handles an AJAX request that stores one approval comment for a workflow item and answers with
 * the reloaded approval text. It reads the item's workflow session for the current user, copies
 * its task and workflow onto the wfHandleService bean, stamps the author and the current time,
 * saves, then prints wfHandleService.load(id) as the response body.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.http.tag.service.WfHandleService;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.impl.WfSession;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;

public class AjaxSaveApproval extends Action {

 @Override
 public void afterExcute(HttpServletRequest request, HttpServletResponse response)
                throws Exception {
		try{
		    response.setContentType("text/html; charset=gb2312");
		    String id = request.getParameter("id");
		    String approvalWord = request.getParameter("content");
      ApplicationContext cxt = AppSession.getApplicationContext();
      WfHandleService wfHandleService = (WfHandleService) cxt
                    .getBean("wfHandleService");
      ProcessEngine  wfService =AppSession.getWfService();
      WfSession wfSession = wfService.getWfSession(id, this
                    .getOasession().getUserName());
      wfHandleService.setId(id);
      wfHandleService.setAuthor(this.oasession.getUserName());
      Date date=new Date();
     
	       // The pattern gives a 24-hour timestamp to the second, so 9:05:07 PM is written as
	       // 21:05:07.
	       SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		      
      wfHandleService.setApprovalDate(df.format(date));
      // The comment arrives URL-encoded and is decoded as UTF-8 before storage; a missing content
      // parameter makes decode throw, which ends in the catch below.
      wfHandleService.setApprovalWord(URLDecoder.decode(approvalWord,"UTF-8"));
      
		    wfHandleService.setTask(wfSession.getTask());
		    wfHandleService.setWorkflow(wfSession.getWorkflow());
		    wfHandleService.save();
		    response.getWriter().print(wfHandleService.load(id));
		
} catch (Exception ex) {
    // Any failure in lookup, decoding, saving or loading produces this fixed text in place of the
    // approval.
    response.getWriter().print("sorry!read wfhandle error!");
}


	}

}
