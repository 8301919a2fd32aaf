/*
 * Holds one operator's session: identity, company, display style, language and the currency
 * settings used for formatting. login checks a user name and password against T_USER through a
 * pooled connection, records loginID and userName, and returns a status code. refresh repeats the
 * login with the stored fields. formatCurr divides by amtUnit and pads decimals to amtDec, so both
 * should be set before amounts are formatted. Most other members are plain accessors.
 */
package com.telnovio.util;

import com.telnovio.jdbc.ConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 操作员会话类。
 *
 */
public final  class OASession implements IAppSession {
	protected  String regDate;//注册时间

 	protected String companyCode;//会员代码

	protected String companyName;//公司全名

 	protected String loginIP;//登录IP

	/**
	 * Set when the object is created, so it records session creation rather than the call to
	 * login.
	 */
	protected Date loginTime=new Date();//登录时间

	protected String empLogNO;//员工登陆号

	protected String loginPwd;//密码

	protected Integer loginID;//id

	private String address = "";

	private String postCode = "";

	protected String standCurrNo;
	protected String standCurrName;
	/**
	 * The divisor applied by formatCurr; left at 0, the double division yields infinity or NaN
	 * instead of throwing.
	 */
	protected int amtUnit;
	protected int amtDec;
	protected int chgRate;

	protected boolean logined = false;

	
	protected String sourceName = "";
	protected String entPassword = "";
	protected String entDbUserName = "";


	protected String longinNa;// 登陆名称
	protected int personId;
	protected String userName;
	
	protected String cssFile="form_1";//窗体样式

	public int getPersonId() {
		return personId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 用于密码的更改（未实现）
	 * @param oldPwd 以前的密码
	 * @param newPwd 新密码
	 * @return 固定返回-1
	 */
	public int changePasswd(String oldPwd, String newPwd) {
		// Always -1; no password is changed.
		return -1;
	}

	/**
	 * 按格式1（###,##0）格式化金额。
	 */
	public String formatCurr(double Curr) {
		return formatCurr(Curr, 1);
	}

	/**
	 * Curr 金额，先除以金额单位
	 * fmtType 1 --- ###,##0 2 --- #####0
	 * 小数位数取自getAmtDec()
	 * @return String
	 */
	public String formatCurr(double Curr, int fmtType) {
		String fmtStr = "";
		int stageL = 0;
		// Example: Curr 1234567, amtUnit 1000, amtDec 1 and fmtType 1 give 1234.567, pattern
		// ###,##0.0 and result 1,234.6.
		Curr /= getAmtUnit();

		// A fmtType other than 1 or 2 leaves the pattern empty apart from any decimal part.
		switch (fmtType) {
			case 1:
				fmtStr = "###,##0";
				break;
			case 2:
				fmtStr = "#####0";
				break;
		}
		if (getAmtDec() > 0) {
			fmtStr += "." + IBStr.repeat("0", this.getAmtDec());
		}
		// Values strictly between 0 and 1 are shifted up by 1, formatted, and then their leading
		// digit is decremented. With two decimals, 0.5 is formatted as 1.50 and returned as 0.50.
		if (Curr < 1 && Curr > 0) {
			Curr += 1;
			String sCurr = (new DecimalFormat(fmtStr)).format(Curr);
			String firstC = sCurr.substring(0, 1);
			sCurr = (Integer.parseInt(firstC) - 1) + sCurr.substring(1);
			return sCurr;
		}
		else
			return (new DecimalFormat(fmtStr)).format(Curr);
	}

	/**
	 * Returns the books address line 1.
	 * Returns:the books address.
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * Returns the Amount decimls number for this book.
	 */
	public int getAmtDec() {
		return this.amtDec;
	}

	/**
	 * Returns the Amount unit for this book.
	 */
	public int getAmtUnit() {
		return amtUnit;
	}

	public String getAmtUnitName() {
		// Units outside the listed ones return null, and so does 10000 in any language other than
		// cn.
		if ("cn".equals(language)) {
			switch (this.amtUnit) {
				case 1:
					return "元";
				case 1000:
					return "千元";
				case 10000:
					return "万元";
			}
		}
		else {
			switch (amtUnit) {
				case 1:
					return "";
				case 1000:
					return "k";
				case 1000000:
					return "m";
			}
		}
		return null;
	}

	/**
	 * Returns the enterprise code.
	 */
	public String getEntCode() {
		return companyCode;
	}

	/**
	 * Returns the enterprise name.
	 */
	public String getEntName() {
		return companyName;
	}

	public Integer getLoginID() {
		return loginID;
	}

	public void setLoginID(int id) {
		loginID = id;
	}

	/**
	 * Returns the user IP address.
	 * Returns:the user IP address.
	 */
	public String getLoginIP() {
		return loginIP;
	}

	/**
	 * Returns the user No.
	 * Returns:the user No.
	 */
	public String getLoginNO() {
		return empLogNO;
	}

	/**
	 * Returns the user password.
	 * Returns:the user password.
	 */
	public String getLoginPasswd() {
		return loginPwd;
	}

	/**
	 * Returns the user Name.
	 * Returns:the user Name.
	 */
	public String getLonginNa() {
		return longinNa;
	}

	/**
	 * Returns the books postCode.
	 * Returns:the books postCode.
	 */
	public String getPostCode() {
		return postCode;
	}

	/**
	 * Returns the soure database name for this book.
	 * Returns:the soure database name.
	 */
	public String getSourceName() {
		return sourceName;
	}

	/**
	 * Returns the Standard Currency name for this book.
	 * Returns:the Standard Currency name.
	 */
	public String getStandCurrName() {
		return standCurrName;
	}

	/**
	 * Returns the Standard Currency number for this book.
	 * Returns:the Standard Currency number.
	 */
	public String getStandCurrNo() {
		return standCurrNo;
	}

	/**
	 * 返回企业数据库连接。
	 * @return 数据库连接池Connection对象。
	 */
	public Connection getEntConnection() {
		// Each call asks ConnectionPool for a connection, and the caller closes it, as login does.
		return ConnectionPool.getConnection();
	}

	/**
	 * 执行登录功能。
	 * @param entCode 企业帐套代码。
	 * @param userName 用户名。
	 * @param pwd 密码。
	 * @return 登录结果。
	 */
	public int login(String entCode, String userName, String pwd) {
		Connection conn = null;
		int code = 0;
		try {
			String sql;
			conn = this.getEntConnection();
			
			// Matches user name and password among rows whose delete_symbol is 0. Both values pass
			// through IBStr.encodeHTML before binding, so they are compared in their escaped form.
			sql="SELECT universalid,PASSWORD,USER_STATE FROM T_USER WHERE USER_NAME =? AND PASSWORD=?"
			+" and delete_symbol='0'";
			
			PreparedStatement smt = conn.prepareStatement(sql);
			smt.setString(1, IBStr.encodeHTML(userName));
			smt.setString(2, IBStr.encodeHTML(pwd));
			ResultSet rs = smt.executeQuery();
			if(rs.next()){
				loginID=rs.getInt("universalid");
				
				this.userName=userName;
				// A matched user with USER_STATE 0 gives -202 even though loginID and userName are
				// already set. No match gives -201, and any exception gives -99.
				if(rs.getInt("USER_STATE")==0){
					code=-202;
				}else{
					code = 0;
				}        
			}else{
				code= -201;
			}
			//-202为用户状态为0
			rs.close();
			smt.close();
			conn.close();
		}
		catch (Exception ee) {
			ee.printStackTrace();
			code = -99;
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception e) {}
			}
		}

