/*
 * Opens the home screen and checks three things: that it starts the notification service, that
 * each of its eight buttons opens the matching screen, and that each screen's title equals the
 * button's label. A second test shows the service is not started again when one is already
 * running.
 */
package com.jalralin.namaj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.jalralin.namaj.indeces.DowaActivity;
import com.jalralin.namaj.indeces.ImportantActivity;
import com.jalralin.namaj.indeces.PrimaryActivity;
import com.jalralin.namaj.indeces.StepByStepActivity;
import com.jalralin.namaj.indeces.SurahActivity;
import com.jalralin.namaj.indeces.VariousActivity;
import com.jalralin.namaj.notification.NamajNotifyService;
import com.jalralin.namaj.qibladetect.QiblaDetector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamajTest {

	/**
	 * Home starts the service, so each test must stop it, or the next one would see it already
	 * running.
	 */
	@After
	public void tearDown() {
		Run.stopService();
	}

	@Test
	public void homeOpensEachScreenUnderItsTitleAndStartsTheService() {
		Namaj home = Robolectric.buildActivity(Namaj.class).setup().get();
		assertEquals("নামাজ", home.getTitle());
		assertEquals(NamajNotifyService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());

		// Same order as the parallel arrays in Namaj, so index i pairs a button with its screen.
		Class<?>[] screens = { NamajTimeActivity.class, PrimaryActivity.class,
				StepByStepActivity.class, SurahActivity.class, DowaActivity.class,
				VariousActivity.class, ImportantActivity.class, QiblaDetector.class };
		int[] ids = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
				R.id.btn_6, R.id.btn_7 };
		for (int i = 0; i < 8; i++) {
			Button button = (Button) home.findViewById(ids[i]);
			button.performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent)
					.setup().get();
			assertEquals(button.getText(), screen.getTitle().toString());
		}
	}

	@Test
	public void homeLeavesARunningServiceAlone() {
		// With the service already running, home's check finds it and starts nothing.
		Run.startFromLauncher();
		Namaj home = Robolectric.buildActivity(Namaj.class).setup().get();
		assertEquals(null, shadowOf(home).getNextStartedService());
	}
}
