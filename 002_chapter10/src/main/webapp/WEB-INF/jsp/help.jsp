<p>GI portlet (chapter 10): help mode.</p>
