/*
 * Shared base for the web tests. base() boots one embedded Jetty server over src/main/webapp on a
 * free port and caches its origin in a static field, which every Browser request puts before its
 * path. Browser wraps one HttpClient whose cookie manager carries the login session from call to
 * call, and send() turns each response into a Page with its final path, raw bytes and a body
 * decoded by the response charset. db(), sql(), rows() and value() open a fresh JDBC connection
 * per call, so tests can seed rows before a request and check rows after it; newUser() and
 * unique() build on them.
 */
package com.telnovio;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web application once per test run in an embedded Jetty, from src/main/webapp and
 * the compiled classes, against the database that db/start.sh runs; gives tests a browser that
 * keeps its cookies, and plain JDBC to read and prepare rows.
 */
public abstract class WebTestSupport {
	private static String base;

	/**
	 * Synchronized so that tests on parallel threads start at most one server; later calls just
	 * return the cached origin.
	 */
	protected static synchronized String base() throws Exception {
		if (base == null) {
			// Port 0 lets the operating system pick a free port, which is read back from the
			// connector once the server has started.
			Server server = new Server(0);
			WebAppContext ctx = new WebAppContext();
			ctx.setContextPath("/");
			ctx.setResourceBase("src/main/webapp");
			// Parent-first loading makes the webapp use the test classpath's copies of the
			// compiled classes and libraries.
			ctx.setParentLoaderPriority(true);
			// These add JNDI environment entries, resource injection and annotation scanning to
			// the default web-app setup, so annotated servlets and filters are registered.
			ctx.addConfiguration(new EnvConfiguration(), new PlusConfiguration(), new AnnotationConfiguration());
			server.setHandler(ctx);
			server.start();
			// Jetty can start even when the webapp failed to deploy; rethrowing the stored error
			// stops the run at once instead of letting each test fail on a dead context.
			if (ctx.getUnavailableException() != null) {
				throw new IllegalStateException(ctx.getUnavailableException());
			}
			// Only one connector exists, the one that new Server(0) made.
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/** The settings of src/main/resources/jdbc.properties, as the application reads them. */
	protected static Connection db() throws Exception {
		Properties p = new Properties();
		// The file is read from the classpath root. If it is absent, getResourceAsStream returns
		// null and load throws.
		InputStream in = WebTestSupport.class.getResourceAsStream("/jdbc.properties");
		p.load(in);
		in.close();
		// Each call makes a new connection, and the caller must close it, as sql() and rows() do
		// in finally.
		return DriverManager.getConnection(p.getProperty("jdbc.url"), p.getProperty("jdbc.user"), p.getProperty("jdbc.password"));
	}

	/** Runs an insert, update or delete with parameters. */
	protected static int sql(String sql, Object... args) throws Exception {
		Connection c = db();
		try {
			PreparedStatement ps = c.prepareStatement(sql);
			// JDBC parameters are 1-based, so args[0] binds to the first ?.
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			return ps.executeUpdate();
		} finally {
			// Closing the connection also releases the statement and any result set.
			c.close();
		}
	}

	/** Rows of a query, each as its columns' text. */
	protected static List<String[]> rows(String sql, Object... args) throws Exception {
		Connection c = db();
		try {
			PreparedStatement ps = c.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ResultSet rs = ps.executeQuery();
			// Every column is read with getString, so numbers come back as the driver's text (a
			// count(*) of one is "1") and SQL NULL becomes null in the array.
			int n = rs.getMetaData().getColumnCount();
			List<String[]> out = new ArrayList<String[]>();
			while (rs.next()) {
				String[] r = new String[n];
				for (int i = 0; i < n; i++) r[i] = rs.getString(i + 1);
				out.add(r);
			}
			return out;
		} finally {
			c.close();
		}
	}

	/** The first column of the first row, or null. */
	protected static String value(String sql, Object... args) throws Exception {
		List<String[]> r = rows(sql, args);
		// Null both when there are no rows and when the first cell is SQL NULL; any further rows
		// and columns are ignored.
		return r.isEmpty() ? null : r.get(0)[0];
	}

	/** A name no earlier run has used. */
	protected static String unique(String prefix) {
		// Base 36 keeps the suffix short: a nanoTime of 1000000 gives "lfls".
		return prefix + Long.toString(System.nanoTime(), 36);
	}

	/** Makes an active user that can log in, and returns its universalid. */
	protected static int newUser(String name, String password) throws Exception {
		// The id is max+1 over the table, with coalesce giving 1 on an empty table; value()
		// returns it as text, hence the parse.
		int id = Integer.parseInt(value("select coalesce(max(universalid),0)+1 from t_user"));
		// The password is stored exactly as passed, and the login name is reused as realname.
		sql("insert into t_user(universalid,user_name,password,user_state,delete_symbol,realname) values(?,?,?,'1','0',?)", id, name, password, name);
		return id;
	}

	/** What came back for one request, after any redirects were followed. */
	public static class Page {
		public int status;
		public String body;
		/**
		 * The final URL's raw path plus query, so after a redirect it shows where the browser
		 * landed, e.g. /content/dlgsucess.jsp.
		 */
		public String path;
		public byte[] bytes;
		public String contentType;

		/** The first group of the pattern in the body, or null. */
		public String find(String regex) {
			// DOTALL lets . cross line breaks, so a pattern can span several table rows. The
			// pattern must have a group 1, or group(1) throws on a match.
			Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(body);
			return m.find() ? m.group(1) : null;
		}

		public String toString() {
			return status + " " + path + "\n" + body;
		}
	}

	/** A browser: it keeps its session cookie and follows redirects. */
	public static class Browser {
		/**
		 * Each Browser has its own client, so its CookieManager keeps the session cookie set at
		 * login and separate Browser objects act as separate users. NORMAL follows redirects
		 * except from https to http.
		 */
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NORMAL).build();

		public Page get(String path) throws Exception {
			// base() starts the server on first use, so get may be the very first call of a test.
			return send(HttpRequest.newBuilder(URI.create(base() + path)).GET());
		}

		/** Posts a form; params are name, value, name, value ... */
		public Page post(String path, String... params) throws Exception {
			StringBuilder s = new StringBuilder();
			// params is read in pairs, so its length must be even or params[i + 1] throws.
			for (int i = 0; i < params.length; i += 2) {
				if (s.length() > 0) s.append('&');
				// Each name and value is encoded (x=1 as a value becomes x%3D1) and pairs are
				// joined by &; a repeated name is sent once per pair.
				s.append(URLEncoder.encode(params[i], "UTF-8")).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			return send(HttpRequest.newBuilder(URI.create(base() + path))
					.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
					.POST(HttpRequest.BodyPublishers.ofString(s.toString())));
		}

		/** Posts a multipart form with one file field. */
		public Page upload(String path, String field, String fileName, byte[] content) throws Exception {
			// The boundary only has to be absent from the content; the nanoTime suffix makes a
			// clash with test bytes unlikely.
			String boundary = "----oa" + System.nanoTime();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The multipart format requires this part header naming the field and file, CRLF line
			// ends, and a blank line before the raw bytes.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(content);
			// The closing delimiter is the boundary with a trailing --.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			return send(HttpRequest.newBuilder(URI.create(base() + path))
					.header("Content-Type", "multipart/form-data; boundary=" + boundary)
					.POST(HttpRequest.BodyPublishers.ofByteArray(out.toByteArray())));
		}

		/** Logs in through the login page's form. */
		public Page login(String user, String password) throws Exception {
			// The response is the page after any redirects, and the session cookie stays in this
			// Browser for later calls.
			return post("/Login.do", "userName", user, "password", password);
		}

		private Page send(HttpRequest.Builder request) throws Exception {
			HttpResponse<byte[]> r = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
			Page p = new Page();
			p.status = r.statusCode();
			// r.uri() is the URI of the last request after redirects, not the one first sent.
			p.path = r.uri().getRawPath() + (r.uri().getRawQuery() == null ? "" : "?" + r.uri().getRawQuery());
			p.bytes = r.body();
			p.contentType = r.headers().firstValue("Content-Type").orElse("");
			// The charset parameter of Content-Type picks the decoding, so text/html; charset=GBK
			// is read as GBK; without one the body is read as UTF-8. Charset.forName throws for an
			// unknown name.
			Matcher m = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE).matcher(p.contentType);
			p.body = new String(p.bytes, m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8);
			return p;
		}
	}
}
