/*
 * Saves one form's main record from request values. Depending on the method, it then also saves
 * detail rows and linked object rows, and both add methods are marked @Transactional. Each add
 * first runs the form's configured save interceptor, which can veto the save. It then builds a
 * LazyDynaBean from the main form items, passes each item to the multi-select handler, and checks
 * for an existing universalid row to choose the write path. All inputs and collaborators (id,
 * parameter values, DAO, item lists, handlers) come from the shared CommonboService context. An
 * optional per-form class, loaded by reflection, runs last with that same context.
 */
package com.renvazo.eform.handler;

import com.telnovio.http.AppSession;
import com.telnovio.jdbc.util.ShardingHandler;
import com.telnovio.jdbc.util.ShardingInfo;
import com.telnovio.model.FormBean;
import com.telnovio.model.FormDao;
import com.telnovio.model.FormItemBean;
import com.renvazo.eform.CommonDao;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.IBoservceInerceptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;

public class CommboservceAddHandler {
	/**
	 * Shared context read by every method here; it carries the record id, request parameter
	 * values, DAO, form definition and value handlers.
	 */
	CommonboService commonboServiceContext;
	/**
	 * When non-null, the two-argument add derives a numeric suffix from the login id and appends
	 * it to every table name; null means plain table names.
	 */
	ShardingInfo shardingInfo;

	public CommboservceAddHandler(CommonboService commonboServiceContext) {
		this.commonboServiceContext = commonboServiceContext;
	}

	public CommboservceAddHandler(CommonboService commonboServiceContext,
			ShardingInfo shardingInfo) {
		this.commonboServiceContext = commonboServiceContext;
		this.shardingInfo = shardingInfo;
	}

	public CommonboService getCommonboServiceContext() {
		return commonboServiceContext;
	}

	public void setCommonboServiceContext(
			CommonboService commonboServiceContext) {
		this.commonboServiceContext = commonboServiceContext;
	}

	public ShardingInfo getShardingInfo() {
		return shardingInfo;
	}

	public void setShardingInfo(ShardingInfo shardingInfo) {
	}

	/**
	 * 新增主档自定义实现类接口一个参数的表单
	 */
	@Transactional
	public void add(String id, HashMap<String, String> vars, String viewId)
			throws Exception {
		// The id is put on the context before the interceptor runs, so the interceptor can read
		// it.
		commonboServiceContext.setId(id);
		if (!this.saveInterceptor())
			throw new Exception("sorry!,invalid save action.");
		LazyDynaBean g = new LazyDynaBean();
		g.set("id", id);
		// 查询主表界面项目
		List<FormItemBean> mainBeans = commonboServiceContext.getMainBeans();
		for (int i = 0; i < mainBeans.size(); i++) {
			FormItemBean fi = mainBeans.get(i);
			String pname = fi.getItemName();
			// Values are copied by item name; a name absent from vars sets the property to null.
			g.set(pname, vars.get(pname));

			// 自动赋值
			int type = 0;
			try {
				// Any failure to parse the auto-value type leaves it at 0.
				type = new Integer(fi.getAutoValueType()).intValue();
			} catch (Exception e) {
				type = 0;
			}
			switch (type) {
			case 3:
				Date date = new Date();
				SimpleDateFormat birthFormat = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss");
			}

		}

		// 看主档是insert还是modify
		CommonDao dao = (CommonDao) this.getCommonboServiceContext().getDao();
		FormBean formBean = this.getCommonboServiceContext().getFormBean();

		// A result of 0 is treated as "no row with this universalid yet" and selects the insert
		// path below.
		int type = dao.queryForInt(formBean.getMainTable(), "universalid", id);

		// 多选处理
		for (int i = 0; i < mainBeans.size(); i++) {
			FormItemBean fi = (FormItemBean) mainBeans.get(i);
			// Runs for every item before any write, so its changes to g reach the DAO.
			this.getCommonboServiceContext().getBeanDuoXuanValueHandler()
					.Handle(g, fi);
		}

		// 默认值处理
		if (type == 0) { // insert
			// 自动赋值
			for (int i = 0; i < mainBeans.size(); i++) {
				FormItemBean fi = (FormItemBean) mainBeans.get(i);
				// Auto values are applied only when no row exists yet.
				this.getCommonboServiceContext().getBeanHandler()
						.autoValueHandle(g, fi);
			}
			dao.add(g, mainBeans, this.getCommonboServiceContext().getMainT());
		}
		dao.modify(g, mainBeans, this.getCommonboServiceContext().getMainT());

		// A null or empty class name means no hook; otherwise the class needs a public no-arg
		// constructor and must implement ICommboservceAddHandler, or the cast throws.
		String addclass = formBean.getIAddClassName();
		if (addclass == null)
			addclass = "";
		if (!addclass.equals("")) {
			Class<?> presnet = Class.forName(addclass);
			Object obj = presnet.newInstance();
			ICommboservceAddHandler h = (ICommboservceAddHandler) obj;
			h.a(this.getCommonboServiceContext());
		}
	}

