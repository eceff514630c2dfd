<p>GI portlet (chapter 10): edit mode.</p>
