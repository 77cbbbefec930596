/*
 * Home screen that starts NamajNotifyService on first launch and turns eight layout buttons into
 * links to the app's top-level screens. initializeView walks three parallel arrays by the same
 * index, setting each button's label and click target, so the label, the view id and the screen
 * class at one index belong together. Both the creation of the options menu and item selection are
 * handed to MenuManager.
 */
package com.jalralin.namaj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.jalralin.namaj.indeces.DowaActivity;
import com.jalralin.namaj.indeces.ImportantActivity;
import com.jalralin.namaj.indeces.PrimaryActivity;
import com.jalralin.namaj.indeces.StepByStepActivity;
import com.jalralin.namaj.indeces.SurahActivity;
import com.jalralin.namaj.indeces.VariousActivity;
import com.jalralin.namaj.notification.NamajNotifyService;
import com.jalralin.namaj.qibladetect.QiblaDetector;
import com.jalralin.namaj.tools.MenuManager;

/**
 * Launcher screen: one button for each top-level screen, labelled with that screen's title.
 */
public class Namaj extends Activity {

	Button btns[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_namaj);
		setTitle(R.string.app_name);

		// Notifications run from the first launch, and SettingsActivity reads the running service.
		if (NamajNotifyService.getRunningService() == null)
			startService(new Intent(this, NamajNotifyService.class));

		initializeView();
	}

	/**
	 * All the arrays below hold eight entries in matching order. A shorter one throws
	 * ArrayIndexOutOfBoundsException in the loop, and a reordered one sends a button to the wrong
	 * screen.
	 */
	private void initializeView() {
		btns = new Button[8];

		// Each label is also the title its target screen sets, which NamajTest compares.
		String btnText[] = { "নামাজের সময়সূচী", "নামাজঃ প্রাথমিক বিষয়াবলী",
				"ধাপে ধাপে নামাজ শিক্ষা", "নামাজঃ কতিপয় প্রয়োজনীয় সূরা",
				"নামাজঃ প্রয়োজনীয় দোয়াসমূহ", "নামাজঃ বিভিন্ন নামাজের নিয়ম",
				"নামাজঃ কতিপয় গুরুত্বপূর্ণ বিষয়", "নামাজঃ কিবলার দিক নির্ণয়" };
		int btnIds[] = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3,
				R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7 };
		Class<?> screens[] = { NamajTimeActivity.class, PrimaryActivity.class,
				StepByStepActivity.class, SurahActivity.class, DowaActivity.class,
				VariousActivity.class, ImportantActivity.class, QiblaDetector.class };

		for (int i = 0; i < 8; i++) {
			btns[i] = (Button) findViewById(btnIds[i]);
			btns[i].setText(btnText[i]);
			// Copied into a final local so each listener keeps its own screen class, since the
			// anonymous class cannot capture the changing loop index.
			final Class<?> screen = screens[i];
			btns[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Namaj.this, screen));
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
