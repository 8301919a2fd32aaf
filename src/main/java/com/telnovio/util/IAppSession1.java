package com.telnovio.util;

/**
 * 会话类接口，所有会话类必须实现这个接口。
 *
 */
public interface IAppSession1 {
	/** 取得企业代码*/
	public String getCompanyCode();
	/** 取得企业全名*/
	public String getCompanyName();
}
