/*
 * Passes the send action to the cycleService bean. excute first binds the current session to the
 * service and then calls handleSend, so the service works on that session.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.service.CycleService;

public class HandleCycle implements Command{
    private WfSession wfSession;
    public HandleCycle(WfSession wfSession){
        this.wfSession  = wfSession;
    }
    public void excute() throws Exception{

        CycleService cycleService = (CycleService) AppSession.getApplicationContext().getBean("cycleService");
        cycleService.setWfSession(wfSession);
        cycleService.handleSend();



    }
    public void unExcute() throws Exception{}
}
