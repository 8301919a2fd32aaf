/*
 * Exercises channels, menus and the ways they are rendered, per-user skins and portals,
 * application contexts, book types, dictionary words, log charts and the XML lookups, mostly
 * through the admin account's Browser. Helpers post the channel and menu forms with fixed values
 * and then read the new ids back by code and name, so later requests and SQL checks can target the
 * rows just made. Setup that has no screen used here (roles, groups, log entries, area and city
 * rows) is written straight to the tables with sql() and nextId() before the pages are requested.
 */
package com.telnovio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Random;

import org.junit.Test;

import com.telnovio.WebTestSupport;
import com.telnovio.http.AppSession;

/** Navigation and system administration: menus, channels, portal, admin tables, charts, lookups. */
public class NavigationTest extends WebTestSupport {
	/**
	 * Used for role numbers from 800000000 to 899999999, so a test role is unlikely to match one
	 * that already exists.
	 */
	private static final Random RANDOM = new Random();

	/**
	 * Each call gives a new cookie store, so two Browsers in one test are two separate sessions.
	 */
	private static Browser login(String user, String password) throws Exception {
		Browser b = new Browser();
		b.login(user, password);
		return b;
	}

	/** Saves a new channel through its form and returns its UniversalID. */
	private static String channel(Browser b, String code, String role) throws Exception {
		// The channel code goes in as MenuID and is the key the lookup below searches. Every
		// channel made here links to LoadQQMenu.do.
		b.post("/content/SubmitPinDao.do", "new", "0", "MenuID", code, "MenuName", "N" + code, "MenuURL", "LoadQQMenu.do",
				"Image", "c.gif", "Pos", "1", "Role", role);
		// The response page is ignored; if the save failed, value returns null.
		return value("select universalid from t_pindao where menuid=?", code);
	}

	/** Saves a new menu of a channel through its form and returns the page that follows. */
	private static Page menu(Browser b, String code, String pid, String name, String role) throws Exception {
		// A blank id makes a new menu. PinDao is the channel code and Pid 0 puts the menu at the
		// top. ViewAppName and Arg reach the rendered links as v=v<name>&x=1.
		return b.post("/content/SubmitMenu.do", "id", "", "PinDao", code, "Pid", pid, "MenuName", name, "MenuURL", "content/List.do",
				"ViewAppName", "v" + name, "Arg", "x=1", "Image", "/m.gif", "Pos", "1", "Role", role);
	}

	/** The next id of a table whose ids the code makes as max+1. */
	private static int nextId(String table) throws Exception {
		// The table name is pasted into the SQL, so it must be a literal from the test code.
		return Integer.parseInt(value("select coalesce(max(universalid),0)+1 from " + table));
	}

	private static String menuId(String code, String name) throws Exception {
		// Null when the channel has no menu of that name.
		return value("select universalid from t_menu where pindao=? and sname=?", code, name);
	}

	@Test
	public void channelIsCreatedAndEdited() throws Exception {
		Browser b = login("admin", "admin");
		// The new-channel form posts new as 0; an edit posts 1 together with the id.
		assertTrue(b.get("/content/NewPinDao.do").body.contains("name=\"new\" value=\"0\""));
		String code = unique("ch");
		String id = channel(b, code, "0");
		Page p = b.post("/content/SubmitPinDao.do", "new", "1", "id", id, "MenuID", code, "MenuName", "Renamed", "MenuURL", "x.do",
				"Image", "", "Pos", "7", "Role", "0");
		assertTrue(p.body, p.body.contains("<h2>Channel " + id + "</h2>") && p.body.contains("value=\"Renamed\""));
		// sname holds the posted MenuName and pos the posted Pos.
		assertEquals("Renamed|7", value("select concat(sname,'|',pos) from t_pindao where universalid=?", id));
		// Editing by id left exactly one channel with that code.
		assertEquals("1", value("select count(*) from t_pindao where menuid=?", code));
	}

