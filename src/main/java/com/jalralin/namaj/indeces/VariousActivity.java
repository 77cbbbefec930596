/*
 * Lists eleven prayer-method topics as buttons and routes each tap to the matching screen. Most
 * buttons open DetailPage with a bundled HTML asset and a title. The Juma button (index 3) opens
 * JumaActivity, and the Tarabih button (index 10) opens TarabihActivity, which has its own three
 * topics. onCreate sets the layout, starts a banner ad that stays hidden until it loads, then
 * wires the buttons, and the options menu goes through MenuManager.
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
public class VariousActivity extends Activity {

	public static boolean isNotificationOn = false;
	Button btns[];
	SharedPreferences appPreference;
    AdView adView;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_various);
    adView = (AdView) findViewById(R.id.ad);
    AdRequest adRequest = new AdRequest.Builder().build();
    
    // The ad stays hidden until it has actually loaded
    adView.setAdListener(new AdListener() {
       @Override
       public void onAdLoaded() {
         adView.setVisibility(View.VISIBLE);
         super.onAdLoaded();
       }


	  });
	
	adView.setVisibility(View.GONE);
	// Loading starts only after the listener is attached and the view is GONE, so the banner takes
	// no space until onAdLoaded makes it visible.
	adView.loadAd(adRequest);
    initializeView();
    
    }
    

	private void initializeView()
    {
		setTitle("নামাজঃ বিভিন্ন নামাজের নিয়ম");
		
		btns= new Button[11];

		String[] tags = { 	"দুই রাকাত নামাজের নিয়ম",
							"তিন রাকাত নামাজের নিয়ম",
							"চার রাকাত নামাজের নিয়ম",
							"জুম'আর নামাজ",
							"ঈদের নামাজের নিয়ম",
							"জানাজার নামাজের নিয়ম",
							"চাশতের নামাজ",
							"তাহাজ্জুদ নামাজ",
							"সালাতুল তাসবীহ",
							"কসর/মুসাফিরের নামাজ",
							"তারাবীহ'র নামাজ"};


		// There are eleven ids here, matching the eleven tags and urls. The loop bound of 11 and
		// the size of btns must change together with them.
		int [] lids = {R.id.btn_0,R.id.btn_1,R.id.btn_2,R.id.btn_3,R.id.btn_4,R.id.btn_5
 					  ,R.id.btn_6,R.id.btn_7,R.id.btn_8,R.id.btn_9,R.id.btn_10};


		String [] urls = {"file:///android_asset/www/40.html"
						,"file:///android_asset/www/41.html"
						,"file:///android_asset/www/42.html"
						,"file:///android_asset/www/43.html"
						,"file:///android_asset/www/44.html"
						,"file:///android_asset/www/45.html"
						,"file:///android_asset/www/46.html"
						,"file:///android_asset/www/47.html"
						,"file:///android_asset/www/48.html"
						,"file:///android_asset/www/49.html"
						,"file:///android_asset/www/4A.html"};

		for(int i=0;i<11; i++)
		{
			btns[i] =(Button) findViewById(lids[i]);
			btns[i].setText(tags[i]);
			
			// These are per-iteration copies, since the anonymous listeners cannot capture the
			// changing loop variable i.
			final String target = urls[i];
			final String name   = tags[i];
			
			// Juma and Tarabih open their own sub-index screens
			if(i!=3 && i!=10)
			{
			  // For example, i = 5 gives a button that opens 45.html, with the title prefix plus
			  // the sixth tag.
			  btns[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					Intent i = new Intent(VariousActivity.this,
										  								DetailPage.class);
					i.putExtra("url", target);
					i.putExtra("title", "নামাজঃ " + name);
					startActivity(i);
				}
		 	  });
			}
			else if(i==3)
			{
				btns[i].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						// No extras are sent, so JumaActivity is opened without a url or title.
						Intent i = new Intent(VariousActivity.this,JumaActivity.class);
						startActivity(i);
					}
				});
			}	
			else if(i==10)
			{
				btns[i].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						// This opens the sub-index whose buttons lead to 4A0.html through
						// 4A2.html, rather than a DetailPage.
						Intent i = new Intent(VariousActivity.this,TarabihActivity.class);
						startActivity(i);
					}
				});
			}
			
		}
	}
   
    

    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
    {
		// The boolean result tells the framework whether to display the menu.
		return MenuManager.getInstance(this).createMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return MenuManager.getInstance(this).handleMenuSelection(item);
	}
	
    
}
