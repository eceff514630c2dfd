<p>GI News and Rates portlets: help mode.</p>
