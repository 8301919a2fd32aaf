/*
 * Saves data-dictionary entries from a form post, either as a batch or as a single record. When a
 * non-empty separator parameter arrives, the content text is split into pieces and one row is
 * inserted per piece under the same word name and notes, after which control goes to the list view
 * for that word name. Otherwise one entry is built from wordValue and is inserted when id is
 * absent or empty, or updated when id is given, and then the editor for that entry opens. The main
 * method only prints a fixed sample text split the same way.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.InforPubDict;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 数据字典保存
 *
 */
public class SubmitInforPubDict extends PermitAction {

	public void afterPermit(HttpServletRequest request,HttpServletResponse response)throws java.lang.Exception{

	    response.setContentType("text/html; charset=gb2312");

		InforPubDict inforPubDict=null;

        String aWordName=request.getParameter("wordName");
        String aWordValue=request.getParameter("wordValue");
        String aNotes=request.getParameter("notes");


        String content=request.getParameter("content");
		String separator=request.getParameter("separator");

		// A missing separator becomes empty, which selects the single-entry path below.
		if(separator==null){separator="";}


        inforPubDict=new InforPubDict();
        inforPubDict.setConn(conn,stmt);

		if(!separator.equals("")){

		  // String.split reads separator as a regular expression and drops trailing empty pieces;
		  // for example, content "x,y," with separator "," gives two rows, "x" and "y".
		  String[] contentArray=content.split(separator);
		  for(Integer i=0;i<contentArray.length;i++){

            // The same object is reused for every piece, so each insertIntoDb call writes whatever
            // fields it holds at that moment.
            inforPubDict.setWordName(aWordName);
            inforPubDict.setWordValue(contentArray[i]);
            inforPubDict.setNotes(aNotes);

			System.out.println("___"+contentArray[i]);

			inforPubDict.insertIntoDb();
		  }
            // One commit covers every row of the batch after the loop, and the return keeps the
            // single-entry code below from also running.
            conn.commit();
		    callURI("list.do?v=T_InforPubDict&cat="+aWordName,request,response);
		    return;
		}


        inforPubDict.setWordName(aWordName);
        inforPubDict.setWordValue(aWordValue);
        inforPubDict.setNotes(aNotes);


		String id=request.getParameter("id");
		if(id==null){id="";}
		if(id.equals("")){
		    inforPubDict.insertIntoDb();

		}else{
			// A non-empty id must parse as an integer; otherwise new Integer throws
			// NumberFormatException before anything is saved.
			inforPubDict.setId(new Integer(id));
			inforPubDict.saveToDb();
		}

        conn.commit();

        callURI("/EditInforPubDict.do?id="+inforPubDict.getId(),request,response);
    }


	public static void main(String arg[]){

		String content="房产中介a房产商a社区a物业公司a业主委员会a商标专利a快递公司a财税会计a法律咨询a商务演艺a证券理财a劳务服务a广告公司a办公用品a文印刻章a网络服务a翻译服务a签字留学a其他服务a婚纱影楼a化妆造型a金牌司仪a摄像乐队a喜筵酒店a婚礼策划a婚庆用品a婴儿用品a婴儿服务a儿童用品a儿童摄影a妈妈服务a幼儿园a亲子培训a西餐咖啡a中餐美食a甜品小食a小型餐馆a面馆点心a快餐店a休闲农庄a旅行社a票务中心a户外运动a自驾会a旅游景点a时尚商店a美容美发a商场超市a娱乐会所a鲜花店a运动健身a宠物花鸟a网络卖场a汽车4S店a二手汽车a汽车租赁a汽车装璜a保险商a驾证服务a贸易公司a工厂a外国公司a货代船运a单证服务a加工服务a服装厂商a家装公司a家具商a地板木材a陶瓷卫浴a墙纸油漆a厨房五金a门窗灯具a家用电器a电脑销售a数码产品a办公设备a手机通讯a维修服务a送餐热线a家电维修a家政服务a家教寄托a干洗清洁a开锁服务a管道水暖a搬家服务a健康咨询a心理咨询a防盗门窗a泥水木工a贸易公司a工厂a外国公司a货代船运a单证服务a加工服务a服装厂商a照明工业a电子元器件a传媒、光电a安全、防护a包装a纸业a办公、文教a电工、电气a纺织、皮革a机械及行业设备a五金、工具a化工a精细化学品a橡塑a环保a仪器仪表a建筑、建材a交通运输a礼品、工艺品、饰品a能源a农业a汽摩及配件a食品、饮料a通信产品a玩具a冶金矿产a医药、保养a印刷a运动、休闲a库存积压a社团";

		// Prints each piece with its index to show how the sample text splits on "a".
		String[] contentArray=content.split("a");

		for(Integer i=0;i<contentArray.length;i++){

		System.out.println(i+"___"+contentArray[i]);
		}

	}
}
