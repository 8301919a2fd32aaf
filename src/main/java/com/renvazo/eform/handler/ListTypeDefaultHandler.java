/*
 * Renders one form field into a LazyDynaBean, either as editable markup for a list or as a value
 * for a read-only view. listTypeValue parses the field's list-value type code and builds a
 * matching widget: a text, password or textarea input, a dictionary or province/city/area select,
 * a yes/no select or checkbox, or picker buttons that call page functions. It stores the markup,
 * the plain value or a dash under the field name, depending on getDaoType, and puts display values
 * under name+"Value", name+"ForValue" and name+"_Value". Each call also appends one
 * name/title/value record to the shared commonboService.getEformItems() list.
 */
package com.renvazo.eform.handler;

import com.telnovio.http.AppSession;
import com.telnovio.model.FormItemBean;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.DictionaryService;
import com.renvazo.eform.ProvinceService;
import com.renvazo.eform.common.FormUtil;
import com.renvazo.eform.service.EformService;

import java.sql.SQLException;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.context.ApplicationContext;

public class ListTypeDefaultHandler {

	private CommonboService commonboService;
	private EformService eformService;

	public ListTypeDefaultHandler(CommonboService commonboService) {
		this.commonboService = commonboService;
		
		ApplicationContext cxt = AppSession.getApplicationContext();
		// The application context must already hold a bean named eformService, because Spring's
		// getBean throws when no such bean exists, so construction fails before any field is
		// rendered.
		eformService = (EformService) cxt.getBean("eformService");
	}

	/**
	 * 列表中字段类型和有效值处理
	 * 
	 * @param bean
	 * @param formItemBean
	 * @throws SQLException
	 */
	public void listTypeValue(LazyDynaBean bean, FormItemBean formItemBean)
			throws SQLException {
		DictionaryService dictionaryService = commonboService.getDictionaryService();
		ProvinceService provinceService = commonboService.getProvinceService();

		String name = formItemBean.getItemName();
		String title = formItemBean.getTitle();
		String type = formItemBean.getListValueType();
		// A null or non-numeric list type falls back to 0, the plain text input; for example "abc"
		// throws NumberFormatException and gives 0.
		int typeCode = 0;
		try {
			typeCode = new Integer(type);
		} catch (Exception e) {
			typeCode = 0;
		}
		String listValueClass = formItemBean.getListValueClass();
		// The bean must hold a String or null under the field name, or this cast throws
		// ClassCastException; null becomes "" so the equals calls and escaping below work.
		String initValue = (String) bean.get(name);
		if (initValue == null)
			initValue = "";
		String param1 = formItemBean.getParam1();
		String index = formItemBean.getParam2();
		String size = formItemBean.getSize();

		StringBuffer html = new StringBuffer();

		String formatType = formItemBean.getFormatType();
		// A missing or empty format type becomes "0" before formatDT; if formatDT throws, the
		// exception is swallowed and initValue keeps its unformatted value.
		if (formatType == null)
			formatType = "";
		if (formatType.equals(""))
			formatType = "0";
		try {
			initValue = FormUtil.formatDT(new Integer(formatType), initValue);
		} catch (Exception e) {

		}

		// 类型2按普通文本框处理
		if (typeCode == 2)
			typeCode = 0;
		// Every type gets name+"ForKey" set to the title, before any branch runs.
		bean.set(name + "ForKey", title);
		// Type codes with no case here, such as 1 or 3, build nothing and leave the stored field
		// value as it was; only the null fallbacks and the eformItems record below still apply.
		switch (typeCode) {
		case 0:
			html.append("<input type=\"text\" class=\"input_text\"");
			html.append(" name=\"" + name + "\" id=\"" + name + "\"" + " size=\""
					+ size + "\" value=\"" + htmlEscape(initValue) + "\"");
			html.append(this.checkValue(formItemBean));
			html.append(" >");
			// getDaoType decides what stays under the field name: 0 keeps the editable markup, 2
			// the formatted value and 1 a dash; any other daoType leaves the value as it was
			// stored before this call. Later branches repeat the same three checks.
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			// name+"Value" always receives the formatted value, whatever the daoType.
			bean.set(name + "Value", initValue);
			break;
		case 5:
			html.append("<select name=" + name + " id=" + name + ">");
			// The option markup comes from DictionaryService, built from the configured list value
			// class and the current value.
			html.append(dictionaryService.getSelect(listValueClass, initValue));
			html.append("</select>");

			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				// With daoType 2 the field shows whatever an earlier step stored under
				// name+"ForValue"; if nothing was stored, null is set here, and the fallbacks
				// below fill only name+"ForValue", not the field name.
				bean.set(name, bean.get(name + "ForValue"));
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			break;
		case 6:
			// Type 6 ignores the configured list value class and keys the dictionary by the item
			// id instead, for example id 42 gives "42".
			listValueClass = new Integer(formItemBean.getId()).toString();
			html.append("<select name=" + name + " id=" + name + ">");
			html.append(dictionaryService.getSelect2(listValueClass, initValue));
			html.append("</select>");

			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, bean.get(name + "ForValue"));
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			break;

		case 14:
			html.append("<input name=\"" + name + "\" id=\"" + name + "\"" + " value=\""
					+ htmlEscape(initValue) + "\"" + ">");
			// The button passes param1, the param2 value and the field name to the page's dList
			// function.
			html.append("<input type=\"button\" onclick=\"dList('" + param1 + "','"
					+ index + "','" + name + "')\"" + " value=\".\" class=\"eform-btn-select\">");
			bean.set(name, html.toString());
			break;

		case 15:
			// Type 15 reads its display text from name+"forValue", with a lower-case f, which is a
			// different key from name+"ForValue". Null or the literal text "null" in any letter
			// case is shown as empty.
			String forValue = (String) bean
					.get(name + "forValue");
			if (forValue == null)
				forValue = "";
			if (forValue.toLowerCase().equals("null"))
				forValue = "";
			// The visible div holds the escaped display text, while the hidden input holds the
			// value that is submitted.
			html.append("<div id=\"" + name + "-info" + "\">" + htmlEscape(forValue) + "</div>");
			html.append("<input type=\"hidden\" name=\"" + name + "\" id=\"" + name
					+ "\"" + " value=\"" + htmlEscape(initValue) + "\"" + ">");
			html.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name + "')\" value=\"."
					+ "\" class=\"eform-btn-select\">");
			bean.set(name, html.toString());
			break;

