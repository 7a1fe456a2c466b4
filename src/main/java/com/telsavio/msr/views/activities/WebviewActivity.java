/*
 * Sets the bar title from one extra, loads the address from another into a WebView and closes on
 * the up arrow.
 */
package com.telsavio.msr.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsavio.msr.R;

/**
 * Shows a web page inside the app: the title and the address come in the intent's extras.
 */
public class WebviewActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString("com.telsavio.msr.ARG_TITLE"));
		// Shows the up arrow that onOptionsItemSelected handles.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		WebView webView = (WebView) findViewById(R.id.webView);
		// Links inside the page open here rather than in another browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(extras.getString("com.telsavio.msr.ARG_LINK"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			// Up simply finishes, back to whichever screen opened this one, rather than stepping
			// back through the page's history.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
