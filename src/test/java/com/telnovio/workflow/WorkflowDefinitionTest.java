/*
 * Drives the workflow definition side through the admin pages and the designer's binary endpoints.
 * Helpers post the same forms the editor pages submit and read the new record's id back from the
 * hidden id field of the answer, so each step builds on the last: header first, then tasks, then
 * routes between them, then the header again with its first task. Tests compare what the pages
 * render with the table rows. The designer endpoints answer with Java-serialized objects, read
 * back in the exact order and number written. Saving goes the other way, posting a serialized name
 * and task Vector over a logged-in HttpClient.
 */
package com.telnovio.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import com.elsano.persistence.TaskDefVO;
import com.telnovio.WebTestSupport;

/** Workflow definitions: header, nodes, routes, forms, enable and reload, designer endpoints. */
public class WorkflowDefinitionTest extends WebTestSupport {

	private static Browser admin() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		return b;
	}

	private static String hiddenId(Page p) {
		// Every submit page echoes the saved record in a hidden "id" input; a page without one
		// fails the test with the page as message, rather than passing a null id into later posts.
		String id = p.find("name=\"id\" value=\"([^\"]*)\"");
		assertNotNull(p.toString(), id);
		return id;
	}

	private static String newForm(Browser b, String name) throws Exception {
		// action 0 creates a form; action 1, used with an id, renames an existing one.
		return hiddenId(b.post("/workflow/SubmitWfForm.do", "action", "0", "name", name));
	}

	private static String newWorkflow(Browser b, String name, String formId, String fileName) throws Exception {
		// An empty id creates the header; FirstTask is left empty because no task exists yet, and
		// a non-empty fileName makes the definition come from that XML file.
		return hiddenId(b.post("/workflow/SubmitWorkflow.do", "id", "", "WorkflowName", name, "FirstTask", "", "Role", "1", "Item1", "Title",
				"ViewAppId", formId, "fileName", fileName));
	}

	private static String newTask(Browser b, String wf, String name) throws Exception {
		// Every task gets the same fixed settings, so only the workflow and the name differ
		// between them.
		return hiddenId(b.post("/workflow/SubmitTask.do", "id", "", "wfid", wf, "Task", name, "LastTask", "", "ForkSel", "2",
				"BussinesForm", "/workflow/RunTask.jsp", "JumpSel", "1", "BackSel", "1", "EndSel", "Y", "DtType", "d", "TaskDt", "1"));
	}

	private static Page route(Browser b, String id, String from, String to, String userSel, String result) throws Exception {
		// An empty id adds a route and an existing id rewrites it; role owner "a" and group "c"
		// are fixed and reappear in the trace rows as "a, c".
		return b.post("/workflow/SubmitForward.do", "id", id, "Task", from, "NextTask", to, "UserSel", userSel, "TaskRole", "",
				"TaskRoleOwner", "a", "TaskGroup", "c", "DicisionResult", result);
	}

	/** Apply -> Approve, which decides: yes -> Archive, no -> back to Apply. Returns {wf, apply, approve, archive}. */
	private static String[] design(Browser b, String name) throws Exception {
		String wf = newWorkflow(b, name, "", "");
		String[] ids = { wf, newTask(b, wf, "Apply"), newTask(b, wf, "Approve"), newTask(b, wf, "Archive") };
		route(b, "", ids[1], ids[2], "1", "");
		route(b, "", ids[2], ids[3], "1", "yes");
		// The way back uses user selection 5, which the tests later expect in the route listings.
		route(b, "", ids[2], ids[1], "5", "no");
		// The header is posted again because the first task can be named only once Apply exists.
		b.post("/workflow/SubmitWorkflow.do", "id", wf, "WorkflowName", name, "FirstTask", ids[1], "Role", "1", "Item1", "Title", "ViewAppId", "", "fileName", "");
		return ids;
	}

	@Test
	public void processHeaderKeepsItsFormAndShowsUnknownIdAsWorkflowError() throws Exception {
		Browser b = admin();
		String name = unique("wf");
		String form = newForm(b, name + "form");
		// The new form is offered as an option on the new-workflow page.
		assertTrue(b.get("/workflow/NewWorkflow.do").body.contains("<option value=\"" + form + "\">" + name + "form</option>"));
		String wf = newWorkflow(b, name, form, "");
		// A new header stores the chosen form, status 1 and an empty file name.
		assertEquals(Arrays.asList(name, form, "1", ""), Arrays.asList(rows("select workflow,viewappid,status,filename from t_workflow_app where universalid=?", wf).get(0)));
		String task = newTask(b, wf, "First");
		Page p = b.post("/workflow/SubmitWorkflow.do", "id", wf, "WorkflowName", name + "x", "FirstTask", task, "Role", "1", "Item1", "Title", "ViewAppId", form, "fileName", "");
		assertTrue(p.body, p.body.contains("<option selected value=\"" + task + "\">First</option>"));
		assertTrue(p.body, p.body.contains("<option selected value=\"" + form + "\">"));
		assertEquals(name + "x", value("select workflow from t_workflow_app where universalid=?", wf));
		// An id 100000 above a freshly created one names no workflow, so the edit page answers
		// with error 1012.
		Page missing = b.get("/workflow/EditWorkflow.do?id=" + (Integer.parseInt(wf) + 100000));
		assertTrue(missing.body, missing.body.contains("Workflow error 1012"));
	}

	@Test
	public void newTaskGetsAnIdThenStoresVariablesAndFormulas() throws Exception {
		Browser b = admin();
		String name = unique("wf");
		String form = newForm(b, name);
		b.post("/workflow/SubmitWfFormItem.do", "id", "", "wfformid", form, "type", "1", "title", "Days", "name", "days");
		String wf = newWorkflow(b, name, form, "");
		assertTrue(b.get("/workflow/NewTask.do?wfid=" + wf).body.contains("name=\"wfid\" value=\"" + wf + "\""));
		String task = newTask(b, wf, "Check");
		assertEquals("Check", value("select task from t_workflow_task where universalid=? and workflow=?", task, wf));
		// ForkSel 9 with DicisionType 1 stores a decision: variable days and one formula row
		// comparing days > 3, linked by "and".
		Page p = b.post("/workflow/SubmitTask.do", "id", task, "wfid", wf, "Task", "Check", "LastTask", "", "ForkSel", "9", "DicisionType", "1",
				"TaskVar", "days", "Count", "1", "type1", "1", "param1", "days", "operator1", ">", "paramValue1", "3", "link1", "and", "Count", "0");
		assertTrue(p.body, p.body.contains("value=\"days\" checked"));
		assertTrue(p.body, p.body.contains("<option selected value=\"9\">"));
		assertTrue(p.body, p.body.contains("name=\"paramValue1\" value=\"3\""));
		assertEquals("days", value("select taskvar from t_workflow_task_var where id=?", task));
		assertEquals(Arrays.asList("1", "days", ">", "3", "and"), Arrays.asList(rows("select type,param,operator,paramvalue,link from wftaskformula where taskid=?", task).get(0)));
	}

	@Test
	public void routesAreAddedAndChanged() throws Exception {
		Browser b = admin();
		String wf = newWorkflow(b, unique("wf"), "", "");
		String a = newTask(b, wf, "A");
		String c = newTask(b, wf, "C");
		assertTrue(b.get("/workflow/NewForward.do?id=" + a).body.contains("<option value=\"" + c + "\">C</option>"));
		String id = hiddenId(route(b, "", a, c, "1", ""));
		// Re-posting with the route's own id changes it in place to user selection 5 and result
		// "back".
		Page p = route(b, id, a, c, "5", "back");
		assertTrue(p.body, p.body.contains("<option selected value=\"5\">"));
		assertTrue(p.body, p.body.contains("name=\"DicisionResult\" value=\"back\""));
		assertEquals(Arrays.asList(a, c, "5", "back"), Arrays.asList(rows("select task,nexttask,usersel,dicisionresult from wfforward where universalid=?", id).get(0)));
	}

	@Test
	public void workflowFormAndItsVariables() throws Exception {
		Browser b = admin();
		String name = unique("form");
		String form = newForm(b, name);
		assertTrue(b.get("/workflow/NewWfFormItem.do").body.contains("<option value=\"" + form + "\">" + name));
		Page p = b.post("/workflow/SubmitWfFormItem.do", "id", "", "wfformid", form, "type", "1", "title", "Days", "name", "days");
		assertTrue(p.body, p.body.contains("Workflow form " + name));
		// The form is new and holds only this item, so looking it up by form finds it.
		String item = value("select universalid from t_wfformitem where wfformid=?", form);
		assertTrue(b.get("/workflow/EditWfFormItem.do?id=" + item).body.contains("name=\"name\" value=\"days\""));
		b.post("/workflow/SubmitWfFormItem.do", "id", item, "wfformid", form, "type", "1", "title", "Days off", "name", "days");
		assertEquals("Days off", value("select title from t_wfformitem where universalid=?", item));
		assertTrue(b.post("/workflow/SubmitWfForm.do", "action", "1", "id", form, "name", name + "2").body.contains("Workflow form " + name + "2"));
	}

	@Test
	public void enabledDefinitionsFromTablesAndXmlAreLoadedAndDisabledOnesDropped() throws Exception {
		Browser b = admin();
		String[] ids = design(b, unique("wf"));
		Path xml = Files.createTempFile("wf", ".xml");
		// A definition held in an XML file: Start, Apply, a decide node Route choosing on days
		// between End ("short") and back to Apply ("long").
		Files.write(xml, ("<process><start id=\"100\" name=\"Start\" left=\"1\" top=\"1\"><forward id=\"101\" name=\"Apply\" user=\"1\"/></start>"
				+ "<task id=\"101\" name=\"Apply\" left=\"2\" top=\"1\" dt=\"0\"><forward id=\"102\" name=\"Route\" user=\"1\"/></task>"
				+ "<decide id=\"102\" name=\"Route\" left=\"3\" top=\"1\" decissionType=\"3\" decissionClass=\"days\">"
				+ "<forward id=\"199\" name=\"End\" user=\"1\" decissionResult=\"short\"/><forward id=\"101\" name=\"Apply\" user=\"5\" decissionResult=\"long\"/></decide>"
				+ "<end id=\"199\" name=\"End\" left=\"4\" top=\"1\"/></process>").getBytes(StandardCharsets.UTF_8));
		String fromXml = newWorkflow(b, unique("xml"), "", xml.toString());
		// A definition taken from XML shows a plain FirstTask input with no value.
		assertTrue(b.get("/workflow/EditWorkflow.do?id=" + fromXml).body.contains("<input name=\"FirstTask\" value=\"\">"));
		assertTrue(b.get("/workflow/EnableWfDef.do?id=" + ids[0]).body.contains("id=\"success\""));
		b.get("/workflow/EnableWfDef.do?id=" + fromXml);
		// StartServerAction shows the definition as loaded: its first task, each node as id, name
		// and kind, and routes as "id name user-selection result".
		Page p = b.get("/workflow/StartServerAction.do?wf=" + ids[0]);
		assertTrue(p.body, p.body.contains(", first task " + ids[1] + "</h3>"));
		assertTrue(p.body, p.body.contains("<td>" + ids[2] + "</td><td>Approve</td><td>task</td>"));
		assertTrue(p.body, p.body.contains("<span class=\"route\">" + ids[3] + " Archive 1 yes</span>"));
		assertTrue(p.body, p.body.contains("<span class=\"route\">" + ids[1] + " Apply 5 no</span>"));
		p = b.get("/workflow/StartServerAction.do?wf=" + fromXml);
		assertTrue(p.body, p.body.contains("<td>100</td><td>Start</td><td>start</td>"));
		assertTrue(p.body, p.body.contains("<td>102</td><td>Route</td><td>decide</td>"));
		assertTrue(p.body, p.body.contains("<span class=\"route\">199 End 1 short</span>"));
		assertTrue(p.body, p.body.contains("<td>199</td><td>End</td><td>end</td>"));
		b.get("/workflow/DisableWfDef.do?id=" + ids[0]);
		assertEquals("1", value("select status from t_workflow_app where universalid=?", ids[0]));
		// After disabling, the definition keeps status 1 but is no longer loaded.
		assertTrue(b.get("/workflow/StartServerAction.do?wf=" + ids[0]).body.contains("id=\"notLoaded\""));
		b.get("/workflow/DisableWfDef.do?id=" + fromXml);
	}

	/** Each row as "[a, b, ...]". */
	private static java.util.List<String> lines(String[][] rows) {
		// Arrays.toString renders a row as "[a, b]", so rows can be found with List.contains.
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (String[] r : rows) out.add(Arrays.toString(r));
		return out;
	}

	private static Object[] read(Browser b, String path, int count) throws Exception {
		Page p = b.get(path);
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(p.bytes));
		Object[] out = new Object[count];
		// Exactly count objects are read, in the order the server wrote them; asking for more than
		// were written makes readObject throw at the end of the stream.
		for (int i = 0; i < count; i++) out[i] = in.readObject();
		return out;
	}

	@Test
	public void designerReadsListsProcessesAndTraces() throws Exception {
		Browser b = admin();
		String name = unique("wf");
		String[] ids = design(b, name);
		// GetWfListAction writes a single String[][] of id and name pairs.
		String[][] list = (String[][]) read(b, "/workflow/GetWfListAction.do", 1)[0];
		assertTrue(Arrays.deepToString(list).contains("[" + ids[0] + ", " + name + "]"));
		// A role and a group are inserted directly, with max+1 ids, so the lists have a known row
		// to look for.
		String role = value("select coalesce(max(universalid),0)+1 from t_role");
		sql("insert into t_role(universalid,role_name) values(?,?)", role, name);
		String group = value("select coalesce(max(universalid),0)+1 from t_group");
		sql("insert into t_group(universalid,groupname) values(?,?)", group, name);
		assertTrue(lines((String[][]) read(b, "/workflow/ListRoles.do", 1)[0]).contains("[" + role + ", " + name + "]"));
		// ListProcess writes five objects; [0] holds the routes and [4] the groups.
		Object[] process = read(b, "/workflow/ListProcess.do?id=" + ids[0], 5);
		java.util.List<String> routes = new java.util.ArrayList<String>();
		// Columns 0, 4, 13, 21 and 1 are read as from-task, to-task, user selection, decision
		// result and workflow, as the expected strings show, e.g. "apply>approve:1::wf" for the
		// route with no result.
		for (String[] t : (String[][]) process[0]) routes.add(t[0] + ">" + t[4] + ":" + t[13] + ":" + t[21] + ":" + t[1]);
		// Four rows are listed; the three routes design created are checked among them.
		assertEquals(4, routes.size());
		assertTrue(routes.toString(), routes.containsAll(Arrays.asList(ids[1] + ">" + ids[2] + ":1::" + ids[0], ids[2] + ">" + ids[3] + ":1:yes:" + ids[0],
				ids[2] + ">" + ids[1] + ":5:no:" + ids[0])));
		assertTrue(lines((String[][]) process[4]).contains("[" + group + ", " + name + "]"));
		String tiid = unique("ti");
		// A task instance whose wfid is its own unique id, sitting on Approve, with an opinion
		// recorded on Apply.
		sql("insert into wftaskinstance(universalid,wfid,workflow,task,users,status) values(?,?,?,?,'admin','2')", tiid, tiid, ids[0], ids[2]);
		sql("insert into t_workflow_approval(id,task,workflow,approval,author) values(?,?,?,'fine','admin')", tiid, ids[1], ids[0]);
		// TraceProcess writes six objects: [0] the three tasks, [1] a map from task id to its
		// outgoing routes, [2] the current task, [3] the opinions as task, author and text.
		Object[] trace = read(b, "/workflow/TraceProcess.do?id=" + tiid, 6);
		assertEquals(3, ((String[][]) trace[0]).length);
		assertTrue(lines((String[][]) ((Map<?, ?>) trace[1]).get(ids[2])).containsAll(Arrays.asList("[Approve, Archive, , a, c, 1, yes]", "[Approve, Apply, , a, c, 5, no]")));
		assertEquals(ids[2], trace[2]);
		assertEquals("[[" + ids[1] + ", admin, fine]]", Arrays.deepToString((Object[]) trace[3]));
	}

	/** Posts what the designer sends: the process name, then a Vector of TaskDefVO. */
	private static void save(String process, String... taskNames) throws Exception {
		// A separate client with its own cookie store carries the login session into the save
		// request, whose body is binary.
		HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		client.send(HttpRequest.newBuilder(URI.create(base() + "/Login.do")).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("userName=admin&password=admin")).build(), HttpResponse.BodyHandlers.discarding());
		Vector<TaskDefVO> tasks = new Vector<TaskDefVO>();
		for (int i = 0; i < taskNames.length; i++) {
			TaskDefVO t = new TaskDefVO();
			t.setTask(taskNames[i]);
			// The tasks get x 0, 100 and 200, which the test checks after saving.
			t.setX(100 * i);
			tasks.add(t);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(body);
		// The process name is written before the task Vector, in the order the body is built to be
		// read.
		out.writeObject(process);
		out.writeObject(tasks);
		out.close();
		HttpResponse<String> r = client.send(HttpRequest.newBuilder(URI.create(base() + "/workflow/SaveWfAction.do"))
				.header("Content-Type", "application/x-java-serialized-object").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, r.statusCode());
	}

	@Test
	public void designerSavesAProcessUnderItsNewIdAndReplacesItOnResave() throws Exception {
		String name = unique("wf");
		save(name, "A", "B", "C");
		// An empty filename marks the definition saved by the designer, apart from any taken from
		// XML.
		String wf = value("select universalid from t_workflow_app where workflow=? and filename=''", name);
		assertNotNull(wf);
		assertEquals("[[A, 0], [B, 100], [C, 200]]", Arrays.deepToString(rows("select task,x from t_workflow_task where workflow=? order by universalid", wf).toArray()));
		// Saving again under the same name yields a new id (again); tasks A to C are gone from the
		// old id, and the new id holds only A2 and B2.
		save(name, "A2", "B2");
		String again = value("select universalid from t_workflow_app where workflow=?", name);
		assertEquals("0", value("select count(*) from t_workflow_task where workflow=? and task in ('A','B','C')", wf));
		assertEquals("[[A2], [B2]]", Arrays.deepToString(rows("select task from t_workflow_task where workflow=? order by universalid", again).toArray()));
		String[][] tasks = (String[][]) read(admin(), "/workflow/ListProcess.do?id=" + again, 1)[0];
		assertEquals(2, tasks.length);
	}
}
