/*
 * Turns request parameters held by the shared ViewBuilder into SQL condition fragments and an
 * order-by clause for a view. Parameters are matched to the view's items either by full item name
 * or by short name (getItemName_), and each matched value is single-quoted with its inner quotes
 * doubled. Every condition fragment starts with and, so callers append it after an existing WHERE
 * clause; getSqlforadfind and getSqlforfind also wrap theirs in parentheses. All methods read ctx,
 * so an object built with the no-argument constructor cannot be used until ctx is assigned.
 */
package com.telnovio.view;

import com.telnovio.model.FormItemBean;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ViewBuilderByParam {
    ViewBuilder ctx;
    public ViewBuilderByParam(){
        
    }
     public ViewBuilderByParam(ViewBuilder ctx){
        this.ctx = ctx;
    }
    /*获得 a.item='value' 形式的条件*/
    public    String getSqlforParams() throws Exception {
    	StringBuffer str = new StringBuffer();
    	// Searching is off unless search_mode is present and neither empty nor a dash; in that
    	// case the result is an empty string.
    	String search_mode = (String) ctx.getParameterValues().get("search_mode");
    	if (search_mode == null)
    	    search_mode = "-";
    	if (search_mode.equals(""))
    	    search_mode = "-";
    	if (!search_mode.equals("-")) {
    	    ctx.getParameterValues().entrySet();
            Iterator it = ctx.getParameterValues().entrySet().iterator();
            while (it.hasNext()) {
               Map.Entry entry = (Map.Entry) it.next();
               String item = (String)entry.getKey();
               Object value = entry.getValue();
               String value_ ;
               // Parameter maps may hold String arrays, and only the first value is used.
               if(value instanceof String[]){
                   String[] arr = (String[])value;
                    value_ = arr[0];
               }else{
                    value_ = (String)value;
               }
               // Only keys equal to a full item name count, and the key type is always skipped.
               if(!contains(item)||item.equals("type")){
                   continue;//排除非表名
               }
                int index = value_.indexOf("___");
                // Values holding ___ after their first character are range values, which the
                // simple variant handles, so they are dropped here. Other values give e.g.
                // status=1 → and (a.status='1').
                if(index<=0){
                    str.append(" and (a.").append(item).append("=").append("'").append(sqlLiteral(value_)).append("')");
                }
            }
    	}
    	return str.toString();
        }
    /**
     * Works like getSqlforParams, but keys are short item names mapped to full names and types,
     * and a literal null value is skipped. A value of the form min___max becomes a range, with a
     * dash meaning an open end: 10___20 gives and (x>='10') and (x<='20'), and -___20 gives only
     * and (x<='20'). For items of type 1, every bound used must parse as an int, or the parameter
     * is dropped.
     */
    public    String getSqlforParams_by_simple() throws Exception {
    	StringBuffer str = new StringBuffer();
    	String search_mode = (String) ctx.getParameterValues().get("search_mode");
    	if (search_mode == null)
    	    search_mode = "-";
    	if (search_mode.equals(""))
    	    search_mode = "-";
    	if (!search_mode.equals("-")) {
    	    ctx.getParameterValues().entrySet();
            Iterator it = ctx.getParameterValues().entrySet().iterator();
            while (it.hasNext()) {
               Map.Entry entry = (Map.Entry) it.next();
               String item = (String)entry.getKey();
               Object value = entry.getValue();
               String value_ ;
               if(value instanceof String[]){
                   String[] arr = (String[])value;
                    value_ = arr[0];
               }else{
                    value_ = (String)value;
               }
               
                if(!contains_by_simple(item)||value_.equals("null")){
                    continue;//排除非表名
                }
                String fullName = getItemNameBySimple(item);
                String type = getItemTypeBySimple(item);
                int index = value_.indexOf("___");
                // Because the test is index>0, a value that starts with ___ is compared for
                // equality instead of as a range.
                if(index>0){
                    try{
                    String min = value_.substring(0,index);
                    String max = value_.substring(index+3,value_.length());
                    if(min.equals("-")){
                        if(type.equals("1")){
                            if(!isInt(max)){
                                continue;//排除非数字
                            }
                        }
                        str.append(" and (").append(fullName).append("<=").append("'").append(sqlLiteral(max)).append("')");
                        continue;
                    }else if(max.equals("-")){
                        if(type.equals("1")){
                            if(!isInt(min)){
                                continue;//排除非数字
                            }
                        }
                        str.append(" and (").append(fullName).append(">=").append("'").append(sqlLiteral(min)).append("')");
                        continue;
                    }else{
                         if(type.equals("1")){
                            if(!isInt(min)||!isInt(max)){
                                continue;//排除非数字
                            }
                         }
                         str.append(" and (").append(fullName).append(">=").append("'").append(sqlLiteral(min)).append("')");
                         str.append(" and (").append(fullName).append("<=").append("'").append(sqlLiteral(max)).append("')");
                         continue;
                    }
                    
                    }catch(Exception ex){
                        // Any failure while splitting or checking a range drops only this
                        // parameter; the loop goes on.
                        Logger.getLogger(getClass().getName()).info("err");
                        continue;
                    }
                }
                if(type.equals("1")){
                     if(!isInt(value_)){
                        continue;//排除非数字
                     }
                 }
                // In the equality form, a. is prefixed only when the full name has no table alias.
                str.append(" and (").append(fullName.indexOf(".")==-1?"a.":"").append(fullName).append("=").append("'").append(sqlLiteral(value_)).append("')");
            }
    	}
    	return str.toString();
        }
    private static String sqlLiteral(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Operator whitelist for getSqlforadfind; the comparison uses the trimmed text.
     */
    private static boolean isOperator(String s) {
        String t = s.trim();
        return t.equals("like") || t.equals("=") || t.equals("<>") || t.equals("!=")
                || t.equals(">") || t.equals("<") || t.equals(">=") || t.equals("<=");
    }

    /**
     * Returns false for null, non-numeric text or values outside the int range, since
     * Integer.valueOf throws for each of them.
     */
    private boolean isInt(String s){
        try{
            Integer.valueOf(s).intValue();
        }catch(Exception ex){
            return false;
        }
        return true;
    }
    
    /**
     * Builds the advanced-find clause from checked rows. checkbox1 lists selected item positions;
     * for position i the value comes from the parameter named after item i, and the operator from
     * link1 followed by i+1, e.g. checkbox 3 reads link14. Rows whose operator is missing or not
     * whitelisted are skipped, the rest are joined with and and wrapped as and ( ... ), and an
     * empty string is returned when nothing applies.
     */
    public String getSqlforadfind() throws Exception{
    	StringBuffer str = new StringBuffer();
    	str.append("");
    	if(ctx.getViewItems()== null){
    	    return "";
    	}
    	Object o = ctx.getParameterValues().get("checkbox1");
    	if(o==null) return "";
    	String[] checks;
    	// A single checked box may arrive as a plain String rather than an array.
    	if(o instanceof String ){
    	    checks= new String[1];
    	    checks[0] = (String)o;
    	}else{
    	    checks= (String[]) ctx.getParameterValues().get("checkbox1");
    	}
        // Position 0 is never matched, because the loop starts at 1.
        for (int i = 1; i < ctx.getViewItems().size(); i++) {
            boolean findj=false;
    	   for(int j=0;j<checks.length;j++){
                // Checkbox values must be integers; other text throws NumberFormatException and
                // ends the call.
                int checkValue = new Integer(checks[j]);
                if(i==checkValue){
                    findj=true;
                    break;
                }
            } 
            if(!findj) continue;
            FormItemBean a = (FormItemBean) ctx.getViewItems().get(i);
            String listValueType =a.getListValueType();
            if(listValueType==null) listValueType="0";
           
                String name_ = a.getItemName();
                String value = (String) ctx.getParameterValues().get(name_);
                if(value==null)value="";else{
                    // Values arrive URL-encoded and are decoded as UTF-8 before quoting.
                    value = URLDecoder.decode(value,"utf-8");
                }
                String content = value;
                // List value type 21 keeps the bare item name; all other types are qualified with
                // the item's prefix.
                if(!listValueType.equals("21")){
                       name_ = new StringBuilder(String.valueOf(a.getPrefix())).append(".").append(name_).toString();
                }
                int count = i + 1;
                String link1 = (String) ctx.getParameterValues().get(new StringBuilder("link1").append(count).toString());
                if(link1==null||!isOperator(link1)) continue; 
                
                if (!str.toString().equals(""))
                    str.append(" and ");
                    // like wraps the value in % wildcards for a substring match.
                    if(link1.equals("like")){
                    str.append(name_);
                    str.append(" like ");
                    str.append("'%");
                    str.append(sqlLiteral(value));
                    str.append("%'");
                    }else{
                    str.append(name_);
                    str.append(link1);
                    str.append("'");
                    str.append(sqlLiteral(value));
                    str.append("'");
                    }
        }
        StringBuffer str_=new StringBuffer();
        if(!str.toString().equals("")){
            str_.append(" and (");
            str_.append(str.toString());
            str_.append(") ");
        }
        System.out.println("===");
        System.out.println(str_.toString());
    	return str_.toString();
    }

/**
 * Returns order by a.<item> asc or desc, where o_ is a short item name; d_ absent or 0 means desc,
 * and any other value means asc. Returns null when o_ is absent or matches no item, so callers
 * must handle null.
 */
public String getOderSql(){
    String sql = null;
    String o_ = (String) ctx.getParameterValues().get("o_");
	String d_ = (String) ctx.getParameterValues().get("d_");
	if (d_ == null){
	    d_="0";
	}
    if(d_.equals("0"))d_="desc"; 
    else d_="asc";
	String o_item = null;
	if(o_!=null){
		o_item = getItemNameBySimple(o_);
		if(o_item!=null){
			sql= new StringBuilder(" order by a.").append(o_item).append(" ").append(d_).toString();
		}
		
	}
	
	return sql;
}

  /**
   * The first item whose short name equals name wins, and its full name is returned, or null if
   * none match. Items without a short name are compared as empty text, so an empty name matches
   * them.
   */
  private String getItemNameBySimple(String name) {
        List viewItems = ctx.getViewItemsAll();
        for (int i = 0; i < viewItems.size(); i++) {
            FormItemBean formItem = (FormItemBean) viewItems.get(i);
            String simpleName = formItem.getItemName_();
			if(simpleName==null) simpleName="";
            if (simpleName.equals(name)) {
                return formItem.getItemName();
            }
        }
        return null;
    } 
   /**
    * Same lookup as getItemNameBySimple, but returns the item's type. Callers first confirm a
    * match with contains_by_simple.
    */
   private String getItemTypeBySimple(String name) {
        List viewItems = ctx.getViewItemsAll();
        for (int i = 0; i < viewItems.size(); i++) {
            FormItemBean formItem = (FormItemBean) viewItems.get(i);
            String simpleName = formItem.getItemName_();
			if(simpleName==null) simpleName="";
            if (simpleName.equals(name)) {                          
                return formItem.getType();
            }
        }
        return null;
    } 
         
         
      /**
       * Builds and (a.x like '%key%' OR a.y like '%key%' ...) across all items using the find key.
       * At least one item is required, since the first item is read unconditionally.
       */
      public String getSqlforfind() throws Exception{
              List viewItems = ctx.getViewItemsAll();
              StringBuffer str = new StringBuffer();
              FormItemBean formItemBean = (FormItemBean) viewItems.get(new Integer(0));
              String tmp = formItemBean.getItemName().trim();
              str.append(" and (");
              int index = tmp.indexOf(".");
                if(index==-1){
                    tmp = new StringBuilder("a.").append(tmp).toString();
                }
             str.append(new StringBuilder(tmp).append(" like ").append("'%").append(sqlLiteral(ctx.getFindKey())).append("%'").toString());
             for (int i = 1; i < viewItems.size(); i++) {
                            formItemBean = (FormItemBean) viewItems.get(new Integer(i));
                            tmp = formItemBean.getItemName().trim();
                             index = tmp.indexOf(".");
                            if(index==-1){
                                tmp = new StringBuilder("a.").append(tmp).toString();
                            }
                            str.append(new StringBuilder( " OR ").append(tmp).append(" like ").append("'%").append(sqlLiteral(ctx.getFindKey())).append("%'").toString());
                    }
                    str.append(") ");
                    return str.toString();
    }
    
      /**
       * Exact, case-sensitive match on the full item name.
       */
      private boolean contains(String key) {
        List viewItems = ctx.getViewItemsAll();
        boolean found = false;
        for (int i = 0; i < viewItems.size(); i++) {
            FormItemBean formItem = (FormItemBean) viewItems.get(i);
            if (formItem.getItemName().equals(key)) {
                found = true;
                return found;
            }
        }
        return found;
    }
    
    /**
     * Matches on short name; unlike getItemNameBySimple, items without a short name never match.
     */
    private boolean contains_by_simple(String key) {
        List viewItems = ctx.getViewItemsAll();
        boolean found = false;
        for (int i = 0; i < viewItems.size(); i++) {
            FormItemBean formItem = (FormItemBean) viewItems.get(i);
            String simpleName = formItem.getItemName_();
            if (simpleName!=null&&simpleName.equals(key)) {
                found = true;
                return found;
            }
        }
        return found;
    }
     


        

}
