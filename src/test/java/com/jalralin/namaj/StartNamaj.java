/*
 * Finds the launcher activity through the package manager's launch intent rather than naming Namaj
 * directly, builds it, and prints its title and every button label in its content view.
 */
package com.jalralin.namaj;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher would, and prints the home screen's title and
 * buttons. Run it with: mvn -q test -Dtest=StartNamaj
 */
@RunWith(RobolectricTestRunner.class)
public class StartNamaj {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalralin.namaj");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println(home.getTitle());
		// Starts from the content root, so only the app's own views are walked and not the window
		// decor.
		print(home.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	/**
	 * Recurses depth-first through view groups, printing buttons in child order and skipping other
	 * leaf views.
	 */
	private static void print(View view) {
		if (view instanceof Button)
			System.out.println("[" + ((Button) view).getText() + "]");
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
