/*
 * Tests the Axis2 services by loading the service configuration under src/main/webapp/WEB-INF once
 * per class and sending requests over the local transport, with no HTTP server. The call helper
 * wraps the given parameters in a request element named after the operation, in the chapter9
 * namespace, sends it and returns the fully read response. The returned helper turns each child of
 * a response into one sorted field=value string, so assertions compare whole records whatever
 * order the service writes fields in. The MiTunes test adds songs and reads them back, so it
 * relies on the song library staying shared between calls.
 */
package com.teldator.gi;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import com.teldator.gi.chapter9.SongBean;
import com.teldator.gi.chapter9.SongLibrary;

/** Deploys the webapp's Axis2 services folder in-process and calls it over the local transport. */
public class SoapServicesTest {

	/**
	 * Shared by every call and created once in deployServices before any test runs.
	 */
	private static ConfigurationContext axis2;

	@BeforeClass
	public static void deployServices() throws Exception {
		axis2 = ConfigurationContextFactory.createConfigurationContextFromFileSystem("src/main/webapp/WEB-INF", null);
	}

	private static OMElement call(String service, String operation, String parameters) throws Exception {
		ServiceClient client = new ServiceClient(axis2, null);
		client.getOptions().setTo(new EndpointReference("local://axis2/services/" + service));
		// The SOAP action urn:<operation> picks the operation within the addressed service.
		client.getOptions().setAction("urn:" + operation);
		OMElement response = client.sendReceive(AXIOMUtil.stringToOM("<ns:" + operation + " xmlns:ns=\"http://chapter9.gi.teldator.com\">"
				+ parameters + "</ns:" + operation + ">"));
		// Reads the whole response into memory before the transport is cleaned up, because a
		// lazily parsed element would otherwise depend on a stream that cleanupTransport releases.
		response.build();
		client.cleanupTransport();
		return response;
	}

	/** Each "return" element of a response, as its sorted "field=value" pairs. */
	private static List<String> returned(OMElement response) {
		List<String> items = new ArrayList<String>();
		for (Iterator<OMElement> it = response.getChildElements(); it.hasNext();) {
			List<String> fields = new ArrayList<String>();
			for (Iterator<OMElement> f = it.next().getChildElements(); f.hasNext();) {
				OMElement field = f.next();
				fields.add(field.getLocalName() + "=" + field.getText());
			}
			// Sorting makes the string independent of field order; for example, title then artist
			// becomes artist=...,title=....
			Collections.sort(fields);
			items.add(String.join(",", fields));
		}
		return items;
	}

	@Test
	public void miTunesServiceListsAddsAndFindsSongs() throws Exception {
		List<String> all = returned(call("MiTunesService", "getSongList", ""));
		// Seven songs are expected before this test adds any. The adds below change the shared
		// library for anything that runs later.
		assertEquals(7, all.size());
		assertEquals("album=Exclusive,artist=Chris Brown,price=0.99,title=With You", all.get(0));
		assertEquals("album=Good girl gone bad,artist=Rihanna,price=0.99,title=Dont Stop The Music", all.get(6));

		assertEquals(3, returned(call("MiTunesService", "getSongListByArtist", "<ns:artist>Fergie</ns:artist>")).size());
		assertEquals(0, returned(call("MiTunesService", "getSongListByArtist", "<ns:artist>Nobody</ns:artist>")).size());

		OMElement added = call("MiTunesService", "addSong", "<ns:artist>Adele</ns:artist><ns:title>Hello</ns:title>"
				+ "<ns:album>25</ns:album><ns:price>1.29</ns:price>");
		assertEquals("New song successfully added to library", added.getFirstElement().getText());
		assertEquals(List.of("album=25,artist=Adele,price=1.29,title=Hello"),
				returned(call("MiTunesService", "getSongListByArtist", "<ns:artist>Adele</ns:artist>")));

		// Takes the Adele list before a second Adele song is added. The assertion below then
		// checks that this earlier list still holds one song.
		List<SongBean> adele = SongLibrary.getInstance().getSongListByArtist("Adele");
		call("MiTunesService", "addSong", "<ns:artist>Adele</ns:artist><ns:title>Skyfall</ns:title>"
				+ "<ns:album>Skyfall</ns:album><ns:price>1.29</ns:price>");
		assertEquals(1, adele.size());
	}

	@Test
	public void getBooksServiceReturnsTheTwoBooks() throws Exception {
		OMElement response = call("GetBooksService", "getBooks", "");
		assertEquals("getBooksResponse", response.getLocalName());
		assertEquals(List.of("publisher=Addison Wesley,title=TIBCO General Interface",
				"publisher=Prentice Hall,title=TIBCO Active Matrix"), returned(response));
	}
}
