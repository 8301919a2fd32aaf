package com.telnovio.http.tag;

/**
 * 用户选择标签
 */
public class WfUser {
}
