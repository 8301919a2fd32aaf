/*
 * Produces a cell that holds the workflow view service's load() result for the row id, followed by
 * the column's own value in square brackets. If load returns X and the column holds 3, the cell
 * reads X[3].
 */
package com.telnovio.workflow.view;

import com.telnovio.http.AppSession;
import com.telnovio.view.IRowItem;
import com.telnovio.view.ViewRowContext;
import com.telnovio.workflow.view.service.WfViewService;

public class WfListUsers implements IRowItem {

  public WfListUsers() {

  }

  public String getColumnValue(ViewRowContext viewContext) throws Exception {
    StringBuffer strBuf = new StringBuffer();

    // The service bean is looked up on every call. Any failure here or in load propagates to the
    // caller because there is no catch.
    WfViewService wfViewService = (WfViewService)
                                  AppSession.getApplicationContext().
                                  getBean("wfViewService");
    strBuf.append(wfViewService.load(viewContext.getId()));
    strBuf.append("[");
    strBuf.append(viewContext.getData()[viewContext.getColumn()]);
    strBuf.append("]");

    return strBuf.toString();

  }

}
