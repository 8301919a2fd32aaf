/*
 * Holds a CommonboService, a DictionaryService and a FileService, each stored by its setter and
 * returned by its getter with no other logic; a getter returns null until its setter has run, so
 * the services must be set before use.
 */
package com.renvazo.eform.impl;

import com.renvazo.eform.CommonboService;
import com.renvazo.eform.DictionaryService;
import com.renvazo.eform.FileService;
import com.renvazo.eform.api.BoEngine;

/**
 * BO服务组
 */
public class BoEngineImpl implements BoEngine {
	
	private CommonboService commonboService;
	
	private DictionaryService DictionaryService;
	
	private FileService fileService;

	public CommonboService getCommonboService() {
		return commonboService;
	}

	public void setCommonboService(CommonboService commonboService) {
		this.commonboService = commonboService;
	}

	public DictionaryService getDictionaryService() {
		return DictionaryService;
	}

	public void setDictionaryService(DictionaryService dictionaryService) {
		DictionaryService = dictionaryService;
	}

	public FileService getFileService() {
		return fileService;
	}

	public void setFileService(FileService fileService) {
		this.fileService = fileService;
	}

}
