/*
 * Tests GIPortlet's round trip. A plain VIEW render shows view.jsp with no name, and an action
 * request carries a yourname parameter. The next VIEW render, given the action's render
 * parameters, shows view2.jsp and exposes the name as a request attribute. HELP and EDIT modes
 * each include their own JSP. Before every test a fresh portlet is initialised with a config whose
 * bundle supplies the title.
 */
package com.teldator.gi.chapter10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ListResourceBundle;
import java.util.Locale;

import javax.portlet.PortletMode;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class GIPortletTest {

	private final GIPortlet portlet = new GIPortlet();

	@Before
	public void init() throws Exception {
		MockPortletConfig config = new MockPortletConfig();
		config.setResourceBundle(Locale.ENGLISH, new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "javax.portlet.title", "GI Portlet" } };
			}
		});
		portlet.init(config);
	}

	private String render(MockRenderRequest request) throws Exception {
		MockRenderResponse response = new MockRenderResponse();
		portlet.render(request, response);
		assertEquals("text/html", response.getContentType());
		return response.getIncludedUrl();
	}

	@Test
	public void submittedNameReachesTheGreetingView() throws Exception {
		MockRenderRequest first = new MockRenderRequest(PortletMode.VIEW);
		assertEquals("/WEB-INF/jsp/view.jsp", render(first));
		assertNull(first.getAttribute("yourname"));

		MockActionRequest action = new MockActionRequest();
		action.setParameter("yourname", "Ann");
		MockActionResponse actionResponse = new MockActionResponse();
		portlet.processAction(action, actionResponse);

		MockRenderRequest next = new MockRenderRequest(PortletMode.VIEW);
		// Copying the action response's render parameters into the next request copies what a
		// portal does between the action and render phases. Here it is the only path by which
		// yourname reaches the render.
		next.setParameters(actionResponse.getRenderParameterMap());
		assertEquals("/WEB-INF/jsp/view2.jsp", render(next));
		assertEquals("Ann", next.getAttribute("yourname"));
	}

	@Test
	public void helpAndEditModesShowTheirJsps() throws Exception {
		assertEquals("/WEB-INF/jsp/help.jsp", render(new MockRenderRequest(PortletMode.HELP)));
		assertEquals("/WEB-INF/jsp/edit.jsp", render(new MockRenderRequest(PortletMode.EDIT)));
	}
}
