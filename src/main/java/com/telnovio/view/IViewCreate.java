/*
 * Contract that produces a string result from a ViewContext, possibly throwing.
 */
package com.telnovio.view;

public interface IViewCreate {
    public String excute(ViewContext viewContext) throws Exception;
}
