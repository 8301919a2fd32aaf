/*
 * Each test seeds its own demo records straight into the database with record(), then drives the
 * e-form pages through a Browser and checks the returned HTML, JSON or cache state. The seeded
 * values (amount 42, kind B, grade G2, tag red, and detail rows bolt and nut) are what the page
 * assertions look for. Tests that change shared rows or template files put them back in finally
 * blocks so later tests see the seeded form.
 */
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
 * E-form pages on the form "demo" that the pageflow entries name: its main table
 * demo_main, detail form demo_line, item-object link demo_tags and attachment path demo_files.
 */
public class EformPagesTest extends WebTestSupport {
	/**
	 * Static and refreshed before every test; the cache test joins it with a code value to form an
	 * item-code key.
	 */
	static String gradeItem;

	/** The form "demo" is in db/seed.sql. */
	@Before
	public void demoForm() throws Exception {
		base();
		gradeItem = value("select universalid from t_form_item where sname='demo' and sitem='grade'");
	}

	/** A record of demo with two detail rows and the tag "red"; returns its id. */
	private static String record(String subject, String memo) throws Exception {
		// The next id is the current maximum plus one, or 1 on an empty table: with a maximum of 7
		// the record gets 8.
		String id = value("select coalesce(max(universalid),0)+1 from demo_main");
		sql("insert into demo_main(universalid,subject,amount,kind,grade,author,memo) values(?,?,42,'B','G2','admin',?)", id, subject, memo);
		// Detail rows go in as bolt then nut, so item2 and the second JSON detail row are both
		// nut.
		sql("insert into demo_line(universalid,pid,item,qty) values(?,?,'bolt',3),(?,?,'nut',5)", id + "-1", id, id + "-2", id);
		// Links the record to the red dictionary entry; if that entry is missing, no row is
		// inserted and the tag checks fail.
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
		// A unique subject keeps the contains checks from matching another test's record.
		String subject = unique("sub");
		String id = record(subject, "first line\nsecond line");
		// A second record means the page must load the requested id, not just the only one.
		record(unique("other"), null);
		Browser b = admin();
		Page edit = b.get("/eform/LoadForCommbo.do?id=" + id + "&code=any");
		assertEquals(edit.toString(), id, edit.find("id=\"record-id\">([^<]*)<"));
		assertTrue(edit.body, edit.body.contains("name=\"subject\" id=\"subject\" size=\"20\" value=\"" + subject + "\""));
		assertTrue(edit.body, edit.body.contains("<option selected value=B>Beta</option>"));
		assertTrue(edit.body, edit.body.contains("name=tags checked>red"));
		assertTrue(edit.body, edit.body.contains("name=\"item2\" value=\"nut\""));
		// The two seeded detail rows are counted in a hidden field.
		assertTrue(edit.body, edit.body.contains("name=\"demo_line_count\" value=\"2\""));
		// The newline must survive into the textarea text.
		assertTrue(edit.body, edit.body.contains("first line\nsecond line</textarea>"));
		assertTrue(edit.body, edit.body.contains("<form id=\"attach-form\" action=\"AjaxUpload.do?id=" + id + "&path=demo_files"));
		// With formattype 4 on subject, a stored date-and-time value is shown only as its time,
		// 15:30.
		sql("update t_form_item set formattype='4' where sname='demo' and sitem='subject'");
		try {
			sql("update demo_main set subject='2024-05-01 15:30' where universalid=?", id);
			assertTrue(b.get("/eform/LoadForCommbo.do?id=" + id).body.contains("name=\"subject\" id=\"subject\" size=\"20\" value=\"15:30\""));
		} finally {
			// Restores the form item and the subject even on failure, since later assertions and
			// tests rely on the originals.
			sql("update t_form_item set formattype=null where sname='demo' and sitem='subject'");
			sql("update demo_main set subject=? where universalid=?", subject, id);
		}

		// A new form shows the id it will take, computed the same way as in record(): a maximum of
		// 12 gives 13.
		String next = String.valueOf(Integer.parseInt(value("select max(universalid) from demo_main")) + 1);
		Page fresh = b.get("/eform/LoadForCommbo.do");
		assertEquals(fresh.toString(), next, fresh.find("id=\"record-id\">([^<]*)<"));
		// The author field of a new record is filled with the logged-in user.
		assertTrue(fresh.body, fresh.body.contains("name=\"author\" id=\"author\" size=\"20\" value=\"admin\""));
		assertTrue(fresh.body, fresh.body.contains("name=\"demo_line_count\" value=\"0\""));

		Page other = b.get("/eform/LoadForCommboBy5aiyou.do?id=" + id);
		// Six fields matches the six main items that LoadFormSet reports.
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
			// Deleted first so the page must write the template afresh, which the file check below
			// then reads back.
			vm.delete();
			try {
				Page p = b.get("/eform/" + job[0] + ".do?id=" + id);
				assertTrue(job[0] + p, p.body.contains("<p id=\"fromdb\">" + subject + "</p>"));
				assertTrue(job[0] + p, p.body.contains("value=\"42\""));
				// The written template refers to the subject through $!workItem.subjectValue,
				// which rendering replaced with the seeded subject.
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
		// Coded values are shown by label: kind B as Beta, and tags as red with a trailing bar.
		assertTrue(p.body, p.body.contains("<td id=\"kind\">Beta</td>"));
		assertTrue(p.body, p.body.contains("<td id=\"tags\">red|</td>"));
		assertTrue(p.body, p.body.contains("<td id=\"memo\">one\ntwo</td>"));
		assertTrue(p.body, p.body.contains("<tr><td>bolt</td><td>3</td></tr>"));
		Page q = b.get("/eform/ReadForCommbo.do?id=" + empty);
		// A null memo renders as an empty cell.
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
		// Reloaded explicitly so the assertions below see caches built from the current tables.
		engine.loadForm();
		engine.loadItemCodes();
		engine.loadView();
		assertNotNull(service.getEformSessionByUploadPath("demo_files"));
		// Item codes are keyed by the item's universalid followed by the code, here G2, which maps
		// to Silver.
		assertEquals("Silver", service.getEformItemCodes().get(gradeItem + "G2"));
		Browser b = admin();
		int before = service.getEformSessions().size();
		b.get("/eform/ReadForCommbo.do?id=" + id);
		Page p = b.get("/eform/LoadForCommbo.do?id=" + id);
		// Reading and editing a record must not add eform sessions.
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
		// A user without the right gets the msgorder message instead of the form.
		assertTrue(p.body, p.body.contains("id=\"msgorder\""));
		// The JSON endpoint returns an empty array instead of the record.
		assertEquals("[]", b.get("/LoadForCommboForAndroid.do?fid=demo&id=" + id).body.trim());
		assertFalse(b.get("/eform/Re.do?id=" + id).body.contains("fromdb"));
	}
}
