/*
 * Saves a book type from its title field and, when editing an existing id, replaces the books
 * linked to it in T_BookTypeDetail. The changes are committed together before the success dialog
 * is shown. A missing or empty id inserts a new type without touching any links.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.BookType;
import com.telnovio.model.BookTypeDetail;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitBookType extends SourceAction {
	public SubmitBookType() {
	}

	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");

		BookType bookType = new BookType();

		String tmp = null;

		tmp = request.getParameter("title");
		bookType.setTitle(tmp);
		bookType.setConn(conn, stmt);

		String id = request.getParameter("id");
		if (id == null)
			id = "";
		if (id.equals("")) {
			bookType.insertIntoDb();
		} else {
			bookType.setId(id);
			bookType.saveToDb();
			BookTypeDetail bookTypeDetail = new BookTypeDetail();
			bookTypeDetail.setConn(conn, stmt);

			String[] tmp2 = request.getParameterValues("books");
			// Every row for this typeid is deleted before the inserts, which makes the submitted
			// books the whole set, so sending none clears them.
			PreparedStatement ps = conn
					.prepareStatement("delete from T_BookTypeDetail where typeid=?");
			try {
				ps.setString(1, id);
				ps.execute();
			} finally {
				ps.close();
			}
			if (tmp2 != null) {
				for (int i = 0; i < tmp2.length; i++) {
					bookTypeDetail.setTypeid(bookType.getId());
					bookTypeDetail.setBookid(tmp2[i]);
					bookTypeDetail.insertIntoDb();
				}
			}

		}
		conn.commit();
		setForward(false);
		callURI("content/dlgsucess.jsp", request, response);
	}
}
