/*
 * Defines small processes from XML, starts instances as fresh users through the WorkflowRunTest
 * helpers, sends them along and checks both the pages and the workflow tables. Most processes run
 * Sign (101) to Approve (102) to End (199), and the tests vary only the attributes of the forward
 * from Sign to Approve. Counter-sign tests read the member and owner tables through members(); the
 * admin tests drive instance and task status through the admin pages. After each test the
 * processes are disabled again through WorkflowRunTest.
 */
package com.telnovio.workflow;

import static com.telnovio.workflow.WorkflowRunTest.as;
import static com.telnovio.workflow.WorkflowRunTest.loopProcess;
import static com.telnovio.workflow.WorkflowRunTest.process;
import static com.telnovio.workflow.WorkflowRunTest.reload;
import static com.telnovio.workflow.WorkflowRunTest.role;
import static com.telnovio.workflow.WorkflowRunTest.send;
import static com.telnovio.workflow.WorkflowRunTest.start;
import static com.telnovio.workflow.WorkflowRunTest.state;
import static com.telnovio.workflow.WorkflowRunTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.net.URLEncoder;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

import com.telnovio.WebTestSupport;

/** Workflow counter-sign, opinions, trace, administration and inbox, on instances the tests run. */
public class WorkflowAdminTest extends WebTestSupport {

	/** Sign, whose route (the attributes given) leads to Approve, then End. */
	private static String signThenApprove(String route) {
		// The route text is placed inside the forward tag as it stands; user="1" gives forward
		// id="102" name="Approve" user="1".
		return "<process><task id=\"101\" name=\"Sign\" left=\"20\" top=\"20\" dt=\"0\" jsp=\"/workflow/RunTask.jsp\"><forward id=\"102\" name=\"Approve\" " + route + "/></task>"
				+ "<task id=\"102\" name=\"Approve\" left=\"200\" top=\"20\" dt=\"0\" jsp=\"/workflow/RunTask.jsp\"><forward id=\"199\" name=\"End\" user=\"1\"/></task>"
				+ "<end id=\"199\" name=\"End\" left=\"380\" top=\"20\"/></process>";
	}

	@After
	public void disableProcesses() throws Exception {
		new WorkflowRunTest().disableProcesses();
	}

	private static String startedProcess(String route) throws Exception {
		// Each process gets a fresh name, and reload() is called before any instance of it is
		// started.
		String wf = process(unique("wf"), "0", "Title", "101", signThenApprove(route));
		reload();
		return wf;
	}

