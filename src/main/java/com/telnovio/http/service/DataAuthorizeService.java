package com.telnovio.http.service;

/**
 * 数据授权
 */
public class  DataAuthorizeService{

}
