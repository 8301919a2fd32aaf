/*
 * Serves one workflow item as JSON rather than a rendered page. It performs the same session
 * loading, task opening and Velocity context filling as the web action. It then serialises the
 * context's workItem entry with json-lib and writes the result to the response.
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

import net.sf.json.JSONArray;

import org.apache.velocity.VelocityContext;
import org.springframework.context.ApplicationContext;

public class HelloWfForAndroid extends Action {
	public void afterExcute(HttpServletRequest httpRequest,HttpServletResponse httpResponse) throws Exception{
		httpResponse.setContentType("text/html;charset=GBK");
		// The id parameter keys the workflow session, the execution service and the
		// handling-record lookup; the user name comes from the inherited oasession.
		String id = httpRequest.getParameter("id");		
		ProcessEngine processEngine = AppSession.getWfService();
		ExcutionService excutionService =  processEngine.createTaskInstance();
		WfSession wfSession = processEngine.getWfSession(id,oasession.getUserName());
		wfSession.setValue();//重新把数据库的值赋给wfSession
		excutionService.setHttpReq(httpRequest);
		
		// A missing SelectNextTask parameter is stored as an empty string, not null.
		String nextStep = httpRequest.getParameter("SelectNextTask");
		if(nextStep==null){
			nextStep = "" ;
		}
		wfSession.setNextTask_(nextStep);
		wfSession.setId(id);
		wfSession.setOasession(oasession);
		excutionService.setId(id);	
		excutionService.setWfSession(wfSession);
		
		// The context is attached to the session before openTask runs; this method never puts
		// workItem itself, so whatever the calls in between place under that key is what gets
		// written at the end.
		VelocityContext velocityContext = new VelocityContext();
		wfSession.setVelocityContext(velocityContext);		
		 
		excutionService.openTask();
		//取出页面设定
		processEngine.getTaskDf().setWfid(wfSession.getWorkflow());
		processEngine.getTaskDf().getFace(wfSession.getTask());
		String htmlFace = processEngine.getTaskDf().getFace(wfSession.getTask());
		//将表单风格连接到模版中
		velocityContext.put("htmlFile", "/eform/"+htmlFace);
		velocityContext.put("req", httpRequest);
		velocityContext.put("hi", "hello,f1jee");
		velocityContext.put("buttonTag", wfSession.getButtons());
		velocityContext.put("wfSession", wfSession);
		ITaskDefinition tdf = processEngine.getTaskDf();
		String task = wfSession.getTask();
		tdf.setWfid(wfSession.getWorkflow());
		tdf.getHandleClassParam(task);
		
		// Decision markup is empty when the task lists no targets; jump markup is 无 unless the
		// task's jump setting equals WfConst.JUMPSELOK.
		velocityContext.put("decideTag", decideTag(wfSession));
		velocityContext.put("jumpTag", jumpTag(wfSession));
		//显示当前环节处理信息
		ApplicationContext cxt = AppSession.getApplicationContext();
		WfHandleService handleService = (WfHandleService)cxt.getBean("wfHandleService");
		velocityContext.put("handleTag", handleService.load(wfSession.getId()));
		
		VelocityUtil util = new VelocityUtil(velocityContext);
		
		// A null getDistTask value is replaced by an empty string.
		if(wfSession.getDistTask()==null){
			wfSession.setDistTask("");
		}
		//指定键值对中保存上下文路径的键名，在web.xml中设置 
		ServletContext cxt_ = httpRequest.getSession().getServletContext();
		String contextPath = cxt_.getInitParameter("f1jeeContextPath");
        //将workItem转换成json对象
        JSONArray jsonArray = JSONArray.fromObject(velocityContext.get("workItem"));
		httpResponse.getWriter().print(jsonArray.toString());
        // The same JSON is echoed to standard output after being written to the response.
        System.out.println(jsonArray.toString());
        System.out.println("================/eform/wf.vm======================");
	}
	
	/**
	 * 生成决策信息
	 * @param wfSession
	 * @return
	 * @throws Exception
	 */
	public String decideTag(WfSession wfSession)throws Exception{
		// Rows from getDisTasks are read as value then label; a null result gives an empty string.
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
		// Returns 无 when the jump setting is anything but JUMPSELOK; otherwise builds the jump
		// dialog listing every workflow step, with {"s3","Archive"} becoming <option
		// value=s3>Archive</option>.
		if(jumpSel.equals(WfConst.JUMPSELOK)==false){
			return "无";
		}
		IProcessDefinition pdf = processEngine.getPdf();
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