	private static Browser admin() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		return b;
	}

	/** A new group of these users (kept by their universalid, as the group pages keep them); returns its name. */
	private static String group(String... users) throws Exception {
		String group = unique("grp");
		// The group id is max+1 of t_group, computed inside the insert, with pid '0'.
		sql("insert into t_group(universalid,groupname,pid,pos) select coalesce(max(universalid),0)+1,?,'0',1 from t_group", group);
		for (String u : users)
			sql("insert into t_groupxuser(universalid,groupid,username) select coalesce(max(universalid),0)+1,(select universalid from t_group where groupname=?),"
					+ "(select universalid from t_user where user_name=?) from t_groupxuser", group, u);
		return group;
	}

	private static String instanceOf(String id) throws Exception {
		return value("select wfid from wftaskinstance where universalid=?", id);
	}

	private static String members(String table, String id) throws Exception {
		// group_concat over no rows gives NULL, which String.valueOf turns into the text "null";
		// members come sorted, so the tests order their expected names the same way.
		return String.valueOf(value("select group_concat(cycleuser order by cycleuser) from " + table + " where taskid=?", id));
	}

	private static String buttons(Browser b, String id) throws Exception {
		// Only the links before the first input in the buttons paragraph are returned, so an empty
		// string means none are offered.
		return b.get("/workflow/OpenRunTask.do?id=" + id).find("<p id=\"buttons\">(.*?) <input");
	}

	/** Posts an opinion as the task page does (the text encoded once more). */
	private static Page opinion(Browser b, String id, String text) throws Exception {
		return b.post("/workflow/AjaxSaveApproval.do", "id", id, "content", URLEncoder.encode(text, "UTF-8"));
	}

	@Test
	public void counterSignMembersByNameAndByGroupSendAndTheOwnersSendMovesTheTask() throws Exception {
		String a = user(null), m1 = user(null), m2 = user(null), o = user(null), b = user(null);
		String group = group(m2);
		String wf = startedProcess("user=\"3\"");
		Browser ua = as(a), um1 = as(m1), um2 = as(m2), uo = as(o), ub = as(b);
		String id = start(ua, wf, "Desk");
		assertTrue(buttons(ua, id).contains("id=\"btn-cycle-user-select\""));
		// Without SelectCycleUser the send fails with error 3006.
		assertTrue(send(ua, id, "Title", "Desk").body.contains("Workflow error 3006"));
		// Members are m1 and the group, which holds m2; o is the owner.
		send(ua, id, "Title", "Desk", "SelectCycleUser", m1 + "," + group, "SelectCycleOwner", o);
		assertEquals(String.join(",", m1.compareTo(m2) < 0 ? Arrays.asList(m1, m2) : Arrays.asList(m2, m1)), members("wftaskinstancecycleuser", id));
		assertEquals(o, members("wftaskinstancecycleowner", id));
		// The state stays at Sign with a while members are still signing.
		assertEquals("[101, " + a + ", 101, " + a + ", 0]", state(id));
		assertTrue(um2.get("/workflow/Inbox.jsp").body.contains("/OpenRunTask.do?id=" + id + "\""));
		assertTrue(buttons(um1, id).equals("<a href=\"#\" class=\"easyui-linkbutton\" id=\"btn-cycle-user-send\" title=\"会签发送\">完成</a>"));
		// The sender has no buttons once the task is out for counter-sign.
		assertEquals("", buttons(ua, id));
		Page sessions = admin().get("/workflow/ListWfSessionsByProcessInstanceId.do?id=" + instanceOf(id));
		// Occurrences are counted by splitting: four matches split the body into five pieces.
		assertEquals(sessions.body, 4, sessions.body.split("TraceImg.do\\?id=" + id).length - 1);
		assertEquals(sessions.body, 4, sessions.body.split("<td title=\"Desk\">Desk</td>").length - 1);
		assertEquals(sessions.body, 4, sessions.body.split("<td title=\"0\">0</td>").length - 1);
		// Each member's send removes only that member from the list.
		assertTrue(send(um1, id, "Title", "Desk").body.contains("id=\"success\""));
		assertEquals(m2, members("wftaskinstancecycleuser", id));
		assertTrue(buttons(um2, id).contains("id=\"btn-cycle-user-send\""));
		send(um2, id, "Title", "Desk");
		assertEquals("null", members("wftaskinstancecycleuser", id));
		assertEquals("[101, " + a + ", 101, " + a + ", 0]", state(id));
		assertTrue(buttons(uo, id).contains("id=\"btn-user-send\""));
		// Without $$Users the owner's send fails with error 3007, and the owner row stays.
		assertTrue(send(uo, id, "Title", "Desk").body.contains("Workflow error 3007"));
		assertEquals(o, members("wftaskinstancecycleowner", id));
		send(uo, id, "Title", "Desk", "$$Users", b);
		// The owner's send moves the task to Approve for b, the fourth field now reads o, and the
		// owner table is emptied.
		assertEquals("[102, " + b + ", 101, " + o + ", 0]", state(id));
		assertEquals("null", members("wftaskinstancecycleowner", id));
		assertTrue(ub.get("/workflow/OpenRunTask.do?id=" + id).body.contains(": Approve</h2>"));
	}

	@Test
	public void counterSignByRoleGoesToTheRoleInTheSendersGroupAndTheLastMemberMovesTheTask() throws Exception {
		String r = role();
		String a = user(null), m1 = user(r), m2 = user(r), b = user(null);
		// This third role member shares no group with a and is left out of the members, which are
		// only m1 and m2.
		user(r);
		String group = group(a, m1, m2);
		// Counter-sign goes to role r with group="b"; a, m1 and m2 share the group built above.
		String wf = startedProcess("user=\"4\" role=\"" + r + "\" group=\"b\"");
		Browser ua = as(a), um1 = as(m1), um2 = as(m2);
		String id = start(ua, wf, "Role");
		assertTrue(buttons(ua, id).contains("id=\"btn-cycle-role-send\""));
		send(ua, id, "Title", "Role");
		assertEquals(String.join(",", m1.compareTo(m2) < 0 ? Arrays.asList(m1, m2) : Arrays.asList(m2, m1)), members("wftaskinstancecycleuser", id));
		assertEquals("null", members("wftaskinstancecycleowner", id));
		send(um2, id, "Title", "Role");
		// With m2 done, m1 is the last member and gets the ordinary send button.
		assertTrue(buttons(um1, id).contains("id=\"btn-user-send\""));
		send(um1, id, "Title", "Role", "$$Users", b);
		assertEquals("[102, " + b + ", 101, " + m1 + ", 0]", state(id));
		assertEquals("null", members("wftaskinstancecycleuser", id));
		assertTrue(as(b).get("/workflow/OpenRunTask.do?id=" + id).body.contains(": Approve</h2>"));
	}

	@Test
	public void opinionsOfTwoStepsAreSavedAndListedOnTheTaskPage() throws Exception {
		String a = user(null), b = user(null), c = user(null);
		String wf = startedProcess("user=\"1\"");
		Browser ua = as(a), ub = as(b);
		String id = start(ua, wf, "Trip");
		// The + in the text comes back unchanged after the extra encoding.
		Page p = opinion(ua, id, "同意 a+b");
		assertTrue(p.body, p.body.contains("<tr><td>Sign</td><td>" + a + "</td><td>同意 a+b</td><td>"));
		// c holds no task of this instance, so the save is refused and the count stays at 1.
		assertEquals("sorry!read wfhandle error!", opinion(as(c), id, "not mine").body);
		assertEquals("1", value("select count(*) from t_workflow_approval where id=?", id));
		send(ua, id, "Title", "Trip", "$$Users", b);
		// The second process reuses task id 101 under the name Elsewhere, so a lookup of the step
		// name by task id alone could show the wrong step.
		String elsewhere = process(unique("wf"), "0", "Title", "101", signThenApprove("user=\"1\"").replace("Sign", "Elsewhere"));
		reload();
		Browser uc = as(c);
		assertTrue(uc.get("/workflow/OpenRunTask.do?id=" + start(uc, elsewhere, "Other")).body.contains(": Elsewhere</h2>"));
		assertTrue("step names of the opinion's own process", opinion(ub, id, "ok").body.contains("<tr><td>Sign</td><td>" + a + "</td>"));
		p = ub.get("/workflow/OpenRunTask.do?id=" + id);
		// Each opinion row holds step, user, text, a 19-character date-time and an empty cell,
		// Sign's row before Approve's.
		assertTrue(p.body, p.body.matches("(?s).*<div id=\"opinions\">.*<tr><td>Sign</td><td>" + a + "</td><td>同意 a\\+b</td><td>[-0-9: ]{19}</td><td></td></tr>"
				+ "<tr><td>Approve</td><td>" + b + "</td><td>ok</td>.*"));
	}

	@Test
	public void traceListsTheOpinionsAndTheStepsWithoutOneAndDrawsThePictureForAnyViewer() throws Exception {
		String a = user(null), b = user(null);
		String[] loop = loopProcess();
		String wf = loop[0], apply = loop[1], approve = loop[2], archive = loop[3];
		// Approve is moved to x=200, y=20; the pixel sampled below, (40+200+90, 40+20+5), is (330,
		// 65).
		sql("update t_workflow_task set x=?,y=20 where universalid=?", 200, approve);
		// The instance starts at Apply, so after one send the current step is Approve.
		sql("update t_workflow_app set firsttask=? where universalid=?", apply, wf);
		reload();
		Browser ua = as(a);
		String id = start(ua, wf, "Loop");
		opinion(ua, id, "sent on");
		send(ua, id, "Title", "Loop", "$$Users", b);
		Browser admin = admin();
		Page p = admin.get("/workflow/WfTraceList.do?id=" + id);
		String given = p.find("<div id=\"approvals\">(.*?)</div>"), open = p.find("<div id=\"approvalsNo\">(.*?)</div>");
		assertTrue(given, given.contains("<td title=\"" + apply + "\">" + apply + "</td><td title=\"" + a + "\">" + a + "</td><td title=\"sent on\">"));
		// Apply has an opinion and goes in approvals; Approve and Archive have none and go in
		// approvalsNo.
		assertTrue(open, open.contains(">Approve</td>") && open.contains(">Archive</td>") && !open.contains(">Apply</td>"));
		p = admin.get("/workflow/TraceImg.do?id=" + id);
		assertEquals("image/jpeg", p.contentType);
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(p.bytes));
		int rgb = img.getRGB(40 + 200 + 90, 40 + 20 + 5);
		// A pixel counts as red when its red channel is above 220 and its green below 190.
		assertTrue("the current step is red: " + Integer.toHexString(rgb), (rgb >> 16 & 255) > 220 && (rgb >> 8 & 255) < 190);
	}

	@Test
	public void listViewHooksShowTheTasksOpinionsAndCounterSignOfAnInstance() throws Exception {
		String a = user(null), m = user(null), o = user(null);
		String wf = startedProcess("user=\"3\"");
		Browser ua = as(a);
		// The second instance gets an opinion that must not appear in the first instance's list.
		String id = start(ua, wf, "Lamp"), other = start(ua, wf, "Other");
		opinion(ua, id, "fine");
		opinion(ua, other, "elsewhere");
		send(ua, id, "Title", "Lamp", "SelectCycleUser", m, "SelectCycleOwner", o);
		opinion(as(m), id, "seen");
		String view = unique("wfv");
		// The view over T_WORKFLOW_ITEM names a class in sappwheresql with wheretype 'D'; the id
		// parameter, an instance id, limits the rows to that instance.
		sql("insert into t_view_app(universalid,appname,sname,sourcename,stable,saddapp,sdelapp,seditapp,sseeapp,sshowname,wheretype,sappwheresql,scatogory,catogoryoption,jsp,adpaterforrow)"
				+ " select coalesce(max(universalid),0)+1,'oa',?,'','T_WORKFLOW_ITEM','-','-','-','-','Trace','D','com.telnovio.workflow.view.CreateTaskInstanceSql','','','-','' from t_view_app", view);
		String[][] items = { { "wfid", "com.telnovio.workflow.view.WfListUserAction" }, { "workflow", "" }, { "task", "com.telnovio.workflow.view.WfListUsers" },
				{ "approval", "com.telnovio.view.WorkFlowRowItem" }, { "author", "" }, { "approvaldate", "com.telnovio.workflow.view.WfListDateTime" } };
		for (int i = 0; i < items.length; i++)
			sql("insert into t_form_item(universalid,sname,sitem,sitem_,stitle,stype,inlist,listvaluetype,listvalueclass,itemposition) select coalesce(max(universalid),0)+1,?,?,?,?,'0','0',?,?,? from t_form_item",
					view, items[i][0], items[i][0], items[i][0], items[i][1].equals("") ? "0" : "1", items[i][1], i + 1);
		Page p = ua.get("/list.do?v=" + view + "&id=" + instanceOf(id));
		assertTrue(p.body, p.body.contains("><a href=\"TraceImg.do?id=" + id + "\" target='tracewf'>跟踪</a>,<a href=\"WfTraceList.do?id=" + id + "\" target='tracewf'>列表</a></td>"));
		// The member and owner lists come before the task and opinion values, as in "[m,][o,".
		String cycle = "[" + m + ",][" + o + ",";
		assertTrue(p.body, p.body.contains(">" + cycle + "[101]</td><td title=\"" + cycle + "[fine]\">" + cycle + "[fine]</td><td title=\"" + a + "\">"));
		assertTrue(p.body, p.body.contains(">" + cycle + "[seen]</td><td title=\"" + m + "\">"));
		// The opinion date, saved moments ago, is shown as 一小时内, within one hour.
		assertTrue(p.body, p.body.contains(">一小时内</div></td>"));
		assertFalse(p.body, p.body.contains("elsewhere"));
	}

	@Test
	public void instancesAreSuspendedResumedEndedAndDeleted() throws Exception {
		String a = user(null);
		String wf = startedProcess("user=\"1\"");
		Browser ua = as(a), admin = admin();
		String t1 = start(ua, wf, "One"), t2 = start(ua, wf, "Two");
		String p1 = instanceOf(t1), p2 = instanceOf(t2);
		// Statuses come back as one comma-joined string ordered by universalid.
		String statuses = "select group_concat(status order by universalid) from wfinstance where universalid in (?,?)";
		// Ids are separated by ';'; stopping both sets status 1, and opening a task of a stopped
		// instance gives error 3023.
		assertTrue(admin.get("/workflow/StopWfInstance.do?ids=" + p1 + ";" + p2 + ";").body.contains("id=\"success\""));
		assertEquals("1,1", value(statuses, p1, p2));
		assertTrue(ua.get("/workflow/OpenRunTask.do?id=" + t1).body.contains("Workflow error 3023"));
		admin.get("/workflow/ActivateWfInstance.do?ids=" + p1 + ";" + p2);
		assertEquals("an id without its ';' is left out", "0,1", value(statuses, p1, p2));
		assertTrue(ua.get("/workflow/OpenRunTask.do?id=" + t1).body.contains(": Sign</h2>"));
		admin.get("/workflow/StopTaskInstance.do?ids=" + t1 + ";");
		// A stopped task alone gives error 3025 until it is activated again.
		assertTrue(ua.get("/workflow/OpenRunTask.do?id=" + t1).body.contains("Workflow error 3025"));
		admin.get("/workflow/ActivateTaskInstance.do?ids=" + t1 + ";");
		assertTrue(ua.get("/workflow/OpenRunTask.do?id=" + t1).body.contains(": Sign</h2>"));
		admin.get("/workflow/EndTaskInstance.do?ids=" + t2 + ";");
		admin.get("/workflow/EndWfInstance.do?ids=" + p2 + ";");
		// Ending sets status 2 on the task and on its instance; p1 keeps 0.
		assertEquals("2", value("select status from wftaskinstance where universalid=?", t2));
		assertEquals("0,2", value(statuses, p1, p2));
		// The starter ends the instance from its task id, after which opening the task gives error
		// 3024.
		assertTrue(ua.get("/workflow/EndUserWfInstance.do?id=" + t1).body.contains("id=\"success\""));
		assertEquals("2,2", value(statuses, p1, p2));
		assertTrue(ua.get("/workflow/OpenRunTask.do?id=" + t1).body.contains("Workflow error 3024"));
		// DelRunTask takes ';'-ended task ids and removes both rows.
		assertTrue(admin.get("/workflow/DelRunTask.do?id=" + t1 + ";" + t2 + ";").body.contains("id=\"success\""));
		assertEquals("0", value("select count(*) from wftaskinstance where universalid in (?,?)", t1, t2));
	}

	@Test
	public void inboxListsTheTasksToDoSentAndStarted() throws Exception {
		String a = user(null), b = user(null);
		String wf = startedProcess("user=\"1\"");
		Browser ua = as(a), ub = as(b);
		String id = start(ua, wf, "Inbox one"), mine = start(ua, wf, "Inbox two");
		send(ua, id, "Title", "Inbox one", "$$Users", b);
		// The link with 办理 opens the task that a sent to b.
		String link = "/OpenRunTask.do?id=" + id + "\" >办理</a>";
		Page todo = ub.get("/workflow/Inbox.jsp?type=1");
		// type=1 lists tasks to do; the regex pins the title, step, a 0 cell, sender a and an
		// 11-character time, then the link.
		assertTrue(todo.body, todo.body.matches("(?s).*<tr>\\n<td title=\"Inbox one\">Inbox one</td>\\n.*<td title=\"Approve\">Approve</td>\\n<td title=\"0\">0</td>\\n<td title=\"" + a
				+ "\">" + a + "</td>\\n<td title=\"[-0-9: ]{11}\">[-0-9: ]{11}</td>\\n<td>.*" + java.util.regex.Pattern.quote(link) + ".*"));
		assertTrue(todo.body.contains("共1条"));
		// part is b without its last character, so its name is contained in b's.
		String part = b.substring(0, b.length() - 1);
		newUser(part, "pw");
		Browser up = as(part);
		assertTrue("a user whose name is part of the assignee's", up.get("/workflow/Inbox.jsp?type=1").body.contains("共0条"));
		String view = unique("wfmine");
		// A list view over wftaskinstance with bpmstatus 'B' and the condition status = 0; b sees
		// Inbox one, part does not.
		sql("insert into t_view_app(universalid,appname,sname,sourcename,stable,sshowname,wheretype,bpmstatus) select coalesce(max(universalid),0)+1,'oa',?,'','wftaskinstance','Mine','C','B' from t_view_app", view);
		sql("insert into t_viewsqls(universalid,viewid,item,link1,type,itemvalue) select ?,universalid,'status','=','type1','0' from t_view_app where sname=?", view, view);
		sql("insert into t_form_item(universalid,sname,sitem,sitem_,stitle,stype,inlist,itemposition) select coalesce(max(universalid),0)+1,?,'item1','item1','Title','0','0',1 from t_form_item", view);
		assertTrue(ub.get("/list.do?v=" + view).body.contains(">Inbox one</td>"));
		assertFalse(up.get("/list.do?v=" + view).body.contains(">Inbox one</td>"));
		// After the list view, the inbox on p=1 still counts the one task.
		Page after = ub.get("/workflow/Inbox.jsp?type=1&p=1");
		assertTrue(after.body, after.body.contains("共1条") && !after.body.contains("tag read error!"));
		assertTrue(ua.get("/workflow/Inbox.jsp?type=1").body.contains("/OpenRunTask.do?id=" + mine + "\""));
		// type=2 lists what a sent and type=3 what a started, both instances.
		assertTrue(ua.get("/workflow/Inbox.jsp?type=2").body.contains(link));
		Page started = ua.get("/workflow/Inbox.jsp?type=3");
		assertTrue(started.body.contains(link) && started.body.contains("共2条"));
		// Moving mine's start time far back gives both sort orders a clear answer.
		sql("update wftaskinstance set fromdate='2020-01-01 08:00:00' where universalid=?", mine);
		assertTrue("newest first", ua.get("/workflow/Inbox.jsp?type=3&sort=1").body.matches("(?s).*Inbox one.*Inbox two.*"));
		assertTrue("oldest first", ua.get("/workflow/Inbox.jsp?type=3&sort=2").body.matches("(?s).*Inbox two.*Inbox one.*"));
		// b started nothing; after b ends the instance, b has no task left to do.
		assertTrue(ub.get("/workflow/Inbox.jsp?type=3").body.contains("共0条"));
		ub.get("/workflow/EndUserWfInstance.do?id=" + id);
		assertTrue(ub.get("/workflow/Inbox.jsp?type=1").body.contains("共0条"));
	}
}
