/*
 * Plain holder of one form's state: an id, a FormBean, two lists of FormItemBean and three untyped
 * lists, with setters and getters that store and return references unchanged. EformService finds a
 * session by comparing id or by comparing the form bean's file path.
 */
package com.renvazo.eform.service;

import com.telnovio.model.FormBean;
import com.telnovio.model.FormItemBean;

import java.util.List;

/**
 * Eform Session模型
 */
public class EformSession {
	private String id;
	
	private FormBean formBean;
	
	private List<FormItemBean> mainBeans;
	
	private List<FormItemBean> mainBeansForJoin;
	
	/**
	 * Raw List types, so element types are not checked at compile time and callers must cast what
	 * they read.
	 */
	private List formDetails;
	
	private List eformitemObjects = null;
	
	private List eformLists = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public FormBean getFormBean() {
		return formBean;
	}

	public void setFormBean(FormBean formBean) {
		this.formBean = formBean;
	}

	public List<FormItemBean> getMainBeans() {
		return mainBeans;
	}

	public void setMainBeans(List<FormItemBean> mainBeans) {
		this.mainBeans = mainBeans;
	}

	public List<FormItemBean> getMainBeansForJoin() {
		return mainBeansForJoin;
	}

	public void setMainBeansForJoin(List<FormItemBean> mainBeansForJoin) {
		this.mainBeansForJoin = mainBeansForJoin;
	}

	public List getFormDetails() {
		return formDetails;
	}

	public void setFormDetails(List formDetails) {
		this.formDetails = formDetails;
	}

	public List getEformitemObjects() {
		return eformitemObjects;
	}

	public void setEformitemObjects(List eformitemObjects) {
		this.eformitemObjects = eformitemObjects;
	}

	public List getEformLists() {
		return eformLists;
	}

	public void setEformLists(List eformLists) {
		this.eformLists = eformLists;
	}
}
