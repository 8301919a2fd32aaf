/*
 * Workflow work-item handler that drives a single injected CommonboService. On both open and
 * finish it first sets the workflow id on the task definition, then reads the task's view id and
 * its hidden and read-only variable lists, and calls init on the service with them plus the OA
 * session. Finishing copies the request parameters into the service, attaches an add handler and
 * saves the form under the process instance id. Opening attaches a load handler, loads the form
 * into the session's Velocity context and stores the service on the session.
 */
package com.renvazo.eform;

import com.telnovio.http.RequestUtil;
import com.telnovio.util.OASession;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.iface.IfaceWorkItemAction;
import com.telnovio.workflow.impl.WfSession;
import com.renvazo.eform.handler.CommboservceAddHandler;
import com.renvazo.eform.handler.CommboservceLoadHandler;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

/**
 * 用于BO层通用业务接口实现 增加、加载、修改、删除表单数据接口
 * 
 *
 */
public class CommonWfBOService implements IfaceWorkItemAction {
	@Resource
	CommonboService boService;

	/**
	 * 复写接口完成任务动作
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void finishWorkItem(WfSession session) throws Exception {
		HttpServletRequest req = session.getTaskIntance().getRequest();
		ExcutionService excution = session.getTaskIntance();
		String task = session.getTask();
		String wf = session.getWorkflow();
		// The workflow id is set on the task definition before the per-task lookups below are
		// made.
		excution.getTaskDf().setWfid(wf);
		// The handle-class parameter of the task serves as the view id, which is passed both to
		// init and to add or load.
		String viewId = excution.getTaskDf().getHandleClassParam(task);
		List<String> hideVars = excution.getTaskDf().getHideVars(task);
		List<String> readOnlyVars = excution.getTaskDf().getReadOnlyVars(task);
		for (int i = 0; i < hideVars.size(); i++) {
			System.out.println("=======hideVar:" + hideVars.get(i));
		}
		for (int i = 0; i < readOnlyVars.size(); i++) {
			System.out.println("=======reasOnlyVar:" + readOnlyVars.get(i));
		}
		// Because the service is a single field, it is reinitialized with this task's view and
		// variable lists on every call before its session, parameters and handler are set.
		boService.init(viewId, hideVars, readOnlyVars);
		boService.setSession((OASession)session.getOasession());
		boService.setParameterValues(RequestUtil.getParamValues(req));
		CommboservceAddHandler commboservceAddHandler = new CommboservceAddHandler(
				boService);
		boService.setCommboservceAddHandler(commboservceAddHandler);
		// The form is saved under the process instance id of this workflow run.
		boService.add(session.getProcessInstanceId(), viewId);
	}

	/**
	 * 复写接口打开任务动作
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object openWorkItem(WfSession session) throws Exception {
		HttpServletRequest req = session.getTaskIntance().getRequest();
		ExcutionService excution = session.getTaskIntance();
		String task = session.getTask();
		String wf = session.getWorkflow();
		excution.getTaskDf().setWfid(wf);
		String viewId = excution.getTaskDf().getHandleClassParam(task);
		excution.getTaskDf().getHideVars(task);
		excution.getTaskDf().getReadOnlyVars(task);
		List<String> hideVars = excution.getTaskDf().getHideVars(task);
		List<String> readOnlyVars = excution.getTaskDf().getReadOnlyVars(task);
		for (int i = 0; i < hideVars.size(); i++) {
			System.out.println("=======hideVar:" + hideVars.get(i));
		}
		for (int i = 0; i < readOnlyVars.size(); i++) {
			System.out.println("=======reasOnlyVar:" + readOnlyVars.get(i));
		}
		boService.init(viewId, hideVars, readOnlyVars);
		boService.setSession((OASession)session.getOasession());
		System.out.println("ProcessInstanceId=====" + session.getProcessInstanceId());
		// Loads the form data for this process instance into the session's Velocity context.
		boService.setCommboservceLoadHandler(new CommboservceLoadHandler(boService));
		boService.load(session.getProcessInstanceId(), req, session.getVelocityContext(),viewId);
		// Hands the loaded service to the workflow session so later steps can reach the same form
		// state.
		session.setBoService(boService);
		return null;
	}

	@Override
	public CommonboService getBoService() {
		return boService;
	}

	public void setBoService(CommonboService boService) {
		this.boService = boService;
	}

}
