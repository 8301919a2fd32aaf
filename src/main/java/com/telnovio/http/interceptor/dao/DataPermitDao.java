/*
 * Declares DataPermitDao as a class with no members.
 */
package com.telnovio.http.interceptor.dao;

public class DataPermitDao {
}
