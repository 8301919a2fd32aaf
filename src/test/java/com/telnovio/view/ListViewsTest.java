/*
 * Sets up throwaway tables and list configuration rows (view, items, action, conditions, role and
 * user), logs in through a Browser and checks each list URL by the row ids it prints, plus
 * selected cells, links, paging text and JSON. Most tests start from goods(), whose five rows g1
 * to g5 with prices 5, 3, 12, 7 and 9 make the expected orders and filters easy to trace. goods()
 * returns the same unique name twice: index 0 is used as the view name and index 1 as the user
 * name. Configuration rows get their ids from insertWithNextId, so tests can add rows to shared
 * tables without fixed ids.
 */
package com.telnovio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

import com.telnovio.WebTestSupport;
import com.telnovio.http.AppSession;
import com.telnovio.util.MD5impl;

/** List views: HTML, JSON, IView, calendar and Velocity lists, and the sub-lists of edit pages. */
public class ListViewsTest extends WebTestSupport {

	/** Inserts a row whose first value is a max+1 id of the table, trying again if another test took it. */
	private static int insertWithNextId(String table, String sql, Object... args) throws Exception {
		// Each pass reads max+1 again, so after a clash the next try takes the new maximum; with
		// max 41 it tries 42, and if another test inserted 42 first it reads 42 and tries 43.
		// After six failed attempts, i from 0 to 5, the last exception is thrown; any other SQL
		// error leaves at once.
		for (int i = 0;; i++) {
			int id = Integer.parseInt(value("select coalesce(max(universalid),0)+1 from " + table));
			// The id goes first, then the caller's values, so the statement needs the id's
			// placeholder first and one more per value.
			Object[] all = new Object[args.length + 1];
			all[0] = id;
			System.arraycopy(args, 0, all, 1, args.length);
			try {
				sql(sql, all);
				return id;
			} catch (java.sql.SQLIntegrityConstraintViolationException e) {
				if (i == 5) throw e;
			}
		}
	}

	/** A view row of its own, named name, over table. */
	private static void view(String name, String table, String role, String catogory, String jsp, String rowAdapter) throws Exception {
		// The same role fills the add, delete, edit and see role columns; catogoryOption is ""
		// without a category and "0" with one.
		insertWithNextId("t_view_app", "insert into t_view_app(UniversalID,appname,sName,sourcename,sTable,sAddApp,sDelApp,sEditApp,sSeeApp,"
				+ "sAddRole,sDelRole,sEditRole,sSeeRole,sShowName,wheretype,sAppWhereSql,sCatogory,catogoryOption,jsp,adpaterforrow) "
				+ "values(?,'oa',?,'',?,'New.do','-','Edit.do','See.do',?,?,?,?,'Goods','A','',?,?,?,?)",
				name, table, role, role, role, role, catogory, catogory.equals("") ? "" : "0", jsp, rowAdapter);
	}

	/** Items of view name over table: title t, price pr (int), kind k, photo ph (image of table_upload), pid (the parent's title). */
	private static void items(String name, String table, boolean photo) throws Exception {
		// Each row holds sItem, sItem_, sTitle, sType, listValueType and listvalueclass in that
		// order.
		String[][] items = { { "title", "t", "名称", "0", "0", "" }, { "price", "pr", "Price", "1", "0", "" }, { "kind", "k", "Kind", "0", "0", "" },
				{ "photo", "ph", "Photo", "0", "2", "pics" }, { "pid", "pid", "Parent", "0", "10", table + ".title" } };
		for (int i = 0; i < items.length; i++) {
			// ITEMPOSITION stays i+1 after the skip, so without photo the positions are 1, 2, 3
			// and 5.
			if (!photo && i == 3) continue;
			insertWithNextId("t_form_item", "insert into t_form_item(UniversalID,sName,sItem,sItem_,sTitle,sType,inList,listValueType,listvalueclass,ITEMPOSITION) "
					+ "values(?,?,?,?,?,?,'0',?,?,?)", name, items[i][0], items[i][1], items[i][2], items[i][3], items[i][4], items[i][5], i + 1);
		}
	}

