/*
 * Declares an empty public class with no fields or methods.
 */
package com.telnovio.jdbc;

public class RowMapMap {

}
