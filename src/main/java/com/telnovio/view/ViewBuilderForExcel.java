/*
 * Produces tab-separated text for loading list data into Excel: getView concatenates a header line
 * of item titles with the body text.
 */
package com.telnovio.view;

import com.telnovio.model.FormItemBean;

/**
 * <p>Title: Java开发基础库</p>
 *
 * <p>Description: 将列表的数据加载到Excel中。</p>
 * */
public class ViewBuilderForExcel extends ViewBuilder {
    public ViewBuilderForExcel() {
    }

    /**
     * Items whose inList is 1 are left out. Each title is followed by a tab, including the last
     * one, and the line ends with a newline.
     */
    public String getHeader() throws Exception {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < this.getViewItems().size(); i++) {
        	FormItemBean formItemBean = (FormItemBean) this.getViewItems().get(new Integer(i));
        	String inList = formItemBean.getInList();
        	if(inList==null) inList="";
        	if(!inList.equals("1")){
        		String tmp = formItemBean.getTitle().trim();
                str.append(new StringBuilder(tmp).append("\t").toString());
        	}
        }
        str.append("\n");
        return str.toString();
    }

    public String getBody() throws Exception {
        StringBuffer str = new StringBuffer();
        System.out.println(str.toString());
        return str.toString();
    }


    public String getView() throws Exception {
        StringBuffer str = new StringBuffer();
        str.append(this.getHeader());
        str.append(this.getBody());
        return str.toString();
    }

    public String getExpandAction()throws Exception{
        return null;
    }
}
