/*
 * Fills and resets in-memory caches held by Spring beans, looked up from the application context
 * on every call. loadForm empties the eformService session list, then calls boService.init for
 * each form name stored for the app. loadItemCodes adds dictionary rows to the eformService
 * item-code map. loadView empties the reportService sessions and calls initView for each view name
 * stored for the app. The app field must be set before loadForm or loadView, since it is placed
 * into their queries.
 */
package com.renvazo.eform.service;

import com.telnovio.http.AppSession;
import com.telnovio.view.ViewBuilder;
import com.telnovio.view.service.ReportService;
import com.renvazo.eform.CommonboService;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.context.ApplicationContext;

/**
 * Eform Service Broker
 */
public class EformEngine {
	/**
	 * App 目录
	 * */
	private String app;
	
	/**
	 * App 目录
	 * */
	public String getApp() {
		return app;
	}

	/**
	 * set App 目录
	 * */
	public void setApp(String app) {
		this.app = app;
	}

	/**
	 * 表单缓载
	 * 
	 * */
	public void loadForm(){
		ApplicationContext cxt = (ApplicationContext) AppSession
			.getApplicationContext();	
		
		this.clear();
		
		CommonboService boService = (CommonboService) cxt
			.getBean("boService");
		
		// If app is null, StringBuilder appends the text null, so the query matches rows whose
		// appname is that four-letter text.
		String sql = new StringBuilder()
				.append("select name from eform where appname='")
				.append(this.app)
				.append("'")
				.toString();
		
		List list = boService.getDao().queryForList(sql);

		Logger.getLogger(this.getClass().getName()).info("load Eform...");
		for (int i = 0; i < list.size(); i++) {
			Map row = (Map) list.get(i);

			String name = (String) row.get("name");

			// An exception from one form is caught here, so the remaining names are still
			// initialized.
			try {
				boService.init(name, null, null);
			} catch (Exception e) {
			}
		}
		Logger.getLogger(this.getClass().getName()).info("load Eform...OK。");
	}
	
	/**
	 * 系统配置参数缓载
	 * 
	 * */
	public void loadItemCodes(){
		ApplicationContext cxt = (ApplicationContext) AppSession
			.getApplicationContext();	
		
		// Form sessions that loadForm has just loaded stay. Item codes already in the map are kept
		// and are replaced only when a row has the same key.
		
		CommonboService boService = (CommonboService) cxt
			.getBean("boService");
		
		// No filter on app, so every row of the table is read whichever app is set.
		String sql = "select universalid,itemid,itemcode,itemvalue from t_form_item_dict";
		
		List list = boService.getDao().queryForList(sql);

		Logger.getLogger(this.getClass().getName()).info("load Eform item code...");
		
		EformService eformService = (EformService)cxt.getBean("eformService");
		
		for (int i = 0; i < list.size(); i++) {
			Map row = (Map) list.get(i);

			String universalid = (String) row.get("universalid");
			String itemId = (String) row.get("itemid");
			String itemCode = (String) row.get("itemcode");
			String itemValue = (String) row.get("itemvalue");
			
			// The key is itemId followed directly by itemCode: itemId A1 with code 07 gives A107,
			// and itemId A10 with code 7 gives the same key, so the later row overwrites the
			// earlier one. A null part is written as the text null.
			eformService.getEformItemCodes().put((itemId+itemCode), itemValue);
		}
		Logger.getLogger(this.getClass().getName()).info("load Eform item code...OK。");
	}
	
	/**
	 * 视图缓载
	 * 
	 * */
	public void loadView(){
		ApplicationContext cxt = (ApplicationContext) AppSession
			.getApplicationContext();	
		
		this.clearViewSessions();
		
		CommonboService boService = (CommonboService) cxt
			.getBean("boService");
		
		// One builder is reused for every view name in the loop.
		ViewBuilder viewBuilder = new ViewBuilder();
		
		String sql = new StringBuilder()
				.append("select sname from t_view_app where appname='")
				.append(this.app)
				.append("'")
				.toString();
		
		List list = boService.getDao().queryForList(sql);

		Logger.getLogger(this.getClass().getName()).info("load eview...");
		for (int i = 0; i < list.size(); i++) {
			Map row = (Map) list.get(i);

			String name = (String) row.get("sname");

			try {
				
				// Empty strings are passed as the second and third arguments; a failure for one
				// view is caught, so the loop goes on.
				viewBuilder.initView(name, "", "");
				
			} catch (Exception e) {
			}
		}
		Logger.getLogger(this.getClass().getName()).info("load eview...OK");
	}
	
	/**
	 * 清除所有Session
	 */
	public void clear() {
		ApplicationContext cxt = (ApplicationContext) AppSession
				.getApplicationContext();
		EformService eformService = (EformService) cxt
				.getBean("eformService");
		
		// getEformSessions returns the service's own list, so this clear empties the shared list
		// itself.
		eformService.getEformSessions().clear();
	}
	
	/**
	 * 清除所有视图Session
	 */
	public void clearViewSessions() {
		ApplicationContext cxt = (ApplicationContext) AppSession
			.getApplicationContext();
		
		ReportService reportService = (ReportService) cxt
			.getBean("reportService");
		
		reportService.getReportSessions().clear();
	}
}
