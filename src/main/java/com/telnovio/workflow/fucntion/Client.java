/*
 * Hands callers the process and task definition objects, each taken from the static getInstance
 * method of its implementing class and returned unchanged.
 */
package com.telnovio.workflow.fucntion;

import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfDefinitionImpl;
import com.telnovio.workflow.impl.WfTaskDefinition;

public class Client {
	public static IProcessDefinition getPdf() {
		IProcessDefinition pdf = WfDefinitionImpl.getInstance();
		return pdf;
	}
	public static ITaskDefinition getPtdf() {
		ITaskDefinition ptdf = WfTaskDefinition.getInstance();
		return ptdf;
	}
	
}
