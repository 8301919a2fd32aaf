/*
 * Declares InterceptorContext as a class with no members.
 */
package com.telnovio.http.interceptor;

public class InterceptorContext {
}
