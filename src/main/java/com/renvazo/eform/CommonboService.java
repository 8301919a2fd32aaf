/*
 * Holds one form definition and serves add, load, delete and interceptor checks against that
 * form's main table. init reads the form bean, its detail, item-object and list definitions and
 * its item beans through FormDao from the Spring context, and registers them as an EformSession
 * with EformService. Later calls read mainT, formDetails, eformitemObjects and mainBeansForJoin
 * from fields, so init must run before them. add and load forward to handler objects whose fields
 * start as null and must be set through their setters first. State such as id, session and
 * parameterValues lives in fields and is shared with the handlers, which receive this service.
 */
package com.renvazo.eform;

import com.telnovio.http.AppSession;
import com.telnovio.model.FormBean;
import com.telnovio.model.FormDao;
import com.telnovio.model.FormItemBean;
import com.telnovio.util.OASession;
import com.renvazo.eform.common.VelocityUtil;
import com.renvazo.eform.handler.BeanDuoXuanValueHandler;
import com.renvazo.eform.handler.BeanValueHandler;
import com.renvazo.eform.handler.CommboservceAddHandler;
import com.renvazo.eform.handler.CommboservceLoadHandler;
import com.renvazo.eform.service.EformService;
import com.renvazo.eform.service.EformSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;

public class CommonboService {
	@Resource
	CommonDao dao;
	@Resource
	FileService fileService;
	@Resource
	private DictionaryService dictionaryService;
	@Resource
	private ProvinceService provinceService;
	/**
	 * 形成查询中需要的联接后的集合
	 */
	private List<FormItemBean> mainBeans=new ArrayList<FormItemBean>();
	/**
	 * Every item bean of the form's source, including list value type "21" items that mainBeans
	 * leaves out; the two-argument-plus load passes this list to the load handler.
	 */
	private List<FormItemBean> mainBeansForJoin=new ArrayList<FormItemBean>();
	
	

	/**
	 * Main table name copied from the form bean by init; maxId and the first load overload work
	 * against it.
	 */
	private String mainT;
	private String source;
	private FormBean formBean;
	private String templFile;
	private String templFileRead;
	private HashMap<String, Object> parameterValues = new HashMap<String, Object>();
	private List<String> hideVars;
	private List<String> readOnlyVars;
	private OASession session;
	/**
	 * Detail definitions from queryEformidetails, each a Map from which del reads "detailName" to
	 * find the detail form.
	 */
	private List formDetails;
	private List eformitemObjects=null;
	private List eformLists=null;
	private HashMap<String, String> vars = new HashMap<String, String>();
	private String id;
	private boolean append;
	private List<LazyDynaBean> eformItems = new ArrayList<LazyDynaBean>();
	private boolean android;
	/**
	 * Both value handlers are built with this service as their back reference when the field
	 * initializers run.
	 */
	private BeanDuoXuanValueHandler beanDuoXuanValueHandler = new BeanDuoXuanValueHandler(
			this);

	private BeanValueHandler beanHandler = new BeanValueHandler(this);
	/**
	 * Null until setCommboservceAddHandler is called, so add fails with a NullPointerException
	 * before that; the load handler below follows the same rule.
	 */
	private CommboservceAddHandler commboservceAddHandler = null;
	private CommboservceLoadHandler commboservceLoadHandler = null;

	public OASession getSession() {
		return session;
	}

	public void setSession(OASession session) {
		this.session = session;
	}

	public String getTemplFile() {
		return templFile;
	}

	public void setTemplFile(String templFile) {
		this.templFile = templFile;
	}

	public Object getTemplFileRead() {
		return templFileRead;
	}

	public void setTemplFileRead(String templFileRead) {
		this.templFileRead = templFileRead;
	}

