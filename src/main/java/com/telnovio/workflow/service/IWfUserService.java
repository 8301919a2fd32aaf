/*
 * Contract for turning a role id into a comma-terminated string of user names, scoped by group,
 * after setWfSession has supplied the session the group lookups read.
 */
package com.telnovio.workflow.service;

import com.telnovio.workflow.impl.WfSession;

/**
 * 该服务负责根据工作流组件提供的用户名，获取其对应角色中的用户名。
 * 
 */

public interface IWfUserService
{

    public abstract void setWfSession(WfSession wfSession);

    public abstract WfSession getWfSession();

    public abstract String roleSuperGroupUsers(String roleId) throws Exception;

    public abstract String roleGroupUsers(String roleId) throws Exception;

    public abstract String roleUsers(String roleId) throws Exception;

    public abstract String roleGroupUsers(String roleId, String groupId) throws Exception;

    public abstract void testMax();

}
