/*
 * Command whose excute gets the wfTaskInstanceDao bean and saves the session's item value as the
 * title of the record identified by the session's id; unExcute does nothing.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfTaskInstanceDao;

public class SaveTaskTitle implements Command {

    private WfSession wfSession;

    /**
     * Save task title
     * @param wfSession WfSession
     */
    public SaveTaskTitle(WfSession wfSession) {
        this.wfSession = wfSession;
    }

    @Override
    public void excute() throws Exception {
        WfTaskInstanceDao taskInstanceDao = (WfTaskInstanceDao) AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
        // Argument order is the title value first, then the id.
        taskInstanceDao.saveTitle(wfSession.getItemValue(), wfSession.getId());
    }

    @Override
    public void unExcute() throws Exception {
    }

}