	@Test
	public void menusAreSavedWithTheirLayerAndShownInTheEditTree() throws Exception {
		Browser b = login("admin", "admin");
		String code = unique("mc");
		String channelId = channel(b, code, "0");
		// The new-menu form lists the channel code just saved as a choice.
		assertTrue(b.get("/content/NewMenu.do").body.contains("<option value=\"" + code + "\">"));
		assertTrue(menu(b, code, "0", "Top", "0").body.contains("name=\"MenuName\" value=\"Top\""));
		String top = menuId(code, "Top");
		Page child = menu(b, code, top, "Child", "0");
		String childId = menuId(code, "Child");
		// The child's page selects its parent in the parent list.
		assertTrue(child.body, child.body.contains("<h2>Menu " + childId + "</h2>") && child.body.contains("<option selected value=" + top + ">Top"));
		// layers is 0 for a top menu and one more than the parent's for a child.
		assertEquals("0", value("select layers from t_menu where universalid=?", top));
		assertEquals("1", value("select layers from t_menu where universalid=?", childId));

		Page xml = b.get("/content/AjaxMenu.do?id=" + code);
		assertTrue(xml.contentType, xml.contentType.startsWith("text/xml"));
		// The XML list shows depth with a prefix, so a layer-1 menu's title starts with |____.
		assertTrue(xml.body, xml.body.contains("<menu value=\"" + childId + "\" title=\"|____Child\""));
		menu(b, code, "0", "Director's office", "0");
		Page tree = b.get("/content/EditMenuTree.do?id=" + channelId);
		// The apostrophe is written as &#39; inside the tree's JavaScript string.
		assertTrue(tree.body, tree.body.contains(",0,'Director&#39;s office&nbsp;<a href="));
		assertTrue(tree.body, tree.body.contains("d.add('" + top + "',0,'Top&nbsp;<a href=EditMenu.do?id=" + top));
		assertTrue(tree.body, tree.body.contains("d.add('" + childId + "','" + top + "','Child"));

		// Moving the child to Pid 0 sets layers back to 0 as well as storing the new Pos.
		b.post("/content/SubmitMenu.do", "id", childId, "PinDao", code, "Pid", "0", "MenuName", "Child", "MenuURL", "", "Image", "", "Pos", "2", "Role", "0");
		assertEquals("0|2", value("select concat(layers,'|',pos) from t_menu where universalid=?", childId));
	}

	@Test
	public void bulkMenusNeedAnExistingChannel() throws Exception {
		Browser b = login("admin", "admin");
		String code = unique("bc");
		channel(b, code, "0");
		assertTrue(b.get("/content/NewFolder.do").body.contains("<option value=\"" + code + "\">"));
		menu(b, code, "0", "Top", "0");
		String top = menuId(code, "Top");
		// Without an id or MenuName, content is split on the separator into one menu per part,
		// each a child of Top.
		b.post("/content/SubmitMenu.do", "PinDao", code, "Pid", top, "content", "One;Two", "separator", ";", "MenuURL", "", "Image", "", "Pos", "3", "Role", "0");
		// Both parts become children of Top with layers 1.
		assertEquals("One|1,Two|1", value("select group_concat(concat(sname,'|',layers) order by sname) from t_menu where pid=?", top));

		String none = unique("none");
		// An unknown channel code gives the error text and saves nothing.
		Page bad = menu(b, none, "0", "Lost", "0");
		assertTrue(bad.body, bad.body.contains("sorry!can't get pindao data!"));
		assertNull(menuId(none, "Lost"));
	}

