/*
 * Opens the work item of the session's current task. excute fetches the handler bean named in the
 * task definition and calls its openWorkItem with the session. The Java class and face values are
 * also read and normalised, but only the handler name decides what runs. An empty handler name
 * returns without doing anything.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.iface.IfaceWorkItemAction;
import com.telnovio.workflow.impl.WfSession;

public class OpenWorkItem implements Command {
    private WfSession wfSession;
    public OpenWorkItem(WfSession wfSession){
        this.wfSession = wfSession;
    }
    public void excute() throws Exception {
        ProcessEngine wfService = AppSession.getWfService();
        ITaskDefinition taskDf = wfService.getTaskDf();
        String serviceName = taskDf.getJavaClass(wfSession.getTask());

        String handleName = taskDf.getHandleClass(wfSession.getTask());
        String face = taskDf.getFace(wfSession.getTask());
        serviceName = nullDo(serviceName);
        // nullDo turns null or "null" into "", so the trim that follows cannot throw
        // NullPointerException.
        face = nullDo(face);
        face = face.trim();
        IfaceWorkItemAction workItemService=null;
        // handleName is not normalised, so a null value throws here instead of returning.
        if(handleName.equals(""))
            return;
        // the task's handler bean opens the work item
        workItemService = (IfaceWorkItemAction)AppSession.getApplicationContext().getBean(handleName);
        workItemService.openWorkItem(wfSession);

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
    public void unExcute() throws Exception{}
}
