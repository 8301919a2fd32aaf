/*
 * Ajax variant of the list renderer: it reuses the parent's row rendering and overrides only the
 * page bar, passing no action bean so the command column is always shown. Page links hold their
 * target page in a p attribute on the li and point to #, leaving navigation to client script, with
 * the same five-before and four-after window as the parent pager.
 */
package com.telnovio.view.adapter;

import com.telnovio.http.tag.ParamBean;
import com.renvazo.eform.common.VelocityUtil;

import java.util.HashMap;
import java.util.List;

public class ViewAdpaterForAjax extends ViewAdpater {
	
	public ViewAdpaterForAjax(HashMap hashMap, Integer cols,
			List<ParamBean> params_, VelocityUtil velocityUtil ) {
		super(hashMap, cols, params_, velocityUtil,null);
		
	}


	/**
	 * Unlike the parent, this pager appends no carried parameters and puts nothing on the Velocity
	 * context; only the current page's li lacks the liforajax class.
	 */
	public String pager() {
		StringBuffer str = new StringBuffer();
		int pages = new Integer((String)this.getHashMap().get("pages"));
		int iNowPage = new Integer((String)this.getHashMap().get("iNowPage"));
		String listName = (String) this.getHashMap().get("engineName");
		String rowCounts = (String) this.getHashMap().get("rowCounts");

		
		str.append("<div class=\"pagebar-info\">" + "每页" + this.getHashMap().get("rows") + "条" + "," + iNowPage + "/"
					+ pages + "," + "共" + rowCounts
					+ "条" + "</div>");
		if(iNowPage>1){	
			int pPrev = new Integer(iNowPage)-1;
			str.append("<li class='liforajax'" + " p=" + pPrev + ">" +"<a href='#'>" + "上页</a>" + "</li>");
		}
		
		for(int i=5;i>0;i--){
			if (iNowPage-i>0){
				str.append("<li class='liforajax'" + " p=" + new Integer(iNowPage-i) + ">"
						+ "<a href=\"" + "#" + "\">" + new Integer(iNowPage - i)
						+ "</a></li>");
			}
		}

		str.append("<li" + " p=" + iNowPage + ">" + " <a class=\"current\" href=\""+ "#"+ "\">" + iNowPage+ "</a></li>");
		
		for(int i=1;i<5;i++){
			if (iNowPage+i<=pages){
				str.append("<li class='liforajax'" + " p=" + new Integer(iNowPage+i) + ">"
						+ "<a href=\"" + "#" + "\">" + new Integer(iNowPage+i)
				 	+ "</a></li>");
			 }
		}
	
		
		
		if (pages > 1 && iNowPage < pages) {
			int pNext = iNowPage + 1;
			str.append("<li class='liforajax'" + " p=" + pNext + ">"
					+ "<a href=\"" + "#" + "\">" + "下页" + "</a>"
					+ "</li>");
		}
		

		return str.toString();
	}
	
	

}
