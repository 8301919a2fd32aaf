/*
 * Command whose excute binds the cycleService and wfUserService beans to the given WfSession, asks
 * wfUserService for the default users of the session's next task with the code "2", and saves that
 * string as the cycle owner through saveCycleOwner. unExcute does nothing, so the save is not
 * undone.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.service.CycleService;
import com.telnovio.workflow.service.WfUserService;

/**
 * Save owner by current role
 *
 */
public class SaveCycleOwnerByRole implements Command {

    private WfSession wfSession;

    /**
     * Save owner by current role
     *
     * @param wfSession WfSession
     */
    public SaveCycleOwnerByRole(WfSession wfSession) {
        this.wfSession = wfSession;
    }

    @Override
    public void excute() throws Exception {
        CycleService cycleManager = (CycleService) AppSession.getApplicationContext().getBean("cycleService");
        cycleManager.setWfSession(wfSession);

        String cycleUser = wfSession.getCycleUser_();
        String cycleOwner = wfSession.getCycleOwner_();
        if (cycleUser == null) {
            cycleUser = "";
        }
        if (cycleOwner == null) {
            cycleOwner = "";
        }

        WfUserService wfUserService = (WfUserService)AppSession.getApplicationContext().getBean("wfUserService");
        wfUserService.setWfSession(wfSession);
        // The owner read from the session is replaced here, so the saved owner comes only from
        // getDefaultUsers for the next task.
        cycleOwner = wfUserService.getDefaultUsers(wfSession.getNextTask_(), "2");

        cycleManager.saveCycleOwner(cycleOwner);
    }

    @Override
    public void unExcute() throws Exception {
    }

}
