/*
 * Builds bracketed text for a workflow task row: the escaped users that TaskInstanceCycleUser
 * lists for the row id, then those that TaskInstanceCycleOwner lists, then the escaped raw cell of
 * the current column. Both DAOs are fetched from the application context whenever an instance is
 * created.
 */
package com.telnovio.view;

import com.telnovio.http.AppSession;
import com.telnovio.util.StringUtils;
import com.telnovio.workflow.bean.WfUserBean;
import com.telnovio.workflow.model.TaskInstanceCycleOwner;
import com.telnovio.workflow.model.TaskInstanceCycleUser;

import java.util.List;

public class WorkFlowRowItem implements IRowItem
{
	// ViewTDRender makes row items with newInstance, so the DAOs come from the application context.
	TaskInstanceCycleUser taskCycleUser = AppSession.getApplicationContext().getBean(TaskInstanceCycleUser.class);
	TaskInstanceCycleOwner taskCycleOwner = AppSession.getApplicationContext().getBean(TaskInstanceCycleOwner.class);
	
	@Override
	public String getColumnValue(ViewRowContext viewContext) throws Exception
	{
		List list = taskCycleUser.list(viewContext.getId());
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		for(Integer i=0;i<list.size();i++)
		{
			// Each name is followed by a comma, so users "a" and "b", no owners and cell "c" give
			// "[a,b,][[c]".
			strBuf.append(StringUtils.escapeHTMLTags(String.valueOf(((WfUserBean)list.get(i)).getUser()))+",");
		}
		
		list = taskCycleOwner.list(viewContext.getId());
		strBuf.append("][");
		for(Integer i=0;i<list.size();i++)
		{
			strBuf.append(StringUtils.escapeHTMLTags(String.valueOf(((WfUserBean)list.get(i)).getUser()))+",");
		}
		strBuf.append("[");
		strBuf.append(StringUtils.escapeHTMLTags(String.valueOf(viewContext.getData()[viewContext.getColumn()])));
		strBuf.append("]");
		
			return strBuf.toString();
	}

}
