package com.teldator.gi.chapter11;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Returns one page of customer rows as XML, followed by a navigation element. The current page
 * number lives in the HTTP session under "pageid".
 */
public class GetPageServlet extends HttpServlet {

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		
		// configure the number of panels for page numbers (5 in our case)
		int pagelinksinpanel = 5;
		
		// set pagesize (10 row per page)
		int pagesize = 10;
		// this is the current page number
		// and the cursor start position in the result 
		int pagenumber = 1;
		int startRow = 1;
		// cursor end position in the result set
		int endRow = startRow+pagesize-1;
		
		// the total number of rows in the table
		int rowCount = 0;
		
		// get the requested pageid parameter
		String pageid = req.getParameter("pageid");
		
		// set pageid to 1 (first page)
		// if it is not presented in the request
		if (pageid == null)
		{
			pageid = "1";
		}
		
		// when "<" button is pressed the pagenumber parameter
		// will be equal to '<'
		if (pageid.equals("<"))
		{
			// decrement page number
			pagenumber = getCurrentPageNumber(req)-1;
		} 
		
		// when ">" button is pressed the pagenumber parameter
		// will be equal to '>'
		else if (pageid.equals(">"))
		{
			// increment page number
			pagenumber = getCurrentPageNumber(req)+1;
		} else {
			// do processing for numberic parameter
			// parse int value and convert it to int data type
			try {
				// Any integer is accepted here. Zero or a negative number is clamped below, and a
				// page past the end gives an empty pagedata.
				pagenumber = Integer.parseInt(pageid);
			} catch (Exception ex)
			{
				// in case the parameter is not numeric
				// just do nothing and leave current page
				pagenumber = getCurrentPageNumber(req);
			}
		}
		
		// Covers "<" pressed on page 1 as well as a typed negative number.
		if (pagenumber <= 0)
		{
			pagenumber = 1;
		}
		
		// here we have pagenumber and can talk to database
		
		PrintWriter out = res.getWriter();
		res.setContentType("text/xml");
		
		// generate xml header
		out.println("<?xml version=\"1.0\"?>");
		out.println("<getPageResponse>");

		
		// The connection string comes from the rollinggrid.db.url system property; without it,
		// the SQL Server below is used. Change it to match your environment.
		String connectionUrl = System.getProperty("rollinggrid.db.url", "jdbc:sqlserver://localhost:1433;"
				+ "databaseName=AdventureWorks;integratedSecurity=true;");

		// query and count query
		String countQuery = "SELECT COUNT(CustomerID) FROM Sales.Customer";
		// ROW_NUMBER over CustomerID gives a stable 1-based order. The outer WHERE keeps the rows
		// between the two placeholders, both bounds inclusive.
		String query = 
				"SELECT * FROM (" +
				"SELECT ROW_NUMBER() OVER (ORDER BY cust.CustomerID) as RowNumber, " +
				"cust.CustomerID, " +
				"terr.Name AS Territory, " +
				"cust.AccountNumber, " +
				"cont.FirstName, " +
				"cont.LastName, " +
				"cont.EmailAddress, " +
				"cont.Phone " +
				"FROM " +
				"  Sales.Customer cust, " +
				"Sales.SalesTerritory terr, " +
				"Sales.Individual indi, " +
				"Person.Contact cont " +
				"WHERE " +
				" cust.TerritoryID = terr.TerritoryID AND " +
				" cust.CustomerID = indi.CustomerID AND " +
				" cont.ContactID = indi.ContactID " +
				") AS Customers " +
				" WHERE " +
				" RowNumber >= ? AND " +
				" RowNumber <= ?";
		

		// Declare the JDBC objects.
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet crs = null;
		PreparedStatement pstmt = null;

		out.println("<pagedata>");
		