	@Test
	public void navigationShowsOnlyTheMenusOfTheUsersRoles() throws Exception {
		// A role number made for this test. The new user gets it; the admin is unlikely to have
		// it.
		String role = String.valueOf(800000000 + RANDOM.nextInt(100000000));
		String name = unique("nav");
		int user = newUser(name, "pw");
		// The role is linked in the table directly, since no screen for it is used here.
		sql("insert into t_user_x_role(user_id,role_id) values(?,?)", user, Integer.valueOf(role));
		Browser admin = login("admin", "admin");
		String code = unique("nc");
		String roleCode = unique("rc");
		channel(admin, code, "0");
		// The second channel is given the test role, the first role 0.
		channel(admin, roleCode, role);
		menu(admin, code, "0", "Top", "0");
		String top = menuId(code, "Top");
		menu(admin, code, top, "Open", "0");
		menu(admin, code, top, "Secret", role);
		String open = menuId(code, "Open");
		Browser b = login(name, "pw");

		Page channels = admin.get("/LoadPindDao.do");
		// The admin's channel list shows the role-0 channel but not the role-limited one, which
		// the new user does see.
		assertTrue(channels.body.contains("LoadQQMenu.do?MenuID=" + code) && !channels.body.contains(roleCode));
		assertTrue(b.get("/LoadPindDao.do").body.contains("LoadQQMenu.do?MenuID=" + roleCode));

		Page qq = admin.get("/LoadQQMenu.do?MenuID=" + code);
		// Links join MenuURL, v=ViewAppName and Arg, with & escaped as &amp; in the HTML.
		assertTrue(qq.body, qq.body.contains("<h3>Top</h3>") && qq.body.contains("href=\"content/List.do?v=vOpen&amp;x=1\""));
		assertFalse(qq.body.contains("Secret"));
		// The Secret menu of the same channel appears only for the holder of the role.
		assertTrue(b.get("/LoadQQMenu.do?MenuID=" + code).body.contains(">Secret</a>"));
		Page bar = b.get("/LoadQQMenu_.do?MenuID=" + code);
		// The outlookbar script drops the leading slash of the image path (/m.gif becomes m.gif)
		// and keeps a raw & inside the JavaScript string.
		assertTrue(bar.body, bar.body.contains("t=outlookbar.addtitle('Top','m.gif');") && bar.body.contains("outlookbar.additem('Secret',t,'content/List.do?v=vSecret&x=1','m.gif');"));

		Page tree = admin.get("/LoadTreeMenu.do?MenuID=" + code);
		// The tree script uses the bare MenuURL, without v or Arg.
		assertTrue(tree.body, tree.body.contains("d.add('" + open + "','" + top + "','Open','content/List.do','Open','doc2');"));
		Page ajax = admin.get("/AjaxTree.do?id=" + code);
		assertTrue(ajax.body, ajax.contentType.startsWith("text/xml") && ajax.body.contains("<menus title=\"N" + code + "\">")
				&& ajax.body.contains("name=\"Secret\" url=\"content/List.do?v=vSecret&amp;x=1\""));
		Page easy = admin.get("/AjaxEasyUIMenu.do?id=" + code);
		assertTrue(easy.body, easy.body.contains("name=\"Open\"") && !easy.body.contains("Secret"));
		assertTrue(b.get("/AjaxEasyUIMenu.do?id=" + code).body.contains("name=\"Secret\""));
		Page ext = admin.get("/GetExtNodes.do?id=" + code);
		// The Ext JSON node's url gets a leading slash and v but not Arg, and a menu without
		// children is marked as a leaf.
		assertTrue(ext.body, ext.body.contains("\"id\":\"" + open + "\",\"text\":\"Open\",\"leaf\":true,\"url\":\"/content/List.do?v=vOpen\""));
	}

	@Test
	public void skinChoosesThePortalPage() throws Exception {
		String name = unique("face");
		int user = newUser(name, "pw");
		Browser b = login(name, "pw");
		Page frame = b.get("/LoadPortal.do");
		// Before any skin is saved, the portal page is a frame that loads the channel list and has
		// no portal heading.
		assertTrue(frame.body, frame.body.contains("src=\"/LoadPindDao.do\"") && !frame.body.contains("id=\"portal\""));
		assertTrue(b.get("/EditMySoftFace.do").body.contains("name=\"action\" value=\"0\""));
		// Action 0 inserts the user's skin row; the later post with action 1 updates it.
		Page saved = b.post("/SubmitMySoftFace.do", "action", "0", "MySel", "2", "MyMenuSel", "1", "MyPinDaoSel", "1", "MyPortalSel", "2");
		assertTrue(saved.body, saved.body.contains("id=\"sucessCode\""));
		// MySel is stored as softface and MyPortalSel as portalsel.
		assertEquals("2|2", value("select concat(softface,'|',portalsel) from t_user_x_softface where user_id=?", user));
		// Once a portal choice is saved, the page shows that portal's number.
		assertTrue(b.get("/LoadPortal.do").body.contains("<h2 id=\"portal\">Portal 2</h2>"));
		Page edit = b.get("/EditMySoftFace.do");
		// The edit form now posts action 1 and has 2 selected in the choice just before the Menu
		// paragraph.
		assertTrue(edit.body, edit.body.contains("name=\"action\" value=\"1\"") && edit.body.contains("<option selected>2</option></select></p>\n<p>Menu"));
		b.post("/SubmitMySoftFace.do", "action", "1", "MySel", "1", "MyMenuSel", "2", "MyPinDaoSel", "2", "MyPortalSel", "1");
		assertTrue(b.get("/LoadPortal.do").body.contains("<h2 id=\"portal\">Portal 1</h2>"));
	}

