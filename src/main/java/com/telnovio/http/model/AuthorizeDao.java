/*
 * Looks up t_user_action rows whose id and actiontitle equal a given user ID and action name,
 * through a JdbcTemplate injected by @Resource. Each row is mapped to a UserAction holding only
 * the title. An empty list means the pair has no match.
 */
package com.telnovio.http.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class AuthorizeDao {

	
	@Resource
	JdbcTemplate jdbcTemplate;
	
	public List<UserAction> load(String userId,String actionName) throws Exception {
		
		String sql="select actiontitle  from t_user_action a where id=? and actiontitle=?";
		RowMapper mapper=new RowMapper(){
			public Object mapRow(ResultSet rs,int rowNum) throws SQLException{
				UserAction userAction=new UserAction();
				userAction.setName(rs.getString("actiontitle"));
				return userAction;
			}
		};
		
		
		// The two values are bound in order to the id and actiontitle placeholders.
		return jdbcTemplate.query(sql,new Object[]{userId,actionName},mapper);
	}
	
	 /**
	  * As a non-static inner class, each UserAction is tied to an enclosing AuthorizeDao; the
	  * anonymous mapper creates it from inside load.
	  */
	 public class UserAction {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	 }

}
