/*
 * Checks that the news and rates portlets each include a JSP that depends on the mode. VIEW gives
 * each portlet its own page, while HELP and EDIT give the same help and edit pages. The render
 * helper initialises a fresh portlet with a mock config, renders one request, checks that the
 * content type is text/html and returns the URL that the portlet included.
 */
package com.teldator.gi.chapter10;

import static org.junit.Assert.assertEquals;

import java.util.ListResourceBundle;
import java.util.Locale;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class NewsAndRatesPortletsTest {

	/** The JSP that the portlet includes when the portal renders it in the given mode. */
	private static String render(GenericPortlet portlet, PortletMode mode) throws Exception {
		MockPortletConfig config = new MockPortletConfig();
		// GenericPortlet's render sets the title from the javax.portlet.title key of this bundle,
		// so the key has to be present.
		config.setResourceBundle(Locale.ENGLISH, new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "javax.portlet.title", "title" } };
			}
		});
		portlet.init(config);
		MockRenderResponse response = new MockRenderResponse();
		portlet.render(new MockRenderRequest(mode), response);
		assertEquals("text/html", response.getContentType());
		return response.getIncludedUrl();
	}

	@Test
	public void newsPortletShowsOneJspPerMode() throws Exception {
		assertEquals("/WEB-INF/jsp/ginewsportlet.jsp", render(new GINewsPortlet(), PortletMode.VIEW));
		assertEquals("/WEB-INF/jsp/help.jsp", render(new GINewsPortlet(), PortletMode.HELP));
		assertEquals("/WEB-INF/jsp/edit.jsp", render(new GINewsPortlet(), PortletMode.EDIT));
	}

	@Test
	public void ratesPortletShowsOneJspPerMode() throws Exception {
		assertEquals("/WEB-INF/jsp/giratesportlet.jsp", render(new GIRatesPortlet(), PortletMode.VIEW));
		assertEquals("/WEB-INF/jsp/help.jsp", render(new GIRatesPortlet(), PortletMode.HELP));
		assertEquals("/WEB-INF/jsp/edit.jsp", render(new GIRatesPortlet(), PortletMode.EDIT));
	}
}
