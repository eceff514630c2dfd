<p>GI News portlet: view mode.</p>
