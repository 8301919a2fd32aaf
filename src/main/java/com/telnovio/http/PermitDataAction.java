/*
 * Adds group-based and user-based visibility on top of the context step. After the subclass's
 * afterPermitDataAction runs, a read action checks whether the user's group or the user personally
 * is granted this record, and a write action rewrites those grants in T_DATA_AUTH and
 * t_data_authuser. The class keeps its own id, authorizationTable and isReadAction fields and
 * overrides the matching accessors. Because of that, the superclass's context queries, which call
 * getId() and getAuthorizationTable(), see these values as well. All of this runs inside the
 * superclass's afterPermit, before its context check and commit.
 */
package com.telnovio.http;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*******************************************************************************
 * 已授权的多对象数据操作框架类
 * 
 */

public abstract class PermitDataAction extends PerimitContextDataAction {
    private boolean isReadAction = false;
    /**
     * Set to true by findGroupRead on a match; that method never clears it.
     */
    public boolean isCanGroupRead = false;
    public boolean isCanUserRead = false;
    private boolean isNeedUserAuthorization = false;
    private boolean isNeedGroupAuthorization = false;
    private String authorizationTable;
    private String id;

    
    public void afterPermitContextDataAction(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // The subclass runs first, so id, the table name and the flags are already set when the
        // checks below read them.
        afterPermitDataAction(request, response);
        if (isReadAction == true) {
            // Both lookups run on every read, even when neither kind of authorization is required;
            // isCanRead then decides the outcome.
            findGroupRead();
            findUserRead();
            if (this.isCanRead() == false) {
                throw new Exception("无权限读取数据!");
            }
            if (isCanUserRead() == true) {

                // Comma-joined user names of everyone granted this record, exposed to the view as
                // readUsers.
                request.setAttribute("readUsers", this.getReadUsers());
            }
            isCanGroupRead();
        } else {
            // Write path: each kind of grant is rewritten only when its own flag is on.
            if (isNeedGroupAuthorization == true) {
                System.out.println("isNeedGroupAuthorization___________________");
                this.saveGroups();
            }
            if (isNeedUserAuthorization == true) {
                // $$Users is a comma-separated list of user names from the form, for example
                // "a,b".
                String users = request.getParameter("$$Users");
                this.saveUsers(users);

            }
        }
    }

    public abstract void afterPermitDataAction(HttpServletRequest request, HttpServletResponse response)
            throws Exception;

    public String getAuthorizationTable() {
        return authorizationTable;
    }

    public void setAuthorizationTable(String authorizationTable) {
        // Stored in lower case, so all grant-table matches use the lowercase form. A null argument
        // throws NullPointerException here.
        this.authorizationTable = authorizationTable.toLowerCase();
    }

    public boolean isNeedGroupAuthorization() {
        return isNeedGroupAuthorization;
    }

    public void setNeedGroupAuthorization(boolean isNeedGroupAuthorization) {
        this.isNeedGroupAuthorization = isNeedGroupAuthorization;
    }

    public boolean isNeedUserAuthorization() {
        return isNeedUserAuthorization;
    }

