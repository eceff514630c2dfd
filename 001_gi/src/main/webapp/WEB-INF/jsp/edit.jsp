<p>GI portlet: edit mode.</p>
