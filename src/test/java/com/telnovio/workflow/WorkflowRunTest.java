/*
 * Drives the workflow web actions end to end through logged-in Browser sessions and checks the
 * results both in the returned pages and in the tables behind them. Helpers insert users, roles,
 * processes (from a temporary XML file or from task and forward rows), and every test must call
 * reload() after storing its processes and before starting one. An instance is started with
 * start(), moved with send() or the back and jump actions, and its task row is read back by
 * state() as a fixed string. Every process id lands in the shared static list that the @After
 * method disables.
 */
package com.telnovio.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import com.telnovio.WebTestSupport;

/** Workflow at work: start, open, save, send through a decision, a fork and a join, back, jump; e-form task pages. */
public class WorkflowRunTest extends WebTestSupport {
	/**
	 * Ids of every process stored by process() in the current test; disableProcesses() walks it
	 * and then empties it.
	 */
	private static final java.util.List<String> processes = new java.util.ArrayList<String>();

	/** Apply, then a decision (its class attribute is the request value that decides; "" = manual): short to Approve, long to a fork of two checks and their join, then Approve, then End. */
	private static final String ROUTED = "<process><start id=\"100\" name=\"Start\" left=\"1\" top=\"1\"><forward id=\"101\" name=\"Apply\" user=\"1\"/></start>"
			+ "<task id=\"101\" name=\"Apply\" left=\"2\" top=\"1\" dt=\"0\" jsp=\"/workflow/RunTask.jsp\"><forward id=\"102\" name=\"Route\" user=\"1\"/></task>"
			+ "<decide id=\"102\" name=\"Route\" left=\"3\" top=\"1\" decissionType=\"3\" decissionClass=\"%s\">"
			+ "<forward id=\"103\" name=\"Approve\" user=\"1\" decissionResult=\"short\"/><forward id=\"110\" name=\"Split\" user=\"1\" decissionResult=\"long\"/></decide>"
			+ "<task id=\"103\" name=\"Approve\" left=\"4\" top=\"1\" dt=\"0\" jsp=\"/workflow/RunTask.jsp\"><forward id=\"199\" name=\"End\" user=\"1\"/></task>"
			+ "<fork id=\"110\" name=\"Split\" left=\"4\" top=\"2\" jsp=\"/workflow/RunTask.jsp\"><forward id=\"111\" name=\"Check A\" user=\"1\"/><forward id=\"112\" name=\"Check B\" user=\"1\"/></fork>"
			+ "<task id=\"111\" name=\"Check A\" left=\"5\" top=\"2\" dt=\"0\" jsp=\"/workflow/RunTask.jsp\"><forward id=\"120\" name=\"Join\" user=\"1\"/></task>"
			+ "<task id=\"112\" name=\"Check B\" left=\"5\" top=\"3\" dt=\"0\" jsp=\"/workflow/RunTask.jsp\"><forward id=\"120\" name=\"Join\" user=\"1\"/></task>"
			+ "<join id=\"120\" name=\"Join\" left=\"6\" top=\"2\" jsp=\"/workflow/RunTask.jsp\"><forward id=\"103\" name=\"Approve\" user=\"1\"/></join>"
			+ "<end id=\"199\" name=\"End\" left=\"7\" top=\"1\"/></process>";

	/**
	 * The password matches the one user() gives every new account.
	 */
	static Browser as(String user) throws Exception {
		Browser b = new Browser();
		b.login(user, "pw");
		return b;
	}

	/** A new user with password "pw" and, when role is not null, that role; returns the login name. */
	static String user(String role) throws Exception {
		String name = unique("u");
		// The numeric id is what the role link row needs; the login name is what the caller
		// returns.
		int id = newUser(name, "pw");
		if (role != null) sql("insert into t_user_x_role(user_id,role_id) values(?,?)", id, role);
		return name;
	}

	static String role() throws Exception {
		// Next free role id, e.g. max 7 gives 8; an empty table gives 1 through coalesce.
		String id = value("select coalesce(max(universalid),0)+1 from t_role");
		sql("insert into t_role(universalid,role_name) values(?,?)", id, unique("role"));
		return id;
	}

