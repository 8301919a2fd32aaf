/*
 * Saves a channel record posted from its edit form. Each form field is copied onto one PinDao
 * object, and then the new flag decides the write: 1 updates the row named by id, and 0 or any
 * other value inserts. After the commit, the channel editor reopens with the object's id.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.PinDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 频道保存
 */
public class SubmitPinDao extends PermitAction {

	public void afterPermit(HttpServletRequest request,HttpServletResponse response)throws java.lang.Exception{

	    PinDao menu=null;

		try{
			menu=new PinDao();
	        menu.setConn(conn,stmt);

			String MenuID=request.getParameter("MenuID");
			menu.setMenuID(MenuID);

			String MenuName=request.getParameter("MenuName");
			menu.setMenuName(MenuName);

			String MenuURL=request.getParameter("MenuURL");
			menu.setMenuURL(MenuURL);

			String Image=request.getParameter("Image");
			menu.setImage(Image);

			String Pos=request.getParameter("Pos");
			// Pos and new must both be numeric; otherwise a NumberFormatException ends the request
			// before any write or commit.
			menu.setPos(new Integer(Pos));

			String Role=request.getParameter("Role");
			menu.setRole(Role);

            int New=Integer.parseInt(request.getParameter("new"));

			switch(New){
			  case 0:
				menu.insertIntoDb();
				break;
			  case 1:
				// Only the update branch reads id, so id must be numeric whenever new is 1.
				int id=Integer.parseInt(request.getParameter("id"));
			    menu.setId(id);
				menu.saveToDb();      //修改
				break;
			  default:
				menu.insertIntoDb();
            }

            conn.commit();

            String Id=new Integer(menu.getId()).toString();

            callURI("/EditPinDao.do?id="+Id,request,response);
		}catch(Exception e){
			// The exception is rethrown unchanged, so callers see exactly what the inner code
			// raised.
			throw e;
		}
    }
}
