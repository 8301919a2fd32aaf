/*
 * Shows one rule form item for editing. The item is loaded by id and copied into a WfFormItemBean,
 * and the list of all rule forms is built with the item's form id passed as the current value. The
 * item's private dictionary entries from T_WfFormItem are added to the request before the page is
 * rendered, and any exception is rethrown unchanged.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.SourceAction;
import com.telnovio.workflow.model.WfFormItem;
import com.telnovio.workflow.model.WfFormItemBean;
import com.telnovio.workflow.util.WfPageUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 编辑规则表单项
 */
public class EditWfFormItem extends SourceAction {
  @Override
  public void afterSourceAction(HttpServletRequest request,
                              HttpServletResponse response) throws Exception {

    // 设置响应字符集
    response.setContentType("text/html; charset=gb2312");
    try {
      //读记录
    String id=request.getParameter("id");
    WfFormItem wfFormItem=new WfFormItem();
    wfFormItem.setConn(conn,stmt);
    WfFormItemBean wfFormItemBean=new WfFormItemBean();
    wfFormItem.setId(id);
     wfFormItem.loadFromDb();
     // copyProperties copies the matching readable properties of the loaded DAO into the bean, so
     // the page sees the values read from the database.
     BeanUtils.copyProperties(wfFormItemBean, wfFormItem);
      request.setAttribute("wfFormItem", wfFormItemBean);
      request.setAttribute("id", request.getParameter("id"));
      //所有的规则表单
      WfPageUtil bf=new WfPageUtil();
      bf.setConn(conn, stmt);
      request.setAttribute("wfForms", bf.getWfFormSelect(wfFormItem.getWfformid()));
      //读私有字典
      this.readItemPrivateDict(request,"T_WfFormItem",id,true);
      //分发界面
      this.callURI( "/workflow/EditWfFormItem.jsp", request, response);

    }
    catch (Exception e) {
      throw e;
    }
  }
}