	/**
	 * 新增主档自定义实现类接口
	 */
	@Transactional
	@SuppressWarnings("unchecked")
	public HashMap add(String id, String viewId) throws Exception {

		// Unlike the other add, the veto is checked before the id is set on the context.
		if (!this.saveInterceptor())
			throw new Exception("sorry!,invalid save action.");
		this.getCommonboServiceContext().setId(id);

		HashMap resultValue = new HashMap();
		LazyDynaBean g = new LazyDynaBean();
		// The same bean object is stored in the result map, so every later set on g shows in the
		// returned map.
		resultValue.put("main", g);
		g.set("id", id);
		// 查询主表界面项目
		List<FormItemBean> mainBeans = this.getCommonboServiceContext()
				.getMainBeans();
		for (int i = 0; i < mainBeans.size(); i++) {
			FormItemBean fi = mainBeans.get(i);
			String pname = fi.getItemName();
			try {
				HashMap<String, Object> parameterValues = this
						.getCommonboServiceContext().getParameterValues();
				// A value that is not a String, such as a String[], fails this cast and is caught,
				// leaving that item unset in g.
				String pvalue = (String) parameterValues.get(pname);
				g.set(pname, pvalue);
			} catch (Exception e) {
				new Exception("there are errors in eform!");
			}

			// 自动赋值
			int type = 0;
			try {
				type = new Integer(fi.getAutoValueType()).intValue();
			} catch (Exception e) {
				type = 0;
			}
			switch (type) {
			case 3:
				Date date = new Date();
				SimpleDateFormat birthFormat = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss");
			}

		}

		// 看主档是insert还是modify
		CommonDao dao = (CommonDao) this.getCommonboServiceContext().getDao();
		String mainT = this.getCommonboServiceContext().getMainT();
		List formDetails = this.getCommonboServiceContext().getFormDetails();

		String shardingTableIndex = "";

		// With sharding, the login id maps to a table index; only an index above 1 adds a suffix,
		// so index 3 turns table "t" into "t3", while index 1 keeps "t".
		if (shardingInfo != null) {
			ShardingHandler shardingHandler = new ShardingHandler(shardingInfo);
			Integer v = this.getCommonboServiceContext().getSession()
					.getLoginID();
			Integer index = shardingHandler.getTableName(v);
			if (index.intValue() > 1)
				shardingTableIndex = index.toString();
		}

		// The existence check uses the same suffixed table that the insert or update below writes
		// to.
		int type = dao.queryForInt(this.getCommonboServiceContext()
				.getFormBean().getMainTable() + shardingTableIndex,
				"universalid", id);

		// 多选处理
		for (int i = 0; i < mainBeans.size(); i++) {
			FormItemBean fi = (FormItemBean) mainBeans.get(i);
			this.getCommonboServiceContext().getBeanDuoXuanValueHandler()
					.Handle(g, fi);
		}

		// 默认值处理
		if (type == 0) { // insert
			// 自动赋值
			for (int i = 0; i < mainBeans.size(); i++) {
				FormItemBean fi = (FormItemBean) mainBeans.get(i);
				this.getCommonboServiceContext().getBeanHandler()
						.autoValueHandle(g, fi);
			}
			dao.add(g, mainBeans, mainT + shardingTableIndex);
		} else {
			dao.modify(g, mainBeans, mainT + shardingTableIndex);
		}

		// 处理明细
		for (int i = 0; i < formDetails.size(); i++) {
			// Each detail descriptor gives the detail form name, the name of its row-count
			// parameter, and a type: "1" for repeating rows, anything else for one-to-one. A later
			// detail of the same type replaces the earlier entry under its result key.
			ApplicationContext cxt = AppSession.getApplicationContext();
			Map m = (Map<String, String>) formDetails.get(i);
			String dName = (String) m.get("detailName");
			String p = (String) m.get("detailParam1");
			String type1 = (String) m.get("detailType");

			FormDao formDao = (FormDao) cxt.getBean("formDao");
			FormBean formDetailsBean = (FormBean) formDao
					.load("name", dName);

			String did = formDetailsBean.getSource();
			List detailBeans = formDao.listFormItemBeans(did, "21");
			String dT = formDetailsBean.getMainTable() + shardingTableIndex;
			if (type1.equals("1")) {
				List result = this.addDetails(id, p, detailBeans, dT);
				resultValue.put("detail", result);
			} else {
				LazyDynaBean result = this.add1to1(id, detailBeans, dT);
				resultValue.put("detail1to1", result);
			}

		}
		// 处理对象
		this.addObject(id);

		String addclass = this.getCommonboServiceContext().getFormBean()
				.getIAddClassName();
		if (addclass == null)
			addclass = "";
		if (!addclass.equals("")) {
			Class<?> presnet = Class.forName(addclass);
			Object obj = presnet.newInstance();
			ICommboservceAddHandler h = (ICommboservceAddHandler) obj;
			h.a(this.getCommonboServiceContext());
		}

		return resultValue;
	}

