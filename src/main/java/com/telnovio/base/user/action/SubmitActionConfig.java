/*
 * Saves one action-configuration record from the posted form, either inserting a new record or
 * updating the one named by "id". It then commits the shared connection and forwards to the edit
 * page for that record. The ActionConfig model receives this action's conn and stmt, so its writes
 * fall inside the transaction committed here. A second method reads "action" entries from an XML
 * page-flow file and inserts one record per entry with fixed filler values.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.ActionConfig;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class SubmitActionConfig extends PermitAction
{
	public SubmitActionConfig()
	{
	}

	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		try
		{
			ActionConfig actionConfig = new ActionConfig();
			//将数据库连接传递给逻辑层对象，由逻辑层对象来处理数据(保证在一个事物中)
			actionConfig.setConn(conn, stmt);

			//填充 actionConfig 对象
			String aActionTitle = request.getParameter("actionTitle");
			actionConfig.setActionTitle(aActionTitle);
			String aActionType = request.getParameter("actionType");
			actionConfig.setActionType(aActionType);
			String aAppType = request.getParameter("appType");
			actionConfig.setAppType(aAppType);
			String aActionName = request.getParameter("actionName");
			actionConfig.setActionName(aActionName);
			String aActionClass = request.getParameter("actionClass");
			actionConfig.setActionClass(aActionClass);
			String aTableName = request.getParameter("tableName");
			actionConfig.setTableName(aTableName);
			// The "action" parameter picks the write: 0 inserts, 1 updates the row given by "id",
			// and any other number also inserts. A missing or non-numeric value throws
			// NumberFormatException before insert or save is called, so commit is skipped.
			switch (Integer.parseInt(request.getParameter("action")))
			{
				case 0: //新增，保存到数据库中
					actionConfig.insertIntoDb();
					break;
				case 1:
					int id = Integer.parseInt(request.getParameter("id"));
					actionConfig.setId(id);
					actionConfig.saveToDb();
					break;
				default: //新增，保存到数据库中
					actionConfig.insertIntoDb();
					break;
			}
			//提交事物
			conn.commit();
			//返回编辑页面
			String path = "/EditActionConfig.do?id=" + actionConfig.getId();
			callURI(path, request, response);
		}
		catch (Exception e)
		{
			// The exception is rethrown unchanged, so the commit above never runs after a failure.
			throw e;
		}
	}

	public void initExcute____(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		try
		{
			ActionConfig actionConfig = new ActionConfig();
			//将数据库连接传递给逻辑层对象，由逻辑层对象来处理数据(保证在一个事物中)
			actionConfig.setConn(conn, stmt);

			Document doc = null;
			SAXBuilder builder = new SAXBuilder("org.apache.crimson.parser.XMLReaderImpl");
			doc = builder.build("D:/Tomcat 5.0/webapps/ROOT/WEB-INF/pageflow.xml");
			Element root = doc.getRootElement();
			List actionnames = root.getChildren("action");
			// One ActionConfig object is reused for every entry, and all six fields are
			// overwritten before each insertIntoDb. The "path" attribute fills both the title and
			// the name.
			for (int i = 0; i < actionnames.size(); i++)
			{
				Element actionat = (Element) actionnames.get(i);
				String path = actionat.getAttributeValue("path");
				String name = actionat.getAttributeValue("class");
				String forward = actionat.getAttributeValue("forward");
				actionConfig.setActionTitle(path);
				actionConfig.setActionType("0");
				actionConfig.setAppType("----");
				actionConfig.setActionName(path);
				actionConfig.setActionClass(name);
				actionConfig.setTableName("-");
				//新增，保存到数据库中
				actionConfig.insertIntoDb();
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	}

}
