/*
 * Marks a branch as waiting at a join. excute sets the session status to waitforjoin and writes
 * the same status to the row with the session's id, so memory and storage agree.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfTaskInstanceDao;

public class JoinTask implements Command{
    private WfSession wfSession;
    public JoinTask(WfSession wfSession){
        this.wfSession = wfSession;
    }
    public void excute() throws Exception{
        WfTaskInstanceDao taskDao = (WfTaskInstanceDao)AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
        wfSession.setStatus("waitforjoin");
        taskDao.saveSataus("waitforjoin",wfSession.getId());
    }
    public void unExcute() throws Exception{}
}
