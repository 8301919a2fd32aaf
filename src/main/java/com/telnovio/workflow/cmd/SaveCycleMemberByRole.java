/*
 * Command whose excute fetches the cycleService and wfUserService beans from the shared
 * application context and binds both to the same WfSession. It then asks wfUserService for the
 * default users of the session's next task, using the code "1", and saves that string through
 * saveCycleUser. unExcute does nothing, so the save is not undone.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.service.CycleService;
import com.telnovio.workflow.service.WfUserService;

/**
 * Save member by current role
 *
 */
public class SaveCycleMemberByRole implements Command {

    /**
     * Session given at construction; it supplies the next task and is handed to both services.
     */
    private WfSession wfSession;

    /**
     * Save member by current role
     * @param wfSession WfSession
     */
    public SaveCycleMemberByRole(WfSession wfSession) {
        this.wfSession = wfSession;
    }

    @Override
    public void excute() throws Exception {
        CycleService cycleManager = (CycleService) AppSession.getApplicationContext().getBean("cycleService");
        WfUserService wfUserService = (WfUserService)AppSession.getApplicationContext().getBean("wfUserService");
        cycleManager.setWfSession(wfSession);

        String cycleUser = wfSession.getCycleUser_();
        String cycleOwner = wfSession.getCycleOwner_();
        if (cycleUser == null) {
            cycleUser = "";
        }
        if (cycleOwner == null) {
            cycleOwner = "";
        }

        wfUserService.setWfSession(wfSession);
        // The member value read from the session is replaced here, so what is saved comes only
        // from getDefaultUsers.
        cycleUser = wfUserService.getDefaultUsers(wfSession.getNextTask_(), "1");
        cycleManager.saveCycleUser(cycleUser);

    }

    @Override
    public void unExcute() throws Exception {
    }
}
