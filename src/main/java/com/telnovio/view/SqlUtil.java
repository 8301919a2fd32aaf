/*
 * Builds SQL text fragments for other code to splice into queries that alias their main table as
 * "a". joinString walks a list of form items and appends one LEFT JOIN per item whose list-value
 * type maps to a known lookup table, each with alias "a" plus the item's index. getWfSql returns
 * an AND clause that limits workflow task rows to those where the given user is listed, is a cycle
 * user or owner, or is a view user, and where both the task and its workflow instance have status
 * '0'.
 */
package com.telnovio.view;

import com.telnovio.model.FormItemBean;

import java.util.List;

public class SqlUtil {
	// 用于SQL表联
    public static String joinString(List<FormItemBean> viewItems, String source,
                                    String tName) {
        // An empty item list yields just a single space.
        StringBuffer strBuf = new StringBuffer();

        // The index i gives each join a unique alias such as a0 or a3, so two items that join the
        // same table don't clash.
        for (Integer i = 0; i < viewItems.size(); i++) {
            FormItemBean formItem = viewItems.get(i);

            String item = formItem.getItemName();
            String listValueType = formItem.getListValueType();
            String listValueClass = formItem.getListValueClass();
            String param1 = formItem.getParam1();
            // 判断连接
            if (listValueType == null)
                listValueType = "0";
            // The literal text "null" is treated like a missing value; an empty param1 then falls
            // back to universalid, the key column used only by the attachment join.
            if (param1 == null)
                param1 = "";
            if (param1.equals("null"))
                param1 = "";
            if (param1.equals(""))
                param1 = "universalid";

            String type = formItem.getType();
            if (type == null)
                type = "";

            // Forcing type 0 reaches the default branch, so items flagged as joins add nothing
            // here.
            if (formItem.isJoin()) {
                listValueType = "0";
            }

            // The type must parse as an integer after trimming, or a NumberFormatException ends
            // the whole call.
            switch (new Integer(listValueType.trim())) {
                // 连接附件表
                case 2:
                    // For table "t_doc" and item 2 this gives "left join t_doc_upload a2 on
                    // a.universalid=a2.dataid ...", limited to filetype '0' rows for the item's
                    // list-value class.
                    String tNameUpload = tName + "_upload";
                    strBuf.append(" left join  " + tNameUpload + " a" + i
                            + " on a." + param1 + "=a" + i + ".dataid"
                            + " and a" + i + ".filetype='0' and a" + i
                            + ".tablename=" + "'" + listValueClass + "'");
                    break;
                // 连接字典表
                case 5:
                    strBuf.append(" left join T_InforPubDict a" + i + " on a."
                            + item + "=a" + i + ".universalid");
                    break;
                // 连接数据字典表
                case 6:
                    strBuf.append(" left join ");
                    // The subquery narrows the dictionary to codes and values for this source and
                    // item, so the join matches on itemcode.
                    strBuf
                            .append("(select itemcode,itemvalue  from t_form_item   join t_form_item_dict on  t_form_item.universalid=t_form_item_dict.itemid  "
                                    + " where sname='"
                                    + source
                                    + "' and  sitem='"
                                    + item + "')");
                    strBuf.append(" a" + i + " on a." + item + "=" + "a" + i
                            + ".itemcode");
                    break;
                // 连接到用户组
                case 7:
                    strBuf.append(" left join t_group a" + i + " on a." + item
                            + "=" + "a" + i + ".universalid");
                    break;
                // 连接到用户表
                case 8:
                    strBuf.append(" left join t_user a" + i + " on a." + item
                            + "=" + "a" + i + ".universalid");
                    break;
                // 连接到角色表
                case 9:
                    strBuf.append(" left join t_role a" + i + " on a." + item
                            + "=" + "a" + i + ".universalid");
                    break;
                case 11:
                    strBuf.append(" left join t_menu a" + i + " on a." + item
                            + "=" + "a" + i + ".universalid");
                    break;
                case 15:
                    // The table name is the text before the first '.', so "t_dept.name" joins
                    // t_dept; a value with no '.' makes substring throw.
                    String table = listValueClass.substring(0, listValueClass
                            .indexOf("."));
                    String column = listValueClass.substring(listValueClass.indexOf("."), listValueClass.length());
                    strBuf.append(" left join " + table + " a" + i + " on a."
                            + item + "=" + "a" + i + ".universalid");
                    break;
                case 16:
                    strBuf.append(" left join " + formItem.getJoinTable() + " a" + i + " on a."
                            + item + "=" + "a" + i + ".universalid");
                    break;
                case 24:
                    // Cases 24 to 26 use fixed aliases, so each of them can appear only once in a
                    // valid query.
                    strBuf.append(" left join  beigebulu_province diqu1 on  diqu1.provincecode=a.diqu1 ");
                    break;
                case 25:
                    strBuf.append(" left join   aiyou_city diqu2 on  diqu2.citycode=a.diqu2 ");
                    break;
                case 26:
                    strBuf.append(" left join beigebulu_area diqu3 on  diqu3.areacode=a.diqu3 ");
                    break;

                default:
                    break;
            }
        }
        // The trailing space keeps the next appended SQL token separate.
        strBuf.append(" ");
        return strBuf.toString();
    }

    public static String getWfSql(String user) throws Exception {
        // 转义单引号，防止SQL注入
        if (user != null)
            user = user.replace("'", "''");
        // Wrapping users in semicolons makes the match exact per entry: "bob" matches "amy;bob"
        // but not "bobby". A null user is concatenated as the text null.
        String sUsers = "  and (concat(';',users,';') like'%;" + user + ";%'" + " or " + "'" + user + "'" + "in(select cycleUser from WFTASKINSTANCECYCLEUSER b where  a.Universalid=b.taskID)" + " or "
                + "'"
                + user
                + "'"
                + "in(select cycleuser from WFTASKINSTANCECYCLEOWNER c where  a.Universalid=c.taskID)"
                + "or " + "'" + user + "'" + "in(select viewUser from WFTASKINSTANCEVIEWUSER d where  a.Universalid=d.taskID)"
                + ")"
                + " and a.status='0' and a.wfid in(select universalid from wfinstance e where status='0')";
        return sUsers;
    }
}
