/*
 * Plain bean of six string fields for one uploaded file record. Each field is null until set and
 * is returned exactly as stored. The bean performs no validation, conversion or lookup, so any
 * rule about which fields are required must be kept by its callers.
 */
package com.renvazo.eform.model;

/**
 * One row of a <main table>_upload table.
 */
public class FileBean {
	private String id;
	private String dataid;
	private String tablename;
	private String filename;
	private String filetype;
	/**
	 * Held as a plain string; nothing in this bean resolves or checks it as a path.
	 */
	private String filepos;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDataid() {
		return this.dataid;
	}

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public String getTablename() {
		return this.tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getFilename() {
		return this.filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFiletype() {
		return this.filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getFilepos() {
		return this.filepos;
	}

	public void setFilepos(String filepos) {
		this.filepos = filepos;
	}
}
