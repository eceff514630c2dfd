<p>GI News and Rates portlets: edit mode.</p>
