/*
 * Contract for a paged view. It takes a servlet request, a context string, an engine name and a
 * page size, and it is initialised with a view name, rows per page, default SQL and user. It then
 * exposes SQL text, loaded data, and rendered header, body, expand actions and whole view; every
 * producing method may throw any exception.
 */
package com.telnovio.view;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public interface IView {
    public void setHttpReq(HttpServletRequest req);

    public String getContext();

    public void setContext(String context);

    public void setEngineName(String engineName);

    public void initView(String viewName, int pageRows, String defaultSql, String contextUser) throws Exception;

    public String getDefaultSql();

    public void setDefaultSql(String sql);

    public String getSimpleSql();

    public String getSql() throws Exception;

    /**
     * 设置一页可显示的记录数。
     *
     * @param pageRows 一页可显示的记录数。
     */
    public void setPageRows(int pageRows);

    /**
     * This overload takes SQL text and returns nothing, while the no-argument getViewData returns
     * a raw HashMap.
     */
    public void getViewData(String sql) throws Exception;

    public String getContentType();

    public String getHeader() throws Exception;

    public String getBody() throws Exception;

    public String getExpandAction() throws Exception;

    public String getView() throws Exception;

    public HashMap getViewData();
}
