/*
 * Declares one method that returns task buttons as a string and may throw.
 */
package com.telnovio.workflow.iface;


public interface ITaskInstanceButton {


    public String returnTaskButton() throws Exception;
}
