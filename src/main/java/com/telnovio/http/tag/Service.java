/*
 * Declares no members, so it offers exactly what JdbcDaoSupport provides.
 */
package com.telnovio.http.tag;

import com.telnovio.jdbc.JdbcDaoSupport;

public class Service extends JdbcDaoSupport {

}
