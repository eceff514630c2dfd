/*
 * Tests the paging servlet, which answers with customers ten at a time as escaped record elements
 * plus paging attributes. One mock session per test instance carries the current page from request
 * to request. The first test checks the opening page's records and links. The second moves forward
 * and back with the pageid parameter.
 */
package com.teldator.gi.chapter11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Runs against the H2 stand-in for AdventureWorks in stubs/ (25 customers). */
public class GetPageServletTest {

	private final GetPageServlet servlet = new GetPageServlet();
	private final MockHttpSession session = new MockHttpSession();

	@BeforeClass
	public static void pointAtStandIn() {
		// MODE=MSSQLServer lets H2 accept SQL Server syntax, and DATABASE_TO_UPPER=FALSE keeps
		// identifiers as written. The INIT script, found relative to the working directory, fills
		// the in-memory database on connect. The property is set before any test instance creates
		// its servlet.
		System.setProperty("rollinggrid.db.url", "jdbc:h2:mem:;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;"
				+ "INIT=RUNSCRIPT FROM '../stubs/adventureworks.sql'");
	}

	private String get(String pageid) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/GetPage");
		req.setSession(session);
		if (pageid != null)
			req.setParameter("pageid", pageid);
		MockHttpServletResponse res = new MockHttpServletResponse();
		servlet.doGet(req, res);
		return res.getContentAsString();
	}

	private static int records(String page) {
		// Splitting on "<record " gives one more piece than there are records; for example, three
		// records give four pieces.
		return page.split("<record ").length - 1;
	}

	@Test
	public void firstPageHoldsTenRecordsAndItsNavigation() throws Exception {
		String page = get(null);
		assertEquals(10, records(page));
		assertTrue(page.contains("<record jsxid=\"1\" \nRowNumber=\"1\" \nCustomerID=\"11000\" \nTerritory=\"Northwest\""));
		assertTrue(page.contains("<record jsxid=\"10\" \nRowNumber=\"10\" "));
		assertTrue(page.contains("Phone=\"null\""));
		assertTrue(page.contains("FirstName=\"Eugene &quot;Gene&quot;\""));
		assertTrue(page.contains(" pagecount=\"1-10 of 25\""));
		assertTrue(page.contains(" page1link=\"&lt;b&gt;1&lt;/b&gt;\"\n page2link=\"2\""));
		assertTrue(page.contains(" page5link=\"5\""));
		assertTrue(page.contains(" nextlink=\"&gt;\""));
		assertFalse(page.contains("previouslink"));
	}

	@Test
	public void stepsThroughPagesKeptInTheSession() throws Exception {
		get("1");
		String page = get(">");
		assertTrue(page.contains(" pagecount=\"11-20 of 25\""));
		assertTrue(page.contains("<record jsxid=\"1\" \nRowNumber=\"11\" "));
		assertTrue(page.contains(" nextlink=\"&gt;\""));

		page = get(">");
		assertEquals(5, records(page));
		assertTrue(page.contains(" page3link=\"&lt;b&gt;3&lt;/b&gt;\""));
		assertFalse(page.contains("nextlink"));

		// A non-numeric pageid still gives 21-30, the same page the session was already on.
		page = get("abc");
		assertTrue(page.contains(" pagecount=\"21-30 of 25\""));

		page = get("<");
		assertTrue(page.contains(" pagecount=\"11-20 of 25\""));
		get("<");
		page = get("<");
		assertTrue(page.contains(" pagecount=\"1-10 of 25\""));
	}
}
