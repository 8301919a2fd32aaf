/*
 * Builds HTML option lists for workflow pages: tasks, roles, groups and workflow forms. Each
 * method runs a query through the inherited list() and loops over the rows, escaping every value
 * and label with escapeHtml. Helper objects (TaskDao, GroupTree, Group, WfForm) get this object's
 * conn and stmt, so they use the same connection. The keyed variants first emit a "selected"
 * option for the current value and then the full list. Failures while building that first option
 * are swallowed, so the rest of the list still renders.
 */
package com.telnovio.workflow.util;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.model.Group;
import com.telnovio.model.GroupTree;
import com.telnovio.model.RoleDao;
import com.telnovio.workflow.model.TaskDao;
import com.telnovio.workflow.model.WfForm;
import com.kuaichuan.wf.trace.graphics.TaskBean;

public class WfPageUtil extends JdbcDaoSupport {

  /**
   * Row column 0 is universalid (the option value) and column 1 is the task name. A null wf
   * becomes the text "null" through String.valueOf; a null taskId throws at equals.
   */
  public String getTasks(String wf, String taskId) throws Exception {
    // 单引号转义，防止SQL注入
    String sql = "SELECT universalid,task from t_workflow_task where Workflow=\'" +
        String.valueOf(wf).replace("'", "''") + "\'";
    StringBuffer sb = new StringBuffer();
    // An empty taskId skips the preselected entry; a non-numeric id or a failed load is ignored by
    // the empty catch.
    if (!taskId.equals("")) {
      try {
        TaskDao taskDao = new TaskDao();
        taskDao.setConn(conn, stmt);
        TaskBean task = taskDao.loadFromDb(new Integer(taskId));
        String name = task.getTask();
        sb.append("<option selected value=\"" + escapeHtml(taskId) + "\">" +
                  escapeHtml(name) + "</option>\n");

      }
      catch (Exception e) {

      }
    }

    String[][] dataList = list(sql);

    for (int i = 0; i < dataList.length; i++) {
      String id = dataList[i][0];
      String name = dataList[i][1];

      sb.append("<option value=\"" + escapeHtml(id) + "\">" + escapeHtml(name) +
                "</option>\n");
    }
    return sb.toString();

  }

  /**
   * Unlike getTasks, column 0 here is ROLE_NAME and column 1 is ROLE_ID. The selected entry always
   * gets an empty label, so only its value carries key.
   */
  public String getRoleSelect(String key) throws Exception {
    String sql = "SELECT ROLE_NAME,ROLE_ID FROM T_ROLE";
    String[][] dataList = list(sql);

    StringBuffer sb = new StringBuffer();
    new RoleDao();
    try {
      String role = "";
      sb.append("<option selected value=\"" + escapeHtml(key) + "\">" +
                escapeHtml(role) + "</option>\n");

    }
    catch (Exception e) {

    }
    for (int i = 0; i < dataList.length; i++) {
      String roleName = dataList[i][0];
      String id = dataList[i][1];

      sb.append("<option value=\"" + escapeHtml(id) + "\">" +
                escapeHtml(roleName) + "</option>\n");
    }
    return sb.toString();
  }