	@Test
	public void appContextKeepsItsGroupAndChannels() throws Exception {
		// appname is application-wide state. It is kept here and set back in finally, so whatever
		// this test's saves do to it does not reach later tests.
		Object appname = AppSession.getBean().get("appname");
		try {
			Browser b = login("admin", "admin");
			String path = "/" + unique("app");
			assertTrue(b.get("/admin/NewAppContextBase.do").body.contains("name=\"appPath\" value=\"\""));
			Page ok = b.post("/admin/SubmitAppContextBase.do", "id", "", "appName", "App", "appPath", path, "appVersion", "1", "groupid", "");
			// A successful save ends on the success dialog page after redirects, so the final path
			// is what is checked.
			assertEquals("/content/dlgsucess.jsp", ok.path);
			String id = value("select universalid from t_appcontextbase where apppath=?", path);
			String book = channel(b, unique("ab"), "0");
			int group = nextId("t_group");
			String groupName = unique("grp");
			// A group is inserted directly with pid '0', so it can be chosen as the context's
			// group.
			sql("insert into t_group(universalid,groupname,pid) values(?,?,'0')", group, groupName);
			// Saving by id with groupid and books links the channel to the context as a book.
			b.post("/admin/SubmitAppContextBase.do", "id", id, "appName", "App2", "appPath", path, "appVersion", "2", "groupid", String.valueOf(group), "books", book);
			assertEquals(book, value("select bookid from t_appcontextbasebook where appid=?", id));
			Page edit = b.get("/admin/EditAppContextBase.do?id=" + id);
			// The edit page selects the group and checks the box of the linked channel.
			assertTrue(edit.body, edit.body.contains("value=\"App2\"") && edit.body.contains("<option value=\"" + group + "\" selected>" + groupName)
					&& edit.body.contains("value=" + book + " name=books checked>"));
		} finally {
			AppSession.getBean().set("appname", appname);
		}
	}

	@Test
	public void bookTypeKeepsItsChannels() throws Exception {
		Browser b = login("admin", "admin");
		String title = unique("bt");
		assertTrue(b.get("/admin/NewBookType.do").body.contains("name=\"title\" value=\"\""));
		assertEquals("/content/dlgsucess.jsp", b.post("/admin/SubmitBookType.do", "id", "", "title", title).path);
		String id = value("select universalid from t_booktype where title=?", title);
		String book = channel(b, unique("bb"), "0");
		// The same book is posted twice, yet the detail table holds it once, so a save replaces
		// the links rather than adding to them.
		b.post("/admin/SubmitBookType.do", "id", id, "title", title + "x", "books", book);
		b.post("/admin/SubmitBookType.do", "id", id, "title", title + "x", "books", book);
		assertEquals(book, value("select group_concat(bookid) from t_booktypedetail where typeid=?", id));
		Page edit = b.get("/admin/EditBookType.do?id=" + id);
		assertTrue(edit.body, edit.body.contains("value=\"" + title + "x\"") && edit.body.contains("value=" + book + " name=books checked>"));
	}

	@Test
	public void dictionaryWordsSingleAndBulkWithLibSelect() throws Exception {
		Browser b = login("admin", "admin");
		String word = unique("dict");
		assertTrue(b.get("/content/NewInforPubDict.do").body.contains("name=\"wordName\" value=\"\""));
		Page p = b.post("/content/SubmitInforPubDict.do", "id", "", "wordName", word, "wordValue", "red", "notes", "n1");
		String id = value("select universalid from t_inforpubdict where wordname=?", word);
		assertTrue(p.body, p.body.contains("<h2>Dictionary word " + id + "</h2>"));
		b.post("/content/SubmitInforPubDict.do", "id", id, "wordName", word, "wordValue", "crimson", "notes", "n2");
		// Without an id, content is split on the separator into one word per part, each with the
		// bulk notes, and the response is the list page.
		Page list = b.post("/content/SubmitInforPubDict.do", "wordName", word, "content", "green,blue", "separator", ",", "notes", "bulk");
		assertTrue(list.body, list.body.contains("<th>字典</th><th>值</th><th>说明</th>"));
		// The edited row changed in place to crimson with n2, and green and blue were added beside
		// it.
		assertEquals("blue|bulk,crimson|n2,green|bulk", value("select group_concat(concat(wordvalue,'|',notes) order by wordvalue) from t_inforpubdict where wordname=?", word));
		String blue = value("select universalid from t_inforpubdict where wordname=? and wordvalue='blue'", word);
		Page edit = b.get("/content/EditInforPubDict.do?id=" + id);
		// The edit page lists every value of the same word and selects the edited one.
		assertTrue(edit.body, edit.body.contains("<select name=word id=word>n<option selected value=" + id + ">crimson</option>")
				&& edit.body.contains("<option value=" + blue + ">blue</option>"));
		// An id with no row gives the not-found text.
		assertTrue(b.get("/content/EditInforPubDict.do?id=0").body.contains("No find!"));
	}

