/*
 * Drives the admin permission, group, user-picker and action-rights pages through a logged-in
 * Browser and checks each rendered page against rows the test wrote directly with sql. Each test
 * creates its own principal, menus, views, forms or groups with ids from next and names from
 * unique, so tests do not collide on shared tables. The rights test checks both sides: the admin
 * grants actions through the pages, and a second session for the new user shows that a read page
 * is refused without the right and allowed once the right row exists.
 */
package com.telnovio.base.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.telnovio.WebTestSupport;
import com.telnovio.http.AppSession;

/** Permission pages, groups, user pickers, action catalogue and per-user rights. */
public class GroupsAndRightsTest extends WebTestSupport {

	/**
	 * Each call opens a new Browser with its own session, logged in as the admin account.
	 */
	private static Browser admin() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		return b;
	}

	/**
	 * Next free universalid of a table: the highest id plus one, or 1 when the table is empty
	 * because coalesce turns the null max into 0; with a max of 41 it returns 42.
	 */
	private static int next(String table) throws Exception {
		return Integer.parseInt(value("select coalesce(max(universalid),0)+1 from " + table));
	}

	@Test
	public void permissionPagesShowTheLinksOfAPrincipal() throws Exception {
		Browser b = admin();
		String who = unique("p");
		String chan = unique("chan");
		// The three menu ids menu, menu+1 and menu+2 are used together, so they must all be free;
		// next only looks at the current maximum, so all three are above every existing id.
		int menu = next("t_menu");
		sql("insert into t_pindao(universalid,menuid,sname,pos) values(?,?,?,1)", next("t_pindao"), chan, chan);
		// One top menu with pid '0' and two children whose pid is the top menu's id as text; only
		// the first child gets a usermenu row below, so only its checkbox should be checked.
		sql("insert into t_menu(universalid,pid,sname,pindao,pos) values(?,'0','Top',?,1),(?,?,'Linked',?,1),(?,?,'Other',?,2)", menu, chan,
				menu + 1, "" + menu, chan, menu + 2, "" + menu, chan);
		sql("insert into usermenu(pid,id) values(?,?)", who, "" + (menu + 1));
		Page p = b.get("/admin/PermitRoleForMenu.do?id=" + who);
		// The linked menu must render with checked and the other one without, which shows that the
		// page reads usermenu for this principal.
		assertTrue(p.body, p.body.contains("value=\"" + (menu + 1) + "\" checked>Linked") && p.body.contains("value=\"" + (menu + 2) + "\">Other"));

		int view = next("t_view_app");
		int button = next("t_view_app_action");
		sql("insert into t_view_app(universalid,sname,sshowname) values(?,?,?)", view, unique("v"), unique("Shown"));
		// Two buttons of one view, with consecutive ids, are inserted in a single statement;
		// userbutton links only the first one, "Go".
		sql("insert into t_view_app_action(universalid,viewappid,actionname) values(?,?,'Go'),(?,?,'Stop')", button, view, button + 1, view);
		sql("insert into userbutton(pid,id) values(?,?)", who, "" + button);
		p = b.get("/admin/PermitRoleForViewButton.do?id=" + who);
		assertTrue(p.body, p.body.contains("value=\"" + button + "\" checked></td><td>Go") && p.body.contains("value=\"" + (button + 1) + "\"></td><td>Stop"));

		// the e-forms of the application the permission pages list (set at start-up)
		String app = (String) AppSession.getBean().get("appname");
		// The eform row must carry the application name read from the session bean, or the
		// permission pages would not list the new form.
		assertNotNull(app);
		int form = next("eform");
		String src = unique("fsrc");
		sql("insert into eform(universalid,appname,name,source) values(?,?,?,?)", form, app, unique("Form"), src);
		int item = next("t_form_item");
		// Both form items take the e-form's source as their sname, which ties them to the form
		// inserted just above.
		sql("insert into t_form_item(universalid,sname,sitem,stitle) values(?,?,'a','A'),(?,?,'b','B')", item, src, item + 1, src);
		sql("insert into usereform(pid,id) values(?,?)", who, "" + form);
		p = b.get("/admin/PermitEformSave.do?id=" + who);
		assertTrue(p.body, p.body.contains("value=\"" + form + "\" checked>"));
		p = b.get("/admin/PermitEformItem.do?id=" + who);
		assertTrue(p.body, p.body.contains("value=\"" + item + "\"></td><td>a(A)"));
		// The field "ids" is sent twice so the action receives both item ids as a multi-valued
		// parameter, and both come back checked.
		p = b.post("/admin/AddUserFormItem.do", "id", who, "ids", "" + item, "ids", "" + (item + 1));
		assertTrue(p.body, p.body.contains("value=\"" + item + "\" checked>") && p.body.contains("value=\"" + (item + 1) + "\" checked>"));
		// A second post with only item+1 replaces the earlier selection instead of adding to it:
		// afterwards group_concat finds just that one id for the principal.
		b.post("/admin/AddUserFormItem.do", "id", who, "ids", "" + (item + 1));
		assertEquals("" + (item + 1), value("select group_concat(id) from usereformitem where pid=?", who));
	}

	@Test
	public void groupsWithUsersTreeAndDelete() throws Exception {
		Browser b = admin();
		String u = unique("gu");
		int user = newUser(u, "pw");
		assertTrue(b.get("/oauser/NewGroup.do").body.contains("<option value=" + user + ">" + u + "</option>"));
		String top = unique("top");
		// pid "0" makes a top-level group, and the two "users" values link the new user and user 1
		// in the same submit.
		Page p = b.post("/oauser/SubmitGroup.do", "id", "", "groupName", top, "pid", "0", "description", "d", "pos", "1", "users", "" + user, "users", "1");
		// The saved group's page prints its new id in the heading, and that id becomes the parent
		// of the next group.
		String parent = p.find("<h2>Group (\\d+)</h2>");
		assertNotNull(p.body, parent);
		assertTrue(p.body, p.body.contains("value=" + user + " name=users checked>"));
		// With pid 0 the parent list preselects the "-" option.
		assertTrue(p.body, p.body.contains("<option value=\"0\" selected>-</option>"));
		String sub = unique("sub");
		p = b.post("/oauser/SubmitGroup.do", "id", "", "groupName", sub, "pid", parent, "description", "", "pos", "2");
		String child = p.find("<h2>Group (\\d+)</h2>");
		assertTrue(p.body, p.body.contains("<option selected value=" + parent + ">" + top + "</option>"));

		assertTrue(b.get("/oauser/AjaxGroup.do?id=" + parent).body.contains("id=\"" + child + "\" pid=\"" + parent + "\" name=\"" + sub + "\""));
		assertTrue(b.get("/oauser/LoadTreeGroup.do?id=0").body.contains("d.add('" + child + "','" + parent + "','" + sub + "'"));
		assertTrue(b.get("/oauser/SelectGroup.do").body.contains("<option value=" + child + ">|_" + sub + "</option>"));

		// Deleting a parent that still has a child is refused with the error message, so the child
		// has to be deleted first.
		p = b.get("/oauser/DelGroup.do?id=" + parent);
		assertTrue(p.body, p.body.contains("删除失败,请先删除子项"));
		assertTrue(b.get("/oauser/DelGroup.do?id=" + child).body.contains("id=\"success\""));
		assertTrue(b.get("/oauser/DelGroup.do?id=" + parent).body.contains("id=\"success\""));
		// After both deletions neither group row is left, and the parent's user links in
		// t_groupxuser are gone as well.
		assertEquals("0", value("select count(*) from t_group where universalid in (?,?)", parent, child));
		assertEquals("0", value("select count(*) from t_groupxuser where groupid=?", parent));
	}

	@Test
	public void userPickersListUsersAndGroups() throws Exception {
		Browser b = admin();
		String u = unique("pick");
		int user = newUser(u, "pw");
		String group = unique("grp");
		String gid = b.post("/oauser/SubmitGroup.do", "id", "", "groupName", group, "pid", "0", "description", "", "pos", "1", "users", "" + user)
				.find("<h2>Group (\\d+)</h2>");
		// The picker lists the new user as an option and shows the group as a tree node under '0',
		// with a link to its edit page.
		Page p = b.get("/workflow/PickUserDlgAction.do?field=hideUsers");
		assertTrue(p.body, p.body.contains("<option value=" + user + ">" + u + "</option>"));
		assertTrue(p.body, p.body.contains("d.add('" + gid + "','0','" + group + "','/EditGroup.do?id=" + gid + "'"));

		// Users already named in hideUsers ("1," plus the new user) come back in the hidden field,
		// and the user list is taken from the group sent in "group".
		p = b.post("/workflow/PickCycleUser.do", "group", group, "hideUsers", "1," + user);
		assertTrue(p.body, p.body.contains("name=\"hideUsers\" id=\"hideUsers\" value=\"1," + user + "\""));
		assertTrue(p.body, p.body.contains("<option value=" + group + ">" + group + "</option>"));
		// Only the last multi-select is checked: it holds the group's members and leaves out user
		// 1 even though hideUsers names it.
		String list = p.body.substring(p.body.lastIndexOf("<select multiple"));
		assertTrue(list, list.contains("<option value=" + user + ">" + u + "</option>") && !list.contains("<option value=1>"));
		// This special group value makes the page list the groups themselves, with the group's id
		// as the label of each option.
		list = b.post("/workflow/PickCycleUser.do", "group", "列出群组").body;
		assertTrue(list, list.contains("<option value=" + group + ">" + gid + "</option>"));
		list = b.post("/workflow/PickCycleUser.do", "group", unique("nogroup")).body;
		// A group name that matches no group still renders the select, but with no options in it.
		assertTrue(list, list.substring(list.lastIndexOf("<select multiple")).matches("(?s)<select[^>]*>\\s*</select>.*"));
	}

	@Test
	public void actionCatalogueAndUserRightsThatAuthorizeReads() throws Exception {
		Browser b = admin();
		// The new-action form starts with action 0, the value that makes SubmitActionConfig insert
		// a row; action 1 together with an id updates that row.
		assertTrue(b.get("/oauser/NewActionConfig.do").body.contains("name=\"action\" value=\"0\""));
		String app = unique("app");
		String t1 = "/" + unique("A");
		Page p = b.post("/oauser/SubmitActionConfig.do", "action", "0", "id", "", "actionTitle", t1, "actionType", "0", "appType", app,
				"actionName", "One", "actionClass", "x.One", "tableName", "t");
		String id = p.find("<h2>Action (\\d+)</h2>");
		assertNotNull(p.body, id);
		assertTrue(p.body, p.body.contains("<option selected value=\"" + app + "\">"));
		// Registers /SelectUserAction under the same app, so it can be granted below and appears
		// next to t1 in the rights page.
		b.post("/oauser/SubmitActionConfig.do", "action", "0", "id", "", "actionTitle", "/SelectUserAction", "actionType", "0", "appType", app,
				"actionName", "Rights", "actionClass", "SelectUserAction", "tableName", "");
		b.post("/oauser/SubmitActionConfig.do", "action", "1", "id", id, "actionTitle", t1, "actionType", "0", "appType", app,
				"actionName", "One again", "actionClass", "x.One", "tableName", "t");
		assertTrue(b.get("/oauser/SeeActionConfig.do?id=" + id).body.contains("<td>One again</td>"));
		// Without the "action" field the submit fails and the page shows the number-parsing error
		// text.
		assertTrue(b.post("/oauser/SubmitActionConfig.do", "id", id, "actionTitle", t1).body.contains("Cannot parse null string"));

		String u = unique("ru");
		int user = newUser(u, "pw");
		Browser ub = new Browser();
		ub.login(u, "pw");
		// The new user has no rights yet, so even the page of their own actions is refused.
		assertTrue(ub.get("/oauser/SelectUserAction.do?ids=" + user).body.contains("操作没有授权"));
		// The admin opens the same page with a list of ids separated by ';' and sees the app's
		// actions grouped under the app name.
		p = b.get("/oauser/SelectUserAction.do?ids=" + user + ";9");
		assertTrue(p.body, p.body.contains("<h3>" + app + "</h3>") && p.body.contains("value=\"" + t1 + "\"> One again"));
		// Granting two titles writes one t_user_action row each, and that includes the right to
		// read this page, which the user's session now passes.
		p = b.post("/oauser/SubmitSelectUserAction.do", "id", "" + user, "UserAction", t1, "UserAction", "/SelectUserAction");
		assertTrue(p.body, p.body.contains("value=\"" + t1 + "\" checked>"));
		assertEquals("2", value("select count(*) from t_user_action where id=?", "" + user));
		assertTrue(ub.get("/oauser/SelectUserAction.do?ids=" + user).body.contains("<h2>Actions of user " + user + "</h2>"));
	}
}