		case 16:
			html.append("<span id=\"" + name + "-info" + "\"></span>");
			html.append("<input type=\"hidden\" name=\"" + name + "\" id=\"" + name
					+ "\"" + " value=\"" + htmlEscape(initValue) + "\">");
			html.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name + "')\" value=\"."
					+ "\" class=\"eform-btn-select\">");
			bean.set(name, html.toString());
			break;

		case 17:
			if (initValue == null)
				initValue = "";
			html.append("<select name=\"" + name + "\" id=\"" + name + "\">");
			// Only exactly "0" preselects 否. Any other value, including "", preselects 是 and sets
			// name+"Value" to 是. Both options are then appended again, so the list always has
			// three entries and the first one is selected.
			if (initValue.equals("0")) {
				html.append("<option selected value=0>否</option>");
				bean.set(name + "Value", "否");
			} else {
				html.append("<option selected value=1>是</option>");
				bean.set(name + "Value", "是");
			}
			html.append("<option value=0>否</option>");
			html.append("<option value=1>是</option>");
			html.append("</select>");
			bean.set(name, html.toString());
			break;
		case 18:
			if (initValue == null)
				initValue = "";
			// The checkbox is checked only when the value is exactly "0". Its value attribute is
			// always 0, and name+"Value" records 是 when it is checked and 否 when it is not.
			if (initValue.equals("0")) {
				html.append("<input type='checkbox' value=0" + " name=" + name
						+ " checked" + ">");
				bean.set(name + "Value", "是");
			} else {
				html.append("<input type='checkbox' value=0" + " name=" + name + ">");
				bean.set(name + "Value", "否");
			}
			bean.set(name, html.toString());
			break;

		case 19:
			html.append("<input ");
			// The daoType handling is the same as for the text input, and name+"Value" still
			// receives the unmasked initValue.
			html.append("name=\"" + name + "\" type=\"password\"" + "\" id=\"" + name
					+ "\"" + " size=\"" + size + "\" value=\"" + htmlEscape(initValue) + "\"");
			html.append(this.checkValue(formItemBean));
			html.append(" >");
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "Value", initValue);
			break;

		case 20:
			html.append("<textarea ");
			// The escaped value is written both as an attribute and as the textarea body.
			html.append("name=\"" + name + "\" id=\"" + name + "\"" + " size=\""
					+ size + "\" value=\"" + htmlEscape(initValue) + "\"");
			html.append(this.checkValue(formItemBean));
			html.append(" >" + htmlEscape(initValue) + "</textarea>");
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "Value", initValue);
			break;

		case 21:
			html.append("<input class=\"input_text\"");
			html.append("name=\"" + name + "\" id=\"" + name + "\"" + " size=\""
					+ size + "\" value=\"" + htmlEscape(initValue) + "\"");
			html.append(this.checkValue(formItemBean));
			html.append(" >");
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "Value", initValue);
			break;
		case 22:
			// result and readValue are declared in this case and reused by case 23, because all
			// switch cases share one scope.
			String result = null;
			String readValue = null;
			try {
				// getReadValue is read from the same handler right after load, so the two calls
				// must stay in this order. If either call throws, result becomes "" and readValue
				// stays null, and the fallback below turns that null into "-".
				result = commonboService.getBeanDuoXuanValueHandler().load(listValueClass,
						initValue, name);
				readValue = commonboService.getBeanDuoXuanValueHandler().getReadValue();// 取值后的值信息已经存储在多选值处理器中
			} catch (Exception e) {
				result = "";
			}
			html.append("<div id=\"" + name + "-info\">");
			html.append(result);
			html.append("</div>");
			html.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name + "')\" value=\"."
					+ "\" class=\"eform-btn-select\">");
			bean.set(name, html.toString());
			bean.set(name + "Value", readValue);
			break;

		case 23:
			result = null;
			readValue = null;
			try {
				result = commonboService.getBeanDuoXuanValueHandler().load(listValueClass,
						initValue, name);
				readValue = commonboService.getBeanDuoXuanValueHandler().getReadValue();
			} catch (Exception e) {
				result = "";
			}
			html.append("<div id=\"" + name + "-info\">");
			html.append(result);
			html.append("</div>");
			// Only the page function called differs from type 22: this one calls dGroupForId.
			html.append("<input type=\"button\" onclick=\"dGroupForId('" + param1
					+ "','" + index + "','" + name + "')\" value=\"."
					+ "\" class=\"eform-btn-select\">");
			bean.set(name, html.toString());
			bean.set(name + "Value", readValue);
			break;

		case 24:
			html.append("<select name='" + name + "' id='" + name + "'>");
			// The province name is fetched after getProvinces and stored under name+"_Value",
			// while name+"Value" keeps the raw code. Cases 25 and 26 do the same for cities and
			// areas.
			html.append(provinceService.getProvinces(initValue));
			html.append("</select>");
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, bean.get(name + "ForValue"));
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "_Value", provinceService.getProvinceName());
			bean.set(name + "Value", initValue);
			break;
		case 25:
			html.append("<select name='" + name + "' id='" + name + "'>");
			html.append(provinceService.getCitys(initValue));
			html.append("</select>");
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, bean.get(name + "ForValue"));
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "_Value", provinceService.getCityName());
			bean.set(name + "Value", initValue);
			break;
		case 26:
			html.append("<select name='" + name + "' id='" + name + "'>");
			html.append(provinceService.getAreas(initValue));
			html.append("</select>");
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, bean.get(name + "ForValue"));
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "_Value", provinceService.getAreaName());
			bean.set(name + "Value", initValue);
			break;

		// 选择关联字段二级代码
		case 27:
			listValueClass = new Integer(formItemBean.getId()).toString();
			// The second-level code is looked up by the item id joined to initValue as text; for
			// example id 7 and value "3" give the key "73". The result, possibly null, becomes
			// name+"ForValue" and is passed as the dictionary key to getSelect2 together with the
			// item's dictList.
			String tmp = (String) eformService.getEformItemCodes().get(formItemBean.getId() + initValue);
			bean.set(name + "ForValue", tmp);
			html.append("<select name=" + name + " id=" + name + ">");
			html.append(dictionaryService
					.getSelect2(tmp, initValue, formItemBean.getDictList()));
			html.append("</select>");
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, bean.get(name + "ForValue"));
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			break;

		case 101:
			html.append("<input ");
			html.append("name=\"" + name + "\" id=\"" + name + "\"" + " size=\""
					+ size + "\" value=\"" + htmlEscape(initValue) + "\"");
			html.append(this.checkValue(formItemBean));
			html.append(" >");
			if (formItemBean.getDaoType() == 0) {
				bean.set(name, html.toString());
			}
			if (formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "Value", initValue);
			break;
		}

		// These fallbacks run for every type, so after the call the three display keys are never
		// null.
		if (bean.get(name + "Value") == null)
			bean.set(name + "Value", "-");
		if (bean.get(name + "forValue") == null)
			bean.set(name + "forValue", "-");
		if (bean.get(name + "ForValue") == null)
			bean.set(name + "ForValue", "-");

		// ****************************eformItems数据保存******************************
		LazyDynaBean item = new LazyDynaBean();
		// One record per call goes into the shared eformItems list, and its value is whatever
		// ended up under the field name: markup, a plain value or a dash. Rendering the same field
		// twice adds two records.
		item.set("name", name);
		item.set("title", title);
		item.set("value", (String) bean.get(name));
		commonboService.getEformItems().add(item);
	}

	/**
	 * 查看,显示列表中字段类型和有效值处理
	 * 
	 * @param bean
	 * @param itemBean
	 * @throws SQLException
	 */
	public void listTypeValueForSee1(LazyDynaBean bean, FormItemBean itemBean)
			throws SQLException {
		
		// Read-only counterpart of listTypeValue; unlike it, this method does not touch eformItems
		// or the fallback keys.
		DictionaryService dictionaryService = commonboService.getDictionaryService();
		
		String name = itemBean.getItemName();
		String type = itemBean.getListValueType();
		// A missing or non-numeric type defaults to 1, which has no case, so the stored value is
		// left unchanged.
		int typeCode = 1;
		try {
			typeCode = new Integer(type);
		} catch (Exception e) {
			typeCode = 1;
		}
		String key = itemBean.getListValueClass();
		// initValue is not defaulted to "" here, so a null value stays null through htmlEscape and
		// string concatenation.
		String initValue = (String) bean.get(name);
		String param1 = itemBean.getParam1();
		String index = itemBean.getParam2();
		StringBuffer html = new StringBuffer();
		switch (typeCode) {
		case 0:
			bean.set(name, initValue);
			break;
		case 5:
			// Type 5 looks the value up on its own, while type 6 also passes the list value class;
			// in both cases the dictionary entry's "value" property replaces the stored code.
			LazyDynaBean a5 = dictionaryService.loadDictionary(initValue);
			bean.set(name, a5.get("value"));
			break;
		case 6:
			LazyDynaBean a6 = dictionaryService.loadDictionary2(key, initValue);
			bean.set(name, a6.get("value"));
			break;

		// Types 14 to 16 build the same picker markup as the edit path, but without the button
		// style class, and type 15 shows an empty span instead of forValue text.
		case 14:
			html.append("<input name=\"" + name + "\" id=\"" + name + "\"" + " value=\""
					+ htmlEscape(initValue) + "\"" + ">");
			html.append("<input type=\"button\" onclick=\"dList('" + param1 + "','"
					+ index + "','" + name + "')\"" + " value=\".\">");
			bean.set(name, html.toString());
			break;

		case 15:
			html.append("<span id=\"" + name + "-info" + "\"></span>");
			html.append("<input type=\"hidden\" name=\"" + name + "\" id=\"" + name
					+ "\"" + " value=\"" + htmlEscape(initValue) + "\">");
			html.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name + "')\" value=\"." + "\">");
			bean.set(name, html.toString());
			break;

		case 16:
			html.append("<span id=\"" + name + "-info" + "\"></span>");
			html.append("<input type=\"hidden\" name=\"" + name + "\" id=\"" + name
					+ "\"" + " value=\"" + htmlEscape(initValue) + "\">");
			html.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name + "')\" value=\"." + "\">");
			bean.set(name, html.toString());
			break;

		}
	}

	/**
	 * 设定表单检验的相关内容
	 * 
	 * @param formItem
	 * @return 校验属性字符串
	 */
	private String checkValue(FormItemBean formItem) {
		StringBuffer html = new StringBuffer();
		// This reads getType, the validation type, not the list value type. A missing or
		// non-numeric type falls back to 0, so such fields still get the required notNull rule;
		// codes other than 0 to 2 add no attributes.
		String type = formItem.getType();
		int typeCode = 0;
		try {
			typeCode = new Integer(type);
		} catch (Exception e) {
			typeCode = 0;
		}
		switch (typeCode) {
		case 0:
			html.append(" required=\"true\" " + " validType=\"notNull\" ");
			break;
		case 1:
			html.append(" required=\"true\" " + " validType=\"digit\" ");
			break;
		case 2:
			html.append(" required=\"true\" " + " validType=\"date\" ");
			break;
		}
		return html.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities so a value can sit inside quoted
	 * attributes or element text; for example a"b<c becomes a&quot;b&lt;c. Null is returned
	 * unchanged.
	 */
	private static String htmlEscape(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
