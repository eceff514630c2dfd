<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<p>GI portlet: view mode.</p>
<form method="post" action="<portlet:actionURL/>">
	Your name: <input type="text" name="yourname"/> <input type="submit" value="Submit"/>
</form>
