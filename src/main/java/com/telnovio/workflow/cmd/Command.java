/*
 * Declares the excute and unExcute pair that several classes in this package implement.
 */
package com.telnovio.workflow.cmd;

public interface Command {

    void excute() throws Exception;

    void unExcute() throws Exception;
}
