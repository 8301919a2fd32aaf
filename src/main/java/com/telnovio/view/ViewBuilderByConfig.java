/*
 * Builds a SQL WHERE fragment from the condition rows configured for a view in t_viewsqls, along
 * with the relative-date and application-SQL helpers it needs. getWhereC loads those rows through
 * the Spring pager bean. It resolves each row's value from its type code: login id, user name,
 * request parameter, a pluggable Java class, the clock, a relative date or the company code. It
 * then appends one quoted condition per row after the caller's prefix. All user, request and view
 * data comes from the ViewBuilder given to the constructor, so that builder must already hold its
 * view bean, items and session.
 */
package com.telnovio.view;

import com.telnovio.http.AppSession;
import com.telnovio.jdbc.SpringJdbcPagerImpl;
import com.telnovio.model.FormItemBean;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import org.springframework.context.ApplicationContext;

/**
 * <p>
 * Title: Java开发基础库
 * </p>
 *
 * <p>
 * Description: 按照t_view的配置结果生成SQL
 * </p>
 */
public class ViewBuilderByConfig {
	/**
	 * Shared source of the view bean, login data, HTTP request and view items for every method
	 * here.
	 */
	ViewBuilder ctx;
	public ViewBuilderByConfig(ViewBuilder ctx) {
		 this.ctx=ctx;
	 }
	 /**
	  * Returns the caller's where text followed by one condition per configured row, in the order
	  * the query returns them. With no rows the result equals where. Each row supplies item,
	  * comparison (link1), value type, value and connector (link2).
	  */
	 public String getWhereC(String where) throws SQLException,
			Exception {
		StringBuffer strBuf = new StringBuffer();
		String viewSqlQuery = new StringBuilder("SELECT item,link1,type,itemvalue,link2 FROM t_viewsqls  where viewid="+ctx.getViewBean().getId()).toString();
		ApplicationContext cxt = AppSession.getApplicationContext();
		SpringJdbcPagerImpl queryImpl = (SpringJdbcPagerImpl) cxt.getBean("springJdbcPagerImpl");
		queryImpl.setPageSize(20);
		// The SQL is set before loadID so that getDatas returns the rows of this view's query.
		queryImpl.setSql(viewSqlQuery);
		queryImpl.loadID();
		String viewSqls[][] = queryImpl.getDatas();
		strBuf.append(where);
		for (Integer i = 0; i < viewSqls.length; i++) {
			String item = viewSqls[i][0];
			int index = item.indexOf(".");
			// Bare column names are qualified with the main table alias a, e.g. status becomes
			// a.status, while b.status passes unchanged.
			if(index==-1){
				item = new StringBuilder("a.").append(item).toString();
			}
			//a,b,c(a and b),types(....)
			String link1 = viewSqls[i][1];
			String type = viewSqls[i][2];
			String itemValue = viewSqls[i][3];
			String link2 = viewSqls[i][4];
            //当前用户的id
			if (type.equals("type2")) {
				itemValue = new Integer(ctx.getLoginId()).toString();
			}
			//当前用户姓名
			if (type.equals("type3")) {
				// Single quotes are doubled so the user name stays inside the quoted literal
				// appended below.
				itemValue = sqlLiteral(ctx.getUserName());
			}
			//当前http的参数eg aab=x001
			if (type.equals("type4")) {
				if(ctx.getHttpReq()==null){
					itemValue = "-";
				}else{
					// Here itemValue holds a request parameter name and is replaced by that
					// parameter's value, with quotes doubled. Without a request the value becomes
					// a single dash.
					itemValue = sqlLiteral(ctx.getHttpReq().getParameter(itemValue));
				}
			}
			//当前http的用户自定义java类型
			if (type.equals("type5")) {
			    	// itemValue names a class with a public no-argument constructor and a public
			    	// getSql(ViewContext) method. The class receives the request, view bean, items
			    	// and the getAppSql text, and the string form of its return value becomes the
			    	// condition value. A missing class or method, or a null return, ends the call
			    	// with an exception.
			    	ViewContext viewContext = new ViewContext();
					viewContext.setHttpReq(ctx.getHttpReq());
					viewContext.setViewBean(ctx.getViewBean());
					viewContext.setViewItemBeans(ctx.getViewItems());
					viewContext.setSql(getAppSql());
					Class sqlCreateClass = Class.forName(itemValue);
					Object sqlCreateObject = sqlCreateClass.newInstance();
					Class partypes[] = new Class[1];
					partypes[0] = Class.forName("com.telnovio.view.ViewContext");
					Method meth = sqlCreateClass.getMethod("getSql", partypes);
					Object[] arglist = new Object[1];
					arglist[0] = viewContext;
					Object retobj = meth.invoke(sqlCreateObject, arglist);
					itemValue = retobj.toString();
			}
			//系统时间
			if (type.equals("type6")) {
				Date d =new Date();
				// The timestamp is taken to the second in the JVM default time zone.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				itemValue = df.format(d);
			}
			//应用名称
			if (type.equals("type7")) {
				Date d =new Date();
				itemValue = (String)AppSession.getBean().get("appname");
			}
			// 公司名称
			if (type.equals("type8")) {
				Date d =new Date();
			}
			//-10/10天以前/以后 of dd/mm/yy
			if (type.equals("type9")) {
				// itemValue holds a signed day offset, e.g. -10 for ten days back. type10 and
				// type11 do the same in months and years.
				itemValue = yymmdd("dd", itemValue);
			}
			if (type.equals("type10")) {
				itemValue = yymmdd("mm", itemValue);
			}
			if (type.equals("type11")) {
				itemValue = yymmdd("yy", itemValue);
			}
			//公司id
			if (type.equals("type100")) {
				itemValue = ctx.getiAppSession().getCompanyCode();
			}
			// The first row gets no connector, and later rows are prefixed by their own link2. For
			// example, rows (a.x, =, 5) and then (a.y, >, 3, and) give a.x = '5' and a.y > '3'.
			// The comparison contains emits FIND_IN_SET('v',item)>0, which tests membership in a
			// comma-separated column.
			if (i == 0) {
				if (link1.equals("contains")) {
					strBuf.append(
							new StringBuilder("FIND_IN_SET('").append(itemValue).append("',").append(item).append(")>0 ").toString());
				} else {
					strBuf.append(new StringBuilder(item).append(" ").append(
							link1).append(" ").append("'").append(itemValue)
							.append("'").append(" ").toString());
				}
			} else {
				if (link1.equals("contains")) {
					strBuf.append(new StringBuilder(String.valueOf(link2)).append(" FIND_IN_SET('").append(itemValue).append("',").append(item).append(")>0 ").toString());
				} else {
					strBuf.append(new StringBuilder(String.valueOf(link2)).append(" ")
							.append(item).append(" ").append(link1).append(" ")
							.append("'").append(itemValue).append("'").append(" ").toString());
				}
			}
		}

		Logger.getLogger(getClass().getName()).info(strBuf.toString());
		return strBuf.toString();
	}
     
