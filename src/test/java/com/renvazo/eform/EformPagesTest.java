package com.renvazo.eform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;

import com.renvazo.eform.service.EformEngine;
import com.renvazo.eform.service.EformService;
import com.telnovio.WebTestSupport;
import com.telnovio.http.AppSession;

/**
 * E-form pages (part E) on the form "demo" that the pageflow entries name: its main table
 * demo_main, detail form demo_line, item-object link demo_tags and attachment path demo_files.
 */
public class EformPagesTest extends WebTestSupport {
	static String gradeItem;

	/** Makes the form "demo", its tables and lookups where they are missing. */
	@Before
	public void demoForm() throws Exception {
		base();
		sql("create table if not exists demo_main(universalid int not null primary key, subject varchar(255), amount int, kind varchar(40), grade varchar(40), author varchar(255), memo text)");
		sql("create table if not exists demo_line(universalid varchar(40) not null primary key, pid varchar(40), item varchar(255), qty int)");
		sql("create table if not exists demo_tags(pid varchar(40), dictid varchar(40))");
		sql("create table if not exists demo_main_upload(universalid varchar(40), dataid varchar(40), tablename varchar(255), filename varchar(255), filetype varchar(10), filepos int)");
		if (value("select count(*) from eform where name='demo_line'").equals("0")) {
			sql("insert into eform(universalid,appname,name,source,mainTable,viewName,filepath,addInterceptor,templFile,keytype) select coalesce(max(universalid),0)+1,'oa','demo_line','demo_line','demo_line','-','-','-','-','-' from eform");
			item("demo_line", "universalid", "ID", "0", "21", null);
			item("demo_line", "pid", "Parent", "0", "0", null);
			item("demo_line", "item", "Item", "0", "0", null);
			item("demo_line", "qty", "Qty", "1", "0", null);
		}
		if (value("select count(*) from eform where name='demo'").equals("0")) {
			sql("insert into eform(universalid,appname,name,source,mainTable,viewName,filepath,addInterceptor,templFile,keytype) select coalesce(max(universalid),0)+1,'oa','demo','demo','demo_main','-','demo_files','a','demo_templ','' from eform");
			String fid = value("select universalid from eform where name='demo'");
			item("demo", "universalid", "ID", "1", "21", null);
			item("demo", "subject", "Subject", "0", "0", null);
			item("demo", "amount", "Amount", "1", "0", null);
			String kind = item("demo", "kind", "Kind", "0", "6", null);
			String grade = item("demo", "grade", "Grade", "0", "27", null);
			item("demo", "author", "Author", "0", "0", "1");
			item("demo", "memo", "Memo", "3", "0", null);
			sql("insert into t_form_item_dict(universalid,itemid,itemcode,itemvalue) values(?,?,'A','Alpha'),(?,?,'B','Beta'),(?,?,'G1','Gold'),(?,?,'G2','Silver')",
					"demo" + kind + "A", kind, "demo" + kind + "B", kind, "demo" + grade + "G1", grade, "demo" + grade + "G2", grade);
			sql("insert into eformdetail(universalid,pid,type,detailname,detailparam1) select coalesce(max(universalid),0)+1,?,'1','demo_line','demo_line_count' from eformdetail", fid);
			sql("insert into eformitemobject(universalid,pid,type,name,dictkey,param1) select coalesce(max(universalid),0)+1,?,'1','tags','demo_tag','demo_tags' from eformitemobject", fid);
			for (String word : new String[] { "red", "green" })
				sql("insert into t_inforpubdict(universalid,wordname,wordvalue,status) select coalesce(max(universalid),0)+1,'demo_tag',?,'1' from t_inforpubdict", word);
			sql("insert into usereform(pid,id) values(?,'1')", fid);
		}
		sql("insert into eformtempl(name,content) values('demo_templ','<p id=\"fromdb\">$!workItem.subjectValue</p>\n<p>$!workItem.amount</p>') on duplicate key update name=name");
		gradeItem = value("select universalid from t_form_item where sname='demo' and sitem='grade'");
	}

