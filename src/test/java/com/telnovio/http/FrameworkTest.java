/*
 * Exercises the web framework end to end through Browser sessions: the start and login pages, the
 * redirect of a protected path to login and back, the login refusal codes, the single-use form
 * token of the change-password page, and the log, refresh, validation and authorize interceptors.
 * Each test that needs an ordinary account makes its own with newUser and unique, so tests do not
 * share passwords or rights.
 */
package com.telnovio.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.telnovio.WebTestSupport;

/** Start, log in, token, interceptors, change password and the page tags. */
public class FrameworkTest extends WebTestSupport {

	@Test
	public void startPageAndLoginPageWithHeadAndMessageTags() throws Exception {
		Browser b = new Browser();
		Page start = b.get("/");
		assertEquals(200, start.status);
		// The start page answers 200 and refers to the login page instead of redirecting to it.
		assertTrue(start.body, start.body.contains("/login.jsp"));
		Page login = b.get("/login.jsp");
		assertTrue(login.body, login.body.contains("<title>Login</title>"));
		assertTrue(login.body, login.body.contains("登录"));
	}

	@Test
	public void protectedPathSendsToLoginThenBackAfterLogin() throws Exception {
		Browser b = new Browser();
		// An anonymous request for a protected page ends on the login page, and logging in
		// afterwards returns the browser to the path first asked for.
		Page p = b.get("/oauser/ChangePassword.do");
		assertEquals("/login.jsp", p.path);
		p = b.login("admin", "admin");
		assertEquals("/oauser/ChangePassword.do", p.path);
		assertTrue(p.body, p.body.contains("name=\"user_name\" value=\"admin\""));
	}

	@Test
	public void wrongPasswordShowsLoginAgainWithCode() throws Exception {
		Browser b = new Browser();
		Page p = b.login("admin", "wrong");
		// A wrong password returns the login page with code -201; a user whose user_state is '0'
		// gets -202 and no session, since a protected page still leads to login.
		assertTrue(p.body, p.body.contains("(-201)"));
		String name = unique("blocked");
		newUser(name, "pw");
		sql("update t_user set user_state='0' where user_name=?", name);
		assertTrue(b.login(name, "pw").body.contains("(-202)"));
		assertEquals("/login.jsp", b.get("/oauser/ChangePassword.do").path);
	}

	@Test
	public void unknownPathShowsSystemError() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		Page p = b.get("/NoSuchAction.do");
		assertTrue(p.body, p.body.contains("System error"));
	}

	@Test
	public void changePasswordWithTokenOnce() throws Exception {
		String name = unique("pw");
		newUser(name, "old1");
		Browser b = new Browser();
		b.login(name, "old1");
		Page form = b.get("/oauser/ChangePassword.do");
		// The token is read from the hidden field of the form, so the regex has to match the two
		// spaces before value exactly.
		String token = form.find("name=\"token_\" id=\"token\"  value=\"([^\"]+)\"");
		assertNotNull(form.body, token);
		Page ok = b.post("/oauser/SubmitChangePassword.do", "token_", token, "user_name", name, "password", "old1", "password1", "new22", "password2", "new22");
		assertTrue(ok.body, ok.body.contains("id=\"success\""));
		// The password column holds exactly the submitted new text.
		assertEquals("new22", value("select password from t_user where user_name=?", name));
		// Posting the same token a second time is refused as a repeated commit, and the password
		// stays as set by the first post.
		Page again = b.post("/oauser/SubmitChangePassword.do", "token_", token, "user_name", name, "password", "new22", "password1", "new33", "password2", "new33");
		assertTrue(again.body, again.body.contains("sorry! commit repeat!"));
		assertEquals("new22", value("select password from t_user where user_name=?", name));
	}

	@Test
	public void changePasswordErrorsShowTheirMessages() throws Exception {
		String name = unique("pw");
		newUser(name, "old1");
		Browser b = new Browser();
		b.login(name, "old1");
		// Mismatched new passwords give code 90000027, a new password under 4 characters and a
		// wrong old password each have their own message, and none of the three changes the stored
		// password.
		assertTrue(submitPassword(b, name, "old1", "abcd", "abce").contains("90000027"));
		assertTrue(submitPassword(b, name, "old1", "abc", "abc").contains("新密码不能少于4位"));
		assertTrue(submitPassword(b, name, "bad1", "abcd", "abcd").contains("原密码不正确"));
		assertEquals("old1", value("select password from t_user where user_name=?", name));
	}

	private String submitPassword(Browser b, String name, String old, String p1, String p2) throws Exception {
		// Reloads the form for each submit because a token works only once, as
		// changePasswordWithTokenOnce shows.
		String token = b.get("/oauser/ChangePassword.do").find("name=\"token_\" id=\"token\"  value=\"([^\"]+)\"");
		return b.post("/oauser/SubmitChangePassword.do", "token_", token, "user_name", name, "password", old, "password1", p1, "password2", p2).body;
	}

	@Test
	public void logInterceptorWritesItsRow() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		// The unique first segment keeps the path apart from rows written by any other test, so
		// the count below sees only this request.
		String path = "/" + unique("d") + "/ChangePassword.do";
		b.get(path);
		assertEquals("admin", value("select username from t_actionlog where actionname=? order by actiondatetime desc limit 1", path));
		// This single GET leaves two rows under the path, and the latest one is attributed to
		// admin.
		assertEquals("2", value("select count(*) from t_actionlog where actionname=?", path));
	}

	@Test
	public void refreshInterceptorRefusesTooManyHitsInOneSecond() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		String body = "";
		// Up to 8 fast requests, stopping at the first one refused; the refusal page contains
		// "System error" along with the throttling message.
		for (int i = 0; i < 8 && !body.contains("System error"); i++) {
			body = b.get("/DeviceSys/LogActionChart.do").body;
		}
		assertTrue(body, body.contains("抱歉!您操作频繁"));
		// After a pause of just over one second the limit no longer applies, and the next request
		// passes.
		Thread.sleep(1100);
		assertTrue(!b.get("/DeviceSys/LogActionChart.do").body.contains("System error"));
	}

	@Test
	public void validInterceptorRefusesBadValue() throws Exception {
		Browser b = new Browser();
		b.login("admin", "admin");
		// Pos is sent as text where an int is expected, and the validation message names the field
		// and its type.
		Page p = b.post("/content/SubmitPinDao.do", "new", "0", "MenuID", unique("m"), "MenuName", "x", "Pos", "abc");
		assertTrue(p.body, p.body.contains("Pos: int"));
	}

	@Test
	public void authorizeInterceptorNeedsTheRight() throws Exception {
		String name = unique("au");
		int id = newUser(name, "pw");
		Browser b = new Browser();
		b.login(name, "pw");
		assertTrue(b.get("/oauser/SelectUserAction.do?ids=" + id).body.contains("操作没有授权"));
		// One t_user_action row whose actiontitle is the action's path is all it takes for the
		// same session to be let through.
		sql("insert into t_user_action(id,actiontitle) values(?,'/SelectUserAction')", String.valueOf(id));
		assertTrue(!b.get("/oauser/SelectUserAction.do?ids=" + id).body.contains("操作没有授权"));
	}
}
