/*
 * Builds the SQL for a configured data view and holds the view's metadata for list rendering.
 * initView loads the ViewBean and its field lists, flattens joined sub-view fields into them and
 * caches the result in a ReportSession, or reuses a cached one. It must run before getSql, which
 * needs viewBean and a non-null findKey. For where type D, getSql hands the whole query to an
 * IViewSqlCreate class. Otherwise it concatenates the select-from, the SqlUtil join clauses, the
 * where body from getSql_, an optional category filter and the ordering from ViewBuilderByParam.
 * The three helper builders get this instance and read its state back through the getters.
 */
package com.telnovio.view;

import com.telnovio.http.AppSession;
import com.telnovio.http.ShardingConfig;
import com.telnovio.http.config.TypeElement;
import com.telnovio.jdbc.util.ShardingHandler;
import com.telnovio.jdbc.util.ShardingInfo;
import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;
import com.telnovio.model.ViewDao;
import com.telnovio.util.IAppSession;
import com.telnovio.view.service.ReportService;
import com.renvazo.eform.common.VelocityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.context.ApplicationContext;

//这个数据列表的模型对象ViewBuilder
public class ViewBuilder  extends Base {
	
	
	/**
	 * Looked up from AppSession in initView when not injected beforehand.
	 */
	ApplicationContext cxt = null;
	public ApplicationContext getCxt() {
		return cxt;
	}
	public void setCxt(ApplicationContext cxt) {
		this.cxt = cxt;
	}
	/**
	 * Read only by getSimpleSql for the sharding user id, so it must be set whenever the view's
	 * source is sharded.
	 */
	private IAppSession iAppSession;
	public IAppSession getiAppSession() {
		return iAppSession;
	}
	public void setiAppSession(IAppSession iAppSession) {
		this.iAppSession = iAppSession;
	}

	private ViewBean viewBean    = null;     //前端显示视图
	private List<FormItemBean> viewItems = null;
	private List<FormItemBean> viewItemsAll = null;
	
	private List<LazyDynaBean> eformItems = null;
	private List<FormItemBean> mainBeans = null;

	private List itemsSave =null; 

	/**
	 * Session source for getUserName and getLoginId; it is also passed to IViewSqlCreate through
	 * ViewContext and may be null.
	 */
	private  HttpServletRequest request=null;//获取IAppSession；
	/**
	 * Values looked up by TypeElement param name when getSql_ adds the type conditions.
	 */
	private HashMap<String, Object> parameterValues=new HashMap<String, Object>();
	/**
	 * Last where body assembled by getSql_.
	 */
	private String whereSql;
	private String path = "";
	
	private int idPosition;  
	/**
	 * When non-null, getSql_ uses it in place of the code SQL. Where types B and C overwrite it,
	 * and it persists for later calls on this instance.
	 */
	private String defaultSql;
	
	public String getDefaultSql() {
		return defaultSql;
	}
	public void setDefaultSql(String defaultSql) {
		this.defaultSql = defaultSql;
	}
	private String  context ;
	public void setContext(String context) {
		this.context = context;
	}

	public String getContext() {
		return context;
	}

	/**
	 * initView sets it, turning null into empty; empty selects the advanced-search conditions in
	 * getSql_.
	 */
	private String findKey;// 视图查找默认值，查询字符串
	/**
	 * Category value; empty makes getSql skip getCatSql.
	 */
	private String typeValue;
	private String viewApp = null;
	private String testName=null;
	private VelocityUtil velocityUtil;
	List<TypeElement> types;
	
	

	/**
	 * ViewBuilderByCode reads the view bean and user through this reference at call time, so it
	 * can be created before initView fills the state.
	 */
	private ViewBuilderByParam viewBuilderByParam = new ViewBuilderByParam(this); 

	private ViewBuilderByConfig viewBuilderByConfig = new ViewBuilderByConfig(this); 
	private ViewBuilderByCode viewBuilderByCode = new ViewBuilderByCode(this);	
	
