/*
 * Runs paged queries through the injected SpringJdbcPagerImpl and keeps the latest results in
 * fields that callers read through the getters afterwards. Each query method sets page size and
 * SQL on the shared pager before loading, so calls on one instance overwrite each other's pager
 * state. service fills allCount, queryResult and columnCount; queryForList fills allCount and
 * pageCount and returns the list itself; types loads rows without counting or paging.
 */
package com.telnovio.view.service;

import com.telnovio.jdbc.SpringJdbcPagerImpl;
import com.telnovio.model.FormItemBean;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

/**
 * 封装查询系统服务
 *
 */
public class PagerService {
	@Resource SpringJdbcPagerImpl pagerImpl;//持久层
	private Integer allCount;//总记录数
	private Integer columnCount;//总列数
	private List<FormItemBean> viewItems =null;
	private String[][] queryResult;//持久层查询结果
	private int pageCount;
	public Integer getAllCount() {
		return allCount;
	}
	public void setAllCount(Integer allCount) {
		this.allCount = allCount;
	}
	public Integer getColumnCount() {
		return columnCount;
	}
	public void setColumnCount(Integer columnCount) {
		this.columnCount = columnCount;
	}
	public List<FormItemBean> getViewItems() {
		return viewItems;
	}
	public void setViewItems(List<FormItemBean> viewItems) {
		this.viewItems = viewItems;
	}
	public String[][] getQueryResult() {
		return queryResult;
	}
	public void setQueryResult(String[][] queryResult) {
		this.queryResult = queryResult;
	}
	/**
	 * Spring+Jdbc包装查询逻辑
	 * @param num相当于pageindex
	 * @param pageSize
	 * @param sql
	 * @param option
	 * @throws SQLException
	 * @throws Exception
	 */
	public void service(int num, int pageSize,String sql,String option) throws SQLException, Exception {
		pagerImpl.setPageSize(pageSize);
		pagerImpl.setSql(sql);
		// Both branches take the total count the same way, so option only has to be non-null here.
		if(option.equals("2")) {
			allCount = pagerImpl.getAllCount();//查询总记录数
		} else {
			allCount = pagerImpl.getAllCount();
		}		
		// Must follow getAllCount, since the page is positioned against the total just counted.
		pagerImpl.gotoPage(num, allCount);//设置PagerService到某页
		pagerImpl.loadID();
		// queryResult and columnCount are read from the pager only after gotoPage and loadID have
		// run for this query.
		queryResult = pagerImpl.getDatas();//获取到查询当前页的数据结果集
		columnCount = pagerImpl.getCols();//获取列数
	} 	
	
	/**
	 * 使用这个直接返回list格式数据
	 * @param num
	 * @param pageSize
	 * @param sql
	 * @return
	 * @throws SQLException
	 * @throws Exception
	 */
	public List queryForList(int num, int pageSize,String sql) throws SQLException, Exception {
		pagerImpl.setPageSize(pageSize);
		pagerImpl.setSql(sql);
		allCount = pagerImpl.getAllCount();
		// pageCount is only refreshed here; service leaves it unchanged.
		pageCount = pagerImpl.getPageCount();
		pagerImpl.gotoPage(num, allCount);//设置PagerService到某页
		return pagerImpl.queryForList();//获取到查询当前页的数据结果集
	} 	
	
	//设置类型
	public String[][] types(String sql) throws SQLException, Exception {
		// A fixed page size of 1000 with load instead of gotoPage, so at most that many rows come
		// back and allCount is untouched.
		pagerImpl.setPageSize(1000);
		pagerImpl.setSql(sql);
		pagerImpl.load();
		return pagerImpl.getDatas();
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}	
}
