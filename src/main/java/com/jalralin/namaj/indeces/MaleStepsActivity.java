/*
 * Shows a menu screen of seven buttons with a banner ad. Each button opens a bundled HTML page in
 * DetailPage with a title built from its label. onCreate loads the layout, begins a hidden ad
 * request, and then runs initializeView. initializeView reads labels, ids and pages by a shared
 * index. Menu creation and item handling are forwarded to MenuManager.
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
public class MaleStepsActivity extends Activity{

	Button[] btns;

	AdView adView;

	SharedPreferences appPreference;

	public static boolean isNotificationOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_male_steps);

		adView = (AdView) findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// The listener goes on before loadAd so the banner is made visible when the ad loads.
		adView.setAdListener(new AdListener() {
		
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);				
				super.onAdLoaded();
			}

		});
		// Kept gone until an ad loads, so an unfilled request takes no room on screen.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);

		initializeView();
	}

	private void initializeView() {

		setTitle("নামাজঃ ধাপে ধাপে পুরুষের নামাজ");

		btns = new Button[7];

		String[] tags = { "ভূমিকা",
				"নামাজে দাঁড়ানোর নিয়ম",
				"তাকবীরে তাহরিমা","কেরাত পাঠের আদব","রুকু করার নিয়ম",
				"সিজদাহ করার নিয়ম","নামাজের বৈঠকের আদব" };

		int[] ids = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3,
				R.id.btn_4, R.id.btn_5, R.id.btn_6 };

		String[] urls = { "file:///android_asset/www/intro.html",
				"file:///android_asset/www/stand.html",
				"file:///android_asset/www/takbir.html",
				"file:///android_asset/www/qirat.html",
				"file:///android_asset/www/ruku.html",
				"file:///android_asset/www/sijdah.html",
				"file:///android_asset/www/sit.html" };

		// The bound 7 ties to btns and to the three arrays. Each needs exactly seven entries, and
		// every id must exist in the layout, or findViewById returns null and setText throws.
		for (int i = 0; i < 7; i++) {
			btns[i] = (Button) findViewById(ids[i]);
			btns[i].setText(tags[i]);
			// Captured per pass so, for example, btn_4 opens ruku.html titled with the prefix plus
			// tags[4].
			final String target = urls[i];
			final String name = tags[i];
			btns[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(MaleStepsActivity.this,
							DetailPage.class);
					in.putExtra("url", target);
					in.putExtra("title", "নামাজঃ " + name);
					MaleStepsActivity.this.startActivity(in);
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
