/*
 * Turns the view's appWhereSql into a where clause, defaulting to " where 0=0 ", filling in the
 * current user and applying Velocity when set.
 */
package com.telnovio.view;

import java.util.regex.Matcher;

import com.renvazo.eform.common.VelocityUtil;

public class ViewBuilderByCode {
	ViewBuilder ctx;
	public ViewBuilderByCode(ViewBuilder builder) {
		this.ctx=builder;
	}
	public String getCodeSql() {
		String sql = ctx.getViewBean().getAppWhereSql(); 
		if (sql == null || sql.equals("null") || sql.equals("?") || sql.equals("")) sql = " where 0=0 ";
		// Names become quoted literals with quotes doubled; quoteReplacement keeps $ and
		// backslashes literal.
		sql=sql.replaceAll("\\$userName", Matcher.quoteReplacement("'"+String.valueOf(ctx.getUserName()).replace("\\", "\\\\").replace("'", "''")+"'"));
		sql=sql.replaceAll("\\$userId", Matcher.quoteReplacement("'"+String.valueOf(ctx.getLoginId()).replace("\\", "\\\\").replace("'", "''")+"'"));
		VelocityUtil velocityUtil=ctx.getVelocityUtil();
		if(velocityUtil!=null){
			sql=velocityUtil.evaluate(sql, "");
		}
		return sql;
	}
}
