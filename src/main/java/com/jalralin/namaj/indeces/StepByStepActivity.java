/*
 * Shows a two-button screen that sends the user to one of two step-by-step activities, together
 * with a banner ad hidden until it loads. onCreate sets the layout, starts the ad request and
 * calls initializeView, which labels both buttons and chooses each button's target activity by its
 * index. The options menu is delegated to MenuManager.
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

import com.jalralin.namaj.R;
import com.jalralin.namaj.tools.MenuManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class StepByStepActivity extends Activity {
	
	Button btns[];	
	AdView adView;
	SharedPreferences appPreference;
	public static boolean isNotificationOn = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step_by_step);
		
		adView = (AdView)findViewById(R.id.ad);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner becomes visible only when an ad has loaded, so a failed request leaves the
		// screen without an empty slot.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		adView.setVisibility(View.GONE);
		adView.loadAd(adRequest);
		
		
		
		
		initializeView();	
	}
	
	private void initializeView(){
		setTitle("\u09a7\u09be\u09aa\u09c7 \u09a7\u09be\u09aa\u09c7 \u09a8\u09be\u09ae\u09be\u099c \u09b6\u09bf\u0995\u09cd\u09b7\u09be");
		
		// Unlike the other index screens, no asset paths are passed here; each button starts an
		// activity directly and sends no extras.
		btns = new Button[2];
		
		String btnText[] = {"\u09a7\u09be\u09aa\u09c7 \u09a7\u09be\u09aa\u09c7 \u09aa\u09c1\u09b0\u09c1\u09b7\u09c7\u09b0 \u09a8\u09be\u09ae\u09be\u099c", "\u09a8\u09be\u09b0\u09c0\u09a6\u09c7\u09b0 \u09a8\u09be\u09ae\u09be\u099c"};
		// The order of btnIds must match btnText, and both must have the two entries the loop
		// expects.
		int btnIds[] = {R.id.btn_0, R.id.btn_1};
	
		for(int i=0; i<2; i++){
			btns[i] = (Button)findViewById(btnIds[i]);
			btns[i].setText(btnText[i]);
			// Index 0 opens MaleStepsActivity and index 1 opens FemaleStepsActivity; any index
			// above 0 takes this branch, so adding a third button would also open
			// FemaleStepsActivity unless this test is changed.
			if(i>0){
				btns[i].setOnClickListener( new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(StepByStepActivity.this,FemaleStepsActivity.class);
						startActivity(intent);
					}
					
				});
			}
			else{
				btns[i].setOnClickListener( new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(StepByStepActivity.this,MaleStepsActivity.class);
						startActivity(intent);
					}
					
				});
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu creation goes through the same MenuManager call as the other index screens, so the
		// menu matches theirs.
		return MenuManager.getInstance(this).createMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuManager.getInstance(this).handleMenuSelection(item);
	}

}
