/*
 * Contract for handlers that supply an automatically generated string value.
 */
package com.renvazo.eform;

public  interface IAutoValueHandle {
	/**
	 * 返回自动生成的值
	 * @return
	 */
	  public String getValue();

}
