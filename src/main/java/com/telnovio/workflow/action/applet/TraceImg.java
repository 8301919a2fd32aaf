/*
 * Draws a trace picture of a running workflow instance as a JPEG into the response. TraceImgDao
 * loads the instance by id. Its workflow id selects the task definitions from the process engine's
 * definition object. ImgUtil combines those tasks with the instance's finished tasks and current
 * task to render the image. TraceImgDao is closed in a finally block; other failures are printed
 * and swallowed.
 */
package com.telnovio.workflow.action.applet;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.bean.TaskInstanceModel;
import com.telnovio.workflow.model.TraceImgDao;
import com.kuaichuan.wf.trace.graphics.ImgUtil;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class TraceImg extends Action {
	private String wfId;

	private String taskId;

	@Override
	public void afterExcute(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException, ServletException {
		httpRequest.setCharacterEncoding("GB2312");
		try {
			ProcessEngine wfService = AppSession.getWfService();
			String id = httpRequest.getParameter("id");
			// 任务实例从库中读取：跟踪不要求查看者持有该任务
			TraceImgDao traceImgDao = new TraceImgDao();
			try {
			TaskInstanceModel taskInstance = traceImgDao.load(id);
			String wfId = taskInstance.getWorkflow();
			ITaskDefinition taskDef = wfService.getTaskDf();
			// The workflow id is set on the definition object before getTasks reads from it.
			taskDef.setWfid(wfId);
			Vector<TaskBean> tasks = taskDef.getTasks();
			// The content type is set before any image byte is written, because headers cannot
			// change once the response body is committed.
			httpResponse.setContentType("image/jpeg");

			Logger.getLogger(this.getClass().getName()).info("trace ver20091009...");
			// 取得执行过的任务组实例，需要获得流程图；

			System.out.println("remote read id:" + id);
			// 转换成图；
			ImgUtil imgUtil = new ImgUtil();
			// All four setters run before jpg, which is the only step that writes to the output
			// stream.
			imgUtil.setFinshedTasks(traceImgDao.loadFinshedTask(id));
			imgUtil.setRunTasks(tasks);
			imgUtil.setWorkflow(wfId);
			imgUtil.setRunTask(taskInstance.getTask());
			imgUtil.jpg(httpResponse.getOutputStream());
			} finally {
				traceImgDao.close();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
