/*
 * Shows the introductory index screen, with nine buttons that each open DetailPage on a bundled
 * HTML asset, plus a banner ad that is shown only after a load succeeds. onCreate sets the layout,
 * requests the ad, then calls initializeView, which reads the label, view id and asset path for
 * each button from parallel arrays at the same index. The options menu is built and handled by the
 * MenuManager instance for this activity.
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
public class PrimaryActivity extends Activity {
	
	
	Button btns[];	
	AdView adView;
	SharedPreferences appPreference;
	public static boolean isNotificationOn = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_primary);
		
		adView = (AdView)findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// Visibility switches to VISIBLE only inside onAdLoaded, so when no ad arrives the view
		// keeps the GONE state set just below.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		// GONE, not INVISIBLE, so the hidden banner takes no space while the request is pending.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);
		
		
		
		
		initializeView();	
	}
	
	private void initializeView(){
		setTitle("\u09a8\u09be\u09ae\u09be\u099c\u0983 \u09aa\u09cd\u09b0\u09be\u09a5\u09ae\u09bf\u0995 \u09ac\u09bf\u09b7\u09df\u09be\u09ac\u09b2\u09c0");
		
		// The array size, the loop bound of 9 and the lengths of btnText, btnIds and fileName must
		// all agree, and their order must match the layout's btn_0 to btn_8; adding a topic means
		// extending all four together.
		btns = new Button[9];
		
		String btnText[] = {"\u09a8\u09be\u09ae\u09be\u099c \u09ab\u09b0\u099c \u09b9\u0993\u09df\u09be\u09b0 \u09b6\u09b0\u09cd\u09a4", "\u0985\u099c\u09c1\u09b0 \u09a8\u09bf\u09df\u09ae\u09be\u09ac\u09b2\u09c0", "\u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u0986\u09b9\u0995\u09be\u09ae\u09b8\u09ae\u09c2\u09b9", "\u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u0986\u09b0\u0995\u09be\u09a8\u09b8\u09ae\u09c2\u09b9", "\u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u0993\u09df\u09be\u099c\u09bf\u09ac\u09b8\u09ae\u09c2\u09b9", "\u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09a4\u09b8\u09ae\u09c2\u09b9", "\u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09ae\u09cb\u09b8\u09cd\u09a4\u09be\u09b9\u09be\u09ac\u09b8\u09ae\u09c2\u09b9", "\u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09ae\u09be\u0995\u09b0\u09c2\u09b9 \u09ac\u09bf\u09b7\u09df\u09b8\u09ae\u09c2\u09b9", "\u09a8\u09be\u09ae\u09be\u099c \u09ad\u0999\u09cd\u0997\u09c7\u09b0 \u0995\u09be\u09b0\u09a3\u09b8\u09ae\u09c2\u09b9"};
		int btnIds[] = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8};
		String fileName[] = {"file:///android_asset/www/00.html","file:///android_asset/www/01.html","file:///android_asset/www/02.html","file:///android_asset/www/03.html","file:///android_asset/www/04.html","file:///android_asset/www/05.html","file:///android_asset/www/06.html","file:///android_asset/www/07.html","file:///android_asset/www/08.html"};
	
		for(int i=0; i<9; i++){
			btns[i] = (Button)findViewById(btnIds[i]);
			btns[i].setText(btnText[i]);
			// Copying the array entries into final locals lets each listener capture the values
			// for its own index instead of the loop counter.
			final String url = fileName[i];
			final String title = btnText[i];
			btns[i].setOnClickListener( new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PrimaryActivity.this,DetailPage.class);
					intent.putExtra("url", url);
					// The title extra is the escaped prefix followed by the button label, so the
					// detail screen's heading names the chosen topic.
					intent.putExtra("title", "\u09a8\u09be\u09ae\u09be\u099c\u0983 "+title);
					startActivity(intent);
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
		// MenuManager's result is returned unchanged, so it alone decides whether a selected item
		// counts as handled.
		return MenuManager.getInstance(this).handleMenuSelection(item);
	}

}
