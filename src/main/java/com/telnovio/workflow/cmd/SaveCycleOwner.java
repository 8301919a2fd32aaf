/*
 * Command whose excute fetches the cycleService bean, binds it to the given WfSession and saves
 * the session's cycle owner through saveCycleOwner; unExcute does nothing.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.service.CycleService;

/**
 * Save Cycle owner
 *
 */
public class SaveCycleOwner implements Command {

    private WfSession wfSession;

    /**
     * Save Cycle owner
     * @param wfSession WfSession
     */
    public SaveCycleOwner(WfSession wfSession) {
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
        // A null owner in the session is saved as an empty string, never as null.
        if (cycleOwner == null) {
            cycleOwner = "";
        }
        cycleManager.saveCycleOwner(cycleOwner);
    }

    @Override
    public void unExcute() throws Exception {
    }
}
