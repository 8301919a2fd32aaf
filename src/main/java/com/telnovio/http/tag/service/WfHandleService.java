/*
 * Shows and records workflow approval opinions through an injected TaskApprovalDao. load renders
 * every approval stored under an id as an HTML table with step, user, opinion and date columns
 * plus an empty action column, escaping each value. save copies the fields set through the setters
 * into a new TaskApprovalBean and inserts it, so those fields should be populated before calling
 * it.
 */
package com.telnovio.http.tag.service;

import com.telnovio.util.IBStr;
import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.model.TaskApprovalBean;
import com.telnovio.workflow.model.TaskApprovalDao;

import java.util.List;

import javax.annotation.Resource;

public class WfHandleService {
	@Resource
	TaskApprovalDao dao;
	private String approvalDate;
	private String approvalWord;
	private String id;
	private String task;
	private String workflow;
	private String author;

	public String getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}

	public String getApprovalWord() {
		return approvalWord;
	}

	public void setApprovalWord(String approvalWord) {
		this.approvalWord = approvalWord;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getWorkflow() {
		return workflow;
	}

	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String load(String id) throws Exception {
		try {
			// The parameter id, not the id field used by save, selects the approvals. An empty
			// list still yields the header and an empty body.
			List<TaskApprovalBean> TaskApprovalBeans = dao.list(id);
			StringBuffer strBuf = new StringBuffer();
			strBuf
					.append("<div class=\"forum-container\">\n");
			strBuf
					.append("<TABLE  border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
			strBuf
					.append("<thead>\n");
			strBuf.append("<TR>\n");
			// The headers are step, user, handling, date and action, and each row below fills them
			// in that order.
			strBuf.append("<Th>流程步骤</Th>\n");
			strBuf.append("<Th>用户</Th>\n");
			strBuf.append("<Th>办理</Th>\n");
			strBuf.append("<Th>日期</Th>\n");
			strBuf.append("<Th>操作</Th>\n");
			strBuf.append("</TR>\n");
			strBuf.append("</thead>\n");
			strBuf
					.append("<tbody id=\"tab\">\n");
			ProcessEngine wfService = AppSession.getWfService();
			// One task definition serves all rows and is retargeted to each row's workflow before
			// getName, so those two calls must stay in that order when approvals span workflows.
			ITaskDefinition tdf = wfService.getTaskDf();
			for (int i = 0; i < TaskApprovalBeans.size(); i++) {
				TaskApprovalBean approvalBean = TaskApprovalBeans.get(i);
				strBuf.append("<tr>");
				String task = approvalBean.getTask();
				tdf.setWfid(approvalBean.getWorkflow());// 步骤名取自意见所属的流程
				strBuf.append("<td>" + IBStr.encodeHTML(tdf.getName(task)) + "</td>");
				String author = approvalBean.getAuthor();
				strBuf.append("<td>" + IBStr.encodeHTML(author) + "</td>");
				String approvalWord = approvalBean.getApprovalWord();
				strBuf.append("<td>" + IBStr.encodeHTML(approvalWord) + "</td>");
				String approvalDate = approvalBean.getApprovalDate();
				strBuf.append("<td>" + IBStr.encodeHTML(approvalDate) + "</td>");
				// The action cell is always left empty.
				strBuf.append("<td></td>");
				strBuf.append("</tr>");
			}
			strBuf.append("</tbody>\n");
			strBuf.append("</table>\n");
			strBuf.append("</div>\n");
			return strBuf.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures are printed and then rethrown unchanged to the caller.
			throw ex;
		}

	}

	public void save() {

		// Every value, including approvalDate, is stored as the string the caller set, with no
		// parsing or default applied here.
		TaskApprovalBean approval = new TaskApprovalBean();
		approval.setApprovalDate(this.approvalDate);
		approval.setApprovalWord(this.approvalWord);
		approval.setId(this.id);
		approval.setTask(this.task);
		approval.setWorkflow(this.workflow);
		approval.setAuthor(this.author);
		dao.insert(approval);

	}

}
