/*
 * Turns one form item's configured list-value type into HTML markup and display values, reading
 * and writing entries on a LazyDynaBean for an Android-facing form. listTypeValue reads the item's
 * raw value from the bean under the item name and formats it. It then branches on the numeric type
 * and writes derived keys such as name+"Value", name+"ForKey" and name+"_Value". Finally it
 * appends a name/title/value summary bean to the shared item list held by the CommonboService.
 * listTypeValueForSee1 is a lighter viewing variant that replaces the bean's value with a
 * dictionary lookup or escaped selector markup. checkValue supplies validation attributes, and
 * escapeHtml supplies the escaping used by the viewing variant.
 */
package com.renvazo.eform.handler;

import com.telnovio.model.FormItemBean;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.DictionaryService;
import com.renvazo.eform.ProvinceService;
import com.renvazo.eform.common.FormUtil;

import java.sql.SQLException;
import java.util.logging.Logger;

import org.apache.commons.beanutils.LazyDynaBean;

/**
 * 根据类型值输出显示
 * 项目名：eform
 * 
 */
public class ListTypeAndroidHandler {
	/**
	 * Every lookup (province service, multi-select handler, shared item list) goes through this
	 * service, which comes from the constructor and is used without a null check.
	 */
	private CommonboService commonboService = null;

	public ListTypeAndroidHandler(CommonboService comm) {
		this.commonboService = comm;
	}