  public String getRoleSelect() throws Exception {
    String sql = "SELECT ROLE_NAME,ROLE_ID FROM T_ROLE";
    String[][] dataList = list(sql);

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < dataList.length; i++) {
      String roleName = dataList[i][0];
      String id = dataList[i][1];

      sb.append("<option value=\"" + escapeHtml(id) + "\">" +
                escapeHtml(roleName) + "</option>\n");
    }
    return sb.toString();
  }

  /**
   * "a" is the "不设定" choice; the unselected "a" option is appended after the selected entry in
   * every case, so key "a" yields it twice.
   */
  public String getRoleOwnerSelect(String key) throws Exception {
    String sql = "SELECT ROLE_NAME,ROLE_ID FROM T_ROLE";
    String[][] dataList = list(sql);

    StringBuffer sb = new StringBuffer();
    new RoleDao();
    try {
      if (key.equals("a")) {
        sb.append("<option selected value=a>不设定</option>\n");
      }
      else {
        String role = "";
        sb.append("<option selected value=\"" + escapeHtml(key) + "\">" +
                  escapeHtml(role) + "</option>\n");
      }

    }
    catch (Exception e) {

    }
    sb.append("<option value=a>不设定</option>\n");

    for (int i = 0; i < dataList.length; i++) {
      String roleName = dataList[i][0];
      String id = dataList[i][1];

      sb.append("<option value=\"" + escapeHtml(id) + "\">" +
                escapeHtml(roleName) + "</option>\n");
    }
    return sb.toString();
  }

  public String getRoleOwnerSelect() throws Exception {
    String sql = "SELECT ROLE_NAME,ROLE_ID FROM T_ROLE";
    String[][] dataList = list(sql);

    StringBuffer sb = new StringBuffer();
    sb.append("<option value=a>不设定</option>\n");

    for (int i = 0; i < dataList.length; i++) {
      String roleName = dataList[i][0];
      String id = dataList[i][1];

      sb.append("<option value=\"" + escapeHtml(id) + "\">" +
                escapeHtml(roleName) + "</option>\n");
    }
    return sb.toString();

  }

  /**
   * Values a to d are fixed lookup modes that getGroup maps back to the same labels. The group
   * tree markup follows them, built on the shared connection.
   */
  public String getGroupSelect() throws Exception {

    StringBuffer strBuff = new StringBuffer();

    strBuff.append("<option value=a>查找上级组织</option>\n");
    strBuff.append("<option value=b>查找当前组织</option>\n");
    strBuff.append("<option value=c>不设定组织</option>\n");
    strBuff.append("<option value=d>指定任务组织</option>\n");
    GroupTree groupTree = new GroupTree();
    groupTree.setConn(conn, stmt);
    strBuff.append(groupTree.createTree_(0, "0"));
    return strBuff.toString();

  }

  /**
   * Resolves a key to a display label. For example "b" gives "查找当前组织", and "12" loads group 12 and
   * returns its name. A non-numeric key that is not a to d throws NumberFormatException.
   */
  public String getGroup(String key) throws Exception {

    String groupName;
    if (key.equals("a")) {
      groupName = "查找上级组织";
    }
    else if (key.equals("b")) {
      groupName = "查找当前组织";
    }
    else if (key.equals("c")) {
      groupName = "不设定组织";
    }
    else if (key.equals("d")) {
      groupName = "指定任务组织";
    }
    else {
      String groupId = key;

      Group group = new Group();
      group.setConn(conn, stmt);
      group.setId(new Integer(groupId));
      group.loadFromDb();

      groupName = group.getGroupName();
    }

    // A group with no stored name yields "" rather than null.
    if (groupName == null) {
      groupName = "";
    }
    return groupName;
  }

  public String getGroupSelect(String key) throws Exception {

    StringBuffer strBuff = new StringBuffer();

    // If getGroup throws, for example on an unknown or non-numeric key, no selected option is
    // written and only the plain list follows.
    try {

      String groupName = getGroup(key);

      strBuff.append("<option selected value=\"" + escapeHtml(key) + "\">" +
                     escapeHtml(groupName) + "</option>\n");
    }

    catch (Exception e) {

    }

    strBuff.append(getGroupSelect());

    return strBuff.toString();

  }

  public String getWfFormSelect() throws Exception {

    String sql = "select name,universalid from t_wfform";
    String[][] dataList = list(sql);

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < dataList.length; i++) {
      String name = dataList[i][0];
      String id = dataList[i][1];

      sb.append("<option value=\"" + escapeHtml(id) + "\">" + escapeHtml(name) +
                "</option>\n");
    }
    return sb.toString();

  }

  /**
   * The selected option is always written with id as its value. When the form can't be loaded, the
   * stack trace is printed and its label is empty.
   */
  public String getWfFormSelect(String id) throws Exception {
    String sql = "select name,universalid from t_wfform";
    String[][] dataList = list(sql);

    StringBuffer sb = new StringBuffer();
    String wordValue;

    WfForm wfForm = new WfForm();

    try {
      wfForm.setConn(this.conn, this.stmt);
      wfForm.setId(id);
      wfForm.loadFromDb();
      wordValue = wfForm.getName();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      wordValue = "";
    }
    sb.append("<option selected value=\"" + escapeHtml(id) + "\">" +
              escapeHtml(wordValue) + "</option>\n");

    for (int i = 0; i < dataList.length; i++) {

      String wfFormName = dataList[i][0];
      String wfFormId = dataList[i][1];
      sb.append("<option value=\"" + escapeHtml(wfFormId) + "\">" +
                escapeHtml(wfFormName) + "</option>\n");
    }

    return sb.toString();
  }

  /**
   * Replaces the five HTML-special characters with entities, so a<b" becomes a&lt;b&quot;. A null
   * input is emitted as the text "null".
   */
  private static String escapeHtml(String s) {
    String text = String.valueOf(s);
    // The buffer is sized to the input and grows as entities lengthen the output.
    StringBuffer out = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

}
