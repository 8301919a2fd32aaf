/*
 * Renders, inside a JSP page, one panel for each view in the request attribute "views". Each panel
 * holds a table of that view's menus, and each menu row has a checkbox named ids and a button.
 * doStartTag walks the views and then their menus. containsId decides which checkboxes start
 * checked by scanning the request attribute "ids". Both attributes must be set on the request
 * before the tag runs.
 */
package com.telnovio.http.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.LazyDynaBean;

public class ViewCommondCheckBoxTag extends TagSupport
{

    public ViewCommondCheckBoxTag()
    {
    }

    public int doStartTag()
        throws JspTagException
    {
        JspWriter out = pageContext.getOut();
        try
        {
            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            // Both lists hold LazyDynaBean entries: each view bean needs name and menus, and each
            // menu bean and each ids bean needs an id string.
            List ids = (List)request.getAttribute("ids");
            List views = (List)request.getAttribute("views");
            for(int i = 0; i < views.size(); i++)
            {
                LazyDynaBean viewbean = (LazyDynaBean)views.get(i);
                List menus = (List)viewbean.get("menus");
                // A view with no menus produces no panel at all, so an empty views list, or views
                // whose menus are all empty, writes nothing.
                if(menus.size() == 0)
                    continue;
                out.print((new StringBuilder("<div class=\"panel\" title=\"")).append(viewbean.get("name")).append("\">").toString());
                out.print("<table>");
                out.print("<tr>");
                out.print("<th></th>");
                out.print("<th>\u540D\u79F0</th>");
                out.print("<th>\u64CD\u4F5C</th>");
                out.print("</tr>");
                for(int m = 0; m < menus.size(); m++)
                {
                    LazyDynaBean menubean = (LazyDynaBean)menus.get(m);
                    out.print("<tr>");
                    out.print("<td>");
                    // A menu starts checked when its id appears in ids; with ids holding one bean
                    // of id "7", only the menu with id "7" gets the checked attribute.
                    if(containsId((String)menubean.get("id"), ids))
                        out.print((new StringBuilder("<input  name=\"ids\" type=\"checkbox\" value=\"")).append(menubean.get("id")).append("\" checked>").toString());
                    else
                        out.print((new StringBuilder("<input name=\"ids\" type=\"checkbox\" value=\"")).append(menubean.get("id")).append("\">").toString());
                    out.print("</td>");
                    out.print("<td>");
                    out.print(menubean.get("name"));
                    out.print("</td>");
                    out.print("<td>");
                    // The button passes the menu id to the page's JavaScript function a.
                    out.print((new StringBuilder("<input type=\"button\" value=\"\u4FDD\u5B58\" onclick=\"a('")).append(menubean.get("id")).append("')\">").toString());
                    out.print("</td>");
                    out.print("</tr>");
                }

                out.print("</table>");
                out.print("</div>");
            }

        }
        catch(IOException e)
        {
            // A write failure is only printed; whatever was already sent stays in the page.
            e.printStackTrace();
        }
        // 0 is the value of SKIP_BODY, so any tag body is not evaluated.
        return 0;
    }

    /**
     * Linear scan comparing each entry's id with equals, so a match must be exact and
     * case-sensitive; it runs once per menu row.
     */
    private boolean containsId(String id, List ids)
    {
        int i = 0;
        for(int l = ids.size(); i < l; i++)
        {
            LazyDynaBean idbean = (LazyDynaBean)ids.get(i);
            if(((String)idbean.get("id")).equals(id))
                return true;
        }

        return false;
    }
}
