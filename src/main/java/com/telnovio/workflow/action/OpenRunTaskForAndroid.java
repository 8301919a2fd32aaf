/*
 * Opens a running task as OpenRunTask does, but replies with JSON instead of a page. The session
 * is loaded and set up with the same steps. Before openTask, a fresh VelocityContext is attached
 * to the session. Afterwards, the value stored under workItem in that context is turned into a
 * JSON array and written to the response body.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.impl.WfSession;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.velocity.VelocityContext;

/**
 * 用于Android等客户端向服务端发起请求，打开任务后
 * 以JSON形式返回任务的workItem。
 *
 */
public class OpenRunTaskForAndroid extends Action {

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,
			Exception {
		response.setContentType("text/html;charset=GBK");
		String processInstanceId = request.getParameter("processInstanceId");
		String id = request.getParameter("id");//taskinstanceuuid就是id
		
		ProcessEngine wfService = AppSession.getWfService();
		WfSession wfSession = wfService.getWfSession(id,oasession.getUserName());
		wfSession.setValue();
		wfService.getTaskDf().setWfid(wfSession.getWorkflow());
		wfService.getTaskDf().getFace(wfSession.getTask());
		ExcutionService excution = wfService.createTaskInstance();
		//必须设置httpRequest
		excution.setHttpReq(request);
		String next = request.getParameter("SelectNextTask");
		wfSession.setNextTask_(next);
		wfSession.setId(id);
		wfSession.setOasession(oasession);
		excution.setId(id);
		excution.setWfSession(wfSession);
		// Must be set before openTask; because a new context is made for each request, the reply
		// never carries values from earlier calls.
		wfSession.setVelocityContext(new VelocityContext());// the handler puts the work item here
		excution.openTask();
		request.setAttribute("wfSession",excution.getWfSession());
		VelocityContext context = wfSession.getVelocityContext();
		// JSONArray.fromObject keeps the elements of a collection or array and wraps a single bean
		// as a one-element array.
		JSONArray obj = JSONArray.fromObject(context.get("workItem"));
		// The body is only the JSON array text, encoded in the GBK charset set above, with no page
		// around it.
		response.getWriter().print(obj.toString());
		System.out.println(obj.toString());

	}

}
