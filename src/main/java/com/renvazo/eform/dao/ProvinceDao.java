/*
 * Reads the province, city and area lookup tables and turns each row into a LazyDynaBean. Every
 * bean has "id" holding the code column and "value" holding the name column, so callers treat all
 * three levels the same way. The list methods return a whole table, while the load methods fetch
 * one row by its code. Table names are fixed in the SQL and need no setup beyond the injected
 * JdbcTemplate.
 */
package com.renvazo.eform.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

	public class ProvinceDao {
		/**
		 * Injected by the container; every method fails if it is absent.
		 */
		@Resource
		JdbcTemplate jdbcTemplate;
			
		/**
		 * No ORDER BY, so the list comes back in whatever order the database returns, and an empty
		 * table gives an empty list.
		 */
		public  List<LazyDynaBean> provinces(){
			String sql="select provincename ,provincecode from beigebulu_province";
			RowMapper mapper= new RowMapper(){

				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					LazyDynaBean bean=new LazyDynaBean();
					bean.set("id", rs.getString("provincecode"));
					bean.set("value", rs.getString("provincename"));
					return bean;
				}
				
			};
			// The empty Object[] matches the query having no placeholders.
			return this.jdbcTemplate.query(sql,new Object[] { }, mapper);
		}
		
/**
 * Same id/value mapping as provinces, over the city table.
 */
public  List<LazyDynaBean> citys(){
			
			String sql="select citycode ,cityname from aiyou_city";
			RowMapper mapper= new RowMapper(){

				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					LazyDynaBean bean=new LazyDynaBean();
					bean.set("id", rs.getString("citycode"));
					bean.set("value", rs.getString("cityname"));
					return bean;
				}
				
			};
			return this.jdbcTemplate.query(sql,new Object[] { }, mapper);
		}


		/**
		 * Same id/value mapping as provinces, over the area table.
		 */
		public  List<LazyDynaBean> areas(){
			String sql="select areaname ,areacode from beigebulu_area";
			RowMapper mapper= new RowMapper(){

				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					LazyDynaBean bean=new LazyDynaBean();
					bean.set("id", rs.getString("areacode"));
					bean.set("value", rs.getString("areaname"));
					return bean;
				}
				
			};
			return this.jdbcTemplate.query(sql,new Object[] { }, mapper);
		}
		
		/**
		 * The code is bound as a parameter; queryForObject throws if no province or more than one
		 * has it, so an unknown code never comes back as null.
		 */
		public  LazyDynaBean loadProvince(String id){
			String sql="select provincename ,provincecode from beigebulu_province a where provincecode=?";
			RowMapper mapper= new RowMapper(){

				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					LazyDynaBean bean=new LazyDynaBean();
					bean.set("id", rs.getString("provincecode"));
					bean.set("value", rs.getString("provincename"));
					return bean;
				}
				
			};
			return (LazyDynaBean) this.jdbcTemplate.queryForObject(sql,new Object[] { id }, mapper);
		}
		/**
		 * Same single-row rule as loadProvince, keyed by citycode.
		 */
		public  LazyDynaBean loadCity(String id){
			String sql="select cityname ,citycode from aiyou_city a where citycode=?";
			RowMapper mapper= new RowMapper(){

				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					LazyDynaBean bean=new LazyDynaBean();
					bean.set("id", rs.getString("citycode"));
					bean.set("value", rs.getString("cityname"));
					return bean;
				}
				
			};
			return (LazyDynaBean) this.jdbcTemplate.queryForObject(sql,new Object[] { id }, mapper);
		}
		/**
		 * Same single-row rule as loadProvince, keyed by areacode.
		 */
		public  LazyDynaBean loadArea(String id){
			String sql="select areaname ,areacode from beigebulu_area a where areacode=?";
			RowMapper mapper= new RowMapper(){

				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					LazyDynaBean bean=new LazyDynaBean();
					bean.set("id", rs.getString("areacode"));
					bean.set("value", rs.getString("areaname"));
					return bean;
				}
				
			};
			return (LazyDynaBean) this.jdbcTemplate.queryForObject(sql,new Object[] { id }, mapper);
		}

}
