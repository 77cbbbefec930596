/*
 * Loads the page named by the launching intent's extras into a full-screen WebView, and hands its
 * options menu to MenuManager the same way the other screens do.
 */
package com.jalralin.namaj;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.jalralin.namaj.tools.MenuManager;

/**
 * Shows one bundled page: the "url" extra in a WebView that fills the screen, under the "title"
 * extra.
 */
public class DetailPage extends Activity {

	/**
	 * Left package-visible because LessonPagesTest reads it to check which URL was loaded.
	 */
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);

		setTitle(getIntent().getStringExtra("title"));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return MenuManager.getInstance(this).createMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuManager.getInstance(this).handleMenuSelection(item);
	}

}