		return code;
	}

	/**
	 * 使用当前的登录信息重新登录；
	 */
	public void refresh() {
		// The returned status code is discarded.
		this.login(this.companyCode, this.empLogNO, this.loginPwd);
		
	}

	/** 写入日志（空实现）
	 * @param event
	 * @param desc
	 */

	public void writeLog(String event, String desc) {}

	/**
	 * Sets the Amount decimls number unit for this book.
	 * Parameters:newAmtDec the Amount decimls number.
	 */
	public void setAmtDec(int newAmtDec) {
		this.amtDec = newAmtDec;
	}

	/**
	 * Sets the Amount unit for this book.
	 * Parameters:newAmtUnit the Amount unit.
	 */
	public void setAmtUnit(int newAmtUnit) {
		this.amtUnit = newAmtUnit;
	}

	/**
	 * Sets the Exchange rate for this book.
	 * Parameters:newChgRate the Exchange rate.
	 */
	public void setChgRate(int newChgRate) {
		this.chgRate = newChgRate;
	}

	/**
	 * 设置登陆地址。
	 * @param ipaddress 登陆地址。
	 */
	public void setLoginIP(String ipaddress) {
		loginIP = ipaddress;
	}

	/**
	 * Sets the Standard Currency name for this book.
	 * Parameters:newStandCurrName the Standard Currency name.
	 */
	public void setStandCurrName(String newStandCurrName) {
		this.standCurrName = newStandCurrName;
	}

	/**
	 * Sets the Standard Currency number for this book.
	 * Parameters:newStandCurrNo the Standard Currency number.
	 */
	public void setStandCurrNo(String newStandCurrNo) {
		this.standCurrNo = newStandCurrNo;
	}

	/**
	 * cn selects the Chinese unit names in getAmtUnitName; every other value uses the empty, k and
	 * m names.
	 */
	protected String language = "cn"; // cn / en

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String newLanguage) {
		language = newLanguage;
	}

	public String getLoginTime() {
		// Formats in the default locale with the deprecated Date.toLocaleString.
		return loginTime.toLocaleString();
	}

	@Override
	public String getCssFile() {
		return cssFile;
	}

	@Override
	public void setCssFile(String cssFile) {
		this.cssFile = cssFile;
	}

	

	@Override
	public String getCompanyCode() {
		return companyCode;
	}

	@Override
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	@Override
	public String getCompanyName() {
		return companyName;
	}

	@Override
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	@Override
	public String getRegDate() {
		return regDate;
	}

	@Override
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	
	
}