	/** Stores an enabled process (tasks from the XML file, or from the tables when xml is null) and reloads the engine; returns its id. */
	static String process(String name, String role, String item, String first, String xml) throws Exception {
		// Stays empty when xml is null, so the stored row points at no file.
		String file = "";
		if (xml != null) {
			Path p = Files.createTempFile("wfrun", ".xml");
			Files.write(p, xml.getBytes(StandardCharsets.UTF_8));
			file = p.toString();
		}
		// The id is computed inside the insert as max+1, and status '0' is the value the @After
		// method turns into '1'; the engine sees the row only after reload().
		sql("insert into t_workflow_app(universalid,workflow,firsttask,role,item1,viewappid,status,filename) select coalesce(max(universalid),0)+1,?,?,?,?,'','0',? from t_workflow_app",
				name, first, role, item, file);
		// The name comes from unique() in every caller, so this lookup finds one row.
		String id = value("select universalid from t_workflow_app where workflow=?", name);
		processes.add(id);
		return id;
	}

	/** The engine keeps what it loaded; the rows of this test's processes leave the start lists of everyone. */
	@After
	public void disableProcesses() throws Exception {
		for (String id : processes) sql("update t_workflow_app set status='1' where universalid=?", id);
		processes.clear();
	}

	static void reload() throws Exception {
		Browser admin = new Browser();
		admin.login("admin", "admin");
		admin.get("/workflow/StartServerAction.do");
	}

	static String start(Browser b, String wf, String title) throws Exception {
		Page p = b.post("/workflow/StartFirstRunTask.do", "Workflow", wf, "Title", title);
		// Takes the hidden id field from the started task page; \s+ allows any whitespace between
		// the attributes, and a null result fails with the whole page as message.
		String id = p.find("name=\"id\" id=\"id\"\\s+value=\"([^\"]*)\"");
		assertNotNull(p.toString(), id);
		return id;
	}

	static Page send(Browser b, String id, String... params) throws Exception {
		// copyOf pads the id pair with nulls up to full length and arraycopy fills them, e.g.
		// {"$$Users","u2"} gives {"id",id,"$$Users","u2"}: alternating names and values for post.
		String[] all = Arrays.copyOf(new String[] { "id", id }, 2 + params.length);
		System.arraycopy(params, 0, all, 2, params.length);
		return b.post("/workflow/ChangeRunTask.do", all);
	}

	/** {task, users, lastTask, lastUser, status} of a task instance. */
	static String state(String id) throws Exception {
		// Yields text such as "[110, u2, 101, u1, 0]", which the tests compare whole; get(0)
		// throws if the id has no row.
		return Arrays.toString(rows("select task,users,lasttask,lastuser,status from wftaskinstance where universalid=?", id).get(0));
	}

	@Test
	public void startListShowsTheProcessesOfMyRolesAndStartStoresTheTitle() throws Exception {
		String role = role();
		String a = user(role);
		String name = unique("wf");
		String wf = process(name, role, "Title", "101", String.format(ROUTED, "days"));
		String other = unique("wf");
		// A role id 1000 above the new one, which user a does not hold, so this process must stay
		// off a's list.
		process(other, String.valueOf(Integer.parseInt(role) + 1000), "Title", "101", String.format(ROUTED, "days"));
		reload();
		Browser b = as(a);
		Page list = b.get("/workflow/StartWfList.do");
		assertTrue(list.body, list.body.contains("href=\"StartFirstRunTask.do?Workflow=" + wf + "\">" + name + "</a>"));
		assertFalse(list.body, list.body.contains(other));
		String id = start(b, wf, "Leave in May");
		String instance = value("select wfid from wftaskinstance where universalid=?", id);
		// item1 holds the title because the process names "Title" as its item field.
		assertEquals(Arrays.asList("101", a, "Leave in May", "0"), Arrays.asList(rows("select task,users,item1,status from wftaskinstance where universalid=?", id).get(0)));
		// The last column is 1 only when createddate, stored as text and parsed back, lies within
		// 300 seconds of now.
		assertEquals(Arrays.asList(wf, a, "0", "1"), Arrays.asList(rows("select wfname,createduser,status,"
				+ "abs(timestampdiff(second,str_to_date(createddate,'%Y-%m-%d %H:%i:%s'),now()))<300 from wfinstance where universalid=?", instance).get(0)));
	}

