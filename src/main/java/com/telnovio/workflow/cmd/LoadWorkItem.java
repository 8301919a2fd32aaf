/*
 * Declares an empty class with no members in this package.
 */
package com.telnovio.workflow.cmd;

public class LoadWorkItem {}
