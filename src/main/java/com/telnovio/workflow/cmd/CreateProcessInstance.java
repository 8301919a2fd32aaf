/*
 * Starts a new process instance. excute inserts a workflow-instance record with a fresh id, the
 * creating user and status "0". It then inserts the first task-instance row for the session's
 * current task, owned by the logged-in user. Finally it registers a ProcessInstanceImpl holding
 * the session in the engine's in-memory list. A session with no id yet is filled in as the start
 * task; otherwise its existing id is reused for the row. One timestamp is shared by both records
 * and the session.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.api.ProcessInstance;
import com.telnovio.workflow.bean.TaskInstanceModel;
import com.telnovio.workflow.impl.BpmIDGenerator;
import com.telnovio.workflow.impl.ProcessInstanceImpl;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfInstanceDao;
import com.telnovio.workflow.model.WfInstanceModel;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class  CreateProcessInstance implements Command{
    private WfSession wfSession;
    public CreateProcessInstance(WfSession wfSession){
        this.wfSession = wfSession;
    }
    public void excute() throws Exception{
        WfTaskInstanceDao taskDao = (WfTaskInstanceDao)AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
        WfInstanceDao wfInstanceDao = (WfInstanceDao)AppSession.getApplicationContext().getBean("wfInstanceDao");
        String id = wfSession.getId();//Instance中的task id

        WfInstanceModel wfInstanceModel = new WfInstanceModel();
        wfInstanceModel.setWfName(wfSession.getWorkflow());
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        wfInstanceModel.setCreatedDate(df.format(date));
        wfInstanceModel.setCreatedUser(getUserName());
        // This id keys the workflow-instance record and also becomes the first task row's wfid and
        // the in-memory process instance's id.
        String processInstanceId = BpmIDGenerator.getID();
        wfInstanceModel.setId(processInstanceId);
        wfInstanceModel.setStatus("0");
        wfInstanceDao.insert(wfInstanceModel);


        String task = wfSession.getTask();
        ProcessEngine processEngine = AppSession.getWfService();

        //User Task Table  第一个节点(通常是一个start节点)记录。
        if(id.equals("")){
            // Only an empty id fills in the session; a null id makes the check above throw, and a
            // non-empty id leaves the session's other fields as they were.
            id = BpmIDGenerator.getID();
            wfSession.setId(id);
            wfSession.setProcessInstanceId(processInstanceId);
            wfSession.setType("0");
            wfSession.setUsers(getUserName());
            wfSession.setAppManagerUser(getUserName());
            wfSession.setLastUser(getUserName());
            wfSession.setTask(task);
            // task and lastTask are both the start task, so the first row points back at itself.
            wfSession.setLastTask(task);
            wfSession.setFromDate(df.format(date));
        }


        // The row is written even when the session already had an id, reusing that id; users,
        // lastUser, the starter and the system manager are all the logged-in user.
        TaskInstanceModel taskInstanceModel = new TaskInstanceModel();
        taskInstanceModel.setId(id);
        taskInstanceModel.setPid("");
        taskInstanceModel.setWfid(processInstanceId);
        taskInstanceModel.setWorkflow(wfSession.getWorkflow());
        taskInstanceModel.setTask(task);
        taskInstanceModel.setUsers(getUserName());
        taskInstanceModel.setLastUser(getUserName());
        taskInstanceModel.setLastTask(task);
        taskInstanceModel.setSystemManagerUser(getUserName());
        taskInstanceModel.setItem1("待填写");
        taskInstanceModel.setFromDate(df.format(date));
        taskInstanceModel.setAppManagerUser(getUserName());
        taskInstanceModel.setStatus("0");//0 ready  waitforjoin joined
        taskDao.insert(taskInstanceModel);
        // Copies the stored status so that the in-memory session matches the inserted row.
        wfSession.setStatus(taskInstanceModel.getStatus());


        //2.创建processInstance，包括一个refer到参数的引用
        ProcessInstance processInstance = new ProcessInstanceImpl();
        // CreateForkTasks and JoinTasks later look this instance up with getProcessInstanceById
        // using this id.
        processInstance.setId(processInstanceId);
        processInstance.addWfSession(wfSession);
        processEngine.getProcessInstances().add(processInstance);


    }
    /**
     * Name of the logged-in user from the session's Oasession, read again on each call.
     */
    private String getUserName(){
        return wfSession.getOasession().getUserName();
    }

    @Override
    public void unExcute() throws Exception {}
}
