/*
 * Renders a portlet by sending each render mode to a JSP. View mode includes the rates page, and
 * help and edit modes include shared help and edit pages under WEB-INF/jsp. Action requests do
 * nothing, so no state is kept between requests.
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

public class GIRatesPortlet extends GenericPortlet {
	
    protected void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException, UnavailableException
    {
        // The content type is set before the include, so the JSP's output goes out as HTML.
        response.setContentType("text/html");
        getPortletContext().getRequestDispatcher("/WEB-INF/jsp/giratesportlet.jsp").include(request, response);
    }

    /**
     * Empty, so an action changes nothing and the next render shows the same page.
     */
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException, UnavailableException
    {
    }

    protected void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException, UnavailableException
    {
        response.setContentType("text/html");
        getPortletContext().getRequestDispatcher("/WEB-INF/jsp/help.jsp").include(request, response);
    }

    protected void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException, UnavailableException
    {
        response.setContentType("text/html");
        getPortletContext().getRequestDispatcher("/WEB-INF/jsp/edit.jsp").include(request, response);
    }


}
