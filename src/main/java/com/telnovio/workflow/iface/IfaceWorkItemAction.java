/*
 * Declares opening and finishing a work item against a WfSession, plus a getter for a
 * CommonboService.
 */
package com.telnovio.workflow.iface;

import com.telnovio.workflow.impl.WfSession;
import com.renvazo.eform.CommonboService;

public interface IfaceWorkItemAction {
    public abstract Object openWorkItem(WfSession c) throws Exception;
    public CommonboService getBoService();
    public abstract void finishWorkItem(WfSession c) throws Exception;
}
