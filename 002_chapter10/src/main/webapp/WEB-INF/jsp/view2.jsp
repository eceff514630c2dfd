<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<p>GI portlet: hello, <%= String.valueOf(request.getAttribute("yourname")).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") %>!</p>
<a href="<portlet:renderURL/>">Back</a>
