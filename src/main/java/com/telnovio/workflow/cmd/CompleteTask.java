/*
 * Moves one task instance on to its next task. excute works out the receiving user, either from
 * the session or from the task definition's user selector, and stops with a WorkflowException if
 * no user results. save then writes the move to the task-instance row and updates the session to
 * match. Both methods read and write the WfSession given to the constructor, so save must run only
 * after nextTask_ and nextUser_ are set. The task definition from the process engine is pointed at
 * the session's workflow before its selectors are read, and unExcute does nothing.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.bean.TaskInstanceModel;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.TaskApprovalDao;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CompleteTask implements Command{
    private WfSession wfSession;
    private String decisionTask;
    public CompleteTask(WfSession wfSession ,String decisionTask){
        this.wfSession = wfSession;
        this.decisionTask = decisionTask;
    }

     public void excute() throws Exception{
        ITaskDefinition taskDf = AppSession.getWfService().getTaskDf();
        String type = taskDf.getType(taskDf.getNextTask(wfSession.getTask()));
        type.equals("join");
        // A null next task or next user becomes "" so that the equals checks below cannot throw
        // NullPointerException.
        if (wfSession.getNextTask_() == null) {
            wfSession.setNextTask_("");
        }
        if (wfSession.getNextUser_() == null) {
            wfSession.setNextUser_("");
        }
        String id = wfSession.getId();
        String workflow = wfSession.getWorkflow();
        String task = wfSession.getTask();
        taskDf.setWfid(workflow);
        String users = "";
        String lastUser = "";
        String nextTask = "";
        String nextUser = "";

        nextTask = wfSession.getNextTask_();
        String userSel = "";
        // userSel is the selector code the definition gives for moving from the current task to
        // nextTask.
        userSel = taskDf.getUserSel(wfSession.getTask(), nextTask);
        nextUser = "";
        lastUser = wfSession.getSavedTask();
        String forkSel = taskDf.getForkSel(nextTask);
        if (forkSel.equals("9")) {
        }

        // The selector runs only when no user was chosen; a user already set on the session is
        // used as it stands.
        if (wfSession.getNextUser_().equals("")) {
            userSel = nullDo(userSel);
            if (userSel.equals(""))
                userSel = "1";
            // A non-numeric selector makes the Integer parse throw NumberFormatException. In this
            // branch nextUser starts as "", so only selector 5, which takes the session's last
            // user, can yield a user. Selector 1 throws 3004, selector 2 throws 3005, and any
            // other value reaches the 3007 check with "".
            switch (new Integer(userSel).intValue()) {
                case 1:
                    nextUser = wfSession.getNextUser_();
                    if (nextUser.equals("") || nextUser.equals("null")) {
                        throw new WorkflowException("3004");

                    }
                    break;
                case 2:
                    if (nextUser.equals("") || nextUser.equals("null")) {
                        throw new WorkflowException("3005");

                    }
                    break;
                case 5:
                    nextUser = wfSession.getLastUser();
                    break;
                case 6:
                    TaskApprovalDao taskApproval = new TaskApprovalDao();
                    taskApproval.load(id);
                    break;
            }
            wfSession.setNextUser_(nextUser);
            users = nextUser;

        } else {
            users = wfSession.getNextUser_();
        }

        // A blank user, or the literal text "null", stops the step with code 3007 before anything
        // is written.
        if (users.equals("") || users.equals("null")) {
            throw new WorkflowException("3007");


        }

        this.save();
    }

    /**
     * Updates the row keyed by the session id. lastTask gets the current task, task gets the
     * chosen next task, users gets the next user and lastUser gets the logged-in user, and
     * fromDate is set to now in yyyy-MM-dd HH:mm:ss.
     */
    public void save(){
        WfTaskInstanceDao taskDao = (WfTaskInstanceDao)AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
        TaskInstanceModel model = new TaskInstanceModel();
        model.setId(wfSession.getId());
        model.setWorkflow(wfSession.getWorkflow());
        model.setLastTask(wfSession.getTask());
        model.setTask(wfSession.getNextTask_());
        model.setUsers(wfSession.getNextUser_());
        model.setLastUser(wfSession.getOasession().getUserName());
        model.setSystemManagerUser("");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        System.out.println(dateFormat.format(date));
        model.setFromDate(dateFormat.format(date));
        model.setItem1(wfSession.getItemValue());
        taskDao.update(model);
        // The session follows the row once it has been written.
        wfSession.setUsers(wfSession.getNextUser_());
        // lastTask must be copied before setTask replaces the current task with the next one.
        wfSession.setLastTask(wfSession.getTask());
        wfSession.setLastUser(wfSession.getOasession().getUserName());
        wfSession.setTask(wfSession.getNextTask_());
    }
    /**
     * Maps null to "" and returns any other string unchanged.
     */
    private String nullDo(String str) {
        String result = null;
        if (str == null)
            result = "";
        else
            result = str;
        return result;
    }
    public void unExcute() throws Exception{}
}