    public void setNeedUserAuthorization(boolean isNeedUserAuthorization) {
        this.isNeedUserAuthorization = isNeedUserAuthorization;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses only the first group row for the session user name. With no group row, nothing is
     * deleted or inserted and the earlier grants stay. Otherwise this record's group grants are
     * replaced by one row for that group id.
     */
    private void saveGroups() throws SQLException {
        String userName = this.oasession.getUserName();
        int groupid;
        String sql = "select groupid from t_groupxuser where username=?";
        PreparedStatement ps = this.stmt.getConnection().prepareStatement(sql);
        try {
            ps.setString(1, userName);
            ResultSet rs = ps.executeQuery();
            if (rs.next() == true) {
                groupid = rs.getInt("groupid");
                rs.close();
                sql = "delete from T_DATA_AUTH where tablename=? and id=?";
                executeWithParams(sql, this.getAuthorizationTable(), id);

                sql = 
                        "insert into T_DATA_AUTH(id,tablename,groupid) values(?,?,?)";

                System.out.print("sql " + sql);

                executeWithParams(sql, id, this.getAuthorizationTable(), String.valueOf(groupid));
            }
        } finally {
            ps.close();
        }
    }

    /**
     * Binds each parameter as a string in order, runs one update and always closes the statement.
     */
    private void executeWithParams(String sql, String... params) throws SQLException {
        PreparedStatement ps = this.stmt.getConnection().prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    private static String escapeLiteral(String v) {
        return v == null ? null : v.replace("'", "''");
    }

    /**
     * Replaces the user grants. All rows for this record are deleted, the logged-in user is
     * re-granted first, and then each name in users is resolved to t_user.universalid and granted.
     * A trailing comma is appended so the loop consumes every name: "a,b" becomes "a,b," and
     * yields "a", then "b". Each name must exist in t_user, because the first result row is read
     * without a length check.
     */
    private void saveUsers(String users) throws Exception {

        String sql = "delete from t_data_authuser where tablename=? and id=?";
        executeWithParams(sql, this.getAuthorizationTable(), id);
        sql = "insert into t_data_authuser(id,tablename,userid) values(?,?,?)";
        executeWithParams(sql, id, this.getAuthorizationTable(), String.valueOf(oasession.getLoginID()));
        // Null or empty input means only the caller is granted.
        if (users == null) {
            users = "";
        }
        if (users.equals("") == false) {
            users = users + ",";
            while (users.indexOf(",") != -1) {
                String readUser = users.substring(0, users.indexOf(","));

                users = users.substring(users.indexOf(",") + 1, users.length());
                // 用户名来自请求参数，转义单引号
                sql = "select universalid from t_user where USER_NAME='" + readUser.replace("'", "''") + "'";
                String[][] userList = this.getDataList(sql);
                String userid = userList[0][0];

                sql = "insert into t_data_authuser(id,tablename,userid) values(?,?,?)";
                System.out.println(sql);

                executeWithParams(sql, id, this.getAuthorizationTable(), userid);

            }
        }
    }

    public void delUserData() throws SQLException {
        String sql = "delete from t_data_authuser where tablename=? and id=?";
        executeWithParams(sql, this.getAuthorizationTable(), id);

    }

    /**
     * Sets isCanUserRead to true or false on every call, depending on whether the logged-in user
     * has a grant row for this record.
     */
    public void findUserRead() throws Exception {
        String sql = "select userid from t_data_authuser where id='" + escapeLiteral(this.getId()) + "'" + " and tablename=" +
                "'" + escapeLiteral(this.getAuthorizationTable()) + "'" + " and userid=" + "'" + escapeLiteral(String.valueOf(oasession.getLoginID()))
                + "'";

        String[][] userids = getDataList(sql);
        if (userids.length > 0) {
            this.isCanUserRead = true;

        } else {
            this.isCanUserRead = false;
        }

    }

    /**
     * Builds the comma-joined names with one t_user lookup per granted user id, in the order the
     * grant query returns them. Ids for a and b give "a,b"; no grants give an empty string.
     */
    private String getReadUsers() throws Exception {
        String result = "";
        String sql = "select userid from t_data_authuser where id='" + escapeLiteral(this.getId()) + "'" +
                " and tablename=" + "'" + escapeLiteral(this.getAuthorizationTable()) + "'";

        String[][] userids = getDataList(sql);
        for (int i = 0; i < userids.length; i++) {
            sql = "select user_name from t_user where universalid='" + escapeLiteral(userids[i][0]) + "'";
            String[][] userList = getDataList(sql);
            if (result.equals("") == true) {
                result = userList[0][0];
            } else {
                result = result + "," + userList[0][0];
            }

        }

        return result;

    }

    public boolean isReadAction() {
        return isReadAction;
    }

    
    /**
     * Also passes the flag up, because the superclass keeps its own private isReadAction, which
     * drives the context check.
     */
    public void setReadAction(boolean isReadAction) {
        super.setReadAction(isReadAction);
        this.isReadAction = isReadAction;
    }

    public boolean isCanGroupRead() {
        return isCanGroupRead;
    }

    public void setCanGroupRead(boolean isCanGroupRead) {
        this.isCanGroupRead = isCanGroupRead;
    }

    public boolean isCanUserRead() {
        return isCanUserRead;
    }

    public void setCanUserRead(boolean isCanUserRead) {
        this.isCanUserRead = isCanUserRead;
    }

    // 提供是否能读取数据的方法

    private void findGroupRead() throws Exception {

        // Looks up the user's first group in t_groupxuser, then checks t_data_auth for a row with
        // this record and that group. Only a match changes isCanGroupRead.
        String sql = "select groupid from t_groupxuser where username='" + escapeLiteral(this.oasession.getUserName()) + "'";

        String[][] ids = getDataList(sql);
        if (ids.length > 0) {
            sql = "select groupid from t_data_auth where id='" + escapeLiteral(this.getId()) + "'" + " and tablename="
                    + "'" + escapeLiteral(this.getAuthorizationTable()) + "'" + " and groupid=" + "'" + escapeLiteral(ids[0][0]) + "'";

            ids = getDataList(sql);
            if (ids.length > 0) {
                this.isCanGroupRead = true;

            }
        }
    }

    /**
     * Reading is allowed when neither kind of grant is required; otherwise at least one required
     * kind must have matched. For example, group required but unmatched with user required and
     * matched gives true, while a group match counts for nothing when group authorization is not
     * required.
     */
    private boolean isCanRead() throws Exception {
        boolean result = false;
        if (!this.isNeedGroupAuthorization() && !this.isNeedUserAuthorization()) {
            result = true;
        } else {
            if (this.isNeedGroupAuthorization() && this.isCanGroupRead()) {
                result = true;
            }
            if ((!result) && this.isNeedUserAuthorization() && this.isCanUserRead()) {
                result = true;
            }
        }
        return result;
    }
}