	@Test
	public void openShowsTheTaskPageAndSaveStoresTheTitle() throws Exception {
		String a = user(null);
		// Role "0" with a user that holds no role; the instance still starts.
		String wf = process(unique("wf"), "0", "Title", "101", String.format(ROUTED, "days"));
		reload();
		Browser b = as(a);
		String id = start(b, wf, "First");
		Page p = b.get("/workflow/OpenRunTask.do?id=" + id);
		assertTrue(p.body, p.body.contains(": Apply</h2>"));
		// The doubled space matches the page markup exactly; a single space would fail.
		assertTrue(p.body, p.body.contains("name=\"Task\" id=\"Task\"  value=\"101\""));
		// Apply has a single forward, so no target is preset.
		assertTrue(p.body, p.body.contains("name=\"DistTask\" id=\"DistTask\"  value=\"\""));
		assertTrue(p.body, p.body.contains("<input name=\"Title\" value=\"First\">"));
		assertTrue(p.body, p.body.contains("id=\"btn-user-send\""));
		p = b.post("/workflow/SaveRunTask.do", "id", id, "Title", "Second");
		assertTrue(p.body, p.body.contains("<input name=\"Title\" value=\"Second\">"));
		assertEquals("Second", value("select item1 from wftaskinstance where universalid=?", id));
	}

	@Test
	public void instanceRunsThroughTheDecisionTheForkAndTheJoinToTheEnd() throws Exception {
		String a = user(null), b = user(null);
		String wf = process(unique("wf"), "0", "Title", "101", String.format(ROUTED, "days"));
		reload();
		Browser ua = as(a), ub = as(b);
		String id = start(ua, wf, "Trip");
		// The decision's class attribute is "days", so the request value "long" selects Split
		// (110), now held by b, with Apply and a as last step.
		assertTrue(send(ua, id, "$$Users", b, "days", "long", "Title", "Trip").body.contains("id=\"success\""));
		assertEquals("[110, " + b + ", 101, " + a + ", 0]", state(id));
		assertTrue(ub.get("/workflow/OpenRunTask.do?id=" + id).body.contains(": Split</h2>"));
		// Sending the fork creates two child task rows with pid set to the parent; ordering by
		// task puts Check A (111) first.
		send(ub, id, "$$Users", a, "Title", "Trip");
		java.util.List<String[]> branches = rows("select universalid,task,users,item1 from wftaskinstance where pid=? order by task", id);
		assertEquals(2, branches.size());
		// subList(1,4) drops the universalid column.
		assertEquals(Arrays.asList("111", a, "Trip"), Arrays.asList(branches.get(0)).subList(1, 4));
		assertTrue(ua.get("/workflow/OpenRunTask.do?id=" + branches.get(1)[0]).body.contains(": Check B</h2>"));
		assertTrue(ua.get("/workflow/Inbox.jsp?type=3").body.contains("/OpenRunTask.do?id=" + branches.get(0)[0] + "\""));
		// b holds no branch, so b's inbox shows the zero-count text.
		assertTrue(ub.get("/workflow/Inbox.jsp?type=3").body.contains("共0条"));
		Page sessions = ua.get("/workflow/ListWfSessionsByProcessInstanceId.do?id=" + value("select wfid from wftaskinstance where universalid=?", id));
		assertTrue(sessions.body, sessions.body.contains("TraceImg.do?id=" + branches.get(0)[0] + "\"") && sessions.body.contains("TraceImg.do?id=" + branches.get(1)[0] + "\""));
		// Splitting on each marker and comparing piece counts checks that there are as many
		// status-0 cells as trace links.
		assertEquals("every task, the branches too, shows status 0", sessions.body.split("TraceImg.do").length, sessions.body.split("<td title=\"0\">0</td>").length);
		send(ua, branches.get(0)[0], "Title", "Trip");
		// A finished branch waits with status "waitforjoin" until its sibling is done.
		assertEquals("waitforjoin", value("select status from wftaskinstance where universalid=?", branches.get(0)[0]));
		send(ub, id, "$$Users", b, "Title", "Trip");
		assertEquals("one branch still open: no join", "[110, " + b + ", 101, " + a + ", 0]", state(id));
		send(ua, branches.get(1)[0], "Title", "Trip");
		// With both branches done, sending the parent reaches the Join and marks the last branch
		// "joined".
		send(ub, id, "$$Users", b, "Title", "Trip");
		assertEquals("[120, " + b + ", 110, " + b + ", 0]", state(id));
		assertEquals("joined", value("select status from wftaskinstance where universalid=?", branches.get(1)[0]));
		assertTrue(ub.get("/workflow/OpenRunTask.do?id=" + id).body.contains(": Join</h2>"));
		send(ub, id, "$$Users", a, "Title", "Trip");
		assertEquals("[103, " + a + ", 120, " + b + ", 0]", state(id));
		// Sending without $$Users leaves the task where it is and the page shows error 3004.
		Page error = send(ua, id, "Title", "Trip");
		assertTrue(error.body, error.body.contains("Workflow error 3004"));
		send(ua, id, "$$Users", b, "Title", "Trip done");
		assertEquals("[199, " + b + ", 103, " + a + ", 2]", state(id));
		assertEquals("2", value("select status from wfinstance where universalid=(select wfid from wftaskinstance where universalid=?)", id));
		// Opening the finished task now yields error 3024.
		assertTrue(ub.get("/workflow/OpenRunTask.do?id=" + id).body.contains("Workflow error 3024"));
	}

