/*
 * Maps workflow instance rows in the WFINSTANCE table, keyed by UniversalID, through an injected
 * JdbcTemplate. load turns one row into a WfInstanceModel, saveStatus and insert write rows, and
 * listIds selects keys by status. The getter and setter pairs keep an id, name, creator and status
 * on the DAO object itself, but the query methods take their inputs as arguments or as a model and
 * do not read these fields.
 */
package com.telnovio.workflow.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class WfInstanceDao {
	
	@Resource JdbcTemplate jdbcTemplate;
	private String id;
	private String wfName;
	
	private String createdDate;
	private String createdUser;
	//状态
	private String status;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWfName() {
		return wfName;
	}
	public void setWfName(String wfName) {
		this.wfName = wfName;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	public String getCreatedUser() {
		return createdUser;
	}
	public void setCreatedUser(String createdUser) {
		this.createdUser = createdUser;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	   
	/**
	 * Spring's queryForObject throws when no row, or more than one row, matches the id. The mapper
	 * copies wfname, createdDate, createdUser and status, and does not set the model's id.
	 */
	public WfInstanceModel load(String id) {
		
		System.out.println("_____________________"+id);
	
		
    	String sql = "SELECT * FROM WFINSTANCE WHERE UniversalID=?";
    	RowMapper rowMapper = new RowMapper(){
	         public Object mapRow(ResultSet rs, int rowNum) throws SQLException{
	        	 WfInstanceModel o =new WfInstanceModel();
	             o.setWfName(rs.getString("wfname"));
	             o.setCreatedDate(rs.getString("createdDate"));
	             o.setCreatedUser(rs.getString("createdUser"));
	             o.setStatus(rs.getString("status"));
	            return o;
	          }
	    };
		return (WfInstanceModel)jdbcTemplate.queryForObject(sql,new Object[]{id},rowMapper);

	}
	public void saveStatus(String status ,String id)
	{
    	String sql = "UPDATE WFINSTANCE SET status=? WHERE UniversalID=?";
    	// An id with no row updates nothing and raises no error.
    	jdbcTemplate.update(sql,new Object[]{status,id});
	}
	/**
	 * Ids of the process instances in this status.
	 */
	public java.util.List<String> listIds(String status)
	{
		// Returns an empty list when no instance has the status.
		return jdbcTemplate.queryForList("SELECT UniversalID FROM WFINSTANCE WHERE status=?", String.class, status);
	}
	public void insert(WfInstanceModel o)
	{
		String sql = "INSERT INTO  WFINSTANCE(Universalid,wfname,createdDate,createdUser,status) values(?,?,?,?,?)";
		// Values follow the column order of the INSERT. The id is taken from the model, so the
		// caller must assign it first.
		jdbcTemplate.update(sql, new Object[]{o.getId(),o.getWfName(),o.getCreatedDate(),o.getCreatedUser(),o.getStatus()});
	}
}