	/**
	 * 输入显示
	 * 
	 * @param bean
	 * @param formItemBean
	 * @throws SQLException
	 */
	public void listTypeValue(LazyDynaBean bean, FormItemBean formItemBean)
			throws SQLException {
		DictionaryService dictionaryService = commonboService
				.getDictionaryService();
		ProvinceService provinceService = commonboService.getProvinceService();
		String name = formItemBean.getItemName();
		String title = formItemBean.getTitle();
		String type = formItemBean.getListValueType();
		int type_ = 0;
		// A null or non-numeric list type falls back to 0, so such items take the plain text-input
		// branch; for example "abc" gives 0.
		try {
			type_ = new Integer(type);
		} catch (Exception ex) {
			type_ = 0;
		}
		String key = formItemBean.getListValueClass();
		Logger.getLogger(this.getClass().getName()).info("name," + name);
		String initValue = null;
		// The cast sits inside the try, so a stored value that is not a String becomes null here
		// and then "", and the item is treated as empty.
		try {
			initValue = (String) bean.get(name);
		} catch (Exception ex) {
			initValue = null;
		}
		if (initValue == null)
			initValue = "";
		String param1 = formItemBean.getParam1();
		String index = formItemBean.getParam2();
		String size = formItemBean.getSize();

		StringBuffer str = new StringBuffer();
		String formatType = formItemBean.getFormatType();
		// An unset or empty format type becomes "0" before FormUtil.formatDT; if formatting
		// throws, initValue keeps its unformatted text.
		if (formatType == null)
			formatType = "";
		if (formatType.equals(""))
			formatType = "0";
		try {
			initValue = FormUtil.formatDT(new Integer(formatType), initValue);
		} catch (Exception ex) {

		}

		// Type 2 is folded into case 0 only after the value was formatted above, so a date item
		// renders as an ordinary text input.
		if (type_ == 2) {// 如果是日期选择的话，先转换成短日期处理
			type_ = 0;
		}
		// The title is stored under name+"ForKey" for every type, including types that have no
		// case below.
		bean.set(name + "ForKey", title);
		Logger.getLogger(this.getClass().getName()).info(
				"case:___________" + type_);
		// 输入的类型
		// 0--文本框不能
		// 1--数字框
		// 2--日期选择框
		// 3--时间选择框
		// 4--日期时间选择框
		// 5--本地固定字典框
		// 6--查询固定字典框
		// 7--文件框(文件名称，所在路径)内容文本框
		// 8--超级连接框（url）
		// 9--邮箱地址框
		// 10--图片控件
		// 11--统一视图控件
		// 12--视频播放设置
		// 13--音频播放设置
		// 14--单项选择器
		// 15--单项重叠选择器，要与selectClass[0]结合用:栏目id
		// 16--多项重叠选择器，要与selectClass[0]结合用:栏目id
		// 17--是否下拉列表
		// 18--是否表格1-是，0-否
		// 19--密码框1-数字，2-货币，3-整数，4-小数
		// 20--文本文字输入（长篇）
		// 21--富文本输入
		// 22--多选值
		// 23--同视图单项选择
		// 24--数据省份
		// 25--数据城市
		// 26--地区数据
		// 27--树型数据选择
		// 101--ID值修改不能

		switch (type_) {
		// Only some listed types have a case; any other value (1, 3, 4, 7 to 13, 23, 27 and so on)
		// leaves the bean as it is apart from the ForKey entry.
		case 0:// 文本输入

			str.append("<input ");
			str.append("name=\"" + name + "\" id=\"" + name + "\" size=\""
					+ size + "\" value=\"" + initValue + "\"");
			str.append(checkValue(formItemBean));
			str.append(" >");
			// daoType 0 or 2 keeps the formatted value under the item name, and daoType 1 masks it
			// with "-". name+"Value" always holds the formatted value, so the display text
			// survives the masking.
			if (formItemBean.getDaoType() == 0
					|| formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "Value", initValue);
			break;
		case 5:// 固定字典输入

			// Dictionary types are not looked up here; the value under the item name is masked
			// with "-", so the summary value added at the end is "-".
			bean.set(name, "-");
			break;
		case 6:// 查询字典框

			bean.set(name, "-");
			break;
		case 101:// 不能输入
			str.append("<input ");
			str.append("name=\"" + name + "\" id=\"" + name + "\" size=\""
					+ size + "\" value=\"" + initValue + "\"");
			str.append(checkValue(formItemBean));
			str.append(" >");
			bean.set(name + "Value", initValue);
			break;
		case 14:// 单选类型
			str
					.append("<input name=\""
							+ name
							+ "\" id=\""
							+ name
							+ "\" value=\""
							+ initValue
							+ "\">"
							+ "<input type=\"button\" onclick=\"dList('"
							+ param1
							+ "','"
							+ index
							+ "','"
							+ name
							+ "')\" value=\".\" class=\"eform-btn-select\">");
			break;
		case 15:
			// forValue is a caption stored on the bean beforehand; null and the text "null" in any
			// case both show as an empty span.
			String forValue = (String) bean.get(name + "forValue");
			if (forValue == null)
				forValue = "";
			if (forValue.toLowerCase().equals("null"))
				forValue = "";
			str.append("<span id=\"" + name + "-info\">" + forValue
					+ "</span>");
			str.append("<input type=\"hidden\" name=\"" + name + "\" id=\""
					+ name + "\" value=\"" + initValue + "\">");
			str.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name
					+ "')\" value=\".\" class=\"eform-btn-select\">");
			break;
		case 16:
			str.append("<span id=\"" + name + "-info\"></span>");
			str.append("<input type=\"hidden\" name=\"" + name + "\" id=\""
					+ name + "\" value=\"" + initValue + "\">");
			str.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name
					+ "')\" value=\".\" class=\"eform-btn-select\">");
			break;
		case 17:// 是否下拉列表

			if (initValue == null)
				initValue = "";

			str.append("<select name=\"" + name + "\" id=\"" + name + "\">");
			// Only the exact string "0" counts as 是. Anything else, including an empty value,
			// shows 否. The chosen option is emitted first, and both options are then repeated
			// after it.
			if (initValue.equals("0")) {
				str.append("<option selected value=0>是</option>");
				bean.set(name + "Value", "是");
			} else {
				str.append("<option selected value=1>否</option>");
				bean.set(name + "Value", "否");
			}
			str.append("<option value=0>是</option>");
			str.append("<option value=1>否</option>");
			str.append("</select>");
			break;
		case 18:// 是否html表格
			if (initValue == null)
				initValue = "";

			// The same rule applies here: only "0" produces a checked box and the 是 display text.
			if (initValue.equals("0")) {
				str.append("<input type='checkbox' value=0 name=" + name
						+ " checked>");
				bean.set(name + "Value", "是");
			} else {
				str.append("<input type='checkbox' value=0 name=" + name + ">");
				bean.set(name + "Value", "否");
			}

			break;
		case 19:// 密码输入

