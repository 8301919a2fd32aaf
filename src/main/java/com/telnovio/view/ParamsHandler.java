/*
 * Runs each SQL element of an action bean and collects the rows it returns into a map keyed by the
 * element's param name. Each statement first passes through Velocity evaluation when a
 * VelocityUtil is given, and it then runs through the commonDao bean taken from the application
 * context. A statement that fails is reported on standard output and skipped, so its key is
 * absent. With no SQL elements, the result is an empty map.
 */
package com.telnovio.view;

import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.config.SqlElement;
import com.renvazo.eform.CommonDao;
import com.renvazo.eform.common.VelocityUtil;

import java.util.HashMap;
import java.util.List;

import org.springframework.context.ApplicationContext;

public class ParamsHandler {
    private VelocityUtil velocityUtil;
    private ActionBean actionBean;
    /**
     * velocityUtil may be null, in which case statements run exactly as configured.
     */
    public ParamsHandler(VelocityUtil velocityUtil, ActionBean actionBean){
        this.velocityUtil=velocityUtil;
        this.actionBean=actionBean;
    }

    public HashMap handle(){
        HashMap result=new HashMap();
        // The DAO is looked up on every call rather than held, so it always comes from the current
        // application context.
        ApplicationContext cxt = AppSession.getApplicationContext();
        CommonDao dao = (CommonDao) cxt.getBean("commonDao");
        List sqls=actionBean.getSqls();
        if(sqls!=null){
            for(int i=0;i<sqls.size();i++){
                SqlElement sqlElement=(SqlElement)sqls.get(i);
                String sql=sqlElement.getSql();
                if(velocityUtil!=null)
                    sql=velocityUtil.evaluate(sql, "");
                System.out.println(sql);
                try{
                    // When two elements share a param name, the later result overwrites the
                    // earlier one.
                    result.put(sqlElement.getParam(),dao.queryForList(sql));
                }catch(Exception ex){
                    System.out.println("ListParamHandle Erro!");
                }

            }
            return result;
        }
        return result;
    }
}
