/*
 * Uploads files to a folder and to a record of the demo e-form through the web pages, then checks
 * what the pages show, what lands on disk and in demo_main_upload, and that refused file types and
 * wrong check codes change nothing. Record ids come fresh from max+1 of demo_main. Each upload,
 * modify and remove request uses the URL or code read from the page the server returned just
 * before.
 */
package com.telnovio.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.renvazo.eform.EformPagesTest;
import com.telnovio.WebTestSupport;
import com.telnovio.http.AppSession;
import com.telnovio.util.MD5impl;

/**
 * Attachments: folder attachments under attachfiles/<path>/<id>/, and the attachments
 * of a record of the e-form "demo" (file path demo_files, rows in demo_main_upload).
 */
public class AttachmentsTest extends WebTestSupport {
	private Browser b;
	private File folder;

	@Before
	public void login() throws Exception {
		// Runs EformPagesTest's demoForm setup before each test, then logs a new Browser in as
		// admin; every test uses this one Browser.
		new EformPagesTest().demoForm();
		b = new Browser();
		b.login("admin", "admin");
	}

	@After
	public void removeFolder() throws Exception {
		// Paths are sorted in reverse so each file and subfolder comes before the folder holding
		// it, since File.delete fails on a folder that is not yet empty.
		if (folder != null && folder.exists())
			Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
	}

	/** Bytes of the given length; above 4 KB the folder upload goes through a temporary file. */
	private static byte[] bytes(int n, char c) {
		byte[] a = new byte[n];
		Arrays.fill(a, (byte) c);
		return a;
	}

	@Test
	public void folderAttachments() throws Exception {
		String path = unique("f1");
		folder = new File("src/main/webapp/attachfiles/" + path);
		// Both path and id go on every request, so all uploads, listings and deletes address the
		// subfolder 7 under path.
		String q = "path=" + path + "&id=7";
		byte[] big = bytes(9000, 'b');
		b.upload("/content/UploadServlet.do?" + q, "f", "small.txt", "one".getBytes());
		Page p = b.upload("/content/UploadServlet.do?" + q, "f", "big.txt", big);
		// 9003 equals the 3 bytes of small.txt plus the 9000 of big.txt.
		assertTrue(p.toString(), p.body.contains("<td>big.txt</td>") && p.body.contains("<span id=\"size\">9003</span>"));
		assertEquals("100.00%", b.get("/content/uploadinfo.jsp").body.trim());

		p = b.get("/content/OpenUpload.do?" + q);
		assertEquals(p.toString(), "2", p.find("id=\"count\">(\\d+)<"));
		assertArrayEquals(big, b.get("/content/ShowImage.do?" + q + "&fileName=big.txt").bytes);
		assertEquals("one", b.get("/attachfiles/" + path + "/7/small.txt").body);

		// Uploading small.txt again under the same name replaces its content, as ShowImage then
		// returns "changed".
		b.upload("/content/UploadServlet.do?" + q, "f", "small.txt", "changed".getBytes());
		assertEquals("changed", b.get("/content/ShowImage.do?" + q + "&fileName=small.txt").body);
		// After the delete the count drops from 2 to 1, the action message names the file and the
		// file is gone from disk.
		p = b.get("/content/DeleteFileServlet.do?" + q + "&fileName=small.txt");
		assertEquals(p.toString(), "1", p.find("id=\"count\">(\\d+)<"));
		assertTrue(p.body, p.body.contains("id=\"actionMsg\">small.txt"));
		assertFalse(new File(folder, "7/small.txt").exists());

		p = b.upload("/content/UploadServlet.do?" + q, "f", "page.jsp", "x".getBytes());
		assertTrue(p.body, p.body.contains("upload file type is not permit"));
		assertFalse(new File(folder, "7/page.jsp").exists());
		// An id that is not a number, here images, is accepted and gives the subfolder images.
		p = b.upload("/content/UploadServlet.do?path=" + path + "&id=images", "f", "pic.png", "png".getBytes());
		assertTrue(p.body, p.body.contains("id=\"uploaded\""));
		assertTrue(new File(folder, "images/pic.png").exists());
	}

	/** A record of demo; returns its id. */
	private String record() throws Exception {
		String id = value("select coalesce(max(universalid),0)+1 from demo_main");
		sql("insert into demo_main(universalid,subject) values(?,?)", id, unique("att"));
		// Set before any upload so the @After step deletes this record's folder.
		folder = new File("src/main/webapp/attachfiles/demo_files/" + id);
		return id;
	}

	private static String fileId(String id, String name) throws Exception {
		return value("select universalid from demo_main_upload where dataid=? and filename=?", id, name);
	}

