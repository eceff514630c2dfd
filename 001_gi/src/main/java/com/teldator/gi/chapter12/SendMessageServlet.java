package com.teldator.gi.chapter12;

import java.io.IOException;
import java.io.PrintWriter;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Each GET publishes one trade record, built from request parameters, to a topic. The response
 * body is just an empty html element.
 */
public class SendMessageServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private Destination destination;
	private int messageCount = 1;
	private long timeToLive;
	private String user = ActiveMQConnection.DEFAULT_USER;
	private String password = ActiveMQConnection.DEFAULT_PASSWORD;
	private String url = "failover://tcp://localhost:61616"; 
	private String subject = "TOPIC.PubSubDemo";

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		sendMessages(req);

		PrintWriter out = res.getWriter();
		out.println("<html>");
		out.println("</html>");
		out.close();
	}

	public void sendMessages(HttpServletRequest req) {
		Connection connection = null;
		try {
			System.out.println("Connecting to URL: " + url);
			// Zero means no expiry. timeToLive is never assigned in this class, so it stays 0.
			if (timeToLive != 0) {
				System.out.println("Messages time to live " + timeToLive + " ms");
			}
			
			// create connection factory
			ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory(user, password, url);

			// create connection
			connection = connectionFactory.createConnection();
			connection.start();

			// create session
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			
			// create topic
			destination = session.createTopic(subject);

			// create message producer
			MessageProducer producer = session.createProducer(destination);
			// Non-persistent messages are not written to the broker's store and can be lost if the
			// broker restarts.
			producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
			if (timeToLive != 0)
				producer.setTimeToLive(timeToLive);

			// create message based on request parameters
			TextMessage message = session.createTextMessage(createMessageText(req));
			String msg = message.getText();
			System.out.println("Sending message: " + msg);
			producer.send(message);

			System.out.println("Done.");
		} catch (Exception e) {
			System.out.println("Caught: " + e);
			e.printStackTrace();
			throw new RuntimeException("The trade was not published", e);
		} finally {
			try {
				// Throwable is caught so that a failed close, or a connection never created, does
				// not escape the request.
				connection.close();
			} catch (Throwable ignore) {
			}
		}
	}

	/**
	 * This counter is static, so it is shared by every instance and request. It advances by one
	 * per message built and supplies the default TradeID. createMessageText holds the class lock
	 * while it reads and advances it.
	 */
	static int jsxid = 1;

	private static synchronized String createMessageText(HttpServletRequest req) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\"?>");
		buffer.append("<data jsxid=\"jsxroot\">");

		buffer.append("<record ");
		buffer.append(" jsxid=\"" + jsxid + "\" ");

		// get parameters from the request
		String tid = req.getParameter("tid");
		String an = req.getParameter("an");
		String s = req.getParameter("s");
		String p = req.getParameter("p");
		String q = req.getParameter("q");
		
		// generate Trade ID (tid) if it is missing
		if (tid == null || tid.length() <= 0)
		{
			// The default TradeID equals this record's jsxid.
			tid = Integer.toString(jsxid);
		}

		// default Account Number (an) if it is missing
		if (an == null || an.length() <= 0)
		{
			an = "932-34343";
		}

		// default Symbol (s) if it is missing
		if (s == null || s.length() <= 0)
		{
			s = "MSFT";
		}

		// default Price (p) if it is missing
		if (p == null || p.length() <= 0)
		{
			p = "32.33";
		}

		// default Quantity (q) if it is missing
		if (q == null || q.length() <= 0)
		{
			q = "1000";
		}

		// Values are escaped because they come from the request and sit inside quoted attributes.
		buffer.append(" TradeID=\"" + escapeXml(tid) + "\" ");
		buffer.append(" AccountNumber=\"" + escapeXml(an) + "\" ");
		buffer.append(" Symbol=\"" + escapeXml(s) + "\" ");
		buffer.append(" Price=\"" + escapeXml(p) + "\" ");
		buffer.append(" Quantity=\"" + escapeXml(q) + "\" ");

		double dq = 0.0;
		double dp = 0.0;
		double nm = 0.0;
		
		// compute NetMoney
		try {
			// If either value fails to parse, NetMoney stays 0.0. With the defaults it is 32.33 *
			// 1000, about 32330.
			dp = Double.parseDouble(p);
			dq = Double.parseDouble(q);
			nm = dp*dq;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		buffer.append(" NetMoney=\"" + Double.toString(nm) + "\" ");

		buffer.append("/>"); // Terminate <Record .. />

		buffer.append("</data>");

		++jsxid;

		return buffer.toString();
	}

	// escape characters that are special in XML attribute values
	private static String escapeXml(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

}