	@Test
	public void chartsCountEachMonthToItsLastDay() throws Exception {
		// February's last day is 28 or 29 depending on the year. A log at noon on it must count in
		// month 2, and one at 00:00 on 1 March in month 3.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		Calendar feb = Calendar.getInstance();
		feb.set(year, Calendar.FEBRUARY, 1);
		String lastFeb = year + "-02-" + feb.getActualMaximum(Calendar.DAY_OF_MONTH) + " 12:00:00";
		String user = unique("log");
		String action = "/" + unique("act") + ".do";
		// Each log row gets a fresh text id from unique().
		sql("insert into t_actionlog(universalid,username,actionname,actiondatetime) values(?,?,?,?)", unique("l"), user, action, lastFeb);
		sql("insert into t_actionlog(universalid,username,actionname,actiondatetime) values(?,?,?,?)", unique("l"), user, action, year + "-03-01 00:00:00");
		Browser b = login("admin", "admin");
		Page users = b.get("/DeviceSys/LogUserChart.do");
		// The non-greedy DOTALL pattern takes the user's count only between the month2 and month3
		// sections. A row counted in the wrong month would fail the match or give another number.
		assertEquals("1", users.find("id=\"month2\">.*?<td>" + user + "</td><td>(\\d+)</td>.*?id=\"month3\""));
		assertEquals("1", users.find("id=\"month3\">.*?<td>" + user + "</td><td>(\\d+)</td>.*?id=\"month4\""));
		Page actions = b.get("/DeviceSys/LogActionChart.do");
		// The action chart groups by action name the same way.
		assertEquals("1", actions.find("id=\"month2\">.*?<td>" + action + "</td><td>(\\d+)</td>.*?id=\"month3\""));
	}

	@Test
	public void lookupsAnswerXml() throws Exception {
		String p = unique("p");
		// The area and city rows both use p as their parent, so a lookup by id=p finds just these
		// rows.
		sql("insert into beigebulu_area(areacode,areaname,parentid) values(?,'Area',?)", p + "a", p);
		sql("insert into aiyou_city(citycode,cityname,parentid) values(?,'City',?)", p + "c", p);
		String name = unique("look");
		int user = newUser(name, "pw");
		int group = nextId("t_group");
		sql("insert into t_group(universalid,groupname,pid) values(?,?,'0')", group, name + "g");
		// The member is stored by its numeric user id, as text, in the username column.
		sql("insert into t_groupxuser(universalid,groupid,username) values(?,?,?)", nextId("t_groupxuser"), group, String.valueOf(user));
		int word = nextId("t_inforpubdict");
		sql("insert into t_inforpubdict(universalid,wordname,wordvalue,notes) values(?,?,'w','note1')", word, name);
		Browser b = login("admin", "admin");
		Page area = b.get("/select/FindArea.do?id=" + p);
		assertTrue(area.contentType + area.body, area.contentType.startsWith("text/xml") && area.body.contains("<result id=\"" + p + "a\" name=\"Area\">"));
		assertTrue(b.get("/select/FindCity.do?id=" + p).body.contains("<result id=\"" + p + "c\" name=\"City\">"));
		assertTrue(b.get("/select/FindGroup.do?name=" + name).body.contains("<result>" + name + "g</result>"));
		assertTrue(b.get("/select/FindGroupUser.do?id=" + group).body.contains("<result>" + name + "</result>"));
		// The dictionary lookup answers with the word's notes.
		assertTrue(b.get("/select/FindInfoDict.do?id=" + word).body.contains("<result>note1</result>"));
		assertTrue(b.get("/select/FindUser.do?username=" + name).body.contains("<result>" + name + "</result>"));
	}

	@Test
	public void pageflowReloadKeepsTheActions() throws Exception {
		Browser b = login("admin", "admin");
		// The page flow is read again, and loading a known form afterwards shows the action
		// mappings still work.
		assertTrue(b.get("/ReadPageFlow.do").body.contains("read flow ok.."));
		assertTrue(b.get("/content/NewPinDao.do").body.contains("SubmitPinDao.do"));
	}
}
