/*
 * Contract for computing one column's text from a row context.
 */
package com.telnovio.view;

public interface IRowItem {
    public String getColumnValue(ViewRowContext viewRowContext) throws Exception;
}
