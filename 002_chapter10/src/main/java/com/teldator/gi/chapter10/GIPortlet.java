/*
 * Renders a JSP chosen by portlet mode: the action phase copies a submitted "yourname" into a
 * render parameter, and the view render then shows view2.jsp with that name, or view.jsp when
 * there is none. Help and edit modes each include one fixed page.
 */
package com.teldator.gi.chapter10;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.UnavailableException;

public class GIPortlet extends GenericPortlet {

	protected void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException, UnavailableException {

		// The content type is set before the include, which writes the page body.
		response.setContentType("text/html");

		// Use the name provided by the action, if present. Else render
		// the default view.

		String yourname;
		yourname = request.getParameter("yourname");
		if (yourname != null) {
			// The request attribute is how view2.jsp reads the name; the parameter only exists
			// after processAction forwarded it.
			request.setAttribute("yourname", yourname);
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/view2.jsp")
					.include(request, response);
		} else {
			getPortletContext().getRequestDispatcher("/WEB-INF/jsp/view.jsp")
					.include(request, response);
		}
	}

	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException, UnavailableException {

		// Get 'yourname' from the request and set it as a render parameter.
		String yourname = request.getParameter("yourname");
		if (yourname != null) {
			// Action and render phases get separate parameters, so this copy carries the name into
			// doView; without a name nothing is set and the default view renders.
			response.setRenderParameter("yourname", yourname);
		}
	}

	protected void doHelp(RenderRequest request, RenderResponse response)
			throws PortletException, IOException, UnavailableException {
		// Set before the included help page writes its output.
		response.setContentType("text/html");
		getPortletContext().getRequestDispatcher("/WEB-INF/jsp/help.jsp")
				.include(request, response);
	}

	protected void doEdit(RenderRequest request, RenderResponse response)
			throws PortletException, IOException, UnavailableException {
		response.setContentType("text/html");
		getPortletContext().getRequestDispatcher("/WEB-INF/jsp/edit.jsp")
				.include(request, response);
	}

}