		try {
			// Establish the connection.
			Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
			con = DriverManager.getConnection(connectionUrl);
			
			// get row count
			stmt = con.createStatement();
			crs = stmt.executeQuery(countQuery);
			crs.next();
			rowCount = crs.getInt(1);
			
			// get start and end rows in a cursor
			startRow = pagesize*(pagenumber-1)+1;
			// Page 3 with pagesize 10 gives startRow 21 and endRow 30.
			endRow = startRow+pagesize-1;
			
			pstmt = con.prepareStatement(query);
			
			pstmt.setInt(1, startRow);
			pstmt.setInt(2, endRow);
			
			rs = pstmt.executeQuery();

			// Iterate through the data in the result set and display it.
			ResultSetMetaData rsmd = rs.getMetaData();
			
			int rownumber = 1;
			while (rs.next()) {
				// jsxid counts from 1 within this page and is not the database RowNumber.
				out.println("<record jsxid=\"" + Integer.toString(rownumber) + "\" ");
				for (int i = 1; i < rsmd.getColumnCount() + 1; ++i) {
					String fieldName = rsmd.getColumnLabel(i);
					// Null columns are written as the text "null" rather than left out. Values are
					// escaped because they sit inside quoted attributes.
					String fieldValue = "null";
					Object fieldObject = rs.getObject(i);
					if (fieldObject != null)
						fieldValue = fieldObject.toString().replace("&", "&amp;").replace("<", "&lt;")
								.replace(">", "&gt;").replace("\"", "&quot;");
					out.println(fieldName + "=\"" + fieldValue + "\" ");
				}
				out.println("/>");
				++rownumber;
			}
		}

		// Handle any errors that may have occurred.
		catch (Exception e) {
			// Errors are logged and answered with status 500. The finally block still closes
			// pagedata and writes navigation, so the client gets a complete document.
			e.printStackTrace();
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} finally {
			if (rs != null)
				try {
					rs.close();
				} catch (Exception e) {
				}
			if (stmt != null)
				try {
					stmt.close();
				} catch (Exception e) {
				}
			if (con != null)
				try {
					con.close();
				} catch (Exception e) {
				}
		
			out.println("</pagedata>");
			
			// generate navigation buttons
			out.println("<navigation ");
			// Shows the requested range, e.g. "21-30 of rowCount" on page 3, even when fewer rows
			// came back.
			out.println(" pagecount=\""+startRow+"-"+endRow+" of "+rowCount+"\"");
			
			// for page number > 5 we add "<" back navigation button
			if (pagenumber > pagelinksinpanel)
			{
				out.println(" previouslink=\"&lt;\"");
			}
			
			// calculate first link number in panel
			int linknumber = ((pagenumber-1)/pagelinksinpanel)*pagelinksinpanel+1;

			// page link buttons, the current page is shown in bold
			for (int i = 1; i <= pagelinksinpanel; i++)
			{
				// The panel starts at ((pagenumber-1)/5)*5+1, so page 7 shows links 6 to 10, and
				// the current page is marked bold.
				if (linknumber == pagenumber)
				{
					// The bold tags are entity-escaped because they sit inside an attribute value.
					out.println(" page"+i+"link=\"&lt;b&gt;"+linknumber+"&lt;/b&gt;\"");
				} else 
				{
					out.println(" page"+i+"link=\""+linknumber+"\"");
				}
				linknumber ++;
			}
			
			// ">" appears while rows lie past this page: 95 rows at 10 per page give it on pages
			// 1 to 9, and page 10 holds the last five.
			if (pagenumber*pagesize < rowCount)
			{
				out.println(" nextlink=\"&gt;\"");
			}
			out.println("/>");

			out.println("</getPageResponse>");
			// The page is stored only after the response is built, so "<" and ">" on the next
			// request step from this page.
			setCurrentPageNumber(req, pagenumber);
			out.close();
		}
	}
	
	private int getCurrentPageNumber(HttpServletRequest req) {
		Integer pageNumber = null;
		// getSession(true) creates a session when none exists. A fresh session therefore starts at
		// page 1.
		HttpSession sess = req.getSession(true);
		if (sess != null) {
			pageNumber = (Integer) sess.getAttribute("pageid");
		}
		if (pageNumber == null)
			pageNumber = new Integer(1);
		return pageNumber;
	}

	private void setCurrentPageNumber(HttpServletRequest req, int pagenumber) {
		Integer pageNumber = new Integer(pagenumber);
		HttpSession sess = req.getSession(true);
		sess.setAttribute("pageid", pageNumber);
	}

}
