/*
 * Holds string helpers; only a private null-to-empty converter exists.
 */
package com.telnovio.workflow.util;

/**
 * 字符串的常用处理函数
 */

public class StrUtil {

  /**
   * null变空串
   */
  private static String nullDo(String sIn) {
    if (sIn == null) {
      sIn = "";
    }
    return sIn;
  }

}
