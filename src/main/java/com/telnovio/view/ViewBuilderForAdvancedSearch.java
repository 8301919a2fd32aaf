/*
 * Builds a complete SELECT for an advanced search whose conditions come from four parallel Vectors
 * filled by the caller. names holds item titles, values the search text, link1s comparison
 * operators and link2s the and/or connector of each row. getSql maps each title to a qualified
 * column and checks operators and connectors against fixed lists. It then appends the conditions
 * after the view's base select and joins.
 */
package com.telnovio.view;

import com.telnovio.model.FormItemBean;

import java.util.Vector;
import java.util.logging.Logger;

public class ViewBuilderForAdvancedSearch extends ViewProduct {
    private String findKey;

    public ViewBuilderForAdvancedSearch() {
    }

    /**
     * Entries at the same index form one condition. Every vector needs at least as many entries as
     * names, and names needs at least one.
     */
    public Vector values = new Vector();
    public Vector names = new Vector();
    public Vector link1s = new Vector();
    public Vector link2s = new Vector();

    
        
         /**
          * Throws NoSuchElementException when names is empty, and IllegalArgumentException for an
          * operator or connector outside the fixed lists. The first row's connector is read but
          * never placed. So, with titles mapping to name and age, rows (Name, like, x) and (Age,
          * >, 30, and) give a.name like '%x%' and a.age > '30'.
          */
         @Override
         public String getSql() {
        // 公式：
        // a like '%1%' or b like '%1%'
        String whereStr = "";
        String key = (String)names.firstElement();
        key = key.trim();
        // A title that matches no item yields an empty column name.
        String itemName = getItemByTitle(key);
        
        String value = (String)values.firstElement();
        value = value.trim();
        
        String link1 = (String)link1s.firstElement();
        link1 = sqlToken(link1.trim(), OPERATORS);
        
        String link2 = (String)link2s.firstElement();
        link2 = link2.trim();
        
        if(link1.equals("like")){
            whereStr = new StringBuilder(itemName).append(" ").append(link1).append(" ").append("'%").append(sqlLiteral(value)).append("%'").toString();
        }else{
            whereStr = new StringBuilder(itemName).append(" ").append(link1).append(" ").append("'").append(sqlLiteral(value)).append("'").toString();
        }
        
       for(int i=1;i< names.size();i++){
            key= (String)names.elementAt(i);
            key = key.trim();
            itemName = getItemByTitle(key);
            
            value = (String)values.elementAt(i);
            value = value.trim();
            
            link1 = (String)link1s.elementAt(i);
            link1 = sqlToken(link1.trim(), OPERATORS);
            
            link2 = (String)link2s.elementAt(i);
            link2 = sqlToken(link2.trim(), CONNECTORS);
            
            String wildcard = link1.equals("like") ? "%" : "";// 与第一个条件相同：like 才加 %
            whereStr = new StringBuilder(whereStr).append(" ").append(link2).append(" ").append(itemName).append(" ").append(link1).append(" ").append("'").append(wildcard).append(sqlLiteral(value)).append(wildcard).append("'").toString();
       }
        
        // The final SQL is the base select, then the join text from SqlUtil, then where and the
        // conditions.
        String sql =new StringBuilder(String.valueOf(getSimpleSql())).append(SqlUtil.joinString(getViewItems(), getViewBean().getSourceName(), getViewBean().getTableName())).append(" where ").append(whereStr).toString();
        Logger.getLogger(this.getClass().getName()).info(sql);
        return sql;
    }

    private static String sqlLiteral(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    private static final String[] OPERATORS = {"=", "<>", "!=", "<", ">", "<=", ">=", "like", "not like"};
    private static final String[] CONNECTORS = {"and", "or"};

    /**
     * Matching ignores case but returns the caller's spelling, so LIKE passes the check yet is not
     * equal to like, and no wildcards are added for it.
     */
    private static String sqlToken(String s, String[] allowed) {
        for (String a : allowed) {
            if (a.equalsIgnoreCase(s)) {
                return s;
            }
        }
        throw new IllegalArgumentException("Unsupported search token: " + s);
    }

    /**
     * Matches the trimmed title exactly and prefixes a. when the item name has no alias; returns
     * an empty string when no title matches.
     */
    private String getItemByTitle(String title) {
        String itemName="";
        for (int i = 0; i < this.getViewItems().size(); i++) {
            FormItemBean formItemBean = (FormItemBean) this.getViewItems().get(new Integer(i));
            String title_ = formItemBean.getTitle();
            title_ =title_.trim();
            if(title_.equals(title)){
                itemName = formItemBean.getItemName().trim();
                if(itemName.indexOf(".")==-1){
                    itemName = new StringBuilder("a.").append(itemName).toString();
                }
                break;
            }
        }
        
        return itemName;
    }
    

}
