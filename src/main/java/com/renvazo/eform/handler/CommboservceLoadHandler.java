/*
 * Loads one form record and fills a Velocity context, the optional servlet request and a
 * LazyDynaBean with its fields, detail tables, checkbox and multi-select HTML, and attachment
 * markup. The public load stores the id on the shared CommonboService and works out a shard table
 * suffix. It then reads the main row and each single-row detail through the four-argument load,
 * and list details through the dao. Eform items are rendered with checbox, select and
 * checboxValue, then ViewPrarmHandler and the FileService add their parts. The method returns
 * null, so callers read the record from the context key workItem.
 */
package com.renvazo.eform.handler;

import com.telnovio.http.AppSession;
import com.telnovio.http.ShardingConfig;
import com.telnovio.jdbc.util.ShardingHandler;
import com.telnovio.jdbc.util.ShardingInfo;
import com.telnovio.model.FormBean;
import com.telnovio.model.FormDao;
import com.telnovio.model.FormItemBean;
import com.telnovio.view.ViewBuilder;
import com.renvazo.eform.CommonDao;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.FileService;
import com.renvazo.eform.common.VelocityUtil;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;
import org.springframework.context.ApplicationContext;

public  class CommboservceLoadHandler{

	/**
	 * Shared service supplying the dao, source, session, form metadata and handlers; the public
	 * load writes the record id into it before reading anything else.
	 */
	CommonboService commonboServiceCtx;

	public CommboservceLoadHandler(CommonboService commonboService){
		this.commonboServiceCtx = commonboService;
	}

