package com.telnovio.http.tag;

/**
 * 工作流退回标签
 */
public class WfBack 
{
}
