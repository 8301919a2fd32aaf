/*
 * Collects request parameters into ParamBean entries and turns them back into query-string
 * fragments for links on a JSP page. add reads each named parameter from the current request and
 * stores a missing one as the empty string. The paramValues methods then walk the list in
 * insertion order, so add must be called before them. getConfigParams returns the list that the
 * request carries under the attribute params.
 */
package com.telnovio.http.tag;

import com.telnovio.http.config.ParamElement;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

public class ViewTag extends TagSupport
{
	/**
	 * Public and kept for the tag's life; every add call appends, so adding a name twice gives two
	 * entries.
	 */
	public List<ParamBean> params=new ArrayList();
	public void add(String paramName)
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		ParamBean paramBean=new ParamBean();
		paramBean.setParam(paramName);
		String value=request.getParameter(paramName);
		if (value==null) value="";
		paramBean.setParamValue(value);
		params.add(paramBean);
	}
	
	@SuppressWarnings("unchecked")
	public List<ParamElement> getConfigParams()
	{
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		List<ParamElement> params=(List<ParamElement>) request.getAttribute("params");
		return params;
	}
	
	public String paramValues(String exclude)
	{
		 StringBuffer query = new StringBuffer();
		 for(int i=0;i<params.size();i++)
		 {
			ParamBean paramBean=new ParamBean();
			paramBean=params.get(i);
			String param=paramBean.getParam();
			String paramValue=paramBean.getParamValue();
			// Skips the excluded name and empty values and appends each stored value as it is;
			// with a=1 and b excluded, the result is &a=1.
			if (!param.equals(exclude)&&!paramValue.equals(""))
			{
				query.append("&"+param+"="+paramValue);
			}
		}
		return query.toString();
	}
	
	public String paramValues()
	{
		 StringBuffer query = new StringBuffer();
		 for(int i=0;i<params.size();i++)
		 {
			ParamBean paramBean=new ParamBean();
			paramBean=params.get(i);
			String param=paramBean.getParam();
			String paramValue=paramBean.getParamValue();
			// Every entry is written, even an empty one, with its value URL-encoded in UTF-8, so a
			// value of x y becomes &name=x+y.
			query.append("&"+param+"="+encode(paramValue));
		}
		return query.toString();
	}

	private static String encode(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return "";
		}
	}

}
