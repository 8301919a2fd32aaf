package com.telnovio.view;

/**
 * 获取JSON格式的浏览视图构造器
 */
public class ViewJSON extends ViewBuilder {

}