	/**
	 * Replaces the single one-to-one detail row for id in table t. It deletes existing rows,
	 * builds one bean (skipping universalid and setting pid to the parent id), applies auto
	 * values, then inserts it.
	 */
	public LazyDynaBean add1to1(String id, List<FormItemBean> beans, String t)
			throws Exception {

		CommonDao dao = (CommonDao) this.getCommonboServiceContext().getDao();
		HashMap<String, Object> parameterValues = this
				.getCommonboServiceContext().getParameterValues();
		BeanValueHandler beanHandler = this.getCommonboServiceContext()
				.getBeanHandler();

		// A null table name skips the delete; the insert below still receives the null name.
		if (t != null)
			dao.delDetails(id, t);

		LazyDynaBean g = new LazyDynaBean();
		for (Integer j = 0; j < beans.size(); j++) {
			FormItemBean mi = (FormItemBean) beans.get(j);
			String paraName = mi.getItemName();
			// Column names are compared in lower case, so "PID" and "pid" both receive the parent
			// id.
			if (!paraName.toLowerCase().equals("universalid"))
				if (paraName.toLowerCase().equals("pid")) {
					g.set("pid", id);
				} else {
					String paramValue = (String) parameterValues
							.get(paraName);
					g.set(paraName, paramValue);
				}

		}

		// 自动赋值
		System.out.println("对bean自动赋值");
		for (int i = 0; i < beans.size(); i++) {
			FormItemBean fi = (FormItemBean) beans.get(i);
			beanHandler.autoValueHandle(g, fi);
			System.out.println("对bean自动赋值");
		}

		dao.addDetails(g, beans, t);
		return g;
	}

