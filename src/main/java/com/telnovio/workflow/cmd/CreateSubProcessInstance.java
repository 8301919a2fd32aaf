/*
 * Starts a child workflow from the current task. excute points the task definition at the child
 * workflow wfid and builds a WfSession for that workflow's begin task, with the current task
 * instance as its parent. save then writes this session through the task-instance DAO's update.
 * The child's users are the next user chosen on the parent session. Unlike CreateForkTasks, the
 * child is not added to any in-memory process instance.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.bean.TaskInstanceModel;
import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.BpmIDGenerator;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateSubProcessInstance implements Command {
    //主workflow任务整个内容
    private WfSession wfSession;
    /**
     * Identifier of the child workflow; it is used both for the definition lookup and as the
     * child's workflow name.
     */
    private String wfid;
    public CreateSubProcessInstance(WfSession wfSession ,String wfid){
        this.wfSession = wfSession;
        this.wfid = wfid;
    }

    public void excute() throws Exception{
        ProcessEngine wfService = AppSession.getWfService();
        ITaskDefinition taskDf = wfService.getTaskDf();
        IProcessDefinition pdf = wfService.getPdf();

        taskDf.setWfid(wfid);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        WfSession wfSessionforwf  = new WfSession();
        wfSessionforwf.setPid(wfSession.getId());
        wfSessionforwf.setId(BpmIDGenerator.getID());
        // The child starts at the begin task that the process definition gives for wfid.
        wfSessionforwf.setTask(pdf.getBegin(wfid));
        wfSessionforwf.setWorkflow(wfid);
        // lastTask and lastUser hold the parent's current task and its logged-in user.
        wfSessionforwf.setLastTask(wfSession.getTask());

        wfSessionforwf.setLastUser(wfSession.getOasession().getUserName());
        wfSessionforwf.setUsers(wfSession.getNextUser_());
        wfSessionforwf.setFromDate(df.format(date));
        wfSessionforwf.setItemValue("hi,this is 子流程======");
        save(wfSessionforwf);

    }
    /**
     * Copies the child session into a model. No wfid, status or app manager user is set, and the
     * system manager user is left empty.
     */
    public void save(WfSession wfSession){
        WfTaskInstanceDao taskDao = (WfTaskInstanceDao)AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
        TaskInstanceModel model = new TaskInstanceModel();
        model.setId(wfSession.getId());
        model.setPid(wfSession.getPid());
       //在子流程中没有workflow_instance保存
        model.setWorkflow(wfSession.getWorkflow());
        model.setLastTask(wfSession.getLastTask());
        model.setTask(wfSession.getTask());
        model.setUsers(wfSession.getUsers());
        model.setLastUser(wfSession.getLastUser());
        model.setSystemManagerUser("");
        model.setFromDate(wfSession.getFromDate());
        model.setItem1(wfSession.getItemValue());
        taskDao.update(model);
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

    @Override
    public void unExcute() throws Exception {}
}
