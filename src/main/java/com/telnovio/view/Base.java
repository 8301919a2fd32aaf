/*
 * Builds the select list and join clauses of a view query from an ordered list of form items. The
 * main table is aliased a, and each lookup field gets the alias a followed by its list position.
 * The column list from getBaseSimpleSql therefore only resolves when it is paired with join text
 * built from the same list in the same order. SqlUtil.joinString covers every type code that
 * getBaseSimpleSql handles, while joinString_ has no branch for types 16 and 24 to 26. The numeric
 * list value type of each item chooses which lookup table is joined and which of its columns is
 * shown. getIndex maps a column title back to a list position.
 */
package com.telnovio.view;

import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;

import java.util.List;

import org.junit.Test;

public class Base {
    /**
     * Appends one clause for each item whose type code needs a lookup table, so a list without
     * such items yields a single space.
     */
    public String joinString_(List<FormItemBean> viewItems, ViewBean viewBean) {
        StringBuffer strBuf = new StringBuffer();

        for (Integer i = 0; i < viewItems.size(); i++) {
            FormItemBean formItem = viewItems.get(i);

            String item = formItem.getItemName();
            String listValueType = formItem.getListValueType();
            String listValueClass = formItem.getListValueClass();
            //判断连接
            if (listValueType == null)
                listValueType = "0";


            String type = formItem.getType();
            if (type == null)
                type = "";

            // Trim tolerates padded codes, but a non-numeric code throws NumberFormatException
            // here; getBaseSimpleSql first resets such a code to 0 on the item itself.
            switch (new Integer(listValueType.trim())) {
                //连接附件表
                case 2:
                    // Matches attachment rows whose dataid equals the main row's universalid and
                    // whose tablename is listValueClass; getBaseSimpleSql selects the universalid
                    // of the same alias for this item.
                    strBuf.append(" left join  T_UPLOADPHOTO a" + i + " on a.universalid=a" + i + ".dataid" + " and a" + i + ".filetype='0' and a" + i + ".tablename=" + "'" + listValueClass + "'");
                    break;
                //连接字典表
                case 5:
                    // This is an inner join, so main rows without a dictionary match drop out,
                    // unlike the left joins used for every other type.
                    strBuf.append(" join T_InforPubDict a" + i + " on a." + item + "=a" + i + ".universalid");
                    break;
                //连接数据字典表
                case 6:
                    strBuf.append(" left join ");
                    // The subquery yields code and value pairs for this item within the view's
                    // source name, and the pairs are joined on the code stored in the main row.
                    strBuf.append("(select itemcode,itemvalue  from t_form_item   join t_form_item_dict on  t_form_item.universalid=t_form_item_dict.itemid  "
                            + " where sname='" + viewBean.getSourceName() + "' and  sitem='" + item + "')");
                    strBuf.append(" a" + i + " on a." + item + "=" + "a" + i + ".itemcode");
                    break;
                //连接到用户组
                case 7:
                    strBuf.append(" left join t_group a" + i + " on a." + item + "=" + "a" + i + ".universalid");
                    break;
                //连接到用户表
                case 8:
                    strBuf.append(" left join t_user a" + i + " on a." + item + "=" + "a" + i + ".universalid");
                    break;
                //连接到角色表
                case 9:
                    strBuf.append(" left join t_role a" + i + " on a." + item + "=" + "a" + i + ".universalid");
                    break;
                case 11:
                    strBuf.append(" left join t_menu a" + i + " on a." + item + "=" + "a" + i + ".universalid");
                    break;
                case 15:
                    // listValueClass must hold table.column, and the part before the first dot
                    // names the joined table; e.g. t_dept.deptname for item dept at position 3
                    // gives left join t_dept a3 on a.dept=a3.universalid.
                    String table = listValueClass.substring(0, listValueClass.indexOf("."));
                    String column = listValueClass.substring(listValueClass.indexOf("."), listValueClass.length());
                    strBuf.append(" left join " + table + " a" + i + " on a." + item + "=" + "a" + i + ".universalid");
                    break;
                default:
                    break;
            }
        }
        strBuf.append(" ");
        return strBuf.toString();
    }

