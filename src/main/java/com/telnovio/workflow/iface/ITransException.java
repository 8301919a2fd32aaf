/*
 * Declares accessors for an error code and its message.
 */
package com.telnovio.workflow.iface;

public interface ITransException {
	public abstract String getErrorCode();
	public abstract String getErrorMessage();

}