	@Test
	public void recordAttachments() throws Exception {
		String id = record();
		Page form = b.get("/eform/LoadForCommbo.do?id=" + id);
		// The upload URL, with any code it carries, is taken from the form's action rather than
		// built here.
		String upload = "/eform/" + form.find("<form id=\"attach-form\" action=\"([^\"]+)\"");
		assertTrue(form.body, form.body.contains("/content/attach.js"));
		byte[] big = bytes(10300000, 'z');
		// The name arrives as a path with backslashes; the page and the row keep only one.txt.
		b.upload(upload, "MailFile", "C:\\docs\\one.txt", "first".getBytes());
		Page p = b.upload(upload, "MailFile", "two.bin", big);
		// Either cell id is accepted for the first file.
		assertTrue(p.body, p.body.contains("<td id=01>one.txt</td>") || p.body.contains("<td id=11>one.txt</td>"));
		String one = fileId(id, "one.txt"), two = fileId(id, "two.bin");
		// The 5-byte file is stored with filetype 0 and the 10300000-byte file with filetype 1.
		assertEquals("0", value("select filetype from demo_main_upload where universalid=?", one));
		assertEquals("1", value("select filetype from demo_main_upload where universalid=?", two));
		// Files are served under the record folder by their row id, not by their name.
		assertEquals("first", b.get(p.find("src=\"(/attachfiles/demo_files/" + id + "/" + one + ")\"")).body);
		assertEquals(big.length, b.get("/attachfiles/demo_files/" + id + "/" + two).bytes.length);

		String code = p.find("modify\\('\\d','" + two + "','(\\w+)'\\)");
		assertEquals("keyed with the application's key", MD5impl.GetMD5Code(two + AppSession.getMd5Key()), code);
		// The new name is URL-encoded twice: "two 2.bin" becomes "two+2.bin" and then
		// "two%2B2.bin".
		p = b.get("/eform/AjaxModifyFile.do?fileId=" + two + "&code=" + code + "&fileName=" + URLEncoder.encode(URLEncoder.encode("two 2.bin", "UTF-8"), "UTF-8")
				+ "&fileType=0&filePos=3&id=" + id + "&path=demo_files");
		assertTrue(p.body, p.body.contains(">two 2.bin</td>"));
		assertEquals("[0, 3]", Arrays.toString(rows("select filetype,filepos from demo_main_upload where universalid=?", two).get(0)));
		// Once two takes filetype 0, one, which held 0 before, reads 2.
		assertEquals("2", value("select filetype from demo_main_upload where universalid=?", one));

		code = p.find("removeFile\\('" + one + "','(\\w+)'\\)");
		p = b.get("/eform/AjaxRemoveFile.do?file=" + one + "&code=" + code + "&id=" + id + "&path=demo_files");
		assertFalse(p.body, p.body.contains(one));
		assertNull(fileId(id, "one.txt"));
		assertFalse(new File(folder, one).exists());
		assertEquals(404, b.get("/attachfiles/demo_files/" + id + "/" + one).status);
	}

	@Test
	public void fileTagsOnTheRecordPage() throws Exception {
		String id = record();
		// The form page is requested before RecordFiles.jsp; its body is not checked.
		b.get("/eform/LoadForCommbo.do?id=" + id);
		Page page = b.get("/content/RecordFiles.jsp?path=demo_files&id=" + id);
		// The regex only matches an action that ends with a code parameter.
		String upload = "/content/" + page.find("<form id=\"attach-form\" action=\"([^\"]+&code=\\w+)\"");
		Page p = b.upload(upload, "MailFile", "tagged.txt", "t".getBytes());
		assertTrue(p.body, p.body.contains("<td id=01>tagged.txt</td>"));
		page = b.get("/content/RecordFiles.jsp?path=demo_files&id=" + id);
		String url = page.find("<div id=\"read\">.*?<a href=\"([^\"]+)\">");
		assertEquals("/attachfiles/demo_files/" + id + "/" + fileId(id, "tagged.txt"), url);
		assertEquals("t", b.get(url).body);
		assertTrue(page.body, page.body.contains("<dd>tagged.txt</dd>"));
	}

	@Test
	public void refusedTypesAndBadCodes() throws Exception {
		String id = record();
		String upload = "/eform/" + b.get("/eform/LoadForCommbo.do?id=" + id).find("<form id=\"attach-form\" action=\"([^\"]+)\"");
		// A refused type answers with text starting "err:" and a replaced code with a fixed error
		// line; the count check shows neither wrote a row.
		assertTrue(b.upload(upload, "MailFile", "run.bat", "x".getBytes()).body.startsWith("err:"));
		assertEquals("error:check code invalid!", b.upload(upload.replaceAll("code=\\w+", "code=bad"), "MailFile", "a.txt", "x".getBytes()).body);
		assertEquals("0", value("select count(*) from demo_main_upload where dataid=?", id));
		b.upload(upload, "MailFile", "kept.txt", "k".getBytes());
		String f = fileId(id, "kept.txt");
		// Wrong codes on modify and remove leave the stored file name as it was.
		assertEquals("error:check code invalid!", b.get("/eform/AjaxModifyFile.do?fileId=" + f + "&code=bad&fileName=x&fileType=1&filePos=1&id=" + id + "&path=demo_files").body);
		assertEquals("error:check code invalid!", b.get("/eform/AjaxRemoveFile.do?file=" + f + "&code=bad&id=" + id + "&path=demo_files").body);
		assertEquals("kept.txt", value("select filename from demo_main_upload where universalid=?", f));
	}
}