	/**
	 * v is the view's sname and also the ReportSession key. A null cat or find becomes empty.
	 */
	public void initView(String v, String cat, String find ) throws Exception {
		viewApp =v;
		typeValue = cat;
		if (typeValue == null) typeValue = "";
		if (find == null)  find = "";
		if(cxt==null)  cxt = AppSession.getApplicationContext( );
		ViewDao viewDao = (ViewDao)cxt.getBean("viewDao");
		ReportService reportService=(ReportService)cxt.getBean("reportService");
		//获取视图
		ReportSession reportSession=reportService.getReportSession(viewApp);
		// A cache miss loads and prepares the metadata once and registers it. A hit reuses the
		// cached bean and lists without calling viewDao.
		if(reportSession==null){
			viewBean = viewDao.load( "sname", v);
			String source =  viewBean.getSourceName();
			
	
			// A source name that is null, "null" or empty falls back to the view's own name. The
			// name is written back to the bean so later SQL uses it.
			if (source == null) source = "";
			if (source.equals("null")) source = "";
			if (source.equals("")) {
			    source = viewBean.getName();
			    viewBean.setSourceName(source);
			}
	
			/**视图主表字段列表*/
			viewItemsAll = viewDao.listFormItemBeans( source );
			/**视图字段列表*/
			viewItems = viewDao.listFormItemBeansForView( source );
	
			/**视图操作按钮字段列表*/
			itemsSave = viewDao.queryForListItemSave(new Integer(viewBean.getId()).toString());
	
			// Both branches prepend the same hidden universalid item titled id, so position 0 is
			// the record id. A null catogoryOption throws here.
			String option = viewBean.getCatogoryOption();
			if (option.equals("2")) { //id 通常是视图字段
		        FormItemBean formItemBean = new  FormItemBean();
				
		        formItemBean.setItemName("universalid");
		        formItemBean.setTitle("id");
		        formItemBean.setInList("1");
		
		        viewItems.add(0,formItemBean);
			
			 } else { //id 通常是视图字段
			
		        FormItemBean formItemBean = new  FormItemBean();
		        formItemBean.setItemName("universalid");
		        formItemBean.setTitle("id");
		        formItemBean.setInList("1");
		
		        viewItems.add(0, formItemBean);
			 }
	
	
			 // Flattens the list: each item of type "16" is followed by its joined view's fields,
			 // which are flagged as joined.
			 List<FormItemBean> viewItems_ = new ArrayList<FormItemBean>();
			 int count=0;
			 for (int i=0; i<viewItems.size(); i++ )  {
				 
				 FormItemBean item= viewItems.get(i);
				 viewItems_.add(item);
				 
				 // A missing list type is set to "0" on the item itself, and that item is what
				 // gets cached.
				 if(item.getListValueType() == null) item.setListValueType("0");
			
				 if(item.getListValueType().equals("16") ){
					 // i+count is the item's position in the flattened list, counting joined
					 // fields already inserted. Take items id, X (type 16, 3 joined fields) and Y
					 // (type 16): X gets position 1 and prefix a1, its fields take positions 2 to
					 // 4, and Y gets position 5 and prefix a5.
					 join( item, i+count );
					 for (int j=0; j< item.getJoinViewItems().size(); j++ ) {
						 ((FormItemBean) item.getJoinViewItems().get(j)).setJoin(true);
						 viewItems_.add( (FormItemBean) item.getJoinViewItems().get(j) );
					 }
					 count+=item.getJoinViewItems().size();
				 }
			 }
			 viewItems=viewItems_;
			 ReportSession reportSession_=new ReportSession();
			 reportSession_.setId(viewApp);
			 reportSession_.setViewBean(viewBean);
			 reportSession_.setViewItems(viewItems);
			 reportSession_.setViewItemsAll(viewItemsAll);
			 reportSession_.setItemsSave(itemsSave);
			 reportService.add(reportSession_);
		}else{
			
			viewBean = reportSession.getViewBean();;
			
			viewItems=reportSession.getViewItems();
			
			viewItemsAll=reportSession.getViewItemsAll();
			
			itemsSave=reportSession.getItemsSave();
		}
		
		setFindKey(find);

	}