	@SuppressWarnings("unchecked")
	public Object load(String id, HttpServletRequest request,
					   VelocityUtil velocityUtil,VelocityContext context,String viewId
					   )throws Exception{
		commonboServiceCtx.setId(id);

		CommonDao dao = getCommonboServiceCtx().getDao();
		String mainT = commonboServiceCtx.getMainT();
		List<FormItemBean> mainBeansForJoin = commonboServiceCtx.getMainBeansForJoin();

		String tableIndex = "";
		// Sharding config is looked up by the form's source; with no entry the tables are
		// unsharded and tableIndex stays empty.
		ShardingInfo shardingInfo = (ShardingInfo) ShardingConfig.getShardingMap().get(getCommonboServiceCtx().getSource());


		// pick the table suffix of the shard that belongs to the logged-in user
		if(shardingInfo!=null){
			ShardingHandler shardingHandler = new ShardingHandler(shardingInfo);
			Integer loginId = getCommonboServiceCtx().getSession().getLoginID();
			Integer tableNameInt  = shardingHandler.getTableName(loginId);
			// Shard 1 keeps the bare table name and higher shards append their number, e.g. shard
			// 3 turns mainT into mainT+"3"; the same suffix is reused for every detail table
			// below.
			if(tableNameInt>1){
				tableIndex = tableNameInt.toString();
			}
		}

		// The four-argument load takes the key column first and its value second, so this reads
		// the main row where universalid equals id.
		LazyDynaBean result  = load("universalid",id,mainT+tableIndex,mainBeansForJoin);

		if(context==null)
			context = velocityUtil.getContext();

		context.put("workItem", result);


		// load the detail tables
			List formDetails = (List) commonboServiceCtx.getFormDetails();
			// Each entry's position i names the keys details0, details1 and so on, so the order of
			// getFormDetails fixes the keys templates see.
			for (int i = 0; i < formDetails.size(); i++) {
				ApplicationContext applicationContext =  AppSession.getApplicationContext();
				Map map1 = (java.util.Map) formDetails.get(i);
				String detailName = (String) map1.get("detailname");
				String detailType = (String) map1.get("detailType");
				FormDao formDao = (FormDao) applicationContext.getBean("formDao");
				FormBean formBean_ = formDao.load("name", detailName);
				String source = formBean_.getSource();
				String detailTable = formBean_.getMainTable();


				String viewName = formBean_.getViewName();
				// A null or "-" view name both mean no view; only a real name builds SQL through
				// ViewBuilder for the logged-in user, otherwise sql stays null for dao.details.
				if (viewName == null)
					viewName = "";
				if (viewName.equals("-"))
					viewName = "";

				String sql = null;
				if(!viewName.equals("")){
					ViewBuilder builder=new ViewBuilder();
					builder.initView(viewName,"","");
					builder.setLoginId(getCommonboServiceCtx().getSession().getLoginID());
					sql = builder.getSql_();
				}

				List<FormItemBean> detailBeans = formDao.listFormItemBeans(source);

				// Type "1" is a multi-row detail loaded as a list for this id; any other type is
				// one row whose pid column equals id.
				if (detailType.equals("1")) {
					List<LazyDynaBean> details = dao.details(id,detailBeans,detailTable+tableIndex,sql);
					// Request and context get the JSON array, while the result bean keeps the raw
					// list of beans.
					JSONArray jsonArray = JSONArray.fromObject(details);

					if(request!=null)
						request.setAttribute("details"+i,jsonArray);
					context.put("details"+i,jsonArray);

					Logger.getLogger(getClass().getName()).info(jsonArray.toString());

					result.set("details"+i,details);
				} else {
					LazyDynaBean detailBean = this.load("pid",id,formBean_.getMainTable()+tableIndex,detailBeans);
					context.put("details"+i,detailBean);


					result.set("details"+i,detailBean);

				}
			}

		List eformitemObjects = getCommonboServiceCtx().getEformitemObjects();
		List<String> hideVars = getCommonboServiceCtx().getHideVars();
		List<String> readOnlyVars = getCommonboServiceCtx().getReadOnlyVars();

		// Type "2" becomes a multi-select and other types become checkboxes; a name in both
		// hideVars and readOnlyVars ends with the read-only text in the request, since that
		// assignment runs after the "-".
		for (int i = 0; i < eformitemObjects.size(); i++) {
			Map<String, ?> map = (Map)eformitemObjects.get(i);
			String type = (String)map.get("type");
			String name = (String)map.get("name");

			List eformitemObjectValues = null;

			if (type.equals("2")) { // multi-select list
				eformitemObjectValues = dao.loadEformitemObjectForList(eformitemObjects,id,i);

				String selectHtml = select(id,name,eformitemObjectValues);

				context.put(name+"ForValue", selectHtml);
				result.set(name+"ForValue", selectHtml);

			}else{
				eformitemObjectValues = dao.loadEformitemObject(eformitemObjects,id,i);

				// Hidden names get "-" only in the request; the context gets no entry under the
				// plain name for them.
				if (contains(hideVars, name) && request!=null)
					request.setAttribute(name, "-");

				if (contains(readOnlyVars, name)) {
					if(request!=null)
						request.setAttribute(name, checboxValue(id, name, eformitemObjectValues));
					context.put(name, checboxValue(id, name, eformitemObjectValues));
				}

				// Editable items get checkbox HTML under their own name; read-only ones get the
				// "|"-joined checked labels instead.
				if (!contains(hideVars,name) && !contains(readOnlyVars,name)){
					if(request!=null)
						request.setAttribute(name, checbox(id,name,eformitemObjectValues));

					context.put(name, checbox(id,name,eformitemObjectValues));
				}


				if(!getCommonboServiceCtx().isAndroid()){
					result.set(name+"_checkbox",eformitemObjectValues);
				}


				String checboxValue = checboxValue(id,name,eformitemObjectValues);
				if(request!=null)
					request.setAttribute(name+"ForValue", checboxValue);
				context.put(name+"ForValue", checboxValue);
				result.set(name+"ForValue", checboxValue);

			}
		}



		// ViewPrarmHandler.a receives result and context only after all fields and details have
		// been set on them.
		ViewPrarmHandler viewPrarmHandler = new ViewPrarmHandler(getCommonboServiceCtx());

		viewPrarmHandler.a(result,context,id);

		//affix
		FormBean formBean = getCommonboServiceCtx().getFormBean();

		FileService fileService = (FileService)getCommonboServiceCtx().getFileService();

		// A file path of "-" or empty means no attachments, and every attachment key is still set
		// to "-" so templates find it.
		if(formBean.getFilePath().equals("-") || formBean.getFilePath().equals("") ){
			context.put("fileForModify","-");
			context.put("fileForSee","-");
			context.put("fileForMain","-");
			context.put("files", "-");
			result.set("files", "-");
		}else{
			fileService.setId(id);
			fileService.setPath(formBean.getFilePath());
			if(request!=null){
				fileService.setRootPath(request.getRealPath("/"));
			}else
				fileService.setRootPath("-");

			fileService.setVelocityUtil(velocityUtil);
			fileService.settName(formBean.getMainTable());

			if(request!=null){
				request.setAttribute("fileForModify",fileService.bulid());
				request.setAttribute("fileForSee",fileService.bulidForRead());
			}


			context.put("fileForModify",fileService.bulid());
			context.put("fileForSee",fileService.bulidForRead());

			context.put("fileForMain",fileService.getFileMain());
			context.put("files", fileService.getFiles());
			// The result bean gets the Android file list, while the context gets getFiles.
			result.set("files", fileService.getFilesForAndoid());
		}

		return null;
	}


