/*
 * Serves the web page for one workflow item. It loads the workflow session for the request's id
 * and the current user, opens the task, and fills a Velocity context with the task's form
 * template, buttons, decision and jump markup and handling records. It then renders a layout
 * template into the response. The session and execution service are wired together and given the
 * context before openTask runs, and the task definition is given the session's workflow before
 * each task lookup.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.http.tag.service.WfHandleService;
import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewDao;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfConst;
import com.telnovio.workflow.impl.WfSession;
import com.renvazo.eform.common.VelocityUtil;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.springframework.context.ApplicationContext;

public class Hello extends Action {
	public void afterExcute(HttpServletRequest httpRequest,HttpServletResponse httpResponse) throws Exception{
		httpResponse.setContentType("text/html;charset=GBK");
		// The id parameter keys the workflow session, the execution service and the
		// handling-record lookup; oasession is inherited from Action and supplies the user name.
		String id = httpRequest.getParameter("id");		
		ProcessEngine processEngine = AppSession.getWfService();
		ExcutionService excutionService =  processEngine.createTaskInstance();
		WfSession wfSession = processEngine.getWfSession(id,oasession.getUserName());
		wfSession.setValue();//重新把数据库的值赋给wfSession
		excutionService.setHttpReq(httpRequest);
		
		// A missing SelectNextTask parameter becomes an empty string, so the session never stores
		// null as its next task.
		String nextStep = httpRequest.getParameter("SelectNextTask");
		if(nextStep==null){
			nextStep = "" ;
		}
		wfSession.setNextTask_(nextStep);
		wfSession.setId(id);
		wfSession.setOasession(oasession);
		excutionService.setId(id);	
		excutionService.setWfSession(wfSession);
		
		// The same context object is held by the session and later handed to VelocityUtil, so the
		// template renders whatever the context holds at that point.
		VelocityContext velocityContext = new VelocityContext();
		wfSession.setVelocityContext(velocityContext);		
		 
		excutionService.openTask();
		//取出页面设定
		processEngine.getTaskDf().setWfid(wfSession.getWorkflow());
		processEngine.getTaskDf().getFace(wfSession.getTask());
		String htmlFace = processEngine.getTaskDf().getFace(wfSession.getTask());
		//将表单风格连接到模版中
		velocityContext.put("htmlFile", "/eform/"+htmlFace);
		String layoutAdapter = this.getActionBean().getLayoutAdapter();
		// The layout adapter entry is put only when the action bean configures one, under
		// /eform/layoutadapter/.
		if(layoutAdapter!=null)
			velocityContext.put("layoutAdapter", "/eform/layoutadapter/"+this.getActionBean().getLayoutAdapter());
		velocityContext.put("req", httpRequest);
		velocityContext.put("hi", "hello,f1jee");
		velocityContext.put("buttonTag", wfSession.getButtons());
		velocityContext.put("wfSession", wfSession);
		ITaskDefinition tdf = processEngine.getTaskDf();
		String task = wfSession.getTask();
		tdf.setWfid(wfSession.getWorkflow());
		tdf.getHandleClassParam(task);
		
		// Both tags are plain HTML strings built by the methods below; jumpTag may instead yield
		// the literal 无.
		velocityContext.put("decideTag", decideTag(wfSession));
		velocityContext.put("jumpTag", jumpTag(wfSession));
		//显示当前环节处理信息
		ApplicationContext cxt = AppSession.getApplicationContext();
		WfHandleService handleService = (WfHandleService)cxt.getBean("wfHandleService");
		velocityContext.put("handleTag", handleService.load(wfSession.getId()));
		
		VelocityUtil util = new VelocityUtil(velocityContext);
		
		// A null getDistTask value is replaced by an empty string before the template is rendered.
		if(wfSession.getDistTask()==null){
			wfSession.setDistTask("");
		}
		//指定键值对中保存上下文路径的键名，在web.xml中设置 
		ServletContext cxt_ = httpRequest.getSession().getServletContext();
		// The f1jeeContextPath init parameter is passed with the template path to
		// VelocityUtil.code; getInitParameter returns null when it is not configured.
		String contextPath = cxt_.getInitParameter("f1jeeContextPath");
		//取出velocity文件名
        String layoutFile = this.getActionBean().getParam2();
        // Param2 of the action bean picks the template: null or empty renders /eform/wf.vm, while
        // for example "form.vm" renders /eform/form.vm.
        if(layoutFile==null){
        	layoutFile = "";
        }
        //如果没设置的话，显示缺省布局页面
        if(layoutFile.equals("")){
           String rs = util.code("/eform/wf.vm", contextPath);        
           httpResponse.getWriter().print(rs);	
        }//否则显示设置的页面
        else{
	           String rs = util.code("/eform/" + layoutFile, contextPath);        
	           httpResponse.getWriter().print(rs);	        	
        }
        System.out.println("================/eform/wf.vm======================");
	}
	
	/**
	 * 生成决策信息
	 * @param wfSession
	 * @return
	 * @throws Exception
	 */
	public String decideTag(WfSession wfSession)throws Exception{
		// Each row of getDisTasks is read as value then label, so {"t2","Approve"} becomes <option
		// value=t2>Approve</option>; a null result yields an empty string.
		ProcessEngine processEngine = AppSession.getWfService();
		ITaskDefinition taskDf = processEngine.getTaskDf();
		taskDf.setWfid(wfSession.getWorkflow());
		String[][] s = taskDf.getDisTasks(wfSession.getTask());
		StringBuffer strBuf = new StringBuffer();
		if(s!=null){
			strBuf.append("<select size==\"20\" name=\"DecideTask_\"id=\"DecideTask_\" style=\"width:260px\">");
			for(int i=0;i<s.length;i++){
				strBuf.append("<option value="+ s[i][0] +">"
				+ s[i][1] +"</option>");
			}
		}
		return strBuf.toString();
	}
	
	/**
	 * 生成跳转信息
	 * @param wfSession
	 * @return
	 * @throws Exception
	 */
	public String jumpTag(WfSession wfSession)throws Exception{
		ProcessEngine processEngine = AppSession.getWfService();
		String jumpSel =  processEngine
		.getTaskDf().getJumpSel(wfSession.getTask());		
		// Any jump setting other than WfConst.JUMPSELOK short-circuits to the text 无, so the
		// template gets no jump dialog markup.
		if(jumpSel.equals(WfConst.JUMPSELOK)==false){
			return "无";
		}
		IProcessDefinition pdf = processEngine.getPdf();
		// Every step of the session's workflow becomes an option, value then label; with no steps
		// only the dialog shell and the user field are emitted.
		String[][] s = pdf.getSteps(wfSession.getWorkflow());
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<div title=\"跳转\" id=\"DlgJump\">");
		strBuf.append("<li><select size=\"20\" name=\"JumpTask_\" id=\"JumpTask_\" style=\"width:400px;height:400px;\"></li>");
		if(s!=null){
			for(int i=0;i<s.length;i++){
				strBuf.append("<option value="+ s[i][0] +">" + s[i][1] +"</option>");
			}
		}
		strBuf.append("<li><input name=\"jumpUser_\" style=\"width:400px;\" id=\"jumpUser_\" readonly><a href=\"#\"  id=\"btn-jump-user\" >选择</a></li>");
		strBuf.append("</div>");
		return strBuf.toString();
	}
	
	//反查视图对象中的表单项(页面设定项)
	private List<FormItemBean> views(String viewId){
		ApplicationContext cxt = AppSession.getApplicationContext();
		ViewDao viewDao = (ViewDao)cxt.getBean("viewDao");
		List<FormItemBean> viewItems = viewDao.listFormItemBeans(viewId);
		return viewItems;
	}
}
