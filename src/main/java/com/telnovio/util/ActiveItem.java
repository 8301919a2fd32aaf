/*
 * Declares one callback, onVisit, which receives an int modify code.
 */
package com.telnovio.util;

/**
 * 被动对象对外服务的接口，这里只要求被动对象提供Visit方法。
 *
 */
public interface ActiveItem {
	public void onVisit(int modify);
}
