/*
 * Holds a file's name, size, type, id, dataId and filePos as plain values with no conversion. Size
 * stays text, and each accessor only stores or returns its value.
 */
package com.telnovio.upload.view;

/**
 * One attached file as the upload lists show it.
 */
public class FileInfo {
	private String fileName;
	private String fileSize;
	private String fileType;
	private String fileId;
	private String dataId;
	/**
	 * Integer rather than int, so it is null until set and a missing position is not read as 0.
	 */
	private Integer filePos;

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return this.fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileType() {
		return this.fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileId() {
		return this.fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getDataId() {
		return this.dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public Integer getFilePos() {
		return this.filePos;
	}

	public void setFilePos(Integer filePos) {
		this.filePos = filePos;
	}
}