    /**
     * Returns select, then comma-separated columns, then a trailing space; e.g. item name with no
     * type and item dept with type 7 at position 1 give select a.name,a1.groupname followed by a
     * space.
     */
    public String getBaseSimpleSql(List<FormItemBean> viewItems) {

        StringBuffer strBuf = new StringBuffer();
        for (Integer i = 0; i < viewItems.size(); i++) {

            FormItemBean formItem = viewItems.get(i);

            //取别名
            String item = formItem.getItemName().trim().toLowerCase();
            // Names without a dot are qualified with the main alias a, and names that already
            // contain a dot keep their own qualifier.
            int index = item.indexOf(".");
            if (index == -1)
                item = "a." + item;


            String listValueType = formItem.getListValueType();
            String listValueClass = formItem.getListValueClass();
            //判断连接
            if (listValueType == null)
                listValueType = "0";
            Integer listValueType_ = 0;
            // A non-numeric code becomes 0 and is also written back to the item, so later passes
            // over the same list read 0 instead of failing.
            try {
                listValueType_ = new Integer(listValueType.trim());
            } catch (Exception e) {
                listValueType_ = 0;
                formItem.setListValueType("0");
            }
            switch (listValueType_) {
                case 2:
                    item = "a" + i + ".universalid";
                    item += " as" + " a" + i + "universalid";
                    break;
                //字典表
                case 5:
                    item = "a" + i + ".wordvalue" + " as " + "a" + i + "wordvalue";
                    break;
                //数字字典
                case 6:
                    item = "a" + i + ".itemvalue" + " as " + "a" + i + "itemvalue";
                    break;
                //用户组
                case 7:
                    item = "a" + i + ".groupname";
                    break;
                //用户表
                case 8:
                    item = "a" + i + ".user_name";
                    break;
                //角色表
                case 9:
                    item = "a" + i + ".role_name";
                    break;
                case 11:
                    item = "a" + i + ".sname";
                    break;
                case 15:
                    String column = listValueClass.substring(listValueClass.indexOf(".") + 1, listValueClass.length());
                    // For t_dept.deptname at position 3 this gives a3.deptname as a3deptname, the
                    // column taken from after the first dot.
                    item = "a" + i + "." + column + " as a" + i + column;
                    break;
                case 16:
                    // Lists every column of the joined view under this position's alias, separated
                    // by commas; with no join view items, item keeps its qualified name.
                    for (int j = 0; j < formItem.getJoinViewItems().size(); j++) {

                        FormItemBean joinViewItem = (FormItemBean) formItem.getJoinViewItems().get(j);
                        if (j == 0)
                            item = "a" + i + "." + joinViewItem.getItemName().trim();
                        else
                            item += "," + " a" + i + "." + joinViewItem.getItemName().trim();
                    }
                    break;

                //省市区关联
                case 24:
                    // The aliases diqu1 to diqu3 are fixed rather than tied to the position, and
                    // they match the province, city and area joins built by SqlUtil.joinString.
                    item = "diqu1.provincename";
                    break;
                case 25:
                    item = "diqu2.cityname";
                    break;
                case 26:
                    item = "diqu3.areaname";
                    break;
                default:
                    break;
            }

            //如果不是关连字段，则直到显示的字段
            if (!formItem.isJoin()) {
                // A comma is added only once something is already in the buffer, so the list never
                // starts with one.
                if (strBuf.toString().equals("")) {
                    strBuf.append(item);
                } else {
                    strBuf.append(",");
                    strBuf.append(item);
                }
            }

            String inList = formItem.getInList();
            if (inList == null)
                inList = "";

            //是否是查询时的条件
            if (!inList.equals("1"))
                continue;
        }
        strBuf.insert(0, "select ");
        strBuf.append(" ");
        return strBuf.toString();
    }

    /**
     * Returns the first position whose item name equals title, ignoring case and surrounding
     * spaces; it also returns 0 when nothing matches, so a miss and a match at position 0 look the
     * same.
     */
    public Integer getIndex(String title, List<FormItemBean> viewItems) {
        int j = 0;
        for (int i = 0; i < viewItems.size(); i++) {
            FormItemBean formItemBean = viewItems.get(i);

            if (formItemBean.getItemName().trim().toLowerCase().equals(title.trim().toLowerCase())) {
                j = i;
                break;
            }
        }
        return j;
    }

    @Test
    public void a() {
        // Prints 1 and -1, since indexOf returns -1 when the character is absent.
        String s = "1.23";
        int dotIndex = s.indexOf(".");
        int underscoreIndex = s.indexOf("_");

        System.out.println(dotIndex);
        System.out.println(underscoreIndex);
    }
}
