/*
 * Holds the per-report state of one view under an id: its ViewBean, the full and displayed item
 * lists, the query condition types, the items to keep in session, and the expand actions.
 * Accessors store and return references directly, so callers share the same lists and arrays.
 * Every field except viewBean stays null until its setter is called.
 */
package com.telnovio.view;

import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;

import java.util.List;

public class ReportSession {
    private String id;

    /**
     * Starts as a fresh ViewBean, so getViewBean returns non-null unless setViewBean is given
     * null.
     */
    private ViewBean viewBean = new ViewBean();
    //部件所有item
    private List<FormItemBean> viewItemsAll = null;
    //所有显示(除查询条件)的ITEM
    private List<FormItemBean> viewItems = null;
    //查询条件类型名字数组。[0]为类型，[1]为内容
    private String types[][];
    //部件要保存到session里面的列表。
    private List itemsSave;
    //部件扩张事务
    private List<ViewExpandAction> viewButtons = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ViewBean getViewBean() {
        return viewBean;
    }

    public void setViewBean(ViewBean viewBean) {
        this.viewBean = viewBean;
    }

    public List<FormItemBean> getViewItemsAll() {
        return viewItemsAll;
    }

    public void setViewItemsAll(List<FormItemBean> viewItemsAll) {
        this.viewItemsAll = viewItemsAll;
    }

    public List<FormItemBean> getViewItems() {
        return viewItems;
    }

    public void setViewItems(List<FormItemBean> viewItems) {
        this.viewItems = viewItems;
    }

    public List getItemsSave() {
        return itemsSave;
    }

    public void setItemsSave(List itemsSave) {
        this.itemsSave = itemsSave;
    }

    public List<ViewExpandAction> getViewButtons() {
        return viewButtons;
    }

    public void setViewButtons(List<ViewExpandAction> viewButtons) {
        this.viewButtons = viewButtons;
    }

    public String[][] getTypes() {
        return types;
    }

    /**
     * The array reference itself is stored, so later changes to the caller's array show up here
     * too.
     */
    public void setTypes(String[][] types) {
        this.types = types;
    }
}
