/*
 * Holds an application's name, path, version, group id and group name with no database access.
 * Every field starts as "", so getters return "" rather than null until a setter passes null.
 * groupName has no counterpart in AppContextBase.
 */
package com.telnovio.model;

public class AppContextBaseBean {
    private String appName = "";
    private String appPath = "";
    private String appVersion = "";
    private String groupid = "";
    private String groupName = "";
    public String getAppName() {
        return this.appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getAppPath() {
        return this.appPath;
    }
    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }
    public String getAppVersion() {
        return this.appVersion;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public String getGroupid() {
        return this.groupid;
    }
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
    public String getGroupName() {
        return this.groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    /**
     * A String, to match the Universalid that AppContextBase gets from BpmIDGenerator.
     */
    private String id = "";
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
}