			str.append("<input ");
			str.append("name=\"" + name + "\" type=\"password\""
					+ "\" id=\"" + name + "\" size=\""
					+ size + "\" value=\"" + initValue + "\""
					);
			str.append(checkValue(formItemBean));
			str.append(" >");
			if (formItemBean.getDaoType() == 0
					|| formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "Value", initValue);
			break;
		case 20:// 文本文字输入（长篇）

			str.append("<textarea ");
			str.append("name=\"" + name + "\" id=\"" + name + "\" size=\""
					+ size + "\" value=\"" + initValue + "\"");
			str.append(checkValue(formItemBean));
			str.append(" >" + initValue + "</textarea>");
			if (formItemBean.getDaoType() == 0
					|| formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "Value", initValue);
			break;
		case 21:// 富文本输入

			str.append("<input ");
			str.append("name=\"" + name + "\" id=\"" + name + "\" size=\""
					+ size + "\" value=\"" + initValue + "\"");
			str.append(checkValue(formItemBean));
			str.append(" >");
			if (formItemBean.getDaoType() == 0
					|| formItemBean.getDaoType() == 2) {
				bean.set(name, initValue);
			}
			if (formItemBean.getDaoType() == 1) {
				bean.set(name, "-");
			}
			bean.set(name + "Value", initValue);
			break;
		case 22:// 多选框输入

			// load must run before getReadValueForAndroid, because the read text comes from that
			// same handler. If either call throws, valueText stays null and name+"Value" is set to
			// null.
			key = formItemBean.getListValueClass();
			String value = null;
			String valueText = null;
			try {
				value = this.commonboService.getBeanDuoXuanValueHandler()
						.load(key, initValue, name);

				valueText = this.commonboService.getBeanDuoXuanValueHandler()
						.getReadValueForAndroid();
			} catch (Exception ex) {
				value = "";
			}
			bean.set(name + "Value", valueText);
			bean.set(name, initValue);
			break;

		case 24:// 省份

