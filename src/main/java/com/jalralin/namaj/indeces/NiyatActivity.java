/*
 * Shows a menu screen of five buttons, each opening DetailPage on a bundled HTML asset, with a
 * banner ad that stays hidden until an ad has actually loaded. onCreate inflates the layout,
 * starts the ad request and then calls initializeView, which wires every button from three
 * parallel arrays read at the same index. Both options-menu callbacks go to the MenuManager
 * instance obtained for this activity.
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
public class NiyatActivity extends Activity {
	
	Button btns[];	
	AdView adView;
	SharedPreferences appPreference;
	public static boolean isNotificationOn = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_niyat);
		
		adView = (AdView)findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// The listener only reveals the banner on a successful load, so a failed or offline
		// request leaves no empty ad strip in the layout.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		// The view is hidden and the listener attached before loadAd runs, so the banner stays
		// gone until onAdLoaded fires and that callback cannot be missed.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);
		
		
		
		
		initializeView();	
	}
	
	private void initializeView(){
		setTitle("\u09a8\u09be\u09ae\u09be\u099c\u0983 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09a8\u09bf\u09df\u09cd\u09af\u09a4");
		
		// btnText, btnIds and fileName must each hold five entries in the same order, because
		// index i in all three describes one button; a shorter array throws
		// ArrayIndexOutOfBoundsException inside the loop.
		btns = new Button[5];
		
		String btnText[] = {"\u09ab\u099c\u09b0\u09c7\u09b0 \u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09a8\u09bf\u09df\u09cd\u09af\u09a4\u09b8\u09ae\u09c2\u09b9", "\u09af\u09cb\u09b9\u09b0\u09c7\u09b0 \u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09a8\u09bf\u09df\u09cd\u09af\u09a4\u09b8\u09ae\u09c2\u09b9", "\u0986\u09b8\u09b0\u09c7\u09b0 \u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09a8\u09bf\u09df\u09cd\u09af\u09a4\u09b8\u09ae\u09c2\u09b9", "\u09ae\u09be\u0997\u09b0\u09bf\u09ac\u09c7\u09b0 \u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09a8\u09bf\u09df\u09cd\u09af\u09a4\u09b8\u09ae\u09c2\u09b9", "\u0987\u09b6\u09be\u09b0 \u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09a8\u09bf\u09df\u09cd\u09af\u09a4\u09b8\u09ae\u09c2\u09b9"};
		int btnIds[] = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4};
		String fileName[] = {"file:///android_asset/www/200.html","file:///android_asset/www/201.html","file:///android_asset/www/202.html","file:///android_asset/www/203.html","file:///android_asset/www/204.html"};
	
		for(int i=0; i<5; i++){
			btns[i] = (Button)findViewById(btnIds[i]);
			btns[i].setText(btnText[i]);
			// These final locals give each anonymous listener its own row's values; for i = 2 a
			// click sends fileName[2], the 202.html asset, together with the third label.
			final String url = fileName[i];
			final String title = btnText[i];
			btns[i].setOnClickListener( new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NiyatActivity.this,DetailPage.class);
					intent.putExtra("url", url);
					// DetailPage gets the asset path under the key url, and under title a fixed
					// escaped prefix joined to this button's label.
					intent.putExtra("title", "\u09a8\u09be\u09ae\u09be\u099c\u0983 "+title);
					startActivity(intent);
				}
				
			});
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The boolean comes straight from MenuManager, so it decides whether the menu is shown at
		// all.
		return MenuManager.getInstance(this).createMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuManager.getInstance(this).handleMenuSelection(item);
	}

}
