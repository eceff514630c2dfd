/*
 * Serves one price record per request as a small XML document, stepping through a fixed intraday
 * series separately for each HTTP session. A per-session counter stored under the "tick" attribute
 * picks the record and then advances, so successive polls from one client replay the series in
 * order while other sessions keep their own positions. Everything written to the response is also
 * echoed to standard output.
 */
package com.teldator.gi.chapter14;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GetTickServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Time-ordered XML record elements; the array index is the tick value that serves each one.
	 */
	private String[] records = {
			"<record time=\"9:30\" price=\"30.95\"/>",
			"<record time=\"9:40\" price=\"31.34\"/>",
			"<record time=\"9:50\" price=\"31.34\"/>",
			"<record time=\"10:00\" price=\"33.36\"/>",
			"<record time=\"10:10\" price=\"33.56\"/>",
			"<record time=\"10:20\" price=\"33.26\"/>",
			"<record time=\"10:30\" price=\"32.23\"/>",
			"<record time=\"10:40\" price=\"33.43\"/>",
			"<record time=\"10:50\" price=\"33.54\"/>",
			"<record time=\"11:00\" price=\"33.23\"/>",
			"<record time=\"11:10\" price=\"33.56\"/>",
			"<record time=\"11:20\" price=\"33.84\"/>",
			"<record time=\"11:30\" price=\"32.45\"/>",
			"<record time=\"11:40\" price=\"33.43\"/>",
			"<record time=\"11:50\" price=\"33.91\"/>",
			"<record time=\"12:00\" price=\"33.83\"/>",
			"<record time=\"12:10\" price=\"33.46\"/>",
			"<record time=\"12:20\" price=\"33.39\"/>",
			"<record time=\"12:30\" price=\"32.43\"/>",
			"<record time=\"12:40\" price=\"33.11\"/>",
			"<record time=\"12:50\" price=\"33.37\"/>",
			"<record time=\"13:00\" price=\"42.29\"/>",
			"<record time=\"13:00\" price=\"33.49\"/>",
			"<record time=\"13:10\" price=\"33.51\"/>",
			"<record time=\"13:20\" price=\"33.39\"/>",
			"<record time=\"13:30\" price=\"32.30\"/>",
			"<record time=\"13:40\" price=\"33.60\"/>",
			"<record time=\"13:50\" price=\"33.84\"/>",
			"<record time=\"14:00\" price=\"33.42\"/>",
			"<record time=\"14:10\" price=\"33.56\"/>",
			"<record time=\"14:20\" price=\"33.63\"/>",
			"<record time=\"14:30\" price=\"32.23\"/>",
			"<record time=\"14:40\" price=\"33.64\"/>",
			"<record time=\"14:50\" price=\"33.85\"/>",
			"<record time=\"15:00\" price=\"42.19\"/>",
			"<record time=\"15:10\" price=\"43.43\"/>",
			"<record time=\"15:20\" price=\"42.85\"/>",
			"<record time=\"15:30\" price=\"43.89\"/>",
			"<record time=\"15:40\" price=\"44.31\"/>",
			"<record time=\"15:50\" price=\"44.92\"/>",
			"<record time=\"16:00\" price=\"45.21\"/>" };

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		try {
			// Holds every response back by 100 ms before any work is done.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		HttpSession sess = req.getSession(true);
		// A new session has no counter yet, so it starts at record 0.
		Integer currentTick = (Integer) sess.getAttribute("tick");
		if (currentTick == null)
			currentTick = new Integer(0);
		System.out
				.println("===============================================================");
		PrintWriter out = res.getWriter();
		res.setContentType("text/xml");

		out.println("<?xml version=\"1.0\"?>");
		System.out.println("<?xml version=\"1.0\"?>");
		out.println("<data jsxid=\"jsxroot\">");

		System.out.println("<data jsxid=\"jsxroot\">");
		int intCurrentTick = currentTick.intValue();
		// Past the last record (tick 41 and up, since there are 41 entries), only the empty data
		// root is sent, and the counter still keeps growing.
		if (intCurrentTick >= 0 && intCurrentTick < records.length) {
			out.println(records[intCurrentTick]);
			System.out.println(records[intCurrentTick]);
		}

		out.println("</data>");
		System.out.println("</data>");
		// For example, a fresh session gets the 9:30 record and stores 1, so its next request gets
		// the 9:40 record.
		sess.setAttribute("tick", new Integer(intCurrentTick + 1));

		out.close();
	}
}
