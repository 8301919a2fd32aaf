package com.telnovio.http.tag;

/**
 * 会签标签
 */
public class WfCycleSign
{
}
