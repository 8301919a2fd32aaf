/*
 * Grants access only when the logged-in user's id matches at least one row of eform joined to
 * usereform on universalid = pid; a count of zero returns false.
 */
package com.renvazo.eform;

public class DefaultBOReadInterceptorImpl implements IBoservceInerceptor{

	@Override
	public boolean a(CommonboService commonboService) {
         Integer userId=commonboService.getSession().getLoginID();
         
         String sql=new StringBuilder("select count(*) from eform a join usereform  a1 on  a.universalid=a1.pid  where id='")
         .append(userId)
         .append("'")
         .toString();
         
         commonboService.dao.queryForList(sql);
         int count=commonboService.dao.queryForInt(sql);
         if(count==0){
        	 return false;
         }else{
        	 return true;
         }
        
	}

}
