/*
 * Tests that the tick servlet returns one time and price record per poll, moving forward through a
 * position kept in the HTTP session under the attribute tick. Whitespace is stripped from
 * responses so the expected XML can be compared as one string. Setting tick to 40 jumps to the
 * 16:00 record, and after that an empty data element comes back.
 */
package com.teldator.gi.chapter14;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class GetTickServletTest {

	private final GetTickServlet servlet = new GetTickServlet();
	private final MockHttpSession session = new MockHttpSession();

	private String poll() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/GetTick");
		req.setSession(session);
		MockHttpServletResponse res = new MockHttpServletResponse();
		servlet.doGet(req, res);
		return res.getContentAsString().replaceAll("\\s", "");
	}

	@Test
	public void eachPollOfASessionGivesTheNextRecordUntilTheyRunOut() throws Exception {
		assertEquals("<?xmlversion=\"1.0\"?><datajsxid=\"jsxroot\"><recordtime=\"9:30\"price=\"30.95\"/></data>", poll());
		assertEquals("<?xmlversion=\"1.0\"?><datajsxid=\"jsxroot\"><recordtime=\"9:40\"price=\"31.34\"/></data>", poll());

		session.setAttribute("tick", 40);
		assertEquals("<?xmlversion=\"1.0\"?><datajsxid=\"jsxroot\"><recordtime=\"16:00\"price=\"45.21\"/></data>", poll());
		assertEquals("<?xmlversion=\"1.0\"?><datajsxid=\"jsxroot\"></data>", poll());
	}
}
