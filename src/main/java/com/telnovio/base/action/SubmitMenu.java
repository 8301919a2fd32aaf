/*
 * Stores a menu record from a form post. The parent id Pid is turned into a layer value by
 * CatalogUtil before the other fields are filled, and a channel named by the PinDao parameter is
 * loaded through its menu id. With a non-empty separator, the content text is split and one menu
 * is inserted per piece, all sharing the other fields. Without one, a single menu is inserted or,
 * when id is present, updated. One commit follows, and the editor opens on the menu's id.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.jdbc.CatalogUtil;
import com.telnovio.model.Menu;
import com.telnovio.model.PinDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 菜单保存
 */
public class SubmitMenu extends PermitAction {

	public void afterPermit(HttpServletRequest request,HttpServletResponse response)throws java.lang.Exception{

	    Menu menu=null;

		menu=new Menu();
	    menu.setConn(conn,stmt);
		String Pid=request.getParameter("Pid");
		// A missing Pid becomes empty before it is stored and passed to getLayer.
		if(Pid==null){Pid="";}
		menu.setPid(Pid);
		CatalogUtil catalogUtil=new CatalogUtil();
		catalogUtil.setConn(conn,stmt);
		menu.setLayers(catalogUtil.getLayer(Pid));

		String MenuName=request.getParameter("MenuName");
		menu.setMenuName(MenuName);

		String MenuURL=request.getParameter("MenuURL");
		menu.setMenuURL(MenuURL);

		String Arg=request.getParameter("Arg");
		menu.setParameter(Arg);

		String ViewAppName=request.getParameter("ViewAppName");
	    menu.setViewAppName(ViewAppName);

		String Image=request.getParameter("Image");
		menu.setImage(Image);

		String Pos=request.getParameter("Pos");
		// Pos is required: a missing or non-numeric value makes new Integer throw before any
		// write.
		menu.setPos(new Integer(Pos));

		String Role=request.getParameter("Role");
		menu.setRole(Role);

		String PinDao=request.getParameter("PinDao");
		menu.setPinDao(PinDao);

		PinDao pd=new PinDao();
		pd.setConn(conn,stmt);
		pd.setMenuID(PinDao);
		pd.loadByMenuId();
		Integer.valueOf(pd.getId());

		String id=request.getParameter("id");
		if(id==null){id="";}

		String content=request.getParameter("content");
		String separator=request.getParameter("separator");
		if(separator==null){separator="";}


		if(!separator.equals("")){

		  String[] contentArray=content.split(separator);
		  for(Integer i=0;i<contentArray.length;i++){

			// Only the menu name changes between inserts, so every piece gets the same parent,
			// layer, URL, role, image and position.
			menu.setMenuName(contentArray[i]);

			System.out.println("___"+contentArray[i]);

			menu.insertIntoDb();
		  }

		}else{

			if(id.equals("")){
		        menu.insertIntoDb();
			}else{
				menu.setId(new Integer(id));
				menu.saveToDb();
			}
        }

        conn.commit();

        // The id comes from the shared menu object as it stands after its last write.
        callURI("EditMenu.do?id="+menu.getId(),request,response);
    }
}