	/**
	 * hideVars and readOnlyVars are matched against item names without regard to case, and a null
	 * list matches nothing.
	 */
	public void init(String formId, List<String> hideVars,
			List<String> readOnlyVars) throws Exception {

		ApplicationContext cxt = AppSession.getApplicationContext();
		
		EformService eformService=(EformService)cxt.getBean("eformService");
		EformSession eformSession=eformService.getEformSession(formId);
		// the definition is read again and replaces the cached session, so the list keeps one per form
		if (eformSession != null) { eformService.remove(eformSession); eformSession = null; }
		
		FormDao formDao = (FormDao) cxt.getBean("formDao");
	
		// Emptied first because mainBeans collects items in the loop and would otherwise keep
		// those of a form read by an earlier init.
		mainBeansForJoin.clear();
		mainBeans.clear();
		
		if (eformSession == null) {
			// The form is looked up by its "name" column equal to formId; its numeric id, turned
			// into a string, keys the three definition queries.
			formBean = formDao.load("name", formId);
			formDetails=formDao.queryEformidetails(new Integer(formBean.getId()).toString());
			eformitemObjects=formDao.queryEformitemobjects(new Integer(formBean.getId()).toString());
			eformLists=formDao.queryEformLists(new Integer(formBean.getId()).toString());
			EformSession newSession =new EformSession(); 
			newSession.setId(formId);
			newSession.setFormBean(formBean);
			newSession.setFormDetails(formDetails);
			newSession.setEformitemObjects(eformitemObjects);
			newSession.setEformLists(eformLists);
			
			source = formBean.getSource();
			// Replaces the list cleared above with the item beans of the form's source.
			mainBeansForJoin = formDao.listFormItemBeans(source);
		
			for (int i = 0; i < mainBeansForJoin.size(); i++) {
				FormItemBean formItem = (FormItemBean) mainBeansForJoin.get(i);
				String itemName=formItem.getItemName();
				String listValueType=formItem.getListValueType();
				// The read-only check runs second, so a name in both lists ends with daoType 2,
				// not 1.
				if (contains(hideVars, formItem.getItemName())) {
					formItem.setDaoType(1);
				}
				if (contains(readOnlyVars, formItem.getItemName())) {
					formItem.setDaoType(2);
				}
				
				int idx=itemName.indexOf(".");
				

				
				// Items of list value type "21" stay only in mainBeansForJoin; for example items
				// of types "1" and "21" give mainBeans one entry and mainBeansForJoin two.
				if (!listValueType.equals("21")) {
					this.mainBeans.add(formItem);
				}
				
				// One dictionary query per item, so each item bean carries its own option list.
				List dictList=formDao.queryItemDictList(new Integer(formItem.getId()).toString());
				formItem.setDictList(dictList);
				
			}
			newSession.setMainBeans(mainBeans);
			newSession.setMainBeansForJoin(mainBeansForJoin);
			// The new session is added to EformService's session list after all items are
			// prepared.
			eformService.getEformSessions().add(newSession);
		} else {
			formBean=eformSession.getFormBean();
			formDetails=eformSession.getFormDetails();
			eformitemObjects=eformSession.getEformitemObjects();
			eformLists=eformSession.getEformLists();
			mainBeans=eformSession.getMainBeans();
			mainBeansForJoin=eformSession.getMainBeansForJoin();
		}
		
 
		setTemplFile(formBean.getTemplFile());
		setTemplFileRead(formBean.getTemplFileRead());
		
		// The injected fileService is replaced by the "fileService" bean from the application
		// context.
		fileService = (FileService) cxt.getBean("fileService");
		this.mainT = formBean.getMainTable();
		
		this.hideVars = hideVars;
		this.readOnlyVars = readOnlyVars;
	}

	public List<String> getHideVars() {
		return hideVars;
	}

	public void setHideVars(List<String> hideVars) {
		this.hideVars = hideVars;
	}

	public List<String> getReadOnlyVars() {
		return readOnlyVars;
	}

	public void setReadOnlyVars(List<String> readOnlyVars) {
		this.readOnlyVars = readOnlyVars;
	}

	public HashMap add(String id, String fid) throws Exception {
		return getCommboservceAddHandler().add(id, fid);
	}

	/**
	 * Deletes the main row, then the rows for id in each detail form's main table, then the item
	 * objects; under a Spring transaction proxy these deletes commit or roll back together.
	 */
	@Transactional
	public void del(String id) throws Exception {
		dao.delMain(id, formBean.getMainTable());
		for (int i = 0; i < formDetails.size(); i++) {
			ApplicationContext cxt = AppSession
					.getApplicationContext();
			Map map = (Map) formDetails.get(i);
			String detailName = (String) map.get("detailName");
			String detailParam = (String) map.get("detailParam1");

			String detailType = (String) map.get("detailType");

			FormDao formDao=(FormDao)cxt.getBean("formDao");
			// This local formBean holds the detail form, looked up by its name, and hides the
			// field for the rest of the loop body.
			FormBean formBean=formDao.load("name", detailName);
			String formBeanSource=formBean.getSource();
			String detailTable=formBean.getMainTable();
			dao.delDetails(id,detailTable);
		}
		dao.delEformitemObject(eformitemObjects, id);
	}

	/**
	 * Records id on the service before loading, so the handler and later calls can read it; the
	 * loaded bean is exposed to the template as "workItem" and null is always returned.
	 */
	public Object load(String idName, String id,
			HttpServletRequest request, VelocityContext context, String viewId)
			throws Exception {
		setId(id);
		LazyDynaBean result = getCommboservceLoadHandler().load(idName, id, mainT, mainBeansForJoin);
		context.put("workItem", result);
		return null;
	}

	/**
	 * Passes the VelocityUtil and a null context; the overload below does the reverse.
	 */
	public Object load(String id, HttpServletRequest request,
			VelocityUtil velocityUtil, String viewId) throws Exception {
		getCommboservceLoadHandler().load(id, request, velocityUtil, null,
				viewId);
		return null;
	}

