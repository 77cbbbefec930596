/*
 * Shows a menu screen of eight buttons with a banner ad. Each button opens a bundled HTML page in
 * DetailPage, titled from its label. onCreate inflates the layout, requests the ad with the banner
 * hidden, then wires the buttons. The options menu is delegated to MenuManager.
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
public class JumaActivity extends Activity{

	Button[] btns;

	AdView adView;

	SharedPreferences appPreference;

	public static boolean isNotificationOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_juma);

		adView = (AdView) findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Attached before the load starts so the banner is shown the moment an ad is ready.
		adView.setAdListener(new AdListener() {
		
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);				
				super.onAdLoaded();
			}

		});
		// Hidden first, so a failed load never leaves a blank banner area.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);

		initializeView();
	}

	private void initializeView() {

		setTitle("নামাজঃ জুম'আর নামাজ");

		btns = new Button[8];

		String[] tags = { "জুম'আর ওয়াক্ত", 
				"জুম'আ ফরজের হুকুম", 
				"জুম'আ ও যোহরের নামাজের পার্থক্য",
				"জুম'আর দিনের ফজিলত", 
				"জুম'আর নামাজের ফজিলত", 
				"জুম'আর দিনের আদব",
				"জুম'আর নামাজের রাকা'ত",
				"গুরুত্বপূর্ণ প্রশ্নোত্তর" };

		int[] ids = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3,
				R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7 };

		// The pages are not in numeric order, and each one pairs with tags only by position. For
		// example btn_1 and tags[1] open 433.html, while btn_3 opens 431.html, so reordering one
		// array without the other mislabels the pages.
		String[] urls = { "file:///android_asset/www/430.html",
				"file:///android_asset/www/433.html",
				"file:///android_asset/www/434.html",
				"file:///android_asset/www/431.html",
				"file:///android_asset/www/432.html",
				"file:///android_asset/www/435.html",
				"file:///android_asset/www/436.html",
				"file:///android_asset/www/437.html" };

		// The bound 8 must equal the btns size and all three array lengths.
		for (int i = 0; i < 8; i++) {
			btns[i] = (Button) findViewById(ids[i]);
			btns[i].setText(tags[i]);
			// Per-iteration finals give each anonymous listener its own url and label rather than
			// the last loop value.
			final String target = urls[i];
			final String name = tags[i];
			btns[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(JumaActivity.this,
							DetailPage.class);
					in.putExtra("url", target);
					in.putExtra("title", "নামাজঃ " + name);
					JumaActivity.this.startActivity(in);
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