	/**
	 * Builds repeating detail rows numbered 1 to count. The count comes from the parameter named
	 * by paramCount, and each field reads the parameter named item name plus row number. For
	 * example, count "2" with item "qty" reads qty1 and qty2, and num is set to "1" and "2".
	 */
	@SuppressWarnings("unchecked")
	public List<LazyDynaBean> addDetails(String id, String paramCount,
			List<FormItemBean> beans, String t) throws Exception {
		List<LazyDynaBean> result = new ArrayList<LazyDynaBean>();
		CommonDao dao = (CommonDao) this.getCommonboServiceContext().getDao();
		HashMap<String, Object> parameterValues = this
				.getCommonboServiceContext().getParameterValues();
		// 删除详细信息
		if (t != null)
			if (!this.getCommonboServiceContext().isAppend())
				dao.delDetails(id, t);
		int count = 0;
		try {
			// A missing or non-numeric count gives zero rows.
			count = new Integer((String) parameterValues.get(paramCount))
					.intValue();
		} catch (Exception e) {
			count = 0;
		}
		for (int i = 1; i <= count; i++) {
			// 组成一行
			LazyDynaBean g = new LazyDynaBean();
			for (Integer j = 0; j < beans.size(); j++) {
				FormItemBean mi = (FormItemBean) beans.get(j);

				String paraName = mi.getItemName();
				String inList = "1";
				// An unset inList flag is treated as "1".
				if (mi.getInList() == null) {
					inList = "1";
				} else {
					inList = mi.getInList();
				}
				if (!paraName.toLowerCase().equals("universalid"))
					if (paraName.toLowerCase().equals("pid")) {
						g.set("pid", id);
					} else if (paraName.toLowerCase().equals("num")) {
						g.set("num", String.valueOf(i));
					} else {
						// 现在参数均以姓名+数字
						String paramValue = (String) parameterValues
								.get(paraName + i);
						// A missing value drops the whole row only when its item has inList "0";
						// otherwise null is stored for that field.
						if (paramValue == null)
							if (inList.equals("0")) {
								g = null;
								break;
							}
						g.set(paraName, paramValue);
					}
			}

			// Only rows that were kept are inserted and returned.
			if (g != null) {
				dao.addDetails(g, beans, t);
				result.add(g);
			}
		}
		return result;
	}

	/**
	 * Clears all object links for id, then re-adds them from the request. A parameter can be a
	 * single String or a String[], with one link per element. Type "2" uses the list variant with
	 * param2 as the reference name; a null parameter adds nothing.
	 */
	@SuppressWarnings("unchecked")
	public void addObject(String id) throws Exception {

		CommonDao dao = (CommonDao) this.getCommonboServiceContext().getDao();
		HashMap<String, Object> parameterValues = this
				.getCommonboServiceContext().getParameterValues();

		// 公用对象
		List eformitemObjects = this.getCommonboServiceContext()
				.getEformitemObjects();
		dao.delEformitemObject(eformitemObjects, id);
		for (int i = 0; i < eformitemObjects.size(); i++) {
			Map<String, Object> obj = (Map<String, Object>) eformitemObjects
					.get(i);
			String name = (String) obj.get("name");
			String type = (String) obj.get("type");
			String t = (String) obj.get("param1");
			String refName = (String) obj.get("param2");
			Object tmp = parameterValues.get(name);
			if (tmp instanceof String) {
				String singleValue = (String) parameterValues.get(name);
				if (type.equals("2"))
					dao.addEformitemObjectForList(t, id, singleValue, refName);
				else
					dao.addEformitemObject(t, id, singleValue);
			} else {
				String[] values = (String[]) parameterValues.get(name);
				if (values != null) {
					for (int j = 0; j < values.length; j++) {
						if (type.equals("2"))
							dao.addEformitemObjectForList(t, id, values[j],
									refName);
						else
							dao.addEformitemObject(t, id, values[j]);
					}
				}
			}
		}
	}

	/**
	 * Returns true when no interceptor is configured, meaning a null or empty name. The name "a"
	 * selects DefaultBOSaveInterceptorImpl; any other name is loaded by reflection, and its a()
	 * result decides whether the save may proceed.
	 */
	public boolean saveInterceptor() throws Exception {
		boolean result = true;

		FormBean formBean = this.getCommonboServiceContext().getFormBean();
		String boI = formBean.getSaveInterceptor();
		if (boI == null)
			boI = "-";
		if (boI.equals(""))
			boI = "-";
		if (boI.equals("a"))
			boI = "com.renvazo.eform.DefaultBOSaveInterceptorImpl";

		if (!boI.equals("-")) {
			Class<?> prensetClasModel = Class.forName(boI);
			Object modelObj = prensetClasModel.newInstance();
			IBoservceInerceptor model = (IBoservceInerceptor) modelObj;
			result = model.a(this.getCommonboServiceContext());
		}
		return result;
	}
}
