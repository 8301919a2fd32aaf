/*
 * Validates request parameters against the rules configured for the requested action. It looks up
 * the ActionBean for the request path in PageFlowConfig's static action map and walks its
 * ValidInfo list in order. It checks each named parameter's value against the rule's type. The
 * first failing rule sets "intercept-error" to "name: type" and returns false; if every rule
 * passes, or there are none, it returns true.
 */
package com.telnovio.http.interceptor;

import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.PageFlowConfig;
import com.telnovio.http.RequestUtil;
import com.telnovio.http.ValidErrorInfo;
import com.telnovio.http.ValidInfo;
import com.telnovio.http.valid.ValidUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;

public class ValidInterceptor extends AbstractInterceptor {

	public Boolean intercept(HttpServletRequest request,
			HttpServletResponse response)throws Exception {
		ApplicationContext cxt=AppSession.getApplicationContext();
		PageFlowConfig read=(PageFlowConfig)cxt.getBean("pageFlowConfig");		
		RequestUtil i=new RequestUtil();
		String path=i.getPath(request);
		// A path with no entry in the action map yields null here, and calling getValidInfos on it
		// throws NullPointerException.
		List validInfos=((ActionBean)PageFlowConfig.getActionMap().get(path)).getValidInfos();	
		
		// A null list means the action has no rules, so the request passes.
		if(validInfos !=null){
		for(Integer k=0;k<validInfos.size();k++){
			ValidInfo validInfo=(ValidInfo)validInfos.get(k);
			System.out.println("===================================");
			System.out.println(validInfo.getParamName());
			System.out.println(validInfo.getValidType());
				//值
				String paramValue=request.getParameter(validInfo.getParamName());
				
				// For example, a rule with type "int" sends the parameter value to
				// ValidUtil.validDigit.
				Boolean valid=valid(paramValue, validInfo.getValidType());
				
				if(!valid){
					request.setAttribute("intercept-error", validInfo.getParamName()+": "+validInfo.getValidType());
					return false;
				}
		}

		}
		return true;
	}
	
	/**
	 * Compares validType with equals branch by branch, so it must not be null, and the first match
	 * decides. Only "date", "int", "mail" and "zipCode" reach a ValidUtil check. "phone" and the
	 * ValidErrorInfo constants return false whatever the value is.
	 */
	private boolean valid(String paramValue,String validType){
		
		if(validType.equals(ValidErrorInfo.cn)){
			return false;
		}
		else if(validType.equals("date")){
			System.out.println("valid===========================");
			return ValidUtil.validDate(paramValue);
		}
		else if(validType.equals(ValidErrorInfo.float_)){
			return false;
		}
		else if(validType.equals("int")){
			return ValidUtil.validDigit(paramValue);
		}
		else if(validType.equals("mail")){
			return ValidUtil.validMail(paramValue);
		}
		else if(validType.equals(ValidErrorInfo.minusFloat_)){
			return false;
		}
		else if(validType.equals(ValidErrorInfo.minusInteger)){
			return false;
		}
		else if(validType.equals(ValidErrorInfo.mobile)){
			return false;
		}
		else if(validType.equals(ValidErrorInfo.notNull)){
			return false;
		}
		else if(validType.equals("phone")){
			return false;
		}
		else if(validType.equals(ValidErrorInfo.plusFloat_)){
			return false;
		}
		else if(validType.equals(ValidErrorInfo.plusInteger)){
			return false;
		}
		else if(validType.equals("zipCode")){
			return ValidUtil.validZipcode(paramValue);
		}
		
		// A validType matching no branch passes.
		return true;
		
	}

}