	/**
	 * A main table with five rows (one with '&', one in Chinese, one without a title), its upload table
	 * with a picture of the first row, a view over it with an image column, a category, a button, and a
	 * user in the view's role. Returns { view, user }.
	 */
	private static String[] goods(String rowAdapter) throws Exception {
		String n = unique("lv");
		// Column order matters because the row inserts below give values without column names.
		sql("create table " + n + " (universalid varchar(40) primary key, title varchar(255), price int, kind varchar(40), photo varchar(40), pid varchar(40))");
		sql("create table " + n + "_upload (universalid varchar(40) primary key, dataid varchar(40), tablename varchar(255), filename varchar(255), filetype varchar(1), filepos int)");
		// g3 and g4 have pid g1, so their parent column shows Apple; g5's empty title tests the
		// blank cell.
		sql("insert into " + n + " values ('g1','Apple',5,'fruit','p','0'),('g2','Salt & Pepper',3,'spice','p','0'),"
				+ "('g3','苹果汁',12,'drink','p','g1'),('g4','Pear',7,'fruit','p','g1'),('g5','',9,'fruit','p','0')");
		sql("insert into " + n + "_upload values ('f1','g1','pics','a.png','0',1)");
		// The role row takes n as its name, and its generated id becomes the view's role.
		int role = insertWithNextId("t_role", "insert into t_role(universalid,role_name) values(?,?)", n);
		view(n, n, String.valueOf(role), "kind", "-", rowAdapter);
		items(n, n, true);
		int viewId = Integer.parseInt(value("select universalid from t_view_app where sname=?", n));
		// The action row hangs off the view's id and gives the Mark button.
		insertWithNextId("t_view_app_action", "insert into t_view_app_action(UniversalID,ViewAppId,ActionName,CodeType,ActionCode) values(?,?,'Mark','url','Mark.do')", viewId);
		int user = newUser(n, "pw");
		sql("insert into t_user_x_role(user_id,role_id) values(?,?)", user, role);
		// The user was created with the name n and password pw, which login() uses.
		return new String[] { n, n };
	}

	/**
	 * Every test user is made with the password pw, so only the name is passed.
	 */
	private static Browser login(String user) throws Exception {
		Browser b = new Browser();
		b.login(user, "pw");
		return b;
	}

