/*
 * Declares a notifier: set the user and message first, then call sendMsg, which may throw.
 */
package com.telnovio.workflow.iface;

public interface ITaskMsgNotify {
	void setUser(String user);
	void setMsg(String msg);
	void sendMsg()throws Exception;
}
