/*
 * Opens one branch for each fork target of the current task. For each row returned by
 * getForkTasks, excute builds a new WfSession whose parent is the current task instance, inserts
 * it as a task-instance row through save, and adds it to the in-memory process instance. Every
 * branch copies the process instance id, workflow, title, starter and chosen users of the current
 * session, and all branches share one timestamp taken before the loop. The current session's own
 * row is not written here.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.api.ProcessInstance;
import com.telnovio.workflow.bean.TaskInstanceModel;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.BpmIDGenerator;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateForkTasks implements Command {
    private WfSession wfSession;
    public CreateForkTasks(WfSession wfSession){
        this.wfSession = wfSession;
    }
    public void excute() throws Exception {
        ProcessEngine wfService = AppSession.getWfService();
        ITaskDefinition taskDf = wfService.getTaskDf();
        // Only column 0 of each row, the branch's task, is read.
        String[][] forkTasks = taskDf.getForkTasks(wfSession.getTask());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        System.out.println(df.format(date));
        // An empty array creates no branch and leaves the process instance unchanged.
        for(int i=0;i<forkTasks.length;i++){
            WfSession wfSessionByFork = new WfSession();

            wfSessionByFork.setProcessInstanceId(wfSession.getProcessInstanceId());
            // pid links the branch to the current task instance; JoinTasks.findJoinPoint finds
            // branches through this link.
            wfSessionByFork.setPid(wfSession.getId());
            // Each branch gets a fresh id from BpmIDGenerator, so it is inserted as a new row
            // rather than updating the parent's.
            wfSessionByFork.setId(BpmIDGenerator.getID());
            wfSessionByFork.setTask(forkTasks[i][0]);
            wfSessionByFork.setWorkflow(wfSession.getWorkflow());
            wfSessionByFork.setLastTask(wfSession.getTask());

            wfSessionByFork.setLastUser(wfSession.getOasession().getUserName());
            wfSessionByFork.setUsers(wfSession.getNextUser_());// 分支交给发送时选定的用户

            wfSessionByFork.setFromDate(df.format(date));

            wfSessionByFork.setItemValue(wfSession.getItemValue());// 分支沿用流程标题
            wfSessionByFork.setAppManagerUser(wfSession.getAppManagerUser());// 分支沿用流程发起人
            wfSessionByFork.setStatus("0");// 与 save 写入的行相同
            System.out.println("fork========================"+i);

            save(wfSessionByFork);

            // The process instance is looked up again on each pass. The branch joins its session
            // list, so that a later join can find it.
            ProcessInstance processInstance = wfService.getProcessInstanceById(wfSession.getProcessInstanceId());
            processInstance.addWfSession(wfSessionByFork);

        }
    }
    /**
     * Inserts a new row from the branch session. status is fixed to "0" whatever the session
     * holds, and the system manager user is left empty.
     */
    public void save(WfSession wfSession){
        WfTaskInstanceDao taskDao = (WfTaskInstanceDao)AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
        TaskInstanceModel model = new TaskInstanceModel();
        model.setId(wfSession.getId());
        model.setWfid(wfSession.getProcessInstanceId());
        model.setPid(wfSession.getPid());
        model.setWorkflow(wfSession.getWorkflow());
        model.setLastTask(wfSession.getLastTask());
        model.setTask(wfSession.getTask());
        model.setUsers(wfSession.getUsers());
        model.setLastUser(wfSession.getLastUser());
        model.setSystemManagerUser("");
        model.setAppManagerUser(wfSession.getAppManagerUser());
        model.setFromDate(wfSession.getFromDate());
        model.setItem1(wfSession.getItemValue());
        model.setStatus("0");
        taskDao.insert(model);
    }
    /**
     * Maps null and the text "null" to "" and returns other strings unchanged.
     */
    private String nullDo(String str) {
        String result = null;
        if (str == null)
            result = "";
        else if(str.equals("null")){
            result ="";
        }else{
            result = str;
        }
        return result;
    }
    public void unExcute() throws Exception {}
}
