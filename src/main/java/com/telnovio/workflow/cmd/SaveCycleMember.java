/*
 * Saves the session's cycle user through the cycleService bean. excute binds the session to the
 * service, reads cycleUser_ and cycleOwner_ with null mapped to "", and passes the cycle user to
 * saveCycleUser.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.service.CycleService;

public class SaveCycleMember implements Command{
    private WfSession wfSession;
    public SaveCycleMember(WfSession wfSession){
        this.wfSession = wfSession;
    }
    public void excute() throws Exception{
        CycleService cycleService = (CycleService) AppSession.getApplicationContext().getBean("cycleService");
        cycleService.setWfSession(wfSession);
        String cycleUser = wfSession.getCycleUser_();
        String cycleOwner = wfSession.getCycleOwner_();
        // A missing cycle user is sent to the service as "" rather than null.
        if(cycleUser == null)
            cycleUser = "";
        if(cycleOwner == null)
            cycleOwner = "";
        cycleService.saveCycleUser(cycleUser);


    }
    public void unExcute() throws Exception{}
}
