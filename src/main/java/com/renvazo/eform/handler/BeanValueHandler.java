/*
 * Fills form fields automatically and renders rich-text fields. autoValueHandle reads an item's
 * autoValueType and, under the item name, writes one of these: the session user name or id, the
 * current date or time, the login IP, a daily serial number, a prefixed record id, the company
 * code, or a value from a Spring bean implementing IAutoValueHandle. handleContent turns a content
 * field into FCKeditor markup, a dash or the raw text depending on daoType, and always keeps the
 * raw text under name+"Value". commonboService must be set through the constructor or the setter
 * before autoValueHandle runs.
 */
package com.renvazo.eform.handler;

import com.telnovio.util.IBStr;
import com.telnovio.http.AppSession;
import com.telnovio.model.FormItemBean;
import com.telnovio.util.OASession;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.IAutoValueHandle;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.context.ApplicationContext;

/**
 * 根据autoValueType自动设置值：人员，代码号，日期，时间，IP，公司代码及自定义Handle
 */
public class BeanValueHandler {
	
    /**
     * 此指针一定要初始化
     */
	private CommonboService commonboService;
	
	public CommonboService getCommonboService() {
		return commonboService;
	}

	public void setCommonboService(CommonboService commonboService) {
		this.commonboService = commonboService;
	}

	public BeanValueHandler(){
	
	}
	
