/*
 * Stores and reads attachment rows in a table whose name is injected through settName, so one
 * class can serve several attachment tables. Every statement appends that name into the SQL text
 * and binds all other values as parameters. Rows are keyed by universalid and grouped by the pair
 * dataid plus tablename, with filepos giving their order. settName must be called before any
 * query; Java appends an unset name as the text "null".
 */
package com.renvazo.eform.dao;

import com.renvazo.eform.model.FileBean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class FileDao {
	@Resource
	JdbcTemplate jdbcTemplate;
	/**
	 * Physical table name for all statements below; plain bean property, usually set from
	 * configuration.
	 */
	private String tName;

	public	FileDao(){
		
	}
	
	/**
	 * Returns one Map per row keyed by column name, ordered by filepos; an item with no
	 * attachments gives an empty list, not null.
	 */
	public List load(String id,String path){
		String sql=new StringBuilder("select universalid,dataid,tablename,filename,filetype,filepos from  ").append(gettName()).append(" where dataid=? and tablename=? order by filepos").toString();
		return this.jdbcTemplate.queryForList(sql,new Object[]{id,path});
	}
	
	/**
	 * Same as load(id,path) but narrowed to one filetype, still ordered by filepos.
	 */
	public List loadByType(String id,String path,String type){
		String sql=new StringBuilder("select universalid,dataid,tablename,filename,filetype,filepos from ").append(gettName()).append(" where dataid=? and tablename=? and filetype=? order by filepos").toString();
		return this.jdbcTemplate.queryForList(sql,new Object[]{id,path,type});
	}
	
	/**
	 * Expects exactly one row for the dataid, tablename and filetype; Spring's queryForObject
	 * throws when none or several match, so callers must be sure the triple is unique.
	 */
	public FileBean load(String id,String path,String type){
		String sql=new StringBuilder("select universalid,dataid,tablename,filename,filetype,filepos from  ").append(gettName()).append(" where dataid=? and tablename=? and filetype=?").toString();
		RowMapper mapper=new RowMapper(){
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				FileBean o=new FileBean();
				o.setId(rs.getString("universalid"));
				o.setDataid(rs.getString("dataid"));
				o.setTablename(rs.getString("tablename"));
				o.setFilename(rs.getString("filename"));
				o.setFiletype(rs.getString("filetype"));
				o.setFilepos(rs.getString("filepos"));
				return o;
				
			}
		};
		
		return (FileBean) this.jdbcTemplate.queryForObject(sql,new Object[]{id,path,type},mapper);
	}
	
	/**
	 * Deletes by primary key only; an unknown universalid deletes nothing and raises no error.
	 */
	public void del(String file) throws SQLException{
		String sql=new StringBuilder("delete from ").append(gettName()).append(" where universalid=?").toString();
		this.jdbcTemplate.update(sql,new Object[]{file});
	}
	
	public void save(FileBean o){
		String sql=new StringBuilder("INSERT INTO  ").append(gettName()).append("(Universalid,tablename,dataid,filename,filetype,filepos) values(?,?,?,?,?,?)").toString();
		this.jdbcTemplate.update(sql,new Object[]{o.getId(),o.getTablename(),o.getDataid(),o.getFilename(),o.getFiletype(),o.getFilepos()});		
	}
	
	/**
	 * Rewrites only filename, filetype and filepos; dataid and tablename appear in the log line
	 * but are never written, so an attachment cannot be moved to another item here.
	 */
	public void update(FileBean o){
	    String sql = new StringBuilder("UPDATE   ").append(gettName()).append(" SET filename=?,filetype=?,filepos=? WHERE  Universalid=?").toString();
	    Logger.getLogger(getClass().getName()).info(new StringBuilder("dataId:").append(o.getDataid()).append(",path").append(o.getTablename()).toString());
	    this.jdbcTemplate.update(sql,new Object[] { o.getFilename(), o.getFiletype(), o.getFilepos(),o.getId() });		
	}
	
	/**
	 * 把该数据下filetype为0的附件改为filetype为2
	 * @param o
	 */
	public void updateFileType0(FileBean o){
	    // Both type codes are bound as parameters, and every matching row of the item changes in
	    // one statement; an item without type-0 rows is left as it is.
	    String sql = new StringBuilder("UPDATE  ").append(gettName()).append(" SET filetype=?   where dataid=? and tablename=? and filetype=?").toString();
	    Logger.getLogger(getClass().getName()).info(new StringBuilder("dataId:").append(o.getDataid()).append(",path").append(o.getTablename()).toString());
	    this.jdbcTemplate.update(sql,new Object[] { "2", o.getDataid(), o.getTablename(),"0"});
	}

	public String gettName() {
		return tName;
	}

	public void settName(String tName) {
		this.tName = tName;
	}
	
	
}