	@Test
	public void manualDecisionTakesTheChosenStep() throws Exception {
		String a = user(null), b = user(null);
		// An empty class attribute makes the decision manual.
		String wf = process(unique("wf"), "0", "Title", "101", String.format(ROUTED, ""));
		reload();
		Browser ua = as(a);
		String id = start(ua, wf, "Pick");
		Page p = ua.get("/workflow/OpenRunTask.do?id=" + id);
		assertTrue(p.body, p.body.contains("id=\"btn-step-select\""));
		assertFalse(p.body, p.body.contains("id=\"btn-user-send\""));
		assertTrue(p.body, p.body.contains("<option value=103>Approve</option><option value=110>Split</option></select>"));
		// Choosing a step through SelectNextTask brings back the send button.
		p = ua.get("/workflow/OpenRunTask.do?id=" + id + "&SelectNextTask=103");
		assertTrue(p.body, p.body.contains("id=\"btn-user-send\""));
		// DistTask carries the chosen step, so the instance goes to Approve rather than Split.
		send(ua, id, "DistTask", "103", "$$Users", b, "Title", "Pick");
		assertEquals("[103, " + b + ", 101, " + a + ", 0]", state(id));
	}

	static String task(String wf, String name) throws Exception {
		// Next free task id, max+1 as elsewhere; the flags in the insert are stored as given.
		String id = value("select coalesce(max(universalid),0)+1 from t_workflow_task");
		sql("insert into t_workflow_task(universalid,workflow,task,bussinesform,jumpsel,backsel,endsel,taskdt) values(?,?,?,'/workflow/RunTask.jsp','2','2','N',0)", id, wf, name);
		return id;
	}

	/** A process in the tables: Apply -> Approve -> Archive -> Apply; returns its id and the task ids. */
	static String[] loopProcess() throws Exception {
		// The first task is left empty because task ids exist only after this row; the caller sets
		// it afterwards.
		String wf = process(unique("wf"), "0", "Title", "", null);
		String apply = task(wf, "Apply"), approve = task(wf, "Approve"), archive = task(wf, "Archive");
		route(apply, approve);
		route(approve, archive);
		route(archive, apply);
		return new String[] { wf, apply, approve, archive };
	}

	static void route(String from, String to) throws Exception {
		sql("insert into wfforward(universalid,task,nexttask,usersel) select coalesce(max(universalid),0)+1,?,?,'1' from wfforward", from, to);
	}

	@Test
	public void backAndJumpMoveTheTaskAndItsHolder() throws Exception {
		String a = user(null), b = user(null);
		String[] loop = loopProcess();
		String wf = loop[0], apply = loop[1], approve = loop[2], archive = loop[3];
		sql("update t_workflow_app set firsttask=? where universalid=?", apply, wf);
		reload();
		Browser ua = as(a), ub = as(b);
		String id = start(ua, wf, "Loop");
		send(ua, id, "$$Users", b, "Title", "Loop");
		Page p = ub.get("/workflow/OpenRunTask.do?id=" + id);
		// The back button and the Archive option appear once the task has a previous step.
		assertTrue(p.body, p.body.contains("id=\"btn-to-last\""));
		assertTrue(p.body, p.body.contains("<option value=" + archive + ">Archive</option>"));
		// The hidden LastTask and LastUser fields carry where the task came from and are posted
		// back unchanged.
		String lastTask = p.find("name=\"LastTask\" id=\"LastTask\"\\s+value=\"([^\"]*)\"");
		String lastUser = p.find("name=\"LastUser\" id=\"LastUser\"\\s+value=\"([^\"]*)\"");
		assertEquals(Arrays.asList(apply, a), Arrays.asList(lastTask, lastUser));
		assertTrue(ub.post("/workflow/BackRunTask.do", "id", id, "LastTask", lastTask, "LastUser", lastUser, "Title", "Loop").body.contains("id=\"success\""));
		// Back returns the task to Apply and a, and the step it left (Approve, b) becomes the last
		// one.
		assertEquals("[" + apply + ", " + a + ", " + approve + ", " + b + ", 0]", state(id));
		p = ua.get("/workflow/OpenRunTask.do?id=" + id);
		assertTrue(p.body, p.body.contains("name=\"LastUser\" id=\"LastUser\"  value=\"" + b + "\""));
		// A jump goes to any listed task with the holders given in JumpUsers, here Archive and b.
		ua.post("/workflow/JumpRunTask.do", "id", id, "JumpTask", archive, "JumpUsers", b, "Title", "Loop");
		assertEquals("[" + archive + ", " + b + ", " + apply + ", " + a + ", 0]", state(id));
		assertTrue(ub.get("/workflow/OpenRunTask.do?id=" + id).body.contains(": Archive</h2>"));
	}

