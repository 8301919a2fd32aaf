/*
 * Produces the action cell for a workflow row: a trace-image link and a trace-list link, both
 * carrying the row id. They open in the shared "tracewf" window and are separated by a comma.
 */
package com.telnovio.workflow.view;

import com.telnovio.view.IRowItem;
import com.telnovio.view.ViewRowContext;

public class WfListUserAction implements IRowItem {
	public WfListUserAction() {

	}

	public String getColumnValue(ViewRowContext viewContext) throws Exception {
		String tmp = "";

		try {
			viewContext.getViewBean();
			String id = viewContext.getId();
			
			tmp = "<a href=\"TraceImg.do?id=" + id
					+ "\" target='tracewf'>跟踪</a>";
			
			tmp = tmp + ",<a href=\"WfTraceList.do?id=" + id
					+ "\" target='tracewf'>列表</a>";
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return tmp;
	}

}
