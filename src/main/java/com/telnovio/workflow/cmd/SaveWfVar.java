/*
 * Command that records instance variables for the current workflow. excute reads the workflow's
 * variable rows and the current task's field rows. For each workflow variable whose name also
 * appears among the task fields, it sets that name on a single reused WfInstanceVar bound to the
 * workflow id and calls insertIntoDb. Names are compared on the first column of each row. unExcute
 * does nothing.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfDefinitionImpl;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfInstanceVar;

/**
 * Save variable
 *
 */
public class SaveWfVar implements Command {

    private WfSession wfSession;

    /**
     * Save variable
     *
     * @param wfSession WfSession
     */
    public SaveWfVar(WfSession wfSession) {
        this.wfSession = wfSession;
    }

    @Override
    public void excute() throws Exception {
        ProcessEngine wfService = AppSession.getWfService();
        String wf = wfSession.getWorkflow();
        String task = wfSession.getTask();
        ITaskDefinition taskDf = wfService.getTaskDf();

        // 流程变量
        String[][] wfVars = WfDefinitionImpl.getInstance().getWfVars(wfSession.getWorkflow());
        // 当前任务字段
        String[][] taskVars = taskDf.getVarList(task);

        // One object serves every match: the instance id is set once, and only the variable name
        // changes between inserts.
        WfInstanceVar wfInstanceVar = new WfInstanceVar();
        wfInstanceVar.setInstanceid(wf);
        for (Integer i = 0; i < wfVars.length; i++) {
            // Example: workflow variables a and b with task fields b and c give a single insert,
            // for b.
            if (contains(taskVars, wfVars[i][0])) {
                wfInstanceVar.setVarname(wfVars[i][0]) ;

                String sqlDel = new StringBuilder().append("delete from ")
                        .append("t_wfinstancevar")
                        .append(" where instanceid=")
                        .append("'")
                        .append(wf)
                        .append("'")
                        .append(" and varname=")
                        .append("'")
                        .append(wfVars[i][0])
                        .append("'")
                        .toString();

                String wfVarValue = "";

                if(wfVarValue == null) {
                    throw new WorkflowException("4010");
                }
                wfInstanceVar.insertIntoDb();
            }
        }
    }

    /**
     * Judge task contain the variable
     *
     * @param items variable rows, name in the first column
     * @param value variable name to look for
     * @return true if a row has the name
     */
    private boolean contains(String[][] items, String value) {
        // Linear scan with exact, case-sensitive equals on column 0. An empty array returns false,
        // and a row whose first cell is null throws.
        boolean blValue = false;
        for (Integer i = 0; i < items.length; i++) {
            if (items[i][0].equals(value)) {
                blValue = true;
                break;
            }
        }
        return blValue;
    }

    @Override
    public void unExcute() throws Exception {
    }
}
