/*
 * Publishes a batch of randomly generated trade records to a JMS queue, then answers the browser
 * with a link back to this servlet. Each GET opens a connection, a session and a non-persistent
 * producer. sendLoop then sends messageCount XML messages, and the finally block closes the
 * connection. Message ids come from a static counter shared by every instance, so they keep rising
 * across requests.
 */
package com.teldator.gi.chapter12;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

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

public class SendTestMessagesServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private Destination destination;
	/**
	 * Number of messages sent per GET. Zero makes sendLoop run until a send throws.
	 */
	private int messageCount = 25;
	/**
	 * Zero means no time-to-live is set, so the producer keeps its default.
	 */
	private long timeToLive;
	private String user = ActiveMQConnection.DEFAULT_USER;
	private String password = ActiveMQConnection.DEFAULT_PASSWORD;
	private String url = "failover://tcp://localhost:61616"; 
	private String subject = "QUEUE.RollingGridDemo";

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		// Messages are sent before any output is written. A failure therefore throws out of doGet,
		// and no page is produced.
		sendTestMessages();

		PrintWriter out = res.getWriter();
		Date dt = new Date();
		out.println("<html>");
		out.println("<body>");
		// The requestid is the current time in milliseconds, so each link's URL differs from the
		// one before it.
		out.println("<a href=\"http://localhost:8080/rollinggrid/SendTestMessages?requestid=" + dt.getTime()
				+ "\">Send Test Messages</a>");
		out.println("</body>");
		out.println("</html>");
		out.close();
	}

	public void sendTestMessages() {
		Connection connection = null;
		
		try {
			System.out.println("Connecting to URL: " + url);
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
			
			// create queue
			destination = session.createQueue(subject);

			// create message producer
			MessageProducer producer = session.createProducer(destination);
			producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
			if (timeToLive != 0)
				producer.setTimeToLive(timeToLive);

			sendLoop(session, producer); // send messages in the loop

			System.out.println("Done.");
		} catch (Exception e) {
			System.out.println("Caught: " + e);
			e.printStackTrace();
			throw new RuntimeException("Sending the test messages failed", e);
		} finally {
			try {
				// If createConnection failed, connection is still null. The resulting exception is
				// swallowed here, and the RuntimeException from the catch block still propagates.
				connection.close();
			} catch (Throwable ignore) {
			}
		}
	}

	protected void sendLoop(Session session, MessageProducer producer) throws Exception {
		// With messageCount 25, i runs from 0 to 24 and 25 messages go out. With 0, the condition
		// stays true on every pass.
		for (int i = 0; i < messageCount || messageCount == 0; i++) {
			TextMessage message = session.createTextMessage(createMessageText(i));
			String msg = message.getText();
			System.out.println("Sending message: " + msg);
			producer.send(message);
		}
	}

	/**
	 * Math.random() lies in [0,1), so multiplying by 10 and truncating yields an index from 0 to
	 * 9. For example, 0.734 gives index 7. The five account numbers each appear twice, so each is
	 * picked one time in five.
	 */
	private String getAccountNumber() {
		// list of account numbers
		String[] accountNumbers = { "932-23652", "278-43581", "398-17462", "620-89163", "983-28674", "932-23652",
				"278-43581", "398-17462", "620-89163", "983-28674" };
		// random index in the array
		int index = (int) ((Math.random() * 10) % 10);
		return accountNumbers[index];
	}

	/**
	 * Uses the same index scheme as getAccountNumber, so each of the ten symbols is equally
	 * likely.
	 */
	private String getSymbol() {
		// list of symbols
		String[] symbols = { "IBM", "MSFT", "AAPL", "TIBX", "ORCL", "MER", "JPM", "AXP", "LEH", "BAC" };
		// random index in the array
		int index = (int) ((Math.random() * 10) % 10);
		return symbols[index];
	}

	/**
	 * Uses the same index scheme, picking one of ten fixed prices.
	 */
	private double getPrice() {
		// list of prices
		double[] prices = { 23.87, 41.22, 33.67, 48.72, 14.64, 25.02, 31.75, 37.86, 13.84, 19.71 };
		// random index in the array
		int index = (int) ((Math.random() * 10) % 10);
		return prices[index];
	}

	/**
	 * Uses the same index scheme. The values are doubles, so a pick of 2000 prints as 2000.0.
	 */
	private double getQuantity() {
		// list of quantities
		double[] quantities = { 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000 };
		// random index in the array
		int index = (int) ((Math.random() * 10) % 10);
		return quantities[index];
	}

	/**
	 * Shared by all instances and requests. It starts at 1 and is not reset while the class stays
	 * loaded.
	 */
	static AtomicInteger jsxid = new AtomicInteger(1);

	private String createMessageText(int index) {
		// Taken and advanced in one step, so concurrent requests never share an id.
		int id = jsxid.getAndIncrement();
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\"?>");
		buffer.append("<data jsxid=\"jsxroot\">");

		buffer.append("<record ");
		buffer.append(" jsxid=\"" + id + "\" ");
		buffer.append(" TradeID=\"" + id + "\" "); // TradeID will be the row
														// number in our
														// simulation

		// now generate stock data
		String an = getAccountNumber();
		String sym = getSymbol();
		double price = getPrice();
		double quantity = getQuantity();
		// Worked example: a price of 41.22 and a quantity of 2000.0 give about 82440.
		double netmoney = price * quantity;

		// All values come from fixed tables, so they are written without XML escaping.
		buffer.append(" AccountNumber=\"" + an + "\" ");
		buffer.append(" Symbol=\"" + sym + "\" ");
		buffer.append(" Price=\"" + price + "\" ");
		buffer.append(" Quantity=\"" + quantity + "\" ");
		buffer.append(" NetMoney=\"" + netmoney + "\" ");

		buffer.append("/>"); // Terminate <Record .. />

		buffer.append("</data>");

		return buffer.toString();
	}

}
