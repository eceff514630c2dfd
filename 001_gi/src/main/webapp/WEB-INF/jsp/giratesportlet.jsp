<p>GI Rates portlet: view mode.</p>
