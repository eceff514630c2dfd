package com.teldator.gi.chapter12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** Both servlets publish to an embedded broker at the address they name, tcp://localhost:61616. */
public class TradeServletsTest {

	private static BrokerService broker;
	private static Connection connection;
	private static Session session;

	@BeforeClass
	public static void startBroker() throws Exception {
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://localhost:61616");
		broker.start();
		connection = new ActiveMQConnectionFactory("vm://localhost").createConnection();
		connection.start();
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
	}

	@AfterClass
	public static void stopBroker() throws Exception {
		connection.close();
		broker.stop();
	}

	private static String attribute(String record, String name) {
		// The leading space stops a longer attribute name that ends in name from matching. The
		// method returns null when the attribute is absent.
		Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(record);
		return m.find() ? m.group(1) : null;
	}

	private static String receive(MessageConsumer consumer) throws Exception {
		// Waits up to five seconds, and null means nothing arrived. Text before the first
		// "<record" is dropped.
		TextMessage message = (TextMessage) consumer.receive(5000);
		return message == null ? null : message.getText().substring(message.getText().indexOf("<record"));
	}

	@Test
	public void sendMessagePublishesOneTradeWithItsValuesOrTheDefaults() throws Exception {
		// The consumer is created before the servlet sends, because a non-durable topic subscriber
		// only gets messages published after it exists.
		MessageConsumer consumer = session.createConsumer(session.createTopic("TOPIC.PubSubDemo"));
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/SendMessage");
		req.setParameter("tid", "7");
		req.setParameter("an", "111-222");
		req.setParameter("s", "IBM");
		req.setParameter("p", "10.5");
		req.setParameter("q", "200");
		new SendMessageServlet().doGet(req, new MockHttpServletResponse());

		String record = receive(consumer);
		assertEquals("7", attribute(record, "TradeID"));
		assertEquals("111-222", attribute(record, "AccountNumber"));
		assertEquals("IBM", attribute(record, "Symbol"));
		assertEquals("10.5", attribute(record, "Price"));
		assertEquals("200", attribute(record, "Quantity"));
		// NetMoney is price times quantity: 10.5 * 200 = 2100.0.
		assertEquals("2100.0", attribute(record, "NetMoney"));

		new SendMessageServlet().doGet(new MockHttpServletRequest("GET", "/SendMessage"), new MockHttpServletResponse());
		record = receive(consumer);
		assertEquals(attribute(record, "jsxid"), attribute(record, "TradeID"));
		assertEquals("932-34343", attribute(record, "AccountNumber"));
		assertEquals("MSFT", attribute(record, "Symbol"));
		assertEquals("32.33", attribute(record, "Price"));
		assertEquals("1000", attribute(record, "Quantity"));
		assertEquals(Double.toString(32.33 * 1000), attribute(record, "NetMoney"));
		// A short wait that returns null confirms that no third message was published.
		assertNull(consumer.receive(500));
		consumer.close();
	}

	@Test
	public void sendTestMessagesQueuesTwentyFiveTradesAndLinksBack() throws Exception {
		MessageConsumer consumer = session.createConsumer(session.createQueue("QUEUE.RollingGridDemo"));
		MockHttpServletResponse res = new MockHttpServletResponse();
		new SendTestMessagesServlet().doGet(new MockHttpServletRequest("GET", "/SendTestMessages"), res);

		for (int i = 0; i < 25; i++) {
			String record = receive(consumer);
			double price = Double.parseDouble(attribute(record, "Price"));
			double quantity = Double.parseDouble(attribute(record, "Quantity"));
			assertEquals(Double.toString(price * quantity), attribute(record, "NetMoney"));
		}
		assertNull(consumer.receive(500));
		assertTrue(res.getContentAsString().contains("href=\"http://localhost:8080/rollinggrid/SendTestMessages?requestid="));
		consumer.close();
	}
}