	public BeanValueHandler(CommonboService commonboService){
		this.commonboService=commonboService;
	}
	
	
	public void autoValueHandle(LazyDynaBean beanForWorkItem, FormItemBean bean ){

		// Fetched on every call but used only by type 100.
		ApplicationContext act=AppSession.getApplicationContext();
		int autoValueType = 0;
		
		try {
			// A null or non-numeric type becomes 0 and hits the default branch, leaving the bean
			// unchanged.
			autoValueType = new Integer(bean.getAutoValueType());
		} catch (Exception e) {
			autoValueType = 0;
		}
		
		String valueClassName = bean.getListValueClass();
		// 前面动态增加文字
		String param1 = bean.getParam1();
		if (param1 == null) {
			param1 = "";
		}
		
		String param2 = bean.getParam2();
		if (param2 == null) {
			param2 = "";
		}
		
		String name=bean.getItemName();
		
	    // One Date serves every branch, so date and time parts come from the same moment.
	    Date date=new Date();  
	    
	    //没有用户时，用户名设为guest，ID设为0
	    String userName="guest";
	    String userId="0";
	    // Name and id fall back separately, so a session with a name but no login id yields the
	    // real name with id "0".
	    OASession session  = commonboService.getSession();
		if(session != null){
			if(session.getUserName()!=null){
				userName = session.getUserName();
			}
			if(session.getLoginID()!=null){
				userId = session.getLoginID().toString();
			}
		}
		
	    
	    switch(autoValueType){
	    case 1:
	    	//用户名
	    	beanForWorkItem.set(name, userName);
	    	break;
	    case 2:
	    	//用户ID
	    	beanForWorkItem.set(name, userId);
	    	break;
	    case 3:
	    	//yyyy-mm-dd	    		
	    	SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd");	    	
	    	beanForWorkItem.set(name, df3.format(date));
	    	
	    	break;
	    case 4:
	    	//yyyy-mm-dd hh:mi:ss
	    	SimpleDateFormat df4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	  
	    	beanForWorkItem.set(name, df4.format(date));
	    	
	    	break;
	    case 5:
	    	//当前时间;
	    	SimpleDateFormat df5 = new SimpleDateFormat("HH:mm:ss");	    	
	    	beanForWorkItem.set(name, df5.format(date));    	
	    	
	    	break;
	   //获得IP
	    case 6:
	    	// Null rather than a placeholder when there is no session; type 10 does the same.
	    	beanForWorkItem.set(name, session != null ? session.getLoginIP() : null);
	    	
	    	break;
	    //前缀+日期+序号，代码号自动生成，需要在listValueClass填写表名与字段名
	    case 7:
	    	System.out.print("\u81ea\u52a8\u751f\u6210\u5b9a\u5355\u53f7...");
	    	//表名
			String t=valueClassName.substring(0,valueClassName.indexOf("."));
			//字段名
			String item=valueClassName.substring(valueClassName.indexOf(".")+1,valueClassName.length());
			
			//当天日期
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	
			// Covers the whole current day; the concatenation places two spaces between the date
			// and the time in both bounds.
			String min=df.format(date)+" "+" 00:00:00";
			String max=df.format(date)+" "+" 23:59:59";
			//构建sql
			String sql="where "+item+">='"+min+"' and "+item+"<='"+max+"'";
			//按当天时间范围查询序号
			Integer nu =commonboService.getDao().queryForInt(t,sql);		
			df=new SimpleDateFormat("yyyyMMdd");
			String nu_;
			// An empty param2 leaves the number unpadded; otherwise param2 is the pad width, so
			// param2 "4" and nu 7 give "0007".
			if(param2.equals("")){
				nu_=nu.toString();
			}else{
				nu_=no(param2,nu.toString());
			}
			
			// With param1 "A", param2 "3" and nu 12, the field becomes "A" + yyyyMMdd + "012".
			beanForWorkItem.set(name, param1+df.format(date)+nu_);
			System.out.print("\u81ea\u52a8\u751f\u6210\u5b9a\u5355\u53f7..."+df.format(date)+nu+"_"+sql);

	    	break; 
	    //根据id自动拼接前缀
	    case 8:
	    	System.out.print("\u6839\u636eid\u683c\u5f0f\u5316...");
	    	// Prefix plus the id held by the service, with no padding.
	    	beanForWorkItem.set(name, param1+getCommonboService().getId());
	    		break;
	    
	    //公司代码	
	    case 10:
	    	beanForWorkItem.set(name, session != null ? session.getCompanyCode() : null);
	    	
	    	break;
	    	//自定义Handle	
	    case 100:
	    	// listValueClass here is a Spring bean name, not a table.column pair; the bean must
	    	// implement IAutoValueHandle.
	    	IAutoValueHandle autoValueHandle=(IAutoValueHandle)act.getBean(valueClassName);
	    	beanForWorkItem.set(name,autoValueHandle.getValue());
	    	
	    	break;
	    	
	    default:break;
	    
	    	
	   }
		
	}	
	/**
	 * 功能一：daoType为0时输出编辑器，为1时输出"-"，为2时输出原内容
	 * 功能二：listValueClass为编辑器宽度，参数1为高度
	 * 功能三：参数3表示组态选择的编辑器使用的工具
	 */
	public void handleContent(LazyDynaBean bean,FormItemBean formItem){
		String id=formItem.getItemName();
		String content=(String) bean.get(id);
		// daoType 0 puts the HTML-encoded content in a textarea, and the script then replaces it
		// with an FCKeditor instance.
		if(  formItem.getDaoType()==0){
			StringBuffer strBuf=new StringBuffer();
			// Only this branch turns null into "", so the saved name+"Value" copy is "" here but
			// may be null for other daoType values.
			if(content==null){
				content="";
			}
			strBuf.append(new StringBuilder("<textarea name=\"").append(id).append("\" id=\"").append(id).append("\" cols=\"60\" rows=\"2\">\n").toString());
			strBuf.append(IBStr.encodeHTML(content));
			strBuf.append("</textarea>\n");
			strBuf.append("<script type=\"text/javascript\">;\n");
			strBuf.append(new StringBuilder("var oFCKeditor = new FCKeditor('").append(id).append("');\n").toString());
			strBuf.append("oFCKeditor.BasePath='fckeditor/';\n");
			// Width, height and toolbar each treat null, "" and the literal text "null" alike,
			// falling back to 100%, 400 and Basic.
			String w=formItem.getListValueClass();
			if(w==null){
				w="100%";
			}
			if(w.equals("null")||w.equals("")){
				w="100%";
			}
			String h=formItem.getParam1();
			if(h==null){
				h="400";
			}
			if(h.equals("null")||h.equals("")){
				h="400";
			}
			String tool=formItem.getParam3();
			if(tool==null){
				tool="Basic";
			}
			if(tool.equals("null")||tool.equals("")){
				tool="Basic";
			}
			strBuf.append(new StringBuilder("oFCKeditor.Width='").append(w).append("'\n").toString());
			strBuf.append(new StringBuilder("oFCKeditor.Height='").append(h).append("'\n").toString());
			strBuf.append(new StringBuilder("oFCKeditor.ToolbarSet='").append(tool).append("'\n").toString());
			strBuf.append("oFCKeditor.ReplaceTextarea()\n");
			strBuf.append("</script>");
			bean.set(id, strBuf.toString());
		}
		
		
		// daoType 1 masks the field with "-" and daoType 2 keeps the raw text; any other value
		// leaves the entry unchanged apart from the copy below.
		if(formItem.getDaoType()==1){
			bean.set(id, "-");
		}
		if(formItem.getDaoType()==2){
			bean.set(id,content);
		}
		//原内容另存到 id+"Value"
		bean.set(id+"Value",content);
		
	}
	/**
	 * Demonstration only; hh is the 12-hour clock, unlike the HH used by autoValueHandle.
	 */
	public static void main(String[] arg){
		Date date=new Date();  
    	SimpleDateFormat df4 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");	  
    	System.out.println(df4.format(date));
    	
    	df4 = new SimpleDateFormat("hh:mm:ss");	  
    	System.out.println(df4.format(date));
    	
	}
	
	//数字不足nu位时前面补0
	public String no(String nu,String value){
		
		// Left-pads with zeros up to nu characters, so no("5","42") gives "00042". A value already
		// that long, a negative width or a non-numeric nu returns value unchanged.
		try{
			int nu_=Integer.valueOf(nu);
			StringBuffer str=new StringBuffer();
			for(int i=0;i<nu_-value.length();i++){
				str.append("0");
			}
			str.append(value);
			return str.toString();
		}
		catch(Exception e){
			return value;
		}
		
	}

}
