/*
 * Declares one lookup that returns an ExcutionService for a given next task name.
 */
package com.telnovio.workflow.iface;

import com.telnovio.workflow.api.ExcutionService;

public interface IProcessInstance {

	ExcutionService getTaskInstance(String strNextTask);
	
	
}
