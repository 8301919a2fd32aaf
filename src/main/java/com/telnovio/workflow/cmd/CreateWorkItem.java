/*
 * Finishes the work item of the session's current task. excute looks up the handler bean named in
 * the task definition and calls its finishWorkItem with the session. A task whose handler name is
 * empty is skipped without error.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.iface.IfaceWorkItemAction;
import com.telnovio.workflow.impl.WfSession;

public class CreateWorkItem implements Command {
    private WfSession wfSession;
    private String handleName;
    public CreateWorkItem(WfSession wfSession){
        this.wfSession = wfSession;
    }

    public void excute() throws Exception{
        ProcessEngine wfService = AppSession.getWfService();
        ITaskDefinition taskDf = wfService.getTaskDf();
        String handleName = taskDf.getHandleClass(wfSession.getTask());
        IfaceWorkItemAction workItemService=null;
        // An empty name returns early; a null name makes this check throw NullPointerException.
        if(handleName.equals(""))
            return;
        // the task's handler bean finishes the work item
        workItemService = (IfaceWorkItemAction)AppSession.getApplicationContext().getBean(handleName);
        workItemService.finishWorkItem(wfSession);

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
