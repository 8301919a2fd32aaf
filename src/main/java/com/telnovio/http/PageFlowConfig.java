/*
 * Builds the registry of page actions from XML: readPageflowXml parses every regular file in a
 * directory, turns each action element into an ActionBean built from its class, forward and param
 * children plus optional valids, sqls, params, types and interceptors lists, and keys it by the
 * forward element's id. The new map is swapped into the volatile static field only at the end, so
 * getActionMap returns either the old map or the complete new one. Flags read from AppSession at
 * parse time, such as the MD5 check switch, must be set before a reload to take effect.
 */
package com.telnovio.http;

import com.telnovio.http.config.ParamElement;
import com.telnovio.http.config.SqlElement;
import com.telnovio.http.config.TypeElement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class PageFlowConfig {

	/**
	 * Null until the first successful readPageflowXml or setActionMap call; volatile makes a newly
	 * swapped-in map visible to threads calling getActionMap without a lock.
	 */
	private static volatile HashMap<String, ActionBean> actionMap = null;

	/**
	 * Synchronized so that two reloads cannot interleave. getActionMap is not synchronized; the
	 * new map is filled locally and published only once every file has been read.
	 */
	public synchronized static void readPageflowXml(String target)
			throws Exception, IOException {
		Document doc = null;
		//开始解析xml
		AppSession.getUploadHashMap().clear();
		// The upload map is cleared above before any file is parsed, so a reload that throws
		// leaves that map empty while actionMap keeps its old value.
		SAXBuilder builder = new SAXBuilder();
		HashMap<String, ActionBean> newMap = new HashMap<String, ActionBean>();
		File file = new File(target);
		// listFiles returns null when target is not a readable directory, which makes the loop
		// throw NullPointerException; file order is unspecified, so duplicate action ids across
		// files resolve to whichever file is read last.
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			// Subdirectories are skipped; every plain file is parsed as XML, and one malformed
			// file aborts the whole reload.
			if (files[i].isFile()) {
				doc = builder.build(target + "/" + files[i].getName());
				Element root = doc.getRootElement();
				List actionNames = root.getChildren("action");
				for (int j = 0; j < actionNames.size(); j++) {
					Element actionElement = (Element) actionNames.get(j);
					//location
					String location = actionElement.getAttributeValue("location");
					//title
					String title = actionElement.getAttributeValue("title");
					// Each action must have class, forward and param children; a missing one makes
					// getChild return null, the attribute read below throws, and the reload
					// aborts.
					Element classElement = (Element) actionElement.getChild("class");
					Element forwardElement = (Element) actionElement.getChild("forward");
					Element paramElement = (Element) actionElement.getChild("param");

					//forward
					String path = forwardElement.getAttributeValue("id");
					String url = forwardElement.getAttributeValue("path");
					//class
					String name = classElement.getAttributeValue("name");
					String needLogin = classElement.getAttributeValue("needLogin");
					String checkCode = classElement.getAttributeValue("checkCode");
					String tokenOption = classElement.getAttributeValue("tokenOption");

					//param
					String param = paramElement.getAttributeValue("list");
					String param1 = paramElement.getAttributeValue("param1");
					String param2 = paramElement.getAttributeValue("param2");
					String param3 = paramElement.getAttributeValue("param3");
					String typeCache = paramElement.getAttributeValue("typeCache");
					String layoutFile = paramElement.getAttributeValue("layoutFile");
					String layoutAdapter = paramElement.getAttributeValue("layoutAdapter");
					String rowAdapter = paramElement.getAttributeValue("rowAdapter");

					String hideCmdColumn = paramElement.getAttributeValue("hideCmdColumn");

					ActionBean actionVO = new ActionBean();

					actionVO.setLocation(location);
					actionVO.setTitle(title);
					actionVO.setTokenOption(tokenOption);
					actionVO.setPath(path);
					actionVO.setName(name);
					actionVO.setForward(url);

					actionVO.setParam1(param1);
					actionVO.setParam2(param2);
					actionVO.setParam3(param3);

					// Only the exact string "true" enables the type cache, with an absent
					// attribute counting as "true"; for example "TRUE" or "yes" gives false.
					if (typeCache == null) {
						typeCache = "true";
					}
					if (typeCache.equals("true")) {
						actionVO.setTypeCache(true);
					} else {
						actionVO.setTypeCache(false);
					}

					actionVO.setLayoutFile(layoutFile);
					actionVO.setLayoutAdapter(layoutAdapter);
					actionVO.setRowAdapter(rowAdapter);


					// An absent list attribute becomes the empty string, so getListName never
					// yields null for parsed actions.
					if (param == null) {
						param = "";
					}
					actionVO.setListName(param);

					// needLogin defaults to true when absent; any value other than exactly "true"
					// turns the login requirement off.
					if (needLogin == null) {
						actionVO.setNeedLogin(true);
					} else {
						if (needLogin.equals("true")) {
							actionVO.setNeedLogin(true);
						} else {
							actionVO.setNeedLogin(false);
						}
					}
					// checkCode follows the same default-true rule, but only while AppSession's
					// MD5 flag is on; with the flag off every action gets false whatever the
					// attribute says.
					if (AppSession.isChekMd5Code()) {
						if (checkCode == null) {
							actionVO.setCheckCode(true);
						} else {
							if (checkCode.equals("true")) {
								actionVO.setCheckCode(true);
							} else {
								actionVO.setCheckCode(false);
							}
						}
					} else {
						actionVO.setCheckCode(false);
					}

					// hideCmdColumn has the opposite default: absent or anything but "true" means
					// false.
					if (hideCmdColumn == null) {
						actionVO.setHideCmdColumn(false);
					} else if(hideCmdColumn.equals("true")) {
						actionVO.setHideCmdColumn(true);
					} else {
						actionVO.setHideCmdColumn(false);
					}

					//字段校验
					Element validsElement = (Element) actionElement.getChild("valids");
					// An absent valids element stores null, while a present but empty one stores
					// an empty list; the sqls, params, types and interceptors blocks below behave
					// the same, so readers of these lists must handle both.
					if (validsElement != null) {
						List<Element> valids = validsElement.getChildren("valid");
						if (valids != null) {
							List<ValidInfo> validInfos = new ArrayList<ValidInfo>();
							for (int k = 0; k < valids.size(); k++) {
								Element valid = (Element) valids.get(k);
								ValidInfo validInfo = new ValidInfo();
								validInfo.setParamName(valid.getAttributeValue("name"));
								validInfo.setValidType(valid.getAttributeValue("validType"));
								validInfos.add(validInfo);
							}
							actionVO.setValidInfos(validInfos);
						}
					} else {
						actionVO.setValidInfos(null);
					}
					//sql配置
					Element sqlsElement = (Element) actionElement.getChild("sqls");
					if (sqlsElement != null) {
						List<Element> childs = sqlsElement.getChildren("sql");
						if (childs != null) {
							List<SqlElement> sqls = new ArrayList<SqlElement>();
							for (int k = 0; k < childs.size(); k++) {
								Element sql = (Element) childs.get(k);
								SqlElement sqlElement = new SqlElement();
								sqlElement.setParam(sql.getAttributeValue("name"));
								sqlElement.setSql(sql.getAttributeValue("sql"));
								sqls.add(sqlElement);
							}
							actionVO.setSqls(sqls);
						}
					} else {
						actionVO.setSqls(null);
					}
					//传递参数
					Element paramsElement = (Element) actionElement.getChild("params");
					if (paramsElement != null) {
						System.out.println("=====================================params_ find ok");
						List<Element> childs = paramsElement.getChildren("param");
						if (childs != null) {
							List<ParamElement> params = new ArrayList<ParamElement>();
							for (int k = 0; k < childs.size(); k++) {
								Element param_ = (Element) childs.get(k);
								ParamElement paramElement_ = new ParamElement();
								// Only the name attribute is copied into each ParamElement; the
								// println calls around it echo each name to standard output.
								paramElement_.setParam(param_.getAttributeValue("name"));

								System.out.println("=====================================params_ find ok" + param_.getAttributeValue("name"));
								params.add(paramElement_);
							}
							actionVO.setParams(params);
						}
					} else {
						actionVO.setParams(null);
					}

					//查询与TYPE关联
					Element typesElement = (Element) actionElement.getChild("types");
					if (typesElement != null) {
						List<Element> childs = typesElement.getChildren("param");
						if (childs != null) {
							List<TypeElement> types = new ArrayList<TypeElement>();
							for (int k = 0; k < childs.size(); k++) {
								Element type = (Element) childs.get(k);
								TypeElement paramElement_ = new TypeElement();
								paramElement_.setParam(type.getAttributeValue("name"));
								// Type entries carry both a name and a prefix attribute, unlike
								// the params entries above.
								paramElement_.setPrefix(type.getAttributeValue("prefix"));
								types.add(paramElement_);
							}
							actionVO.setTypes(types);
						}
					} else {
						actionVO.setTypes(null);
					}
					//拦截器
					Element interceptorElement = (Element) actionElement.getChild("interceptors");
					if (interceptorElement != null) {
						List<Element> interceptors = interceptorElement.getChildren("interceptor");
						if (interceptors != null) {
							List<InterceptorInfo> interceptorInfos = new ArrayList<InterceptorInfo>();
							for (int k = 0; k < interceptors.size(); k++) {
								Element Interceptor = (Element) interceptors.get(k);
								InterceptorInfo info = new InterceptorInfo();
								info.setName(Interceptor.getAttributeValue("name"));
								interceptorInfos.add(info);
							}
							actionVO.setInterceptorInfos(interceptorInfos);
						}
					} else {
						actionVO.setInterceptorInfos(null);
					}

					// A later action with the same forward id replaces an earlier one; an action
					// whose forward has no id is stored under the null key, which HashMap allows.
					newMap.put(path, actionVO);
				}
			}
		}
		// Publishing only after every file is read means a reload that throws part-way leaves the
		// previous map in place.
		actionMap = newMap;
	}

	/**
	 * Instance method that still replaces the shared static map directly, without any parsing.
	 */
	public void setActionMap(HashMap<String, ActionBean> actionMap) {
		PageFlowConfig.actionMap = actionMap;
	}

	/**
	 * Returns the live map itself, so a caller that modifies it changes the shared registry.
	 */
	public static HashMap<String, ActionBean> getActionMap() {
		return actionMap;
	}

}
