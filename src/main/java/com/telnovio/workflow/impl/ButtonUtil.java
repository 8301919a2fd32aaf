/*
 * Builds HTML link-button markup for the current workflow task from a WfSession set beforehand and
 * from the task definition that AppSession supplies. returnTaskButton first derives a numeric mode
 * string from the task's user-selection setting. Cycle membership, ownership and decision-task
 * rules then override that mode or return early. The final mode picks one send button, and
 * optional jump, back and end buttons follow. Any failure is printed and rethrown as
 * WorkflowException 6001.
 */
package com.telnovio.workflow.impl;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.iface.ITaskDefinition;

public class ButtonUtil {

	/**
	 * Must be set before returnTaskButton, which reads the task, workflow and chosen next task
	 * from it.
	 */
	private WfSession wfSession;
	
	public ButtonUtil() {
		super();
	}

	public WfSession getWfSession() {
		return wfSession;
	}

	public void setWfSession(WfSession wfSession) {
		this.wfSession = wfSession;
	}

	public String returnTaskButton() throws Exception  {
		try {
			WfSessionUtil wfSessionUtil = new WfSessionUtil(wfSession);
			
			String nextUser="";
			 
			StringBuffer buttons = new StringBuffer();
			ITaskDefinition taskDf = AppSession.getWfService().getTaskDf();
			
			
			String task = getWfSession().getTask();
			String workflow = getWfSession().getWorkflow();
			String next = getWfSession().getNextTask_();
			if(next == null) next="";
			
			// For a decision task the mode comes from the successor step's setting for the branch
			// already chosen. Before any branch is chosen the mode is empty, and the checks below
			// turn it into 1.
			if (taskDf.isDecisionTask(task)) {
				if (!next.equals(""))
					nextUser = taskDf.getUserSel(taskDf.getNextTask(task), next);
				else
				  nextUser = "";
			} else {
				nextUser = taskDf.getUserSel(task);
			}
			// Null or empty becomes mode 1, so the numeric parse below does not fail on them.
			if (nextUser == null) nextUser = "1";
			if (nextUser.equals("")) nextUser = "1";
 
 
 
 
		  // Cycle members other than the last, and every member when an owner takes the task on,
		  // get only the cycle-send button and return at once. The last member without an owner
		  // falls through with mode 1.
		  if( wfSessionUtil.isCycleMember()) {
				if(!wfSessionUtil.isLastCycleMember() || wfSessionUtil.isOwner()) {
					buttons.append(button_("完成","btn-cycle-user-send","会签发送"));
				 
					return buttons.toString();
				} else {
					nextUser = "1";
				}
			}
		 
			// When another user owns the cycle, the method returns an empty string and adds no
			// buttons.
			if(wfSessionUtil.isCycleOwnerAndNotMe()) {
				nextUser="0";
				return buttons.toString();
			}
			
			if(wfSessionUtil.isMeOwner()) {
				nextUser = "1";
			}
			
			// Auto decision tasks always use mode 1. A manual decision task with no chosen step
			// gets a step-select button and mode 0, which matches no case, so no send button is
			// added.
			if(taskDf.isAutoDecisionTask(task ) ) {
				nextUser="1";
			}else if (taskDf.isDecisionTask(task)) {
				if (next.equals("")) {
					buttons.append(button_("步骤","btn-step-select" ,"选择步骤"));
					nextUser="0";
				} else {
					buttons.append(button_("重选步骤","btn-step-select" ,"已选择任务:"+getWfSession().getNextTask_()));
				}
			}
 
			
 
			// Modes 1 to 6 each add one send button, and 0 or any other number adds none. A
			// non-numeric value throws and ends as error 6001.
			switch ( new Integer(nextUser)) {

			case 1:
				buttons.append(button_("流程设定","btn-user-send" ,""));
			 
				break;
			case 2:
 
				buttons.append(button_("完成","btn-role-send" ,""));
		 
				break;
			case 3:
				buttons.append(button_("会签","btn-cycle-user-select" ,""));
		 
 
				break;
			case 4:
				buttons.append(button_("完成","btn-cycle-role-send" ,"系统"));
	 
				 
				break;
			case 5:
 
				buttons.append(button_("完成","btn-send" ,""));
			 
 

				break;
			case 6:
			 
				buttons.append(button_("完成","btn-send" ,""));
 
				break;

			}
			 
			if (taskDf.getJumpSel(task).equals(WfConst.JUMPSELOK)) 
 
				buttons.append(button_("跳转","btn-jump" ,""));
 
			 
			if (taskDf.getBackSel(task).equals(WfConst.BACKSELOK)) 
 
				buttons.append(button_("退回","btn-to-last" ,"退回"));
	 
			 
			if (taskDf.getEndSel(task).equals("Y")) 
 
				buttons.append(button_("终止流程","btn-end-wf" ,"终止流程"));
			 
			 
			return buttons.toString();
		} catch (Exception e) {

			e.printStackTrace();
			throw new WorkflowException("6001");
		}
	}

 

	 
	
	/**
	 * Example: button_("退回","btn-to-last","退回") yields <a href="#" class="easyui-linkbutton"
	 * id="btn-to-last" title="退回">退回</a>.
	 */
	private String button_(String  value,String id,String title){
		return "<a href=\"#\" class=\"easyui-linkbutton\" id=\"" + id + "\""
		+ " title=" + "\"" + title + "\"" + ">" + value + "</a>";
	}
	
 
	 
	
}
