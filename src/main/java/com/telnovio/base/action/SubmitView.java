/*
 * Saves a view definition together with its buttons, SQL condition rows and extra item list.
 * Scalar settings are copied from request parameters into a ViewBean. Numbered button and SQL rows
 * are read from parameters suffixed 1 up to Count and Count1, and the multi-valued items parameter
 * fills the item list. Everything is added to lists held by the viewService bean taken from the
 * Spring context. Then save or update runs, depending on whether an id was posted. No commit
 * happens here; writing is left to ViewService, and the editor reopens on the view id.
 */
package com.telnovio.base.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.model.ViewBean;
import com.telnovio.model.ViewButton;
import com.telnovio.model.ViewItemBean;
import com.telnovio.model.ViewService;
import com.telnovio.model.ViewSqlBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;

/**
 * 视图保存
 * 
 */
public class SubmitView extends Action {

	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {

		ApplicationContext cxt = AppSession.getApplicationContext();
		// The service is fetched by bean name, and the rows built below are added to its own
		// lists, so the bean carries this request's data until save or update reads it.
		ViewService viewService = (ViewService) cxt.getBean("viewService");

		ViewBean view = new ViewBean();
        
		String tmp;

		tmp = request.getParameter("appName");
		view.setAppName(tmp);

		tmp = request.getParameter("Name");
		view.setName(tmp);

		tmp = request.getParameter("SourceName");
		view.setSourceName(tmp);

		tmp = request.getParameter("TableName");
		view.setTableName(tmp);

		tmp = request.getParameter("AddApp");
		view.setAddApp(tmp);

		tmp = request.getParameter("DelApp");
		view.setDelApp(tmp);

		tmp = request.getParameter("EditApp");
		view.setEditApp(tmp);

		tmp = request.getParameter("SeeApp");
		view.setSeeApp(tmp);

		tmp = request.getParameter("AddRole");
		view.setAddRole(tmp);

		tmp = request.getParameter("DelRole");
		view.setDelRole(tmp);

		tmp = request.getParameter("EditRole");
		view.setEditRole(tmp);

		tmp = request.getParameter("SeeRole");
		view.setSeeRole(tmp);

		tmp = request.getParameter("ShowName");
		view.setShowName(tmp);

		tmp = request.getParameter("whereType");
		view.setWhereType(tmp);

		tmp = request.getParameter("AppWhereSql");
		view.setAppWhereSql(tmp);

		tmp = request.getParameter("Type");
		view.setType(tmp);

		tmp = request.getParameter("Catogory");
		view.setCatogory(tmp);

		tmp = request.getParameter("catogoryImpl");
		view.setCatogoryImpl(tmp);

		tmp = request.getParameter("CatogoryOption");
		view.setCatogoryOption(tmp);

		tmp = request.getParameter("SortItem");
		view.setSortItem(tmp);

		tmp = request.getParameter("BpmStatus");
		view.setBpmStatus(tmp);

		tmp = request.getParameter("RowNumberOption");
		view.setRowNumberOption(tmp);

		tmp = request.getParameter("SelectOption");
		view.setSelectOption(tmp);

		tmp = request.getParameter("Jsp");
		view.setJsp(tmp);

		tmp = request.getParameter("MenuOption");
		view.setMenuOption(tmp);

		tmp = request.getParameter("Detail");
		view.setDetail(tmp);

		tmp = request.getParameter("AdpaterForRow");
		view.setAdpaterForRow(tmp);

		tmp = request.getParameter("AdpaterForLayout");
		view.setAdpaterForLayout(tmp);

		tmp = request.getParameter("sqlbeforejoin");
		view.setSqlBeforeJoin(tmp);

		
		Integer Count;
		try{
			// A missing or non-numeric Count becomes 0, which skips the button loop instead of
			// failing the request.
			Count = new Integer(request.getParameter("Count"));
		}catch(Exception e){
			Count=0;
		}
		
		
		

		Integer Count1;		

		try{
			// Count1 follows the same rule: missing or non-numeric gives 0, and no SQL rows are
			// read.
			Count1 = new Integer(request.getParameter("Count1"));
		}catch(Exception e){
			Count1=0;
		}

				

		//视图按钮保存
		for (Integer i = 1; i <= Count.intValue(); i++) {

			// Button fields are indexed from 1, so Count 3 reads actionname1 to actionname3. A row
			// without an actionname is skipped, which lets the form leave gaps in the numbering.
			tmp = request.getParameter("actionname" + new Integer(i).toString());

			String code_type= request.getParameter("codetype" + new Integer(i).toString());		
			String code= request.getParameter("actioncode" + new Integer(i).toString());
			String role= request.getParameter("actionrole" + new Integer(i).toString());

			if (tmp == null) {
				continue;
			}

			com.telnovio.model.ViewButton viewButton = new com.telnovio.model.ViewButton();

			viewButton.setViewAppId(view.getId());			
			viewButton.setActionName(tmp);
			viewButton.setCodeType(code_type);
			viewButton.setActionCode(code);
			viewButton.setActionRole(role);
			
			
			viewService.getLiButtons().add(viewButton);
		}

		
        //视图sql属性表
		for (Integer i = 1; i <= Count1.intValue(); i++) {

			// SQL rows are numbered the same way, and the suffix is appended directly, so row 1
			// reads link11 and row 12 reads link112. A row without its item parameter is skipped.
			tmp = request.getParameter("item" + new Integer(i).toString());

			String link1 = request.getParameter("link1" + new Integer(i).toString());
			String type = request.getParameter("type" + new Integer(i).toString());
			String value = request.getParameter("itemvalue" + new Integer(i).toString());
            String link2=request.getParameter("link2"+ new Integer(i).toString());

			if (tmp == null) {
				continue;
			}

			ViewSqlBean viewSqls = new com.telnovio.model.ViewSqlBean();

						
			viewSqls.setViewId(view.getId());
			viewSqls.setItem(tmp);
			viewSqls.setLink1(link1);
			viewSqls.setType(type);
			viewSqls.setValue(value);
			viewSqls.setLink2(link2);			
			
			viewService.getLiSqls().add(viewSqls);
		}
		
		
		//视图另加项列表保存
		String[] items = request.getParameterValues("items");
		// getParameterValues returns null when no items were posted, and the list is then left
		// alone. Otherwise each posted value becomes one ViewItemBean, in form order.
		if (items != null) {

			for (int i = 0; i < items.length; i++) {
				ViewItemBean viewItem = new ViewItemBean();
				viewItem.setItem(items[i]);

				viewService.getLiItems().add(viewItem);
			}
		}

		

		String Id = request.getParameter("id");
		if (Id == null) {
			Id = "";
		}

		viewService.setViewBean(view);
		// An empty or missing id selects save; any other value must parse as an integer and
		// selects update.
		if (Id.equals("")) {

			viewService.save();
		} else {
			
			view.setId(new Integer(Id));

			viewService.update();
		}
		
		// The id is read only after save or update has run, and it becomes the id parameter of the
		// editor URL.
		String id=new Integer(view.getId()).toString();
		callURI("/EditView.do?id="+id,request,response);
	}
	

}
