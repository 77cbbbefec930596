/*
 * Displays a prayer's name and time from the launching Intent, loads a banner ad that appears once
 * it has loaded, and plays an adhan clip chosen by the current hour. The MediaPlayer is released
 * when its clip completes, and onDestroy handles the case where the screen closes first.
 */
package com.jalralin.namaj.notification;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalralin.namaj.R;
import com.jalralin.namaj.tools.MenuManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class AdhanActivity extends Activity {

	MediaPlayer player;
	AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adhan);
		setTitle("নামাজের বিবরণ");
		
		
		Bundle b = getIntent().getExtras();
		// The sender must supply both the "name" and "time" string extras, and they are shown as
		// given, with no formatting.
		String msg = b.getString("name");
		String time = b.getString("time");
		
		TextView nameTv = (TextView) findViewById(R.id.namaj_label_text);
		TextView timeTv = (TextView) findViewById(R.id.namaj_time_text);
		nameTv.setText(msg);
		timeTv.setText(time);
		
		
		adView = (AdView) findViewById(R.id.ad);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    adView.setAdListener(new AdListener() {
	       @Override
	       public void onAdLoaded() {
	         adView.setVisibility(View.VISIBLE);
	         super.onAdLoaded();
	       }
	  });
		
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);
		
		// Calendar.getInstance uses the device's default time zone, so the hour is local
		// wall-clock time.
		Calendar calNow = Calendar.getInstance();
		// Hours 0 to 7 play fazr and 8 onward play azan2, so 7:59 still gets fazr.
		int hour = calNow.get(Calendar.HOUR_OF_DAY);
 
		
		// Early morning hours play the Fajr adhan
		if(hour > 7)
			this.player = MediaPlayer.create(this, R.raw.azan2);
		else
			this.player = MediaPlayer.create(this, R.raw.fazr);
		 
		
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// This frees the player's audio resources as soon as the clip ends, instead of
				// waiting for the activity to close.
				player.release();
			}
		});
		
		// MediaPlayer.create returns an already prepared player, so playback starts straight away
		// as the screen opens.
		player.start();
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
    {
		return MenuManager.getInstance(this).createMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return MenuManager.getInstance(this).handleMenuSelection(item);
	}

	@Override
	protected void onDestroy() {
		// Frees the audio if the screen closes before playback finishes, and the banner with it.
		if(player != null)
			player.release();
		adView.destroy();
		super.onDestroy();
	}
	
	
}
