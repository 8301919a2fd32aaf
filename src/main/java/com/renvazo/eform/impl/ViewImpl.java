/*
 * ViewBuilder subclass whose constructor only invokes the no-argument superclass constructor.
 */
package com.renvazo.eform.impl;

import com.telnovio.view.ViewBuilder;

/**
 * 视图层实现
 * 
 */
public class ViewImpl extends ViewBuilder {
	public ViewImpl(String viewDefineId, String catogory) throws Exception{
		super();
	};
}