	/**
	 * Loads the joined view named by param2 and applies the same source-name fallback. It tags
	 * every field with prefix "a"+pos, then stores the fields and the joined table on formItem for
	 * the flattening loop and SqlUtil.joinString.
	 */
	private  void  join ( FormItemBean formItem, int pos ) throws Exception {
		
		/**构建子表*/
	    ViewBean joinViewBean =null;
	    List<FormItemBean> joinViewItems =null;
	
	    ApplicationContext cxt = AppSession.getApplicationContext( );
	    ViewDao viewDao = (ViewDao)cxt.getBean("viewDao");
	    joinViewBean = viewDao.load( "sname", formItem.getParam2() );//视图表名称
	
	    String source =  joinViewBean.getSourceName();
	
	    if (source == null) source = "";
	    if (source.equals("null")) source = "";
	    if (source.equals("")) {
		     source = joinViewBean.getName();
		     joinViewBean.setSourceName(source);
	    }
	
	    joinViewItems = viewDao.listFormItemBeans( source );
	
	    for (int i=0; i<joinViewItems.size(); i++) {
	
		     FormItemBean formItemBean = joinViewItems.get(i);
		     formItemBean.setPrefix("a"+pos);
	    }
	
	    String joinTable = joinViewBean.getTableName();
	 
	    formItem.setJoinViewItems(joinViewItems);
	
		formItem.setJoinTable(joinViewBean.getTableName());
		
	}
 
	public String getSql() throws Exception { 
		// A null where type counts as "A"; only "D" bypasses the assembly below.
		String whereType = viewBean.getWhereType();
		if (whereType == null) whereType = "A";
		if (whereType.equals("D")) {
			String sql = getImplSql();
			Logger.getLogger(sql);
			return sql;
		}

		StringBuffer strBuff = new StringBuffer();

		// The order matters: select and from with alias a, join clauses, the where body, the
		// category condition that begins with " and ", then ordering.
		strBuff.append(getSimpleSql());
		strBuff.append(SqlUtil.joinString( viewItems, viewBean.getSourceName(), viewBean.getTableName() ));
		strBuff.append(getSql_());

		if (typeValue == null) typeValue = "";
		if (!typeValue.equals("")) {
			strBuff.append(getCatSql());
		}

		if (viewBuilderByParam.getOderSql() != null) {
			strBuff.append(viewBuilderByParam.getOderSql());
		}

		return strBuff.toString();
	}
	/**
	 * 应用服务类SQL
	 * */
	private String getImplSql(){
		String sql="";
		try {
			ViewContext viewContext=new ViewContext();
			viewContext.setHttpReq(getHttpReq());
			viewContext.setViewItemBeans(viewItems);
			viewContext.setViewBean(viewBean);
			viewContext.setSql(viewBuilderByConfig.getAppSql());
			// Instantiates the class named by appWhereSql through its public no-arg constructor,
			// which then builds the SQL from the context; the context carries the config app SQL
			// as its starting point.
			Class sqlCreateClass=Class.forName(viewBean.getAppWhereSql());
            Object sqlCreateObject=sqlCreateClass.newInstance();
            IViewSqlCreate  iViewSqlCreate=(IViewSqlCreate)sqlCreateObject; 
            sql = iViewSqlCreate.getSql(viewContext);
		} catch (Exception e) {
			throw new IllegalStateException("Failed to create SQL from " + viewBean.getAppWhereSql(), e);
		} catch (NoClassDefFoundError e) {
			throw new IllegalStateException("Failed to create SQL from " + viewBean.getAppWhereSql(), e);
		}
		return sql;
	}
	public String getSql_() throws Exception {
	    StringBuffer  conditions = new StringBuffer(); 

	    // The base SQL is picked by where type; the type, search and parameter conditions are
	    // appended after it.
	    String whereType = viewBean.getWhereType();
	
	    if (whereType == null) whereType = "A";
	    // Types B and C store their SQL as defaultSql, which the branch below then prefers.
	    if (whereType.equals("B")) setDefaultSql(getImplSql()); 
	    
	    if (whereType.equals("C") ) { // 视图属性，配置 create table (name,..) as select .... 
	    	setDefaultSql(viewBuilderByConfig.getWhereC( " where ")); 
	    }
	
	    String sql;
	    // With the default code SQL " where 0=0 ", "where" is found at index 1, so the config
	    // conditions are added with " and ". The match is case-sensitive and ignores index 0.
	    if (whereType.equals("E")) {
			sql = viewBuilderByCode.getCodeSql();
			int index = sql.indexOf("where");
			if (index > 0) {
			    sql = sql + viewBuilderByConfig.getWhereC(" and ");
			} else {
			    sql = sql + viewBuilderByConfig.getWhereC( " where ");
			}
	    }else if(getDefaultSql()!=null){
	    	sql=getDefaultSql();
	    	sql = sql + viewBuilderByConfig.getAppSql();
	    }else{
	    	sql = viewBuilderByCode.getCodeSql();
	    }
	    
	    // Each type whose param has a non-empty value adds an equality test. Prefix a, param
	    // status and value 7 give " and a.status='7'"; a missing value adds nothing.
	    if(types!=null){
	    	for (int i=0;i<types.size();i++){
	    		TypeElement typeElement=types.get(i);
	    		String param=typeElement.getParam();
	    		String prefix=typeElement.getPrefix();
	    	    
	    		String paramValue = (String)getParameterValues().get(param);
	    		if(paramValue==null) paramValue = "";
	    		if (!paramValue.equals("")) {
	    		    conditions.append(" and ");
	    		    conditions.append(prefix);
	    		    conditions.append(".");
	    		    conditions.append(param);
	    		    conditions.append("=");
	    		    conditions.append("'");
	    		    // escape quotes so the value stays inside the literal
	    		    conditions.append(paramValue.replace("'", "''"));
	    		    conditions.append("'");
	    		}
	    	}
	    }
   
	    conditions.append(" ");
        
	    // A non-empty key selects the quick-search conditions; otherwise the advanced-search ones
	    // are used.
	    if (!getFindKey().equals("")) {//getFindKey()view页面的input“搜索“的查询字符串
	    	conditions.append(viewBuilderByParam.getSqlforfind());
	    } else {
	    	conditions.append(viewBuilderByParam.getSqlforadfind());
	    }

	    conditions.append(viewBuilderByParam.getSqlforParams());
	    conditions.append(viewBuilderByParam.getSqlforParams_by_simple());
	    sql += conditions.toString();
	    whereSql=sql;
	    return sql;
	}
	/**
	 * Filters only when both catogoryOption and catogory are set. For example, catogory dept with
	 * typeValue 7 gives " and a.dept='7'", using the main table alias a.
	 */
	public String getCatSql() throws Exception { //sql of category of the entity
		String sql = "";
		String type = viewBean.getCatogoryOption();
		if (type == null) type="";
	
		if (!type.equals("")) {     //选择加入
		    type = viewBean.getCatogory();
		    if (type == null) type = "";
	
		    if (!type.equals("")) {
		    	sql = " and a." +type + "=" + "'" + String.valueOf(typeValue).replace("'", "''") + "'";
		    }
		}
	
		return sql;
	}
	/**
	 * Descending order on the view's sort item, or empty when it is unset or "null"; getSql takes
	 * its ordering from ViewBuilderByParam instead.
	 */
	public String getOderSql_() {
	
		String  sql = "";
		String  sortItem = viewBean.getSortItem();
	
	
		if (sortItem == null) sortItem ="";
		if ( sortItem.equals("") || sortItem.equals("null") ) {
		} else {
			sql = " order by " + sortItem + " desc";
		}
		return sql;
	}
	public int getIdPosition() {
		return idPosition; //表格id的位置
	}