	@SuppressWarnings("unchecked")
	public  LazyDynaBean load(String id,String param, String t,List<FormItemBean> beans)throws Exception{
		CommonDao dao= getCommonboServiceCtx().getDao();
		BeanValueHandler beanHandler = getCommonboServiceCtx().getBeanHandler();
		String source = getCommonboServiceCtx().getSource();

		// A result of 0 is taken as no existing row; any other value loads the stored values.
		int decide = dao.queryForInt(t,id, param);


		LazyDynaBean bean = null;
		if (decide == 0) { // no row yet: build an empty bean for a new record
			bean = dao.load(beans);

			// Auto values are filled only for new records, one item at a time on the empty bean.
			for(int i=0;i<beans.size();i++){
				FormItemBean bean_ = beans.get(i);

				beanHandler.autoValueHandle(bean,bean_);
			}
		} else {
			bean = dao.load(id,param,beans,t,source);
		}

		for(int i=0;i<beans.size();i++){
			FormItemBean formItem = (FormItemBean)beans.get(i);


			int type = 0;
			// A null or non-numeric type throws and falls back to 0, e.g. "3" selects content
			// handling while "abc" goes to the list-type handler.
			try{
				type = new Integer(formItem.getType());
			}catch (Exception ex){
				type = 0;
			}

			if(   type==3) { // content field

				beanHandler.handleContent(bean, formItem);

			}else{

				if(getCommonboServiceCtx().isAndroid()){
					new ListTypeAndroidHandler(getCommonboServiceCtx()).listTypeValue(bean,formItem);
				}else{
					new ListTypeDefaultHandler(getCommonboServiceCtx()).listTypeValue(bean,formItem);
				}
			}

		}

		return bean;
	}


	/**
	 * Case-insensitive membership test; a null list gives false, e.g. "Title" matches "title".
	 */
	private  boolean contains(List<String> list, String value) {
		boolean flag = false;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				String string = (String) list.get(i);
				if (string.toLowerCase().equals(value.toLowerCase())) {
					flag = true;
					break;
				}
			}
		}

		return flag;
	}

	/**
	 * Builds one checkbox per value, checked when its dictId string equals its universalid, e.g.
	 * universalid 5 with dictId "5"; a null dictId is treated as empty and never checks the box.
	 */
	public String checbox(String id,String name, List eformitemObjectValues){
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<eformitemObjectValues.size();i++) {
			Map<String,?>  map2 = (Map) eformitemObjectValues.get(i);
			Integer universalId = (Integer) map2.get("universalid");
			String wordValue = (String) map2.get("wordvalue");
			String dictId = (String) map2.get("dictId");

			if (dictId == null)
				dictId = "";

			if (dictId.equals(universalId.toString()))
				sb.append("&nbsp;<input type='checkbox' class='checkbox_' value=" + universalId + " name=" + name + " checked>" + escapeHtml(wordValue));
			else
				sb.append("&nbsp;<input type='checkbox' class='checkbox_' value=" + universalId + " name=" + name + ">" + escapeHtml(wordValue));
		}
		return sb.toString();
	}

	/**
	 * Builds a 10-row multiple-choice listbox with one option per value, labelled from key "value"
	 * and with none preselected; id is not used.
	 */
	public String select(String id,String name, List eformitemObjectValues){
		StringBuffer sb = new StringBuffer();
		sb.append("<select id=" + name + " name=" + name + "  size=\"10\" multiple>");
		for(int i=0;i<eformitemObjectValues.size();i++) {
			Map<String,?> map2 = (Map)eformitemObjectValues.get(i);
			Integer universalId = (Integer)map2.get("universalid");
			String value = (String)map2.get("value");
			sb.append("<option  value=" + universalId + ">" + escapeHtml(value) + "</option>");
		}
		sb.append("</select>");
		return sb.toString();

	}

	/**
	 * Replaces the five HTML-special characters with entities; null gives null.
	 */
	private String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Joins the labels of checked values, each followed by "|", e.g. checked Red and Blue give
	 * "Red|Blue|", and none gives "".
	 */
	public String checboxValue(String id,String name, List eformitemObjectValues){
		StringBuffer sb= new StringBuffer();

		for(int i=0;i<eformitemObjectValues.size();i++) {
			Map<String,?>  map2 = (Map) eformitemObjectValues.get(i);
			Integer universalId = (Integer) map2.get("universalid");
			String wordValue = (String) map2.get("wordvalue");
			String dictId = (String) map2.get("dictId");

			if (dictId == null)
				dictId = "";

			if (dictId.equals(universalId.toString())) {
				sb.append(wordValue);
				sb.append("|");
			}
		}
		return sb.toString();
	}

	public CommonboService getCommonboServiceCtx() {
		return commonboServiceCtx;
	}

	public void setCommonboServiceCtx(CommonboService commonboServiceCtx) {
		this.commonboServiceCtx = commonboServiceCtx;
	}
}
