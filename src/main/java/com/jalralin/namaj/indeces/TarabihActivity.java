/*
 * Shows the three Tarabih prayer topics as buttons, each opening DetailPage with a bundled HTML
 * page and a title. onCreate sets the layout and starts loading a banner ad that only becomes
 * visible once onAdLoaded fires. It then calls initializeView to label and wire the buttons. Menu
 * creation and item handling are handed to the MenuManager instance for this activity.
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
public class TarabihActivity extends Activity {

	public static boolean isNotificationOn = false;
	Button btns[];
	SharedPreferences appPreference;
    AdView adView;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tarabih);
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
	// The listener is attached before loadAd, so even a fast load reaches onAdLoaded and reveals
	// the banner.
	adView.loadAd(adRequest);
    initializeView();
    
    }
    

	private void initializeView()
    {
		setTitle("নামাজঃ তারাবীহ'র নামাজ");
		
		btns= new Button[3];

		String[] tags = { "তারাবীহ'র নামাজের বিবরণ",
						  "তারাবীহ'র নিয়্যত ও দোয়া",
						  "তারাবীহ'র নামাহের মাস'আলা"};


		// The loop indexes tags, lids and urls with the same i, so entry k of each array must
		// describe the same button.
		int [] lids = {R.id.btn_0,R.id.btn_1,R.id.btn_2,R.id.btn_3,R.id.btn_4,R.id.btn_5
 					  ,R.id.btn_6,R.id.btn_7};


		String [] urls = {"file:///android_asset/www/4A0.html"
						,"file:///android_asset/www/4A1.html"
						,"file:///android_asset/www/4A2.html"};

		for(int i=0;i<3; i++)
		{
			btns[i] =(Button) findViewById(lids[i]);
			btns[i].setText(tags[i]);
			
			// These are copied into finals because the listener can only capture effectively final
			// locals. With i = 1 the click sends 4A1.html and the second tag, prefixed with the
			// same text that starts the screen title.
			final String target = urls[i];
			final String name   = tags[i];
			
			btns[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					Intent i = new Intent(TarabihActivity.this,
										  								DetailPage.class);
					i.putExtra("url", target);
					i.putExtra("title", "নামাজঃ " + name);
					startActivity(i);
				}
			});
			
			
		}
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
	
    
}
