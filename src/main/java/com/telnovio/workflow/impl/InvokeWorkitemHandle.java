/*
 * Runs a work item whose class is named at runtime: it loads the class, creates an instance with
 * the no-argument constructor, and calls its public methods by reflection. Open calls setConn,
 * setId, setHttpReq and then openWorkItem. Save calls setId, setConn, setHttpReq and then
 * finishWorkItem. Create calls setConn, setHttpReq, setId and then createWorkItem. Each call
 * replaces the class and instance stored by init. Save and create unwrap InvocationTargetException
 * to rethrow the work item's own exception and turn any other failure into WorkflowException. Open
 * rethrows everything unchanged.
 */
package com.telnovio.workflow.impl;

import com.telnovio.workflow.exception.WorkflowException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*********************************************************
 * 功能：工作流工作项处理方法
 **********************************************************/
public class InvokeWorkitemHandle {
    /**
     * Must be set through setActivityInstance before any call method runs, because invokeSetId and
     * invokeSetRequest dereference it.
     */
    private ExcutionServiceImpl taskInstance;
    private String id;

    private Class workItemClass; // 工作项类
    private Object workItemInstance; // 工作项实例
    private Object workItemBeanInstance;

    /**
     * @return 返回 id。
     */
    public String getId() {
        return id;
    }

    /**
     * @param taskInstance 设置 activityInstance。
     */
    public void setActivityInstance(ExcutionServiceImpl taskInstance) {
        this.taskInstance = taskInstance;
    }

    /**
     * 初始化方法。
     *
     * @param className 类名。
     * @throws Exception 所有错误。
     */
    private void init(String className) throws Exception {
        // Needs a fully qualified class name and an accessible no-argument constructor. Any
        // failure to load or construct the class surfaces as that call method's exception.
        workItemClass = Class.forName(className);
        workItemInstance = workItemClass.newInstance();
    }

    /**
     * 打开工作项方法。
     *
     * @param javaClass java类。
     * @throws Exception 所有错误。
     */
    public void callOpenWorkItem(String javaClass) throws Exception {
        // Here the catch rethrows unchanged, so a failure inside a reflected method reaches the
        // caller still wrapped in InvocationTargetException. A null result from openWorkItem is
        // turned into a WorkflowException.
        try {
            init(javaClass); // 初始化工作项

            invokeSetDB();
            invokeSetId();
            invokeSetRequest();

            Object newInstance = invokeOpenWorkItem(); // 调用工作项

            if (newInstance == null) {
                throw new WorkflowException("4007");
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 保存工作项方法。
     *
     * @param javaClass java类。
     * @throws Exception 所有错误。
     */
    public void callSaveWorkItem(String javaClass) throws Exception {
        // InvocationTargetException is caught before Exception, so an exception thrown by any
        // reflected method surfaces as itself. Every other failure, such as a missing method or
        // class, becomes WorkflowException "4002".
        try {
            this.init(javaClass);

            invokeSetId();
            invokeSetDB();
            invokeSetRequest();
            this.invokeFinishWorkItem();
        } catch (InvocationTargetException e) {
            Exception cause = (Exception) e.getTargetException();
            throw cause;
        } catch (Exception e) {
            throw new WorkflowException("4002");
        }
    }

    /**
     * 创建工作项方法。
     *
     * @param javaClass java类。
     * @throws Exception 所有错误。
     */
    public void callCreateWorkItem(String javaClass) throws Exception {
        // setId is not called here directly; invokeCreateWorkItem sets the id immediately before
        // createWorkItem runs.
        try {
            this.init(javaClass);

            invokeSetDB();
            invokeSetRequest();
            invokeCreateWorkItem();
        } catch (InvocationTargetException e) {
            Exception cause = (Exception) e.getTargetException();
            throw cause;
        } catch (Exception e) {
            throw new WorkflowException("4002");
        }
    }

    /**
     * 调用set Http Request。
     *
     * @throws Exception 所有错误。
     */
    private void invokeSetRequest() throws Exception {
        Class[] parameterTypes = new Class[1];
        parameterTypes[0] = Class.forName("javax.servlet.http.HttpServletRequest");

        // getMethod finds only public methods. If the work item lacks a public
        // setHttpReq(HttpServletRequest), NoSuchMethodException follows, which save and create
        // turn into WorkflowException.
        Method method = workItemClass.getMethod("setHttpReq", parameterTypes);

        Object[] arglist = new Object[1];
        arglist[0] = taskInstance.getRequest(); // TODO 临时置为null

        arglist[0] = null;
        method.invoke(workItemInstance, arglist);

    }

    /**
     * 调用设置数据库连接。
     *
     * @throws Exception 所有错误。
     */
    private void invokeSetDB() throws Exception {
        Class[] parameterTypes = new Class[2];
        parameterTypes[0] = Class.forName("java.sql.Connection");
        parameterTypes[1] = Class.forName("java.sql.Statement");

        // The work item must declare a public setConn(Connection, Statement) with exactly these
        // two parameter types.
        Method meth = workItemClass.getMethod("setConn", parameterTypes);

        Object[] arglist = new Object[2];
        arglist[0] = null;
        arglist[1] = null;

        meth.invoke(workItemInstance, arglist);
    }

    /**
     * 调用设置Id。
     *
     * @throws Exception 所有错误。
     */
    public void invokeSetId() throws Exception {
        // set ID for workitem
        Class[] parTypes = new Class[1];
        parTypes[0] = Class.forName("java.lang.String");

        Method meth1 = workItemClass.getMethod("setId", parTypes);

        Object[] arglist = new Object[1];
        // The id comes from the execution service, so the work item receives whatever its getId
        // returns.
        arglist[0] = taskInstance.getId();

        meth1.invoke(workItemInstance, arglist);
    }

    /**
     * 调用获得Id。
     *
     * @throws Exception 所有错误。
     */
    private void invokeGetId_() throws Exception {
        Class[] partypes = new Class[0];
        Method meth = workItemClass.getMethod("getId", partypes);

        Object[] arglist = new Object[0];
        Object retobj = meth.invoke(workItemInstance, arglist);

        // The work item's getId must return non-null, because toString is called on the result.
        this.id = retobj.toString();
        taskInstance.setId(retobj.toString());
    }

    /**
     * 执行完工作项。
     *
     * @throws Exception 所有错误。
     */
    private void invokeFinishWorkItem() throws Exception {
        Class[] parameteTypes = new Class[0];

        // The work item must declare a public no-argument finishWorkItem.
        Method meth = workItemClass.getMethod("finishWorkItem", parameteTypes);

        Object[] arglist = new Object[0];
        meth.invoke(workItemInstance, arglist);
    }

    /**
     * 调用打开工作项。
     *
     * @return 工作项对象。
     * @throws Exception 所有错误。
     */
    private Object invokeOpenWorkItem() throws Exception {
        Class[] partypes = new Class[0];
        Method meth = workItemClass.getMethod("openWorkItem", partypes);

        Object[] arglist = new Object[0];
        // Method.invoke returns null for a void method, so a void openWorkItem always makes
        // callOpenWorkItem throw.
        return meth.invoke(workItemInstance, arglist);
    }

    /**
     * 调用创建工作项。
     *
     * @throws Exception 所有错误。
     */
    private void invokeCreateWorkItem() throws Exception {
        // The id is set again immediately before createWorkItem, so the work item has its id when
        // creation runs.
        this.invokeSetId();

        Class[] parTypes = new Class[0];
        Method meth = workItemClass.getMethod("createWorkItem", parTypes);

        Object[] argList = new Object[0];

        meth.invoke(workItemInstance, argList);
    }
}
