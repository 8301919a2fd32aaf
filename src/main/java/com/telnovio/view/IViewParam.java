/*
 * Contract that yields one item's string value from a ViewContext.
 */
package com.telnovio.view;

public interface IViewParam {
    public String getItemValue(ViewContext viewContext) throws Exception;
}
