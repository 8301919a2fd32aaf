/*
 * Adds nothing to JdbcDaoSupport; all its behavior is inherited.
 */
package com.telnovio.jdbc;

public class DictionaryUtil extends JdbcDaoSupport{
}
