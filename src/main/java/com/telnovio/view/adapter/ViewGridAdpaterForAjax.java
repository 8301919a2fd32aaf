/*
 * Keeps ViewGridAdpater's grid rendering but hands paging to a separate ViewAdpaterForAjax built
 * from the same map, column count, params and Velocity helper.
 */
package com.telnovio.view.adapter;

import com.telnovio.http.tag.ParamBean;
import com.renvazo.eform.common.VelocityUtil;

import java.util.HashMap;
import java.util.List;

public class ViewGridAdpaterForAjax extends ViewGridAdpater {
	ViewAdpaterForAjax viewAdpaterForAjax;
	public ViewGridAdpaterForAjax(HashMap hashMap, Integer cols,List<ParamBean> params_, VelocityUtil velocityUtil) {
		super(hashMap,cols,params_,velocityUtil);
		viewAdpaterForAjax = new ViewAdpaterForAjax(hashMap,cols,params_,velocityUtil);
	}
	
	
	@Override
	public String pager() {
		return viewAdpaterForAjax.pager();
	}

}
