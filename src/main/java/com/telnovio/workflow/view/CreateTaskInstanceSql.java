/*
 * Builds the query for the task-item view from the "id" request parameter. With no parameter it
 * adds an always-true condition so every row is returned. Otherwise it doubles backslashes and
 * then quotes, so O'Brien becomes wfid='O''Brien'.
 */
package com.telnovio.workflow.view;

import com.telnovio.view.IViewSqlCreate;
import com.telnovio.view.ViewContext;

import javax.servlet.http.HttpServletRequest;

public class CreateTaskInstanceSql implements IViewSqlCreate {

  public String getSql(ViewContext viewContext) throws Exception {

    HttpServletRequest request = viewContext.getHttpReq();
    
    StringBuffer strBuff = new StringBuffer();
   
    String id = request.getParameter("id");
    strBuff.append("select * from t_workflow_item ");// wheretype D: the whole query
    if(id == null) {
    	strBuff.append(" where '1'='1'");
    } else {
    	// 单引号转义，防止SQL注入
    	strBuff.append(" where  wfid='" + id.replace("\\", "\\\\").replace("'", "''") + "'");
    }
    
    return strBuff.toString();
  }

}
