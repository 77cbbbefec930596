/*
 * Lists twelve surah buttons with a banner ad that is revealed only once an ad loads. onCreate
 * sets the layout, starts the ad request and calls initializeView, which reads each button's
 * label, view id, sound file and asset path from four parallel arrays at the same index. Eleven
 * buttons open SuraDetailPage with a page and an audio file name; the last one shows a dialog
 * instead that can send the user to an external store page. Options menu work is delegated to
 * MenuManager.
 */
package com.jalralin.namaj.indeces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.jalralin.namaj.R;
import com.jalralin.namaj.SuraDetailPage;
import com.jalralin.namaj.tools.MenuManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class SurahActivity extends Activity {
	
	Button btns[];	
	AdView adView;
	SharedPreferences appPreference;
	public static boolean isNotificationOn = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surah);
		
		adView = (AdView)findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// The listener is attached before loadAd so the first successful load turns the banner
		// visible.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		// Hidden first so the banner takes no room until onAdLoaded runs.
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);
		
		
		
		
		initializeView();	
	}
	
	private void initializeView(){
		setTitle("\u09a8\u09be\u09ae\u09be\u099c\u0983 \u0995\u09a4\u09bf\u09aa\u09df \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8\u09c0\u09df \u09b8\u09c2\u09b0\u09be");
		
		// btnText, btnIds, soundFiles and fileName must each hold twelve entries in the same
		// order, since the loop reads all four at index i; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		btns = new Button[12];
		
		String btnText[] = {"\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u09ab\u09be\u09a4\u09bf\u09b9\u09be", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u09ab\u09c0\u09b2", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u0995\u09cd\u09ac\u09c1\u09b0\u09be\u0987\u09b6", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u09ae\u09be'\u098a\u09a8", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u0995\u09be\u0989\u09b8\u09be\u09b0", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u0995\u09be\u09ab\u09bf\u09b0\u09c1\u09a8", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u09a8\u09be\u09b8\u09b0", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u09b2\u09be\u09b9\u09be\u09ac", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u0987\u0996\u09b2\u09be\u09b8", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u09ab\u09be\u09b2\u09be\u0995\u09cd\u09ac", "\u09b8\u09c2\u09b0\u09be \u0986\u09b2-\u09a8\u09be\u09b8", "\u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u0986\u09b2-\u0995\u09cd\u09ac\u09c1\u09b0'\u0986\u09a8"};
		int btnIds[] = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10, R.id.btn_11};
		// Sound file names pair with fileName by position; for example index 0 sends the 30.html
		// asset with 001.mp3, and index 10 sends 3A.html with 114.mp3.
		String soundFiles[] = {"001.mp3","105.mp3","106.mp3","107.mp3","108.mp3","109.mp3","110.mp3","111.mp3","112.mp3","113.mp3","114.mp3","115.mp3"};
		String fileName[] = {"file:///android_asset/www/30.html","file:///android_asset/www/31.html","file:///android_asset/www/32.html","file:///android_asset/www/33.html","file:///android_asset/www/34.html","file:///android_asset/www/35.html","file:///android_asset/www/36.html","file:///android_asset/www/37.html","file:///android_asset/www/38.html","file:///android_asset/www/39.html","file:///android_asset/www/3A.html",""};
	
		for(int i=0; i<12; i++){
			btns[i] = (Button)findViewById(btnIds[i]);
			btns[i].setText(btnText[i]);
			final String url = fileName[i];
			final String title = btnText[i];
			// All three finals are captured per iteration, so each listener keeps its own page,
			// title and audio file rather than the last loop values.
			final String file = soundFiles[i];
			// Only the last button, index 11, takes this branch; moving that button means changing
			// this index to match.
			if(i == 11){
				btns[i].setOnClickListener( new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SurahActivity.this);
						alertDialogBuilder.setTitle("\u09a8\u09be\u09ae\u09be\u099c\u0983 \u0986\u09b2-\u0995\u09cd\u09ac\u09c1\u09b0'\u0986\u09a8");
						// The dialog is non-cancelable, so back and outside touches do not close
						// it; only the Download or Cancel buttons end it.
						alertDialogBuilder
								.setMessage("\u0986\u09ae\u09b0\u09be \u09ac\u0999\u09cd\u0997\u09be\u09a8\u09c1\u09ac\u09be\u09a6\u09b8\u09b9 \u098f\u0995\u099f\u09bf \u0986\u09b2-\u0995\u09cd\u09ac\u09c1\u09b0'\u0986\u09a8 \u0985\u09cd\u09af\u09be\u09aa\u09b2\u09bf\u0995\u09c7\u09b6\u09a8 \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09c7\u099b\u09bf, \u09af\u09c7\u0996\u09be\u09a8\u09c7 \u0986\u09b2-\u0995\u09cd\u09ac\u09c1\u09b0'\u0986\u09a8\u09c7\u09b0 \u09e7\u09e7\u09ea\u099f\u09bf \u09b8\u09c2\u09b0\u09be\u09b0 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u09ac\u09be\u0982\u09b2\u09be \u0985\u09b0\u09cd\u09a5\u09b8\u09b9 \u09aa\u09dc\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8, \u098f\u0995\u0987 \u09b8\u09be\u09a5\u09c7 \u09a4\u09c7\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8 \u098f\u09ac\u0982 \u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af \u0995\u09bf\u099b\u09c1 \u09b8\u09c1\u09ac\u09bf\u09a7\u09be \u09aa\u09be\u09ac\u09c7\u09a8\u0964\n\n\u0986\u09aa\u09a8\u09bf \u09af\u09a6\u09bf \u0985\u09cd\u09af\u09be\u09aa\u09b2\u09bf\u0995\u09c7\u09b6\u09a8\u099f\u09bf \u09a8\u09be \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09c7 \u09a5\u09be\u0995\u09c7\u09a8, \u09a4\u09be\u09b9\u09b2\u09c7 \u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7\u09a8\u0964")
								.setCancelable(false)
								.setPositiveButton("Download",new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog,int id) {
										// ACTION_VIEW on a parsed URL lets whatever app handles
										// that link open it; if no app can, startActivity throws
										// ActivityNotFoundException, which is not caught here.
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.jalralin.alquran")));
									}
								})
								.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog,int id) {
										dialog.dismiss();
									}
								});
 
							// The dialog is built and shown on each click, so every tap of this
							// button opens a new one.
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
					}
					
				});
			}
			else{
				btns[i].setOnClickListener( new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// SuraDetailPage receives three extras: the asset URL under url, the
						// prefixed label under title, and the bare audio file name under file.
						Intent intent = new Intent(SurahActivity.this,SuraDetailPage.class);
						intent.putExtra("url", url);
						intent.putExtra("title", "\u09a8\u09be\u09ae\u09be\u099c\u0983 "+title);
						intent.putExtra("file", file);
						startActivity(intent);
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
		// The boolean from MenuManager goes straight back to the framework, so it decides whether
		// the selection is consumed.
		return MenuManager.getInstance(this).handleMenuSelection(item);
	}

}