	public Object load(String id, HttpServletRequest request,
			VelocityContext context, String viewId) throws Exception {
		getCommboservceLoadHandler().load(id, request, null, context, viewId);
		return null;
	}

	/**
	 * Runs the form's add interceptor and returns its verdict, or true when none is configured.
	 */
	public boolean loadInterceptor() throws Exception{
		boolean result=true;
        String interceptorName=formBean.getAddInterceptor();
        // Null and empty names both become "-", which means no interceptor.
        if(interceptorName==null){
        	interceptorName="-";
        }
        if(interceptorName.equals("")){
        	interceptorName="-";
        }
        // "a" selects the built-in DefaultBOSaveInterceptorImpl.
        if(interceptorName.equals("a")){
        	interceptorName="com.renvazo.eform.DefaultBOSaveInterceptorImpl";
        }
		if(!interceptorName.equals("-")){
			// Any other name is loaded by reflection and created through its no-argument
			// constructor; a class that does not implement IBoservceInerceptor fails with
			// ClassCastException.
			Class<?> loadClassInterceptor = Class.forName(interceptorName);
			Object interceptor = loadClassInterceptor.newInstance();
			IBoservceInerceptor boInterceptor = (IBoservceInerceptor) interceptor;
			result=boInterceptor.a(this);
		}
		return result;
	}
	
	/**
	 * Compares lower-cased forms, so "Title" in the list matches the item name "title"; a null
	 * list gives false.
	 */
	private boolean contains(List<String> list, String value) {

		boolean found = false;
		if (list == null) {
			return false;
		}
		for (int i = 0; i < list.size(); i++) {
			String item = (String) list.get(i);
			if (item.toLowerCase().equals(value.toLowerCase())) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Delegates to the dao for the table in mainT, so init must have set it.
	 */
	public Integer maxId() {
		return dao.maxId(mainT);
	}

	/**
	 * The statement is passed to the dao as given.
	 */
	public void update(String sql) {
		dao.update(sql);
	}

	public CommonDao getDao() {
		return dao;
	}

	public void setDao(CommonDao dao) {
		this.dao = dao;
	}

	public HashMap<String, Object> getParameterValues() {
		return parameterValues;
	}

	public void setParameterValues(HashMap<String, Object> parameterValues) {
		this.parameterValues = parameterValues;
	}

	public List getEformLists() {
		return eformLists;
	}

	public void setEformLists(List eformLists) {
		this.eformLists = eformLists;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isAppend() {
		return append;
	}

	public void setAppend(boolean append) {
		this.append = append;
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

	public List<LazyDynaBean> getEformItems() {
		return eformItems;
	}

	public boolean isAndroid() {
		return android;
	}

	public void setAndroid(boolean android) {
		this.android = android;
	}

	public List getFormDetails() {
		return formDetails;
	}

	public void setFormDetails(List formDetails) {
		this.formDetails = formDetails;
	}

	public BeanDuoXuanValueHandler getBeanDuoXuanValueHandler() {
		return beanDuoXuanValueHandler;
	}

	public void setBeanDuoXuanValueHandler(
			BeanDuoXuanValueHandler beanDuoXuanValueHandler) {
		this.beanDuoXuanValueHandler = beanDuoXuanValueHandler;
	}

	public BeanValueHandler getBeanHandler() {
		return beanHandler;
	}

	public void setBeanHandler(BeanValueHandler beanHandler) {
		this.beanHandler = beanHandler;
	}

	public DictionaryService getDictionaryService() {
		return dictionaryService;
	}

	public void setDictionaryService(DictionaryService dictionaryService) {
		this.dictionaryService = dictionaryService;
	}

	public ProvinceService getProvinceService() {
		return provinceService;
	}

	public void setProvinceService(ProvinceService provinceService) {
		this.provinceService = provinceService;
	}

	public FileService getFileService() {
		return fileService;
	}

	public void setFileService(FileService fileService) {
		this.fileService = fileService;
	}

	public String getMainT() {
		return mainT;
	}

	public void setMainT(String mainT) {
		this.mainT = mainT;
	}

	public List getEformitemObjects() {
		return eformitemObjects;
	}

	public void setEformitemObjects(List eformitemObjects) {
		this.eformitemObjects = eformitemObjects;
	}

	public CommboservceAddHandler getCommboservceAddHandler() {
		return commboservceAddHandler;
	}

	public void setCommboservceAddHandler(
			CommboservceAddHandler commboservceAddHandler) {
		this.commboservceAddHandler = commboservceAddHandler;
	}

	public CommboservceLoadHandler getCommboservceLoadHandler() {
		return commboservceLoadHandler;
	}

	public void setCommboservceLoadHandler(
			CommboservceLoadHandler commboservceLoadHandler) {
		this.commboservceLoadHandler = commboservceLoadHandler;
	}

	public void setEformItems(List<LazyDynaBean> eformItems) {
		this.eformItems = eformItems;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
