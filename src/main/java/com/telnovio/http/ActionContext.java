package com.telnovio.http;

/**
 * Context handed to an action; it carries nothing yet.
 */
public class ActionContext {
}