     private static String sqlLiteral(String s) {
        // Doubles every single quote so the value can sit between quotes; null is returned as is.
        return s == null ? null : s.replace("'", "''");
     }

     private boolean isNotSave(String item) {
        boolean found = false;
        for (int i = 0; i < ctx.getViewItems().size(); i++) {
            FormItemBean formItem = (FormItemBean) ctx.getViewItems()
                    .get(i);
            String item_ = formItem.getItemName().trim().toLowerCase();
           
            int index = item_.indexOf(".");
            if(index!=-1){
                return true;
            }
        }
        return found;
    }
     
     
     /**
      * Returns today shifted by count days, months or years as y-m-d without zero padding. Only
      * the chosen field is changed before the text is built, so an out-of-range month or day is
      * left for parsing to carry. For example, in month 12 with mm and count 1 the text holds
      * month 13 and parses to month 1 of the next year. Any type other than yy or mm shifts days,
      * and a non-integer itemValue throws NumberFormatException.
      */
     public String yymmdd(String type,String itemValue) throws ParseException{
  	   SimpleDateFormat bartDateFormat =
  	         new SimpleDateFormat("MM-dd-yyyy");
  	   Integer count = Integer.valueOf(itemValue);
  	    GregorianCalendar cal = new GregorianCalendar(); 
  	    int yy = cal.get(GregorianCalendar.YEAR); 
  	    int mm = cal.get(GregorianCalendar.MONTH)+1;
  	    int dd = cal.get(GregorianCalendar.DAY_OF_MONTH);
  	   
  	    if(type.equals("yy"))yy +=count;
  	    else if(type.equals("mm"))mm +=count;
  	    else dd +=count;
  	   
  	    cal.setTime(new Date());
  	    // 宽松解析会把越界的月/日进位，得到规范日期
  	    String dateString = new StringBuilder().append(mm).append("-").append(dd).append("-").append(yy).toString();
  	    Date date = bartDateFormat.parse(dateString);
        cal.setTime(date);
        yy =cal.get(GregorianCalendar.YEAR); 
        mm =cal.get(GregorianCalendar.MONTH)+1;
        dd =cal.get(GregorianCalendar.DAY_OF_MONTH);
        String returnValue = new StringBuilder().append(yy).append("-").append(mm).append("-").append(dd).toString();
        return returnValue;
    }
 
     
        /**
         * Returns the extra SQL handed to type5 classes in their ViewContext. When bpmStatus is B
         * this is the workflow SQL for the current user; otherwise it is an empty string, and a
         * missing bpmStatus counts as A.
         */
        public String getAppSql() throws Exception {
				String type = ctx.getViewBean().getType();
				if (type == null) {
					type = "b";//独立
				}
				StringBuffer strBuf = new StringBuffer();
				type = type.toLowerCase();
				if (type.equals("a")) {
					//主从结构
				}
				if (type.equals("c")) {
					//带新增节点的区域（分两块）??
				}
				if (type.equals("a")) {
					//树表结构
				}
                if (type.equals("d")) {
					//布局属于表结构

				}
                 if (type.equals("e")) {
					//分页属于表结构

				}
                 if (type.equals("f")) {
					//编辑表结构
				}
                 if (type.equals("g")) {
 					//报表结构
 				}
                 if (type.equals("h")) {
					//组合结构
				}
				String bpmStatus = ctx.getViewBean().getBpmStatus();
				if (bpmStatus == null) {
					bpmStatus = "A";//默认 不考虑工作流
				}
				if (bpmStatus.equals("B")) {
					strBuf.append(SqlUtil.getWfSql(ctx.getUserName()));
					//待定工作流专用sql
				}
				if (bpmStatus.equals("C")) {
				}
				return strBuf.toString();
			}       
    
    

}