			str.append("<select name='" + name + "' id='" + name + "'>");
			// The option list is built from initValue first, and the display name is read
			// afterwards into name+"_Value". The raw code stays under name+"Value". Cities and
			// areas below follow the same order.
			str.append(provinceService.getProvinces(initValue));
			str.append("</select>");
			bean.set(name + "_Value", provinceService.getProvinceName());
			bean.set(name + "Value", initValue);
			break;
		case 25:// 城市
			str.append("<select name='" + name + "' id='" + name + "'>");
			str.append(provinceService.getCitys(initValue));
			str.append("</select>");
			bean.set(name + "_Value", provinceService.getCityName());
			bean.set(name + "Value", initValue);
			break;
		case 26:// 地区
			str.append("<select name='" + name + "' id='" + name + "'>");
			str.append(provinceService.getAreas(initValue));
			str.append("</select>");
			bean.set(name + "_Value", provinceService.getAreaName());
			bean.set(name + "Value", initValue);
			break;

		}
		// One summary bean is appended to the service's shared list on every call, so calling
		// twice for the same item adds two entries. value falls back to "-" when the stored value
		// is not a String.
		LazyDynaBean item = new LazyDynaBean();
		item.set("name", name);
		item.set("title", title);

		try {
			item.set("value", (String) bean.get(name));
		} catch (Exception ex) {
			item.set("value", "-");
		}
		this.commonboService.getEformItems().add(item);
	}

	

	
	/**
	 * 子类1查询的时候输入值得显示
	 * 
	 * @param bean
	 * @param itemBean
	 * @throws SQLException
	 */
	public void listTypeValueForSee1(LazyDynaBean bean, FormItemBean itemBean)
			throws SQLException {
		// 输入的类型
		// 0--文本框不能
		// 1--数字框
		// 2--日期选择框
		// 3--时间选择框
		// 4--日期时间选择框
		// 5--本地固定字典框
		// 6--查询固定字典框
		// 7--文件框(文件名称，所在路径)内容文本框
		// 8--超级连接框（url）
		// 9--邮箱地址框
		// 10--图片控件
		// 11--统一视图控件
		// 12--视频播放设置
		// 13--音频播放设置
		// 14--单项选择器
		// 15--单项重叠选择器，要与selectClass[0]结合用:栏目id
		// 16--多项重叠选择器，要与selectClass[0]结合用:栏目id
		// 17--是否下拉列表
		// 18--是否表格1-是，0-否
		// 19--密码框1-数字，2-货币，3-整数，4-小数
		// 20--文本文字输入（长篇）
		// 21--富文本输入
		// 22--多选值
		// 23--同视图单项选择
		// 24--数据省份
		// 25--数据城市
		// 26--地区数据
		// 27--树型数据选择
		// 101--ID值修改不能
		DictionaryService dictionaryService = this.commonboService
				.getDictionaryService();
		String name = itemBean.getItemName();
		String type = itemBean.getListValueType();
		// Here an unparseable type defaults to 1, which has no case, so the bean is left
		// unchanged.
		int type_ = 1;
		try {
			type_ = new Integer(type);
		} catch (Exception ex) {
			type_ = 1;
		}
		String key = itemBean.getListValueClass();
		// Unlike in listTypeValue, this read is not guarded, so the stored value must be a String
		// or null.
		String initValue = (String) bean.get(name);
		String param1 = itemBean.getParam1();
		String index = itemBean.getParam2();
		LazyDynaBean dictBean = null;
		StringBuffer str = new StringBuffer();
		switch (type_) {
		case 0:// 文本输入
			bean.set(name, initValue);
			break;
		case 5:// 固定字典输入
			// The dictionary bean's "value" replaces the raw code under the item name.
			// loadDictionary takes only the code, while loadDictionary2 also takes the class key.
			dictBean = dictionaryService.loadDictionary(initValue);
			bean.set(name, dictBean.get("value"));
			break;
		case 6:// 查询字典框
			dictBean = dictionaryService.loadDictionary2(key, initValue);
			bean.set(name, dictBean.get("value"));
			break;
		case 14:// 单选类型
			str
					.append("<input name=\""
							+ name
							+ "\" id=\""
							+ name
							+ "\" value=\""
							+ escapeHtml(initValue)
							+ "\">"
							+ "<input type=\"button\" onclick=\"dList('"
							+ param1
							+ "','" + index + "','" + name + "')\" value=\".\">");
			// For selector types the bean value under the item name is replaced by the markup
			// itself, with the initial value escaped.
			bean.set(name, str.toString());
			break;
		case 15:
			str.append("<span id=\"" + name + "-info\"></span>");
			str.append("<input type=\"hidden\" name=\"" + name + "\" id=\""
					+ name + "\" value=\"" + escapeHtml(initValue) + "\">");
			str.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name + "')\" value=\".\">");
			bean.set(name, str.toString());
			break;
		case 16:
			str.append("<span id=\"" + name + "-info\"></span>");
			str.append("<input type=\"hidden\" name=\"" + name + "\" id=\""
					+ name + "\" value=\"" + escapeHtml(initValue) + "\">");
			str.append("<input type=\"button\" onclick=\"dListForId('" + param1
					+ "','" + index + "','" + name + "')\" value=\".\">");
			bean.set(name, str.toString());
			break;
		}
	}

	/**
	 * 生成校验
	 * 
	 * @param formItemBean
	 * @return
	 */
	private String checkValue(FormItemBean formItemBean) {
		// 校验类型
		// 0-不为空
		// 1-数字
		// 2-时间
		StringBuffer str = new StringBuffer();
		// A null or unparseable validation type means 0, a required not-null check. For example,
		// "1" adds the digit check, and values outside 0 to 2 add no attributes.
		String type = formItemBean.getType();
		int type_ = 0;
		try {
			type_ = new Integer(type);
		} catch (Exception ex) {
			type_ = 0;
		}
		switch (type_) {
		case 0:
			str.append(" required=\"true\"  validType=\"notNull\" ");
			break;
		case 1:
			str.append(" required=\"true\"  validType=\"digit\" ");
			break;
		case 2:
			str.append(" required=\"true\"  validType=\"date\" ");
			break;
		default:
			break;
		}
		return str.toString();
	}

	/**
	 * 转义HTML特殊字符
	 * 
	 * @param value
	 * @return
	 */
	private static String escapeHtml(String value) {
		// A null input passes through as null, which string concatenation later renders as "null".
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		// Each input character is examined once, so text already escaped is escaped again; "&lt;"
		// becomes "&amp;lt;", and a"b<c becomes a&quot;b&lt;c.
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
