/*
 * Completes a join. save finds the join task through findJoinPoint and moves the current row and
 * session to that task with the chosen next user. It then marks every session of the process
 * instance joined and sets this one back to "0". findJoinPoint searches the in-memory process
 * instance for the first session whose pid equals this session's id, and asks the definition for
 * the task after that session's task. Both methods need the process instance to be registered with
 * the engine under the session's processInstanceId.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.api.ProcessInstance;
import com.telnovio.workflow.bean.TaskInstanceModel;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JoinTasks implements Command {
    private WfSession wfSession;
    public JoinTasks(WfSession wfSession){
        this.wfSession = wfSession;
    }

    public void excute() throws Exception {
        save();

    }
    public void save(){
        WfTaskInstanceDao taskDao = (WfTaskInstanceDao)AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
        // This must run before the model is filled, because both the model and the session take
        // their task from nextTask_. If no child session matches, the value is null and the row's
        // task becomes null.
        wfSession.setNextTask_(findJoinPoint());
        //保存更新下一个任务合并点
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
        // Unlike CompleteTask.save, lastTask and lastUser on the session stay unchanged; only
        // users and task follow the row.
        wfSession.setUsers(wfSession.getNextUser_());
        wfSession.setTask(wfSession.getNextTask_());

        //1.将其他的统一流程号的任务均更新为状态为 joined  2.将此任务更新为状态 "0"
        ProcessEngine engine = AppSession.getWfService();
        ITaskDefinition tdf = engine.getTaskDf();
        String processInstanceId = wfSession.getProcessInstanceId();
        ProcessInstance processInstance = engine.getProcessInstanceById(processInstanceId);
        List<WfSession> wfSessions = processInstance.getWfSessions();
        // Every session of the process instance, this one included, is set to joined; the reset
        // below then returns this one to "0", in memory and in its row.
        for(WfSession s : wfSessions){
            s.setStatus("joined");
            taskDao.saveSataus("joined",s.getId());
        }

        wfSession.setStatus("0");
        taskDao.saveSataus("0",wfSession.getId());
    }

    /**
     * Returns the task after the first child's current task, or null when no session names this
     * one as its parent. The definition is pointed at the child's workflow before the lookup.
     */
    public String findJoinPoint(){
        String joinPoint = null;
        ProcessEngine engine = AppSession.getWfService();
        ITaskDefinition tdf = engine.getTaskDf();
        String processInstanceId = wfSession.getProcessInstanceId();
        ProcessInstance processInstance = engine.getProcessInstanceById(processInstanceId);
        List<WfSession> wfSessions = processInstance.getWfSessions();

        for(WfSession session : wfSessions){
            String pid = session.getPid();
            // A null pid is treated as "", so a session with no parent never matches a non-empty
            // id.
            if(pid == null)
                pid = "";
            if(pid.equals(wfSession.getId())){
                tdf.setWfid(session.getWorkflow());
                System.out.println("joinPoint==="+joinPoint);
                joinPoint = tdf.getNextTask(session.getTask());
                break;
            }
        }

        return joinPoint;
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
