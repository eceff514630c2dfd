<p>GI portlet: help mode.</p>
