/*
 * Carries the same seven values as a T_ActionConfig row but has no database access. Unlike
 * ActionConfig.loadFromDb, nothing here turns null into an empty string. Every string starts as
 * null and id starts as 0.
 */
package com.telnovio.model;

public class ActionConfigBean {
    private String actionTitle;
    private String actionType;
    private String appType;
    private String actionName;
    private String actionClass;
    private String tableName;
    /**
     * Matches the integer UNIVERSALID key that ActionConfig reads and assigns.
     */
    private int id;
    public String getActionTitle() {
        return this.actionTitle;
    }
    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }
    public String getActionName() {
        return this.actionName;
    }
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
    public String getActionClass() {
        return this.actionClass;
    }
    public void setActionClass(String actionClass) {
        this.actionClass = actionClass;
    }
    public String getTableName() {
        return this.tableName;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public int getId() {
        return this.id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getActionType() {
        return this.actionType;
    }
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
    public String getAppType() {
        return this.appType;
    }
    public void setAppType(String appType) {
        this.appType = appType;
    }
}
