/*
 * Declares a hook that supplies view data directly as rows of strings.
 */
package com.telnovio.view.iface;

/**
 * 自定义获取数据接口
 */
public interface IViewData {
	public abstract String[][] value();
}
