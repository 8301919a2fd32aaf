/*
 * Declares the contract for a view definition record. It has bean-style accessors for the name,
 * source and table, and app and role strings for the add, edit, see and delete actions. It also
 * covers display, sorting and filtering options, plus methods that load, insert and save the
 * record and fetch its buttons, SQL entries and header. Callers pass a Connection and a Statement
 * through setConn before using any database method.
 */
package com.telnovio.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public interface IViewDao {
  /**
   * Takes the same Connection and Statement pair as the setConn methods of the model classes
   * alongside it.
   */
  public void setConn(Connection con, Statement stat);

  public int getId();

  public void setId(int value);

  public String getName();

  public void setName(String value);

  public String getSourceName();

  public void setSourceName(String value);

  public String getTableName();

  public void setTableName(String value);

  public String getAddApp();

  public void setAddApp(String value);

  public String getEditApp();

  public void setEditApp(String value);

  public String getSeeApp();

  public void setSeeApp(String value);

  public String getDelApp();

  public void setDelApp(String value);

  public String getAddRole();

  public void setAddRole(String value);

  public String getEditRole();

  public void setEditRole(String value);

  public String getSeeRole();

  public void setSeeRole(String value);

  public String getDelRole();

  public void setDelRole(String value);

  public String getShowName();

  public void setShowName(String value);

  public String getBpmStatus();

  public void setBpmStatus(String value);

  public String getAppWhereSql();

  /**
   * showWhereSql has a getter but no setter here, unlike appWhereSql, so through this interface it
   * can only be read.
   */
  public String getShowWhereSql();

  public void setAppWhereSql(String value);

  public String getType();

  public void setType(String value);

  public String getCatogory();

  public void setCatogory(String value);

  public String getCatogoryOption();

  public void setCatogoryOption(String value);

  public String getSortItem();

  public void setSortItem(String value);

  public String getWhereType();

  public void setWhereType(String value);

  public String getRowNumberOption();

  public void setRowNumberOption(String value);

  public String getSelectOption();

  public void setSelectOption(String value);

  public String getJsp();

  public void setJsp(String value);

  public String getMenuOption();

  public void setMenuOption(String value);

  public void loadFromDb() throws Exception;

  public void loadByName() throws Exception;

  public void loadByTable() throws Exception;

  public void insertIntoDb() throws Exception;

  public void saveToDb() throws Exception,SQLException;

  public String[][] getViewButtons() throws Exception;

  public String[][] getViewSqls() throws Exception;

  public void loadHeader() throws Exception;

  /**
   * The header map is untyped, so callers must cast both its keys and its values.
   */
  public HashMap getHeader();



}
