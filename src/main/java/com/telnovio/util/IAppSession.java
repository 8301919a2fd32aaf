/*
 * Declares the session contract: accessors for user name, login id, style sheet name, company code
 * and name, and registration date.
 */
package com.telnovio.util;

/**
 * 会话类接口，所有会话类必须实现这个接口。
 *
 */
public interface IAppSession {


	public String getUserName() ;

	public void setUserName(String userName);

	/**
	 * Boxed, so an implementation such as OASession returns null before a login id is set.
	 */
	public Integer getLoginID();
	
	public void setLoginID(int loginID) ;
	
	public String getCssFile() ;

	public void setCssFile(String cssFile);
	
	public String getCompanyCode() ;

	public String getCompanyName();

	public void setCompanyCode(String companyCode);
	
	 public void setCompanyName(String companyName) ;
	 
	 public String getRegDate() ;

	 public void setRegDate(String regDate);
}