	private static String item(String form, String name, String title, String type, String listValueType, String autoValue) throws Exception {
		String id = value("select coalesce(max(universalid),0)+1 from t_form_item");
		sql("insert into t_form_item(universalid,sname,sitem,stitle,stype,ssize,listvaluetype,autovaluetype,itemposition) values(?,?,?,?,?,'20',?,?,?)",
				id, form, name, title, type, listValueType, autoValue, id);
		return id;
	}

	/** A record of demo with two detail rows and the tag "red"; returns its id. */
	private static String record(String subject, String memo) throws Exception {
		String id = value("select coalesce(max(universalid),0)+1 from demo_main");
		sql("insert into demo_main(universalid,subject,amount,kind,grade,author,memo) values(?,?,42,'B','G2','admin',?)", id, subject, memo);
		sql("insert into demo_line(universalid,pid,item,qty) values(?,?,'bolt',3),(?,?,'nut',5)", id + "-1", id, id + "-2", id);
		sql("insert into demo_tags(pid,dictid) select ?,universalid from t_inforpubdict where wordname='demo_tag' and wordvalue='red'", id);
		return id;
	}

	private static Browser admin() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		return b;
	}

	@Test
	public void editAndNewRecordThroughTheForm() throws Exception {
		String subject = unique("sub");
		String id = record(subject, "first line\nsecond line");
		record(unique("other"), null);
		Browser b = admin();
		Page edit = b.get("/eform/LoadForCommbo.do?id=" + id + "&code=any");
		assertEquals(edit.toString(), id, edit.find("id=\"record-id\">([^<]*)<"));
		assertTrue(edit.body, edit.body.contains("name=\"subject\" id=\"subject\" size=\"20\" value=\"" + subject + "\""));
		assertTrue(edit.body, edit.body.contains("<option selected value=B>Beta</option>"));
		assertTrue(edit.body, edit.body.contains("name=tags checked>red"));
		assertTrue(edit.body, edit.body.contains("name=\"item2\" value=\"nut\""));
		assertTrue(edit.body, edit.body.contains("name=\"demo_line_count\" value=\"2\""));
		assertTrue(edit.body, edit.body.contains("first line\nsecond line</textarea>"));
		assertTrue(edit.body, edit.body.contains("<form id=\"attach-form\" action=\"AjaxUpload.do?id=" + id + "&path=demo_files"));

		String next = String.valueOf(Integer.parseInt(value("select max(universalid) from demo_main")) + 1);
		Page fresh = b.get("/eform/LoadForCommbo.do");
		assertEquals(fresh.toString(), next, fresh.find("id=\"record-id\">([^<]*)<"));
		assertTrue(fresh.body, fresh.body.contains("name=\"author\" id=\"author\" size=\"20\" value=\"admin\""));
		assertTrue(fresh.body, fresh.body.contains("name=\"demo_line_count\" value=\"0\""));

		Page other = b.get("/eform/LoadForCommboBy5aiyou.do?id=" + id);
		assertTrue(other.body, other.body.contains("6 fields"));
		assertTrue(other.body, other.body.contains("value=\"" + subject + "\""));
	}

	@Test
	public void templateFromTableIsWrittenAndRendered() throws Exception {
		String subject = unique("db");
		String id = record(subject, "m");
		Browser b = admin();
		for (String[] job : new String[][] { { "Re", "demo_re.vm" }, { "LoadCommboForAjax", "demo_ajax.vm" } }) {
			File vm = new File("src/main/webapp/eform/" + job[1]);
			vm.delete();
			try {
				Page p = b.get("/eform/" + job[0] + ".do?id=" + id);
				assertTrue(job[0] + p, p.body.contains("<p id=\"fromdb\">" + subject + "</p>"));
				assertTrue(job[0] + p, p.body.contains("value=\"42\""));
				assertTrue(job[0], new String(Files.readAllBytes(vm.toPath()), "UTF-8").startsWith("<p id=\"fromdb\">$!workItem.subjectValue</p>"));
			} finally {
				vm.delete();
			}
		}
	}

	@Test
	public void readRecord() throws Exception {
		String subject = unique("read");
		String id = record(subject, "one\ntwo");
		String empty = record(unique("nomemo"), null);
		Browser b = admin();
		Page p = b.get("/eform/ReadForCommbo.do?id=" + id);
		assertTrue(p.body, p.body.contains("<td id=\"subject\">" + subject + "</td>"));
		assertTrue(p.body, p.body.contains("<td id=\"kind\">Beta</td>"));
		assertTrue(p.body, p.body.contains("<td id=\"tags\">red|</td>"));
		assertTrue(p.body, p.body.contains("<td id=\"memo\">one\ntwo</td>"));
		assertTrue(p.body, p.body.contains("<tr><td>bolt</td><td>3</td></tr>"));
		Page q = b.get("/eform/ReadForCommbo.do?id=" + empty);
		assertTrue(q.body, q.body.contains("<td id=\"memo\"></td>"));
	}

	@Test
	public void recordAndDefinitionAsJson() throws Exception {
		String subject = unique("json");
		String id = record(subject, "x");
		Browser b = admin();
		Page p = b.get("/LoadForCommboForAndroid.do?fid=demo&id=" + id);
		JSONObject rec = JSONArray.fromObject(p.body).getJSONObject(0);
		assertEquals(p.body, subject, rec.getString("subject"));
		assertEquals(p.body, "Beta", rec.getString("kindForValue"));
		assertEquals(p.body, "red|", rec.getString("tagsForValue"));
		assertEquals(p.body, "nut", rec.getJSONArray("details0").getJSONObject(1).getString("item"));

		Page set = b.get("/LoadFormSet.do?fid=demo");
		JSONObject def = JSONArray.fromObject(set.body).getJSONObject(0);
		assertEquals(set.body, 6, def.getJSONArray("main").size());
		assertEquals(set.body, "subject", def.getJSONArray("main").getJSONObject(0).getString("itemName"));
		assertEquals(set.body, "qty", def.getJSONArray("details").getJSONArray(0).getJSONObject(2).getString("itemName"));
	}

	@Test
	public void startUpCachesServeUploadsAndItemCodes() throws Exception {
		String id = record(unique("cache"), "c");
		EformEngine engine = (EformEngine) AppSession.getApplicationContext().getBean("eformEngine");
		EformService service = (EformService) AppSession.getApplicationContext().getBean("eformService");
		engine.loadForm();
		engine.loadItemCodes();
		engine.loadView();
		assertNotNull(service.getEformSessionByUploadPath("demo_files"));
		assertEquals("Silver", service.getEformItemCodes().get(gradeItem + "G2"));
		Browser b = admin();
		int before = service.getEformSessions().size();
		b.get("/eform/ReadForCommbo.do?id=" + id);
		Page p = b.get("/eform/LoadForCommbo.do?id=" + id);
		assertEquals(before, service.getEformSessions().size());
		assertTrue(p.body, p.body.contains("<option selected value=G2>Silver</option>"));
	}

	@Test
	public void formRefusedWithoutRightOrLogin() throws Exception {
		String id = record(unique("no"), "n");
		String name = unique("noright");
		newUser(name, "pw");
		Browser b = new Browser();
		assertEquals("/login.jsp", b.get("/eform/ReadForCommbo.do?id=" + id).path);
		b.login(name, "pw");
		Page p = b.get("/eform/LoadForCommbo.do?id=" + id);
		assertTrue(p.body, p.body.contains("id=\"msgorder\""));
		assertEquals("[]", b.get("/LoadForCommboForAndroid.do?fid=demo&id=" + id).body.trim());
		assertFalse(b.get("/eform/Re.do?id=" + id).body.contains("fromdb"));
	}
}
