/*
 * Answers user and group lookups through an injected JdbcTemplate: which group has a given id,
 * which groups a user belongs to, and which user names hold a role, optionally within one group.
 * The lists come back raw. Group lookups hold WfGroupBean objects, and role lookups hold
 * WfUserBean objects with only the user name set.
 */
package com.telnovio.workflow.model;

import com.telnovio.workflow.bean.WfGroupBean;
import com.telnovio.workflow.bean.WfUserBean;
import com.telnovio.workflow.iface.IWfUserDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class WfUserDao implements IWfUserDao{
		
   @Resource  JdbcTemplate jdbcTemplate;
	 
	 /**
	  * queryForObject throws when no group, or more than one, has this id. The bean gets its id
	  * and pid.
	  */
	 @Override
	public WfGroupBean loadByGroupId(String id) throws Exception
	 {
	    	String sql = "SELECT * FROM T_Group WHERE Universalid=?";
	    	RowMapper userMapper = new RowMapper(){
		         public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
		        	 WfGroupBean group = new WfGroupBean(); 
		             group.setId(rs.getString("universalid"));
		             group.setPid(rs.getString("pid"));
		            return group;
		          }
		    };
		    
			return (WfGroupBean)jdbcTemplate.queryForObject(sql,new Object[]{id},userMapper);
	 }
	
	 /**
	  * The argument is matched against t_groupxuser.username. Each membership row becomes a bean
	  * with only its id set, and a user with no groups yields an empty list.
	  */
	 @Override
	 public List loadByUserId(String id) throws Exception
	 {
		    	String sql = "select groupid from t_groupxuser where username=?";		    	
		    	RowMapper userMapper = new RowMapper() {
					@Override
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						WfGroupBean group = new WfGroupBean();
						group.setId(rs.getString("groupid"));
						group.setPid(null);	
						return group;
					}
		    	};
		    					
					return jdbcTemplate.query(sql, new Object[]{id}, userMapper);				
		  
	 }
	 
	 /**
	     * 根据角色id取出所有用户列表
	     *
	     * @param roleId
	     * @return
	     */
	    @Override
	    public List users(String roleId) throws Exception {
	    	
	    	// Each matching user-role row yields one bean, so a user linked to the role twice
	    	// appears twice.
	    	String sql="select  user_name from t_user as a join t_user_x_role as b on  a.user_id=b.user_id  where role_id=?";
	    	RowMapper userMapper = new RowMapper() {
				@Override
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					WfUserBean user=new WfUserBean();
					user.setUser(rs.getString("user_name"));
					return user;
				}
			};
			
			return jdbcTemplate.query(sql, new Object[]{roleId},userMapper);
	    }

        /**
	     * 根据指定组里的角色id取出所有用户列表
	     *
	     * @param roleId
	     * @param groupId 组id
	     * @return
	     */
	    @Override
	    public List users(String roleId,String groupId) throws Exception {
	    	
	    	// Narrows the result to members of the given group by joining T_GROUPXUSER, whose
	    	// username holds the user's universalid (as the group pages store it and loadByUserId reads it).
	    	String sql="select  user_name from t_user as a join t_user_x_role as b on  a.user_id=b.user_id join T_GROUPXUSER as c on a.universalid = c.username   where role_id=? and groupID=?";
	    	RowMapper userMapper = new RowMapper() {
				@Override
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					WfUserBean user=new WfUserBean();
					user.setUser(rs.getString("user_name"));
					return user;
				}
			};
			
			// Arguments follow the placeholder order: role first, then group.
			return jdbcTemplate.query(sql, new Object[]{roleId,groupId},userMapper);
	    }
	
	    
	/**
	 * Reads the largest key of T_ReimburseDetail. On an empty table max is NULL and queryForInt
	 * returns 0.
	 */
	public int maxId() {
		 String sql = "SELECT max(Universalid) FROM T_ReimburseDetail";
	     return  jdbcTemplate.queryForInt(sql);
	}
	
}
