package com.telnovio.workflow.view.service;

/**
 * 
 * WfViewAction工作流视图展示类
 *
 */
public class WfViewAction {
}
