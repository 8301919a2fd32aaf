/*
 * Adds nothing to TaskBean but its own serialVersionUID; all fields and null defaults are
 * inherited.
 */
package com.kuaichuan.wf.trace.workflow.component;

import com.kuaichuan.wf.trace.graphics.TaskBean;

/**
 * A task row that QueryImpl fills; it is read back as a TaskBean.
 */
public class Task extends TaskBean {
	private static final long serialVersionUID = 1L;
}