	/** Ids of the rows in the order shown. */
	private static List<String> ids(String body) {
		List<String> ids = new ArrayList<String>();
		// Matches each row's checkbox, with or without quotes around items and with an optional id
		// attribute, and keeps only word characters as the id.
		Matcher m = Pattern.compile("name=\"?items\"? (?:id=\"checkBox\\w+\" +)?value=\"(\\w+)\"").matcher(body);
		while (m.find()) ids.add(m.group(1));
		return ids;
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	@Test
	public void htmlListShowsRowsLinksButtonsAndCategories() throws Exception {
		String[] g = goods("");
		Page p = login(g[1]).get("/list.do?v=" + g[0]);
		assertEquals(p.body, "[g1, g2, g3, g4, g5]", ids(p.body).toString());
		// An & in a title is escaped as &amp; in its cell.
		assertTrue(p.body, p.body.contains(">Salt &amp; Pepper</td>"));
		assertTrue(p.body, p.body.contains(">苹果汁</td>") && p.body.contains("<td title=\"Apple\">Apple</td><td class=\"tdforcmd\">"));
		// g5's empty title is shown as "-", and the price 9 cell follows.
		assertTrue(p.body, p.body.contains("<td title=\"-\">-</td><td title=\"9\">"));
		assertTrue(p.body, p.body.contains("<img width=80 height=60 src='attachfiles/pics/g1/f1'></img>"));
		// The edit command carries GetMD5Code of the row id followed by AppSession.getMd5Key().
		assertTrue(p.body, p.body.contains("commCmd('Edit.do','g1','" + MD5impl.GetMD5Code("g1" + AppSession.getMd5Key()) + "')"));
		assertTrue(p.body, p.body.contains("seeCmd('See.do','g2')") && p.body.contains("delCmd('DelAction.do','g3')"));
		assertTrue(p.body, p.body.contains("onclick=\"expandAction('Mark.do')\"") && p.body.contains("commCmd('Mark.do','g4'"));
		assertTrue(p.body, p.body.contains("<a id=\"add\" href=\"New.do\">"));
		// The fruit category link is shown, and 共5条 gives the total of five rows.
		assertTrue(p.body, p.body.contains("type=fruit\">fruit</a>") && p.body.contains("共5条"));
		// A user in no role of the view gets the list but no edit command and no add link.
		Page other = login(newUserOutsideRole()).get("/list.do?v=" + g[0]);
		assertFalse(other.body, other.body.contains("commCmd('Edit.do'") || other.body.contains("id=\"add\""));
		String d = unique("lv");
		sql("create table " + d + " (universalid varchar(40) primary key, title varchar(40))");
		sql("insert into " + d + " values ('d1','2024-05-01 15:30')");
		// The second view reuses the first view's see role so g[1] can open it.
		view(d, d, value("select sseerole from t_view_app where sname=?", g[0]), "", "-", "");
		// With formatType '4' the stored date-time text is shown as its time alone, 15:30.
		insertWithNextId("t_form_item", "insert into t_form_item(UniversalID,sName,sItem,sItem_,sTitle,sType,inList,listValueType,formatType,ITEMPOSITION) values(?,?,'title','t','At','0','0','0','4',1)", d);
		Page times = login(g[1]).get("/list.do?v=" + d);
		assertTrue(times.body, times.body.contains(">15:30</td>"));
	}

	private static String newUserOutsideRole() throws Exception {
		String name = unique("lvu");
		newUser(name, "pw");
		return name;
	}

	@Test
	public void pagesKeepTheViewAndRowsPerPage() throws Exception {
		String[] g = goods("");
		Browser b = login(g[1]);
		Page p = b.get("/list.do?v=" + g[0] + "&r=2");
		assertEquals("[g1, g2]", ids(p.body).toString());
		// Five rows at two per page give three pages, written 1/3.
		assertTrue(p.body, p.body.contains("每页2条,1/3,共5条"));
		String last = p.find("href=\"(list\\.do\\?p=3[^\"]*)\">3<");
		// The page link carries v and r, so the next page keeps both.
		assertEquals("list.do?p=3&v=" + g[0] + "&r=2", last);
		assertEquals("[g5]", ids(b.get("/" + last).body).toString());
		assertEquals("a page past the end shows the last one", "[g5]", ids(b.get("/list.do?v=" + g[0] + "&r=2&p=9").body).toString());
	}

	@Test
	public void sortKeywordAndCategory() throws Exception {
		String[] g = goods("");
		Browser b = login(g[1]);
		String v = "/list.do?v=" + g[0];
		// Prices are g1 5, g2 3, g3 12, g4 7, g5 9; d_=1 gives ascending 3, 5, 7, 9, 12, and no d_
		// gives the reverse.
		assertEquals("[g2, g1, g4, g5, g3]", ids(b.get(v + "&o_=pr&d_=1").body).toString());
		assertEquals("[g3, g5, g4, g1, g2]", ids(b.get(v + "&o_=pr").body).toString());
		assertEquals("an unknown sort name is ignored", "[g1, g2, g3, g4, g5]", ids(b.get(v + "&o_=nosuch").body).toString());
		Page cn = b.get(v + "&keyWord=" + enc("苹果"));
		assertEquals("[g3]", ids(cn.body).toString());
		assertTrue(cn.body, cn.body.contains("value=\"苹果\""));
		// "pp" matches Apple and Salt & Pepper.
		assertEquals("[g1, g2]", ids(b.get(v + "&keyWord=pp").body).toString());
		assertEquals("[g1, g4, g5]", ids(b.get(v + "&type=fruit").body).toString());
	}

	@Test
	public void advancedFindAndExactFilters() throws Exception {
		String[] g = goods("");
		Browser b = login(g[1]);
		// The first post keeps the titles containing pp, g1 and g2; the second keeps prices above
		// 6: g3 (12), g4 (7) and g5 (9).
		Page like = b.post("/list.do", "v", g[0], "checkbox1", "1", "link12", "like", "title", "pp", "link13", "like", "price", "", "kind", "");
		assertEquals(like.body, "[g1, g2]", ids(like.body).toString());
		Page more = b.post("/list.do", "v", g[0], "checkbox1", "2", "link13", ">", "price", "6", "title", "");
		assertEquals("[g3, g4, g5]", ids(more.body).toString());
		String v = "/ListV4R1.do?v=" + g[0];
		// Filters are accepted by column name, kind, and by short item name, k and pr.
		assertEquals("[g1, g4, g5]", ids(b.get(v + "&kind=fruit").body).toString());
		// A range low___high includes both ends: 3___8 keeps g2 (3), g1 (5) and g4 (7); 8___- with
		// k=fruit keeps only g5 (9), as g3 (12) is a drink.
		assertEquals("[g1, g2, g4]", ids(b.get(v + "&pr=3___8").body).toString());
		assertEquals("[g5]", ids(b.get(v + "&k=fruit&pr=8___-").body).toString());
		assertEquals("a range that is no number is left out", "[g1, g2, g3, g4, g5]", ids(b.get(v + "&pr=abc").body).toString());
	}

	@Test
	public void conditionsOfTheViewConfiguration() throws Exception {
		String[] g = goods("");
		sql("update " + g[0] + " set kind='red,fruit' where universalid in ('g1','g3')");
		String c = unique("lvc");
		view(c, g[0], "", "", "-", "");
		items(c, g[0], false);
		// With wheretype 'C' and these t_viewsqls rows, kind must contain red and price must be
		// below the request parameter max; with max=10, g1 (red, 5) stays and g3 (red, 12) goes.
		sql("update t_view_app set wheretype='C' where sname=?", c);
		String viewId = value("select universalid from t_view_app where sname=?", c);
		sql("insert into t_viewsqls(universalid,viewid,item,link1,type,itemvalue,link2) values(?,?,'kind','contains','type1','red',null),(?,?,'price','<','type4','max','and')",
				c + "1", viewId, c + "2", viewId);
		assertEquals("[g1]", ids(login(g[1]).get("/list.do?v=" + c + "&max=10").body).toString());
	}

	@Test
	public void rowTemplateOfTheView() throws Exception {
		String[] g = goods("row.vm");
		Page p = login(g[1]).get("/list.do?v=" + g[0]);
		// With the row adapter row.vm, the g2 row shows its checkbox, escaped title and price, and
		// a cell holding its edit code.
		assertTrue(p.body, p.body.contains("<tr class=\"rowtempl\"><td><input class=\"checkbox\" type=\"checkbox\" name=\"items\" value=\"g2\"></td><td>Salt &amp; Pepper</td><td>3</td>"));
		assertTrue(p.body, p.body.contains("<td>" + MD5impl.GetMD5Code("g2" + AppSession.getMd5Key()) + "</td>"));
	}

	@Test
	public void jsonLists() throws Exception {
		String[] g = goods("");
		Browser b = login(g[1]);
		// Page 2 at two rows per page holds g3 and g4; their photo column is "-" as only g1 has an
		// upload, and the last column is the parent's title, Apple.
		Page p = b.get("/ListForAndroid.do?v=" + g[0] + "&r=2&p=2");
		assertTrue(p.contentType, p.contentType.startsWith("text/json"));
		JSONObject m = JSONArray.fromObject(p.body).getJSONObject(0);
		assertEquals("[[\"g3\",\"苹果汁\",\"12\",\"drink\",\"-\",\"Apple\"],[\"g4\",\"Pear\",\"7\",\"fruit\",\"-\",\"Apple\"]]", m.getJSONArray("viewDatas").toString());
		assertEquals("5", m.getString("rowCounts"));
		// Index 1 of titleList is the title item.
		assertEquals("名称", m.getJSONArray("titleList").getJSONObject(1).getString("title"));
		// ListForAndroid_ sends no titleList.
		m = JSONArray.fromObject(b.get("/ListForAndroid_.do?v=" + g[0]).body).getJSONObject(0);
		assertFalse(m.has("titleList"));
		assertEquals("the picture stays a file id", "f1", m.getJSONArray("viewDatas").getJSONArray(0).getString(4));
		m = JSONArray.fromObject(b.get("/ListForPeixun.do?v=" + g[0] + "&keyWord=" + enc("苹果")).body).getJSONObject(0);
		assertEquals("[[\"g3\",\"苹果汁\",\"12\",\"drink\",\"-\",\"Apple\"]]", m.getJSONArray("viewDatas").toString());
		assertTrue("the HTML list shows the picture again", b.get("/list.do?v=" + g[0]).body.contains("src='attachfiles/pics/g1/f1'"));
	}

	@Test
	public void iViewListsRepliesAndAdvancedSearch() throws Exception {
		String[] g = goods("");
		String plain = unique("lvp");
		view(plain, g[0], "", "", "-", "");
		items(plain, g[0], false);
		sql("update t_form_item set listValueType='15',listvalueclass='T_BookType.title' where sName=? and sItem='kind'", plain);// 连接表也有 title
		Browser b = login(g[1]);
		// With id=g1, ListBbs lists the rows whose pid is g1, that is g3 and g4, one per page
		// here.
		Page p = b.get("/ListBbs.do?v=" + plain + "&id=g1&r=1");
		assertEquals("[g3]", ids(p.body).toString());
		String next = p.find("href=\"(ListBbs\\.do\\?p=2[^\"]*)\">2<");
		assertEquals("ListBbs.do?p=2&v=" + plain + "&id=g1&r=1", next);
		assertEquals("[g4]", ids(b.get("/" + next).body).toString());
		// Count is 3 but only two conditions are sent; title like pp or price like 1 gives g1, g2
		// and g3 (12).
		Page ad = b.post("/ViewSearchAdAction.do", "v", plain, "Count", "3", "title1", "名称", "value1", "pp", "link11", "like", "link21", "and",
				"title2", "Price", "value2", "1", "link12", "like", "link22", "or");
		assertEquals("the third condition is missing and left out", "[g1, g2, g3]", ids(ad.body).toString());
		// Apple and Pear match title like p with kind fruit; at one row per page g1 is on page 1
		// and g4 on page 2.
		ad = b.post("/ViewSearchAdAction.do", "v", g[0], "r", "1", "Count", "3", "title1", "名称", "value1", "p", "link11", "like", "link21", "and",
				"title2", "Kind", "value2", "fruit", "link12", "=", "link22", "and");
		assertEquals("a view with a picture column, like and =", "[g1]", ids(ad.body).toString());
		assertEquals("[g4]", ids(b.get("/" + ad.find("href=\"(ViewSearchAdAction\\.do\\?p=2[^\"]*)\">2<")).body).toString());
	}

	@Test
	public void calendarOfAMonth() throws Exception {
		String s = unique("meet");
		// Three appointments, two in month 3 and one in month 4, which must not appear.
		sql("insert into t_appointment values(?,?,'2031-03-05 10:00:00'),(?,?,'2031-03-20 23:30:00'),(?,?,'2031-04-01 09:00:00')",
				s + "1", s + " one", s + "2", s + " late", s + "3", s + " april");
		Browser b = new Browser();
		b.login("admin", "admin");
		// mm counts from 0, so mm=2 shows month 3 with links to mm=1 and mm=3.
		Page p = b.get("/CalendarList.do?yy=2031&mm=2");
		assertTrue(p.body, p.body.contains("<a href=\"CalendarList.do?yy=2031&amp;mm=1\">&lt;</a> 2031-3 <a href=\"CalendarList.do?yy=2031&amp;mm=3\">"));
		// The empty cell before day 1 stands for a weekday ahead of the month's first day.
		assertTrue(p.body, p.body.contains("<td valign=\"top\"></td>\n\n<td valign=\"top\"><div>1</div>"));
		assertTrue(p.body, p.find("<div>5</div>(.*?)</td>").contains("<li><a target= \"editmytask\" href='EditAppointment.do?id=" + s + "1'>" + s + " one</a></li>"));
		assertTrue(p.body, p.find("<div>20</div>(.*?)</td>").contains("href='EditAppointment.do?id=" + s + "2'>" + s + " late</a>"));
		assertFalse(p.body, p.body.contains(s + " april"));
		Page now = b.get("/CalendarView.do");
		assertTrue(now.body, now.body.contains("class=\"today\""));
		assertTrue(b.get("/CalendarView.do?yy=2031&mm=2").body.contains("<td valign=\"top\">31</td>"));
		Page day = b.get("/CalendarViewDay.do?yy=2031&mm=2&dd=5");
		// lastDays is 26, the days left after the 5th in a 31-day month: 31 - 5.
		assertTrue(day.body, day.body.contains("<title>2031年3月5日</title>") && day.body.contains("<lastDays>26</lastDays>"));
		Page week = b.get("/CalendarViewWeek.do?yy=2031&mm=2&dd=5");
		// week1 to week6 hold consecutive days, so with week1 at 3, week6 is 8.
		assertTrue(week.body, week.body.contains("<week1>3</week1>") && week.body.contains("<week6>8</week6>"));
	}

	@Test
	public void velocityListPages() throws Exception {
		String[] g = goods("");
		Browser b = login(g[1]);
		Page p = b.get("/List1.do?v=" + g[0] + "&r=2");
		// List1 answers in GBK and keeps the paging text of list.do.
		assertTrue(p.contentType, p.contentType.toLowerCase().contains("gbk"));
		assertTrue(p.body, p.body.contains("<title>list page</title>") && p.body.contains("<h2 id=\"showName\">Goods</h2>"));
		assertTrue(p.body, p.body.contains("<p id=\"types\">") && p.body.contains("每页2条,1/3,共5条"));
		assertEquals("[g1, g2]", ids(p.body).toString());
		assertTrue(p.body, p.body.contains("src='attachfiles/pics/g1/f1'"));
		// A JSON list is requested first; ListPic afterwards must still render the picture.
		b.get("/ListForAndroid.do?v=" + g[0]);
		Page grid = b.get("/ListPic.do?v=" + g[0]);
		assertTrue(grid.body, grid.body.contains("src='attachfiles/pics/g1/f1'"));
		assertTrue(grid.body, grid.body.contains("<a href=\"#\">Salt &amp; Pepper</a><h2>3</h2"));
		Page ajax = b.get("/ListforAjax.do?v=" + g[0] + "&r=2&p=2");
		assertFalse(ajax.body.contains("<html>"));
		// The Ajax fragment has no html wrapper, and its item carries p=3, the page after the one
		// requested.
		assertTrue(ajax.body, ajax.body.contains("<li class='liforajax' p=3>") && ids(ajax.body).toString().equals("[g3, g4]"));
		assertTrue(b.get("/ListPicforAjax.do?v=" + g[0]).body.contains("<ul class=\"display\" id=\"list\">"));
		Page more = b.get("/ListforAjaxMore.do?v=" + g[0] + "&p=1&r=2");
		assertTrue(more.body, more.body.trim().startsWith("<tr>") && ids(more.body).toString().equals("[g1, g2]"));
		Page dlg = b.get("/ListDlg.do?v=" + g[0] + "&index=3&result=goods");
		// The dialog row passes the row id together with the index and result values from the
		// request.
		assertTrue(dlg.body, dlg.body.contains("onclick=\"selectRow('g2','3','1','goods')\">"));
		Page img = b.get("/ListImg.do?v=" + g[0]);
		assertTrue(img.body, img.body.contains("<a href=\"Edit.do?id=g4\">") && img.body.contains("<td>Pear</td>"));
		String bare = unique("lvb");
		// The bare view has only its names and table, so its lists show rows without add, edit or
		// see links.
		insertWithNextId("t_view_app", "insert into t_view_app(UniversalID,appname,sName,sourcename,sTable) values(?,'oa',?,?,?)", bare, g[0], g[0]);
		assertTrue("a view without its links", b.get("/ListPic.do?v=" + bare).body.contains("<a href=\"#\">Pear</a>"));
		img = b.get("/ListImg.do?v=" + bare);
		assertTrue(img.body, img.body.contains("<td>Pear</td>") && !img.body.contains("Edit.do"));
	}

	@Test
	public void listWithItsFormShowsTheFormFields() throws Exception {
		String[] g = goods("");
		String form = unique("lvf");
		String plain = unique("lvp");
		items(plain, g[0], false);
		// The eform row named form has plain as source and g[0] as main table; the view then names
		// form in its jsp column, so List6 shows the form's fields above the rows.
		insertWithNextId("eform", "insert into eform(UniversalID,appname,name,source,mainTable,keytype) values(?,'lv',?,?,?,'-')", form, plain, g[0]);
		view(plain, g[0], "", "", form, "");
		Page p = login(g[1]).get("/List6.do?v=" + plain);
		assertTrue(p.body, p.body.contains("<span class=\"eformItem\">Price <input type=\"text\" class=\"input_text\" name=\"price\""));
		assertEquals("[g1, g2, g3, g4, g5]", ids(p.body).toString());
		assertTrue(login(g[1]).get("/ListPic.do?v=" + plain).body.contains("<a href=\"#\">Pear</a>"));
	}

	@Test
	public void subListOfAViewPage() throws Exception {
		String id = unique("vp");
		sql("insert into t_viewpage(universalid,title,content) values(?,'page','x')", id);
		// Three menu rows, two under this page and one under another view id; only the first two
		// may be listed, in this order.
		sql("insert into t_viewmenu(universalid,viewid,title,url,role,img) values(?,?,'Orders','orders.do','1',null),(?,?,'Stock','stock.do',null,null),(?,'other','Not this page','x.do',null,null)",
				id + "1", id, id + "2", id, id + "3");
		Browser b = new Browser();
		b.login("admin", "admin");
		Page p = b.get("/EditViewPage.do?id=" + id);
		assertEquals(p.body, "[" + id + "1, " + id + "2]", ids(p.body).toString());
		assertTrue(p.body, p.body.contains("<td title=\"orders.do\">orders.do</td>") && p.body.contains("<th>链接</th>"));
		assertTrue(p.body, p.body.contains("seeCmd('EditViewMenu.do','" + id + "2')"));
		assertFalse(p.body.contains("Not this page"));
	}
}