	public String  NewHeaderElement() {
		return "";
	}
	 
	public String getFindKey() {
		return findKey;
	}

	public void setFindKey(String s) {
		this.findKey=s;
	}
	/**
	 * Returns "-" with no request, and "guest" with no session or no oasession attribute.
	 * getSession(false) keeps this from creating a session.
	 */
	public String getUserName() {
		if(request==null) return "-";
		HttpSession session = request.getSession(false);
		if(session==null) return "guest";
		IAppSession  oasession= (IAppSession)session.getAttribute("oasession");
		if(oasession!=null){
			return oasession.getUserName();
		}
		return "guest";
	}

	private Integer loginId;
	public void setLoginId(Integer loginId) {
		this.loginId = loginId;
	}

	/**
	 * An explicit loginId wins. Otherwise it is read from the session's oasession, and any
	 * failure, such as no request, session or attribute, yields 0.
	 */
	public Integer getLoginId() {
		Integer id_ = null;
		if(loginId==null){
			try {
				HttpSession session = request.getSession(false);
				IAppSession  oasession= (IAppSession)session.getAttribute("oasession"); 
				id_ = new Integer( oasession.getLoginID() ).intValue();
			} catch (Exception e) {
			}
		}else{
			id_ = loginId;
		}
		return ( id_ == null ) ? 0 : id_.intValue();
	}
    
