/*
 * Shows a two-button menu screen with a banner ad. Each button opens a bundled HTML page in
 * DetailPage, titled with its label. onCreate loads the layout, starts the hidden ad load and then
 * fills the buttons. The options menu is handed to MenuManager.
 */
package com.jalralin.namaj.indeces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.jalralin.namaj.DetailPage;
import com.jalralin.namaj.R;
import com.jalralin.namaj.tools.MenuManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class FemaleStepsActivity extends Activity{

	Button[] btns;

	AdView adView;

	SharedPreferences appPreference;

	public static boolean isNotificationOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_female_steps);

		adView = (AdView) findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Set before loadAd so the banner is revealed as soon as an ad has loaded.
		adView.setAdListener(new AdListener() {
		
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);				
				super.onAdLoaded();
			}

		});
		// Stays hidden until onAdLoaded fires, so if no ad loads the banner never takes space.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);

		initializeView();
	}

	private void initializeView() {

		setTitle("নামাজঃ ধাপে ধাপে নারীদের নামাজ");

		btns = new Button[2];

		String[] tags = { "ভূমিকা",
				"নারীদের নামাজের নিয়ম" };

		int[] ids = { R.id.btn_0, R.id.btn_1 };

		String[] urls = { "file:///android_asset/www/g_intro.html",
				"file:///android_asset/www/g_detail.html" };

		// tags, ids and urls share one index, so the bound 2, the btns size and the three array
		// lengths must stay equal.
		for (int i = 0; i < 2; i++) {
			btns[i] = (Button) findViewById(ids[i]);
			btns[i].setText(tags[i]);
			// Per-iteration finals let each listener send its own page; for example btn_1 sends
			// g_detail.html.
			final String target = urls[i];
			final String name = tags[i];
			btns[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(FemaleStepsActivity.this,
							DetailPage.class);
					// Passed under the keys "url" and "title". The title is the shared prefix
					// followed by the button's label.
					in.putExtra("url", target);
					in.putExtra("title", "নামাজঃ " + name);
					FemaleStepsActivity.this.startActivity(in);
				}
			});
		}		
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
