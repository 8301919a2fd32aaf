/*
 * Contract that builds SQL text from a ViewContext, possibly throwing.
 */
package com.telnovio.view;

public interface IViewSqlCreate {
    public String getSql(ViewContext viewContext) throws Exception;
}
