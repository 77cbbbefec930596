/*
 * Shows a menu screen of eight buttons with a banner ad. The first button opens NiyatActivity; the
 * other seven each open a bundled HTML page in DetailPage. onCreate loads the layout, starts the
 * ad load with the banner hidden, then calls initializeView. initializeView fills the buttons from
 * three arrays read by the same index. Building the options menu and handling its selections are
 * both passed to MenuManager.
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
public class DowaActivity extends Activity{

	/**
	 * Filled by initializeView, one slot per button id in the layout.
	 */
	Button[] btns;

	AdView adView;

	SharedPreferences appPreference;

	public static boolean isNotificationOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dowa);

		adView = (AdView) findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// The listener is attached before loadAd so the loaded callback cannot be missed, and the
		// banner appears only once an ad has arrived.
		adView.setAdListener(new AdListener() {
		
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);				
				super.onAdLoaded();
			}

		});
		// Hidden until loaded, so a failed or slow load leaves no empty strip in the layout.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);

		initializeView();
	}

	private void initializeView() {

		setTitle("নামাজঃ প্রয়োজনীয় দোয়াসমূহ");

		btns = new Button[8];

		String[] tags = { "বিভিন্ন নামাজের নিয়্যত",
				"জায়নামাজের দোয়া",
				"সানা","রুকু সিজদার নিয়ম",
				"তাশাহুদ/আত্যাহিহ্যাতু", "দরূদ শরীফ",
				"দোয়ায়ে মাসূরা","দোয়ায়ে ক্বুনুত" };

		int[] ids = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3,
				R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7 };

		String[] urls = { "",
				"file:///android_asset/www/21.html",
				"file:///android_asset/www/22.html",
				"file:///android_asset/www/23.html",
				"file:///android_asset/www/24.html",
				"file:///android_asset/www/25.html",
				"file:///android_asset/www/26.html",
				"file:///android_asset/www/27.html" };

		// tags, ids and urls are matched by position, so all three arrays, the btns size and this
		// bound of 8 must change together. An id missing from the layout makes findViewById return
		// null, and setText then throws.
		for (int i = 0; i < 8; i++) {
			btns[i] = (Button) findViewById(ids[i]);
			btns[i].setText(tags[i]);
			// Copied into per-iteration finals so each listener keeps its own entry; for example
			// btn_3 opens 23.html under the prefix plus its own label.
			final String target = urls[i];
			final String name = tags[i];
			
			// urls[0] is empty but is never sent, because index 0 takes the other branch.
			if (i > 0){
				btns[i].setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						Intent in = new Intent(DowaActivity.this,
								DetailPage.class);
						in.putExtra("url", target);
						in.putExtra("title", "নামাজঃ " + name);
						DowaActivity.this.startActivity(in);
					}
				});
			} else {
				// The first entry opens its own list of intentions instead of a page
				btns[i].setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						Intent in = new Intent(DowaActivity.this,
								NiyatActivity.class);
						DowaActivity.this.startActivity(in);
					}
				});
			}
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
