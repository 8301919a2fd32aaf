/*
 * Throttles repeated requests per remote host using the IpBean list kept in AppSession. A known
 * host has its count raised. More than five hits within one second of its window start rejects the
 * request with an "intercept-error" message. A count over five after that second restarts the
 * window at count 1. An unknown host gets a new IpBean with count 1 and the current time.
 */
package com.telnovio.http.interceptor;

import com.telnovio.http.AppSession;
import com.telnovio.http.IpBean;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RefreshInterceptor extends AbstractInterceptor {

	public Boolean intercept(HttpServletRequest request,HttpServletResponse response) throws Exception {

		String ip=request.getRemoteHost();   
		System.out.println("RefreshInterceptor==="+ip);
		Boolean flag=true;
		// The loop stops at the first bean whose IP matches, so only one bean per host is updated.
		for(int i=0;i<AppSession.getIps().size();i++){
			IpBean bean=(IpBean)(AppSession.getIps().get(i));
			if(ip.equals(bean.getIp())){  
				flag=false;
				bean.setCount(bean.getCount()+1);
				Date d=new Date();
				// Blocks when the count is over five within 1000 ms of created; after that second the
				// count starts again.
				if((d.getTime()-bean.getCreated())<1000 &&(bean.getCount()>5) ){  //1秒内刷新超过5次
					request.setAttribute("intercept-error", "抱歉!您操作频繁!请稍侯再试...");
					return false;
				}else if((bean.getCount()>5)){  //  超过5次但已过1秒，重新计时
					bean.setCreated(d.getTime());
					bean.setCount(1);
				}
				break;
			}
		}   
		// A new bean is built on every call but is added only when flag shows no bean matched.
		IpBean iplog=new IpBean();
		iplog.setIp(ip);
		Date d=new Date();
		iplog.setCreated(d.getTime());
		iplog.setCount(1);
		if(flag){   
			AppSession.getIps().add(iplog);
		}
		return true;
	}
}
