/*
 * Deletes each task instance whose id appears in a ';'-terminated list, using the
 * wfTaskInstanceDao bean, then points the inherited path field at the work trace list page.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.AppSession;
import com.telnovio.http.PermitDataAction;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DelRunTask extends PermitDataAction{
	private static final String CONTENT_TYPE = "text/html; charset=gb2312";

	@Override
	public void afterPermitDataAction(HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		res.setContentType(CONTENT_TYPE);
		
		String id=req.getParameter("id");
		WfTaskInstanceDao taskRun=(WfTaskInstanceDao) AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
		// ids are separated by ';', each one followed by a ';'
		while (id.indexOf(";") != -1) {
			String id_ = id.substring(0, id.indexOf(";"));
			System.out.println("==========================="+id_);
			taskRun.delFromDb( id_);
			  
			// Drops the consumed id and its separator; for example "12;34;" deletes 12 and then
			// 34, while "12;34" deletes only 12 because the tail has no ';'.
			id = id.substring(id.indexOf(";") + 1, id.length());
		}
		
		
		 path="/WorkTraceList.do?vid=T_WORKFLOW_ITEM1";
	}
	}
