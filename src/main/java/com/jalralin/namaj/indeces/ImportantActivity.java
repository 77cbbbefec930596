/*
 * Shows a menu screen of eight buttons with a banner ad. Each button opens its own bundled HTML
 * page in DetailPage. onCreate sets the layout, starts loading the ad while it is hidden, and only
 * then builds the buttons. initializeView pairs each button id with a label and a page by array
 * position. Options-menu building and selection both go to MenuManager.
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
public class ImportantActivity extends Activity{

	Button[] btns;

	AdView adView;

	SharedPreferences appPreference;

	public static boolean isNotificationOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_important);

		adView = (AdView) findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Registered before loadAd so that a quickly finished load still makes the banner visible.
		adView.setAdListener(new AdListener() {
		
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);				
				super.onAdLoaded();
			}

		});
		// The banner occupies no space until an ad actually loads; on failure it simply stays
		// gone.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);

		initializeView();
	}

	private void initializeView() {

		setTitle("নামাজঃ কতিপয় গুরুত্বপূর্ণ বিষয়");

		btns = new Button[8];

		String[] tags = { "নামাজের ফজিলত", 
				"নামাজ পরিত্যাগের শাস্তি", 
				"নারী-পুরুষের নামাজের পার্থক্য",
				"নামাজের নিষিদ্ধ সময়", 
				"নামাজের নিষিদ্ধ কার্যাবলী", 
				"ক্বাজা নামাজের বিবরণ",
				"মাসবুকের নামাজের বিবরণ",
				"সিজদাহ সাহু বিধান" };

		int[] ids = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3,
				R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7 };

		String[] urls = { "file:///android_asset/www/50.html",
				"file:///android_asset/www/51.html",
				"file:///android_asset/www/52.html",
				"file:///android_asset/www/53.html",
				"file:///android_asset/www/54.html",
				"file:///android_asset/www/55.html",
				"file:///android_asset/www/56.html",
				"file:///android_asset/www/57.html" };

		// The bound 8 must match btns and all three arrays. Adding an entry means adding a label,
		// an id that exists in the layout, and a url; otherwise findViewById yields null and
		// setText throws.
		for (int i = 0; i < 8; i++) {
			btns[i] = (Button) findViewById(ids[i]);
			btns[i].setText(tags[i]);
			// Finals captured per pass keep each click bound to its own entry; for example btn_5
			// starts DetailPage with 55.html and the prefix plus tags[5].
			final String target = urls[i];
			final String name = tags[i];
			btns[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(ImportantActivity.this,
							DetailPage.class);
					in.putExtra("url", target);
					in.putExtra("title", "নামাজঃ " + name);
					ImportantActivity.this.startActivity(in);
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
