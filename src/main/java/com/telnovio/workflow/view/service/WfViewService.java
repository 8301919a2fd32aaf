/*
 * Formats the cycle approvers of a task instance as text. Users from the cycle-user list come
 * first in one bracket, then users from the cycle-owner list after "][". Both injected DAOs are
 * queried with the same task instance id, and each list element is cast to WfUserBean.
 */
package com.telnovio.workflow.view.service;

import com.telnovio.workflow.bean.WfUserBean;
import com.telnovio.workflow.model.TaskInstanceCycleOwner;
import com.telnovio.workflow.model.TaskInstanceCycleUser;

import java.util.List;

import javax.annotation.Resource;

/**
 * 
 * WfViewService工作流视图展示类
 *
 */
public class WfViewService {
    @Resource
    TaskInstanceCycleUser taskCycleUser;
    @Resource
    TaskInstanceCycleOwner taskCycleOwner;
    /**
     * 打开视图向导TaskInstanceCycle      
     * 加载循环审批人数据，并格式化
     */
    public String load(String taskInstanceId) {
        List n =null;
        n=taskCycleUser.list(taskInstanceId);
        StringBuffer strBuf=new StringBuffer();
        strBuf.append("[");
        // Every name is followed by a comma. Users u1 and u2 plus owner o1 give "[u1,u2,][o1,".
        for (int i = 0; i < n.size(); i++) {
            WfUserBean b = (WfUserBean) n.get(i);
            strBuf.append(b.getUser()+",");               
        }
        // The same variable is reused for the owner list once the user list has been written.
        n=taskCycleOwner.list(taskInstanceId);
        strBuf.append("][");
        for (int i = 0; i < n.size(); i++) {
            WfUserBean b = (WfUserBean) n.get(i);
            strBuf.append(b.getUser()+",");               
        }      
        return strBuf.toString();              
    }
}
