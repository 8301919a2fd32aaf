/*
 * Holds one task-instance record as thirteen string properties with plain getters and setters. It
 * does no conversion, validation or defaulting, so every field stays null until a caller sets it.
 */
package com.telnovio.workflow.bean;

public class TaskInstanceModel {

    private String wfid;
    private String id;
    private String pid;
    /**
     * users is one String, not a collection, so several users must be encoded in the text by
     * whoever sets it.
     */
    private String users;

    private String workflow;
    private String task;
    private String lastUser;
    private String lastTask;

    private String systemManagerUser;
    private String appManagerUser;
    /**
     * fromDate is kept as text, so comparing or sorting it compares strings, not dates, and its
     * format is whatever the caller stores.
     */
    private String fromDate;
    private String item1;

    /**
     * status accepts any string; nothing here limits it to particular codes.
     */
    private String status;

    public String getWfid() {
        return wfid;
    }

    public void setWfid(String wfid) {
        this.wfid = wfid;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }


    public String getWorkflow() {
        return workflow;
    }

    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }


    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }


    public String getLastTask() {
        return lastTask;
    }

    public void setLastTask(String lastTask) {
        this.lastTask = lastTask;
    }

    public String getSystemManagerUser() {
        return systemManagerUser;
    }

    public void setSystemManagerUser(String systemManagerUser) {
        this.systemManagerUser = systemManagerUser;
    }

    public String getAppManagerUser() {
        return appManagerUser;
    }

    public void setAppManagerUser(String appManagerUser) {
        this.appManagerUser = appManagerUser;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }


    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }


    public String getStatus() {
        return status;
    }

    /**
     * Setters only assign, so setting one field never changes another, such as task and lastTask.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