	public void setHttpReq(HttpServletRequest request) {
		this.request=request;
	}
	
	public HttpServletRequest getHttpReq() {
		return this.request;
	}
	
	public String getSimpleSql() {
		StringBuffer strBuffer = new StringBuffer();
		// Columns come from getBaseSimpleSql over the flattened viewItems, followed by the
		// optional sqlBeforeJoin text.
		strBuffer.append(getBaseSimpleSql( viewItems )); //传递viewItems，仍然选择相同的字段,
		String sqlBeforeJoin =  viewBean.getSqlBeforeJoin();
		if(sqlBeforeJoin==null) sqlBeforeJoin = "";
		if(sqlBeforeJoin.equals("null")) sqlBeforeJoin = "";
		strBuffer.append(sqlBeforeJoin );
		strBuffer.append(" ");
		
		strBuffer.append(" from "); 
		String tableIndex="";
		
		// A sharded source gets a numeric table suffix from the user's login id, but only when the
		// position exceeds 1. Table orders at position 3 becomes orders3; at position 1 it stays
		// orders. The lookup also records shardingInfo on this instance.
		ShardingConfig.getShardingMap();
		shardingInfo=(ShardingInfo)ShardingConfig.getShardingMap().get(viewBean.getSourceName());
		if(shardingInfo!=null){
			ShardingHandler shardingHandler=new ShardingHandler(shardingInfo);
			Integer userId=getiAppSession().getLoginID();
			Integer tablePos=shardingHandler.getTableName(userId);
			if(tablePos>1) tableIndex=tablePos.toString();
		}
		strBuffer.append((viewBean.getTableName()+tableIndex));
		// Alias a is the name getCatSql uses for the main table.
		strBuffer.append(" a ");
		
		return strBuffer.toString();
	}
	public ViewBean getViewBean() {
		return viewBean;
	}
	public void setViewBean(ViewBean viewBean) {
		this.viewBean = viewBean;
	}
	public List<FormItemBean> getViewItemsAll() {
		return viewItemsAll;
	}
	public void setViewItemsAll(List<FormItemBean> viewItemsAll) {
		this.viewItemsAll = viewItemsAll;
	}

	public List<FormItemBean> getViewItems() {
		return viewItems;
	}
	public void setViewItems(List<FormItemBean> viewItems) {
		this.viewItems = viewItems;
	}
	
	public void setFormItems(List<LazyDynaBean> formItems) {
		this.eformItems = formItems;
	}
	
	public HashMap<String, Object> getParameterValues() {
		return parameterValues;
	}
	public void setParameterValues(HashMap<String, Object> parameterValues) {
		this.parameterValues = parameterValues;
	}
	
	public String getTestName() {
			return testName;
	}

		public void setTestName(String testName) {
			this.testName = testName;
	}
		
	public List<FormItemBean> getMainBeans() {
		return mainBeans;
	}		

    public void setMainBeans(List<FormItemBean> mainBeans) {
    	this.mainBeans = mainBeans;
    }

	public List getItemsSave() {
		return itemsSave;
	}
	
	public void setItemsSave(List itemsSave) {
		this.itemsSave = itemsSave;
	}
	
	public VelocityUtil getVelocityUtil() {
		return velocityUtil;
	}
	public void setVelocityUtil(VelocityUtil velocityUtil) {
		this.velocityUtil = velocityUtil;
	}
	public List<TypeElement> getTypes() {
		return types;
	}
	public void setTypes(List<TypeElement> types) {
		this.types = types;
	}
	public ViewBuilderByParam getViewBuilderByParam() {
		return viewBuilderByParam;
	}
	public ViewBuilderByConfig getViewBuilderByConfig() {
		return viewBuilderByConfig;
	}
	private ShardingInfo shardingInfo;

	public ShardingInfo getShardingInfo() {
		return shardingInfo;
	}

	public void setShardingInfo(ShardingInfo shardingInfo) {
		this.shardingInfo = shardingInfo;
	}

  

}
