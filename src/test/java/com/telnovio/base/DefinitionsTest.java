/*
 * Drives the admin screens that define these records and checks each save both in the HTML that
 * comes back and in the tables it writes. Each test logs in with a fresh Browser, builds the form
 * fields as name/value arrays, posts them and pulls the new id out of the returned page with
 * Page.find. It then edits the record by posting again with that id. Names come from unique(), so
 * runs do not collide with rows left by earlier runs.
 */
package com.telnovio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.telnovio.WebTestSupport;

/** E-form, form item, view, view page, view menu and view SQL definitions. */
public class DefinitionsTest extends WebTestSupport {

	/**
	 * The login response is not checked, so a failed login shows up later as a missing field in
	 * some assertion.
	 */
	private static Browser admin() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		return b;
	}

	/**
	 * Appends b after a's pairs, so one fixed head of form fields can be reused with different
	 * detail fields; a name present in both is posted twice.
	 */
	private static String[] join(String[] a, String... b) {
		List<String> l = new ArrayList<String>(Arrays.asList(a));
		l.addAll(Arrays.asList(b));
		return l.toArray(new String[0]);
	}

	@Test
	public void eFormWithDetailItemObjectAndListRows() throws Exception {
		Browser b = admin();
		// A new form starts with zero detail rows.
		assertTrue(b.get("/content/NewForm.do").body.contains("name=\"Count\" id=\"Count\" value=\"0\""));
		String name = unique("表单");
		// The main form fields that both saves of this test repeat; empty strings are posted as
		// present but blank.
		String[] head = { "appName", "oa", "name", name, "source", name, "mainTable", "m", "viewName", "v", "fileId", "", "filePath", "",
				"iAddClassName", "", "iLoadClassName", "", "iSaveClassName", "", "addInterceptor", "", "saveInterceptor", "",
				"templFile", "t.vm", "templFileRead", "", "keyType", "1" };
		// detail row 2 was removed on the page: the save skips it
		Page p = b.post("/content/SubmitForm.do", join(head, "id", "", "Count", "3", "detailName1", "d1", "detailType1", "1", "detailParam11", "p1",
				"detailName3", "d3", "detailType3", "3", "detailParam13", "p3", "Count1", "1", "name1", "o1", "type1", "select", "dictKey1", "k1",
				"param11", "a", "param21", "b", "param31", "c", "Count2", "1", "keyName1", "kk", "listType1", "1", "viewName1", "lv"));
		// The returned edit page carries the saved id in a hidden id field; null means the save
		// did not come back to that page.
		String id = p.find("name=\"id\" value=\"(\\d+)\"");
		assertNotNull(p.body, id);
		assertTrue(p.body, p.body.contains("value=\"" + name + "\""));
		// The page renumbers the kept rows, so d3, posted as row 3, is shown as detailName2. The
		// item-object and list rows come back as row 1 under their own counters, Count1 and
		// Count2.
		assertTrue(p.body, p.body.contains("name=\"detailName2\" value=\"d3\"") && p.body.contains("name=\"dictKey1\" value=\"k1\"")
				&& p.body.contains("name=\"viewName1\" value=\"lv\""));
		// Only d1 and d3 are stored, so the gap at row 2 was skipped rather than saved as a blank
		// row.
		assertEquals("d1,d3", value("select group_concat(detailname order by detailname) from eformdetail where pid=?", id));
		// Saving again with the id and a single detail row replaces the earlier rows. The test
		// expects only "only" to remain and no item objects, since no Count1 is posted.
		p = b.post("/content/SubmitForm.do", join(head, "id", id, "Count", "1", "detailName1", "only", "detailType1", "1", "detailParam11", ""));
		assertEquals("only", value("select group_concat(detailname) from eformdetail where pid=?", id));
		assertEquals("0", value("select count(*) from eformitemobject where pid=?", id));
		// Editing by id updated the existing form instead of adding a second one with the same
		// name.
		assertEquals("1", value("select count(*) from eform where name=?", name));
	}

	@Test
	public void formItemWithItemCodes() throws Exception {
		Browser b = admin();
		// A new item's position field starts empty.
		assertTrue(b.get("/content/NewFormItem.do").body.contains("name=\"position\" value=\"\""));
		String src = unique("src");
		// Every field of the item form except position and id, which each post appends.
		String[] item = { "appName", src, "itemName", "f1", "itemName_", "", "title", "Field", "type", "text", "size", "10", "width", "",
				"inList", "0", "listValueType", "0", "listActionType", "", "listValueClass", "", "chartOption", "", "daoOption", "",
				"autoValueType", "", "param1", "", "param2", "", "formatType", "" };
		Page p = b.post("/content/SubmitFormItem.do", join(item, "position", "3", "id", ""));
		// The item page has its id in the heading.
		String id = p.find("<h2>Form item (\\d+)</h2>");
		assertNotNull(p.body, id);
		assertTrue(p.body, p.body.contains("name=\"position\" value=\"3\""));
		b.post("/content/SubmitFormItemDict.do", "id", id, "itemcode", "01", "itemvalue", "红");
		// Each dictionary post returns the item page listing all of its codes as options, so this
		// second response shows both.
		p = b.post("/content/SubmitFormItemDict.do", "id", id, "itemcode", "02", "itemvalue", "blue");
		assertTrue(p.body, p.body.contains("<option value=01>红</option>") && p.body.contains("<option value=02>blue</option>"));
		// The update and delete calls take the dictionary row's id, not the item's, so the id of
		// code 02 is read from the table.
		String code2 = value("select universalid from t_form_item_dict where itemid=? and itemcode='02'", id);
		// The fields carry the suffix given by index, here 1, so itemcode1 and itemvalue1 carry
		// the new code and value.
		p = b.post("/content/UpdateFormItemDict.do", "index", "1", "id", code2, "itemcode1", "03", "itemvalue1", "green");
		assertTrue(p.body, p.body.contains("<option value=03>green</option>"));
		p = b.get("/content/DelFormItemDict.do?id=" + code2);
		// Deleting removes only that code; the 01 entry stays.
		assertTrue(p.body, !p.body.contains("green") && p.body.contains("红"));
		// Deleting the same id again gives the application's error page.
		assertTrue(b.get("/content/DelFormItemDict.do?id=" + code2).body.contains("System error"));
		p = b.post("/content/SubmitFormItem.do", join(item, "position", "", "id", id));
		// An empty position fails the number parse, and the parse error's text, For input string,
		// appears in the response.
		assertTrue(p.body, p.body.contains("For input string"));
		// item already contains title, so this post sends title twice; only the new position is
		// checked.
		p = b.post("/content/SubmitFormItem.do", join(item, "position", "4", "id", id, "title", "Renamed"));
		assertEquals("4", value("select itemposition from t_form_item where universalid=?", id));
	}

	/**
	 * Only the name, source and menu option vary between calls; the sort column is always col_b
	 * and most other fields are posted blank.
	 */
	private static String[] view(String name, String source, String menuOption) {
		return new String[] { "appName", "oa", "Name", name, "SourceName", source, "TableName", source, "ShowName", name, "AddApp", "",
				"DelApp", "", "EditApp", "", "SeeApp", "", "AddRole", "", "DelRole", "", "EditRole", "", "SeeRole", "", "whereType", "",
				"AppWhereSql", "", "Type", "", "Catogory", "", "catogoryImpl", "", "CatogoryOption", "", "SortItem", "col_b", "BpmStatus", "",
				"RowNumberOption", "", "SelectOption", "", "Jsp", "", "MenuOption", menuOption, "Detail", "", "AdpaterForRow", "",
				"AdpaterForLayout", "", "sqlbeforejoin", "" };
	}

	@Test
	public void viewWithButtonsSqlRowsAndItems() throws Exception {
		Browser b = admin();
		Page fresh = b.get("/content/NewView.do");
		// A new view starts with Count1 at 0 and without the tmp.shopid text.
		assertTrue(fresh.body, fresh.body.contains("name=\"Count1\" id=\"Count1\" value=\"0\"") && !fresh.body.contains("tmp.shopid"));
		String src = unique("vsrc");
		// Two form items are inserted straight into the table under the source name, with ids
		// max+1 and max+2, so the view can offer col_a and col_b as columns.
		int item = Integer.parseInt(value("select coalesce(max(universalid),0)+1 from t_form_item"));
		sql("insert into t_form_item(universalid,sname,sitem,stitle,itemposition) values(?,?,'col_a','A',1),(?,?,'col_b','B',2)", item, src, item + 1, src);
		String name = unique("view");
		// button row 2 has no name and is skipped
		Page p = b.post("/content/SubmitView.do", join(view(name, src, "77"), "id", "", "Count", "3", "actionname1", "add", "codetype1", "js",
				"actioncode1", "add()", "actionrole1", "0", "actionname3", "del", "codetype3", "js", "actioncode3", "del()", "actionrole3", "0",
				"Count1", "1", "item1", "col_a", "link11", "and", "type1", "=", "itemvalue1", "x", "link21", ""));
		String id = p.find("name=\"id\" value=\"(\\d+)\"");
		assertNotNull(p.body, id);
		assertTrue(p.body, p.body.contains("name=\"MenuOption\" value=\"77\""));
		// The button posted as row 3 is shown as row 2 and no row 3 exists, so the unnamed row was
		// dropped and the rest renumbered.
		assertTrue(p.body, p.body.contains("name=\"actionname2\" value=\"del\"") && !p.body.contains("name=\"actionname3\""));
		// SortItem col_b is selected in the sort list, which is built from the two inserted items.
		assertTrue(p.body, p.body.contains("<option selected value=col_b>col_b</option>"));
		// col_a is offered but unchecked, because no items were posted.
		assertTrue(p.body, p.body.contains("<input type='checkbox' value='col_a' name=items>"));
		// The single condition row (col_a and = x) from this save is read back and opened on its
		// own edit page.
		String sqlRow = value("select universalid from t_viewsqls where viewid=?", id);
		assertTrue(b.get("/ViewSqls/EditViewSqls.do?id=" + sqlRow).body.contains("name=\"value\" value=\"x\""));

		// The second save posts one button, no condition rows and items=col_a. The stored buttons
		// drop to one, the condition rows are removed and col_a comes back checked.
		p = b.post("/content/SubmitView.do", join(view(name, src, "0"), "id", id, "Count", "1", "actionname1", "add", "codetype1", "js",
				"actioncode1", "add()", "actionrole1", "0", "Count1", "0", "items", "col_a"));
		assertTrue(p.body, p.body.contains("<input type='checkbox' value='col_a' name=items checked>"));
		assertEquals("1", value("select count(*) from t_view_app_action where viewappid=?", id));
		assertEquals("0", value("select count(*) from t_viewsqls where viewid=?", id));

		// a later view gets only its own buttons
		p = b.post("/content/SubmitView.do", join(view(unique("view"), src, "0"), "id", "", "Count", "1", "actionname1", "one", "codetype1", "js",
				"actioncode1", "x()", "actionrole1", "0", "Count1", "0"));
		// Only the one button posted with this new view is stored under its id, so the earlier
		// view's buttons are not copied to it.
		assertEquals("1", value("select count(*) from t_view_app_action where viewappid=?", p.find("name=\"id\" value=\"(\\d+)\"")));
	}

	@Test
	public void viewPageWithMenusAndViewSqlRows() throws Exception {
		Browser b = admin();
		// The new-page form posts action 0; the later save with action 1 and the id updates the
		// page.
		assertTrue(b.get("/admin/NewViewPage.do").body.contains("name=\"action\" value=\"0\""));
		String title = unique("页");
		Page p = b.post("/admin/SubmitViewPage.do", "action", "0", "id", "", "title", title, "content", "<b>x</b>");
		String page = p.find("name=\"id\" value=\"(\\d+)\"");
		assertNotNull(p.body, page);
		// The saved page links to adding a menu for itself.
		assertTrue(p.body, p.body.contains("NewViewMenu.do?viewid=" + page));
		b.post("/admin/SubmitViewPage.do", "action", "1", "id", page, "title", title + "2", "content", "c");
		// The read-only page shows the title written by the update.
		assertTrue(b.get("/admin/SeeViewPage.do?id=" + page).body.contains("<h2 id=\"title\">" + title + "2</h2>"));

		assertTrue(b.get("/admin/NewViewMenu.do?viewid=" + page).body.contains("name=\"viewid\" value=\"" + page + "\""));
		p = b.post("/admin/SubmitViewMenu.do", "action", "0", "id", "", "viewid", page, "title", "Add", "url", "a.do", "role", "0", "img", "");
		// Saving a menu returns the page of the view page it belongs to.
		assertTrue(p.body, p.body.contains("<h2>View page " + page + "</h2>"));
		// Only one menu is made under this page, so looking it up by the page id finds it.
		String menu = value("select universalid from t_viewmenu where viewid=?", page);
		assertTrue(b.get("/admin/EditViewMenu.do?id=" + menu).body.contains("name=\"url\" value=\"a.do\""));
		b.post("/admin/SubmitViewMenu.do", "action", "1", "id", menu, "viewid", page, "title", "Add", "url", "b.do", "role", "0", "img", "i.gif");
		p = b.get("/ViewMenu/SeeViewMenu.do?id=" + menu);
		assertTrue(p.body, p.body.contains("<td>b.do</td>") && p.body.contains("<td>i.gif</td>"));
		// An id that is not a number gives the error page.
		assertTrue(b.get("/ViewMenu/SeeViewMenu.do?id=x" + menu).body.contains("System error"));

		// No view has an id 1000 above the current highest, so this SQL row belongs to no existing
		// view; the ViewSqls screens still accept it and store it under that view id.
		int viewId = Integer.parseInt(value("select coalesce(max(universalid),0)+1000 from t_view_app"));
		assertTrue(b.get("/ViewSqls/NewViewSqls.do?viewId=" + viewId).body.contains("name=\"viewId\" value=\"" + viewId + "\""));
		p = b.post("/ViewSqls/SubmitViewSqls.do", "action", "0", "id", "", "viewId", "" + viewId, "item", "a", "link1", "and", "type", "=", "value", "1", "link2", "");
		// This submit answers with a success marker rather than an edit page.
		assertTrue(p.body, p.body.contains("id=\"success\""));
		String row = value("select universalid from t_viewsqls where viewid=?", viewId);
		b.post("/ViewSqls/SubmitViewSqls.do", "action", "1", "id", row, "viewId", "" + viewId, "item", "a", "link1", "or", "type", "like", "value", "2", "link2", "");
		p = b.get("/ViewSqls/EditViewSqls.do?id=" + row);
		// The edit page reads back the changed link and the same row id, so action 1 updated the
		// row in place.
		assertTrue(p.body, p.body.contains("name=\"link1\" value=\"or\"") && p.body.contains("name=\"id\" value=\"" + row + "\""));
		// With no id and a blank viewId, the number parse fails and its message reaches the page.
		assertTrue(b.post("/ViewSqls/SubmitViewSqls.do", "action", "0", "viewId", "", "item", "a").body.contains("For input string"));
	}
}