	@Test
	public void eformTaskPageLoadsItsRecordAndSavesItOnSaveAndSend() throws Exception {
		String form = unique("wform");
		// The record table is shared across runs; rows are keyed by instance id, which is new each
		// time.
		sql("create table if not exists wfrun_record(universalid varchar(40) not null primary key, subject varchar(255), amount int)");
		sql("insert into eform(universalid,appname,name,source,mainTable,viewName,filepath,addInterceptor,templFile,keytype) select coalesce(max(universalid),0)+1,'oa',?,?,'wfrun_record','-','-','-','-','-' from eform", form, form);
		// Each entry gives a column name, its stype and its listvaluetype, in that order.
		String[][] items = { { "universalid", "0", "21" }, { "subject", "0", "0" }, { "amount", "1", "0" } };
		for (String[] i : items)
			sql("insert into t_form_item(universalid,sname,sitem,stitle,stype,ssize,listvaluetype,itemposition) select coalesce(max(universalid),0)+1,?,?,?,?,'20',?,0 from t_form_item", form, i[0], i[0], i[1], i[2]);
		String a = user(null), b = user(null);
		// The boservice node names the new form in handleClassParam, and the process item is
		// "subject".
		String wf = process(unique("wf"), "0", "subject", "101", "<process><task id=\"101\" name=\"Apply\" left=\"1\" top=\"1\" dt=\"0\" jsp=\"/workflow/RunTask.jsp\">"
				+ "<forward id=\"201\" name=\"Fill\" user=\"1\"/></task><boservice id=\"201\" name=\"Fill\" left=\"2\" top=\"1\" dt=\"0\" handleClassParam=\"" + form
				+ "\" jsp=\"demo.vm\"><forward id=\"199\" name=\"End\" user=\"1\"/></boservice><end id=\"199\" name=\"End\" left=\"3\" top=\"1\"/></process>");
		reload();
		Browser ua = as(a), ub = as(b);
		String id = start(ua, wf, "x");
		String instance = value("select wfid from wftaskinstance where universalid=?", id);
		// a sends Apply to the form step, held by b.
		send(ua, id, "$$Users", b, "subject", "Desk");
		Page p = ub.get("/workflow/OpenRunTaskForAndroid.do?id=" + id);
		assertTrue(p.body, p.body.contains("\"subject\":\"<input"));
		p = ub.get("/eform/Hello.do?id=" + id);
		assertTrue(p.body, p.body.contains("name=\"id\" id=\"id\" value=\"" + id + "\""));
		assertTrue(p.body, p.body.contains("name=\"subject\""));
		// The save writes the row keyed by the workflow instance id, not the task id; the
		// non-ASCII text checks it survives the round trip.
		p = ub.post("/eform/SaveWfForm.do", "id", id, "subject", "书桌 Desk", "amount", "2");
		assertEquals(Arrays.asList("书桌 Desk", "2"), Arrays.asList(rows("select subject,amount from wfrun_record where universalid=?", instance).get(0)));
		assertTrue(p.body, p.body.contains("value=\"书桌 Desk\""));
		assertTrue(ub.get("/eform/HelloWfForAndroid.do?id=" + id).body.contains("\"subjectValue\":\"书桌 Desk\""));
		assertTrue(ub.get("/workflow/OpenRunTaskForAndroid.do?id=" + id).body.contains("\"subjectValue\":\"书桌 Desk\""));
		ub.post("/eform/SaveWfForm.do", "id", id, "subject", "Table", "amount", "");
		// An empty amount is stored as null, not zero.
		assertEquals(Arrays.asList("Table", null), Arrays.asList(rows("select subject,amount from wfrun_record where universalid=?", instance).get(0)));
		// Sending from the form step also saves the form before moving to End.
		send(ub, id, "$$Users", a, "subject", "Chair", "amount", "3");
		assertEquals(Arrays.asList("Chair", "3"), Arrays.asList(rows("select subject,amount from wfrun_record where universalid=?", instance).get(0)));
		assertEquals("[199, " + a + ", 201, " + b + ", 2]", state(id));
	}
}
