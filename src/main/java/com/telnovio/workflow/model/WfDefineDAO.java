/*
 * Builds an in-memory map of the workflow definitions whose status is '0', keyed by UniversalID
 * text. Each Wf gets its variable names and task steps. loadFromDb_ clears and refills the map on
 * every call and returns a short progress log. userAction overrides the inherited hook and just
 * runs it. getProcessHashMap hands out the live map, so holders see every reload.
 */
package com.telnovio.workflow.model;

import com.telnovio.jdbc.JdbcDaoSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * 流程定义载入
 */
public class WfDefineDAO extends JdbcDaoSupport {

	/**
	 * Filled only by loadFromDb_; a caller holding this reference sees it emptied at the start of
	 * each reload.
	 */
	private HashMap processHashMap = new HashMap();

	public HashMap getProcessHashMap() {

		return this.processHashMap;

	}

	/**
	 * 从数据库加载已激活的流程定义及其变量和步骤
	 */
	public String loadFromDb_() throws Exception {
		StringBuffer result = new StringBuffer();
		Vector processList = new Vector();
		String processSql = "SELECT * FROM T_WORKFLOW_APP where status='0'";

		this.rs = this.getStmt().executeQuery(processSql);

		result.append("加载过程列表..." + "\n");

		Logger.getLogger(this.getClass().getName()).info("加载过程列表...");

		processHashMap.clear();

		processList.removeAllElements();
		// 遍历流程记录
		while (rs.next()) {
			String id = rs.getString("universalid");

			processList.add(id);

			// Status and file name are not copied into these Wf objects.
			Wf wf = new Wf();

			wf.setWorkflowName(rs.getString("Workflow"));
			wf.setFirstTask(rs.getString("FirstTask"));
			wf.setRole(rs.getString("Role"));
			wf.setItem1(rs.getString("Item1"));
			wf.setId(rs.getInt("universalid"));
			wf.setWfFormId(rs.getString("VIEWAPPID"));

			// Keys are the universalid string, so a later row with the same id replaces the
			// earlier Wf.
			processHashMap.put(id, wf);

		}

		rs.close();

		Set entries = this.processHashMap.entrySet();

		Iterator it = entries.iterator();

		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();

			System.out.print(entry.getKey());

			Wf wf = (Wf) entry.getValue();

			// Variables are the names of type '1' items on the workflow's form; a null form id
			// becomes the text null in the query.
			String sql = new StringBuilder(
					"select name from T_WFFORMITEM where type='1' and wfformid='")
							.append(String.valueOf(wf.getWfFormId()).replace("'", "''"))
							.append("'").toString();

			wf.setWfVar(this.list(sql));

			// Steps are the universalid and task columns of t_workflow_task rows whose workflow
			// column equals the numeric workflow id.
			sql = new StringBuilder("select universalid,task from t_workflow_task where workflow='").append(wf.getId())
					.append("'").toString();

			wf.setSteps(this.list(sql));

		}

		result.append("加载过程列表...OK" + "\n");

		Logger.getLogger(this.getClass().getName()).info("加载过程列表...完成");
		// 返回日志变量
		return (result.toString());
	}

	/**
	 * 用户行为处理
	 */
	@Override
	public void userAction() throws Exception {
		loadFromDb_();
	}
}
