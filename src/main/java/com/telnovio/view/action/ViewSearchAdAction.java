/*
 * Prepares an advanced-search view from numbered request fields. doViewFactory creates a new
 * ViewBuilderForAdvancedSearch, empties its four parallel vectors, and fills them from titleN,
 * valueN, link1N and link2N for N from 1 to Count. Any failure is printed and rethrown to the
 * caller.
 */
package com.telnovio.view.action;

import com.telnovio.http.ViewJspAction;
import com.telnovio.view.ViewBuilderForAdvancedSearch;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class ViewSearchAdAction extends ViewJspAction {



	public void doViewFactory(HttpServletRequest request,HttpServletResponse response) throws Exception {
		try{
			viewProduct = new ViewBuilderForAdvancedSearch();
			// A missing or non-numeric Count throws NumberFormatException, which the catch below
			// prints and rethrows.
			Integer searchCount=new Integer(request.getParameter("Count"));
			
			((ViewBuilderForAdvancedSearch)viewProduct).names.removeAllElements();
			((ViewBuilderForAdvancedSearch)viewProduct).values.removeAllElements();
			((ViewBuilderForAdvancedSearch)viewProduct).link1s.removeAllElements();
			((ViewBuilderForAdvancedSearch)viewProduct).link2s.removeAllElements();
			
			// With Count=2 the loop reads title1/value1/link11/link21, then
			// title2/value2/link12/link22.
			for (int i=1;i<=searchCount.intValue();i++){
				String title=request.getParameter("title"+new Integer(i).toString());
				String value=request.getParameter("value"+new Integer(i).toString());
				String link1=request.getParameter("link1"+new Integer(i).toString());
				String link2=request.getParameter("link2"+new Integer(i).toString());
				
				// All four vectors are appended together, so indexes stay aligned; value and link
				// entries may still be null.
				if(title!=null){
					((ViewBuilderForAdvancedSearch)viewProduct).names.addElement(title);
					((ViewBuilderForAdvancedSearch)viewProduct).values.addElement(value);	
					((ViewBuilderForAdvancedSearch)viewProduct).link1s.addElement(link1);
					((ViewBuilderForAdvancedSearch)viewProduct).link2s.addElement(link2);	
				}
			}
			viewProduct.setEngineName("ViewSearchAdAction.do");
		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void doUserFunction(HttpServletRequest request,HttpServletResponse response) throws Exception {
	}


}
