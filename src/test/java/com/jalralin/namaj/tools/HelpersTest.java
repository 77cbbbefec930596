/*
 * Checks two helpers: BanglaTranslater turns an int into Bengali digits one for one, including a
 * lone zero, and Connectivity reports a network only while the ConnectivityManager has active
 * network info.
 */
package com.jalralin.namaj.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void banglaNumbersKeepEveryDigitAndShowZero() {
		// The input uses each digit 0 to 9 exactly once, so one call checks every mapping.
		assertEquals("২০৯১৭৩৪৫৬৮", BanglaTranslater.getBanglaNumber(2091734568));
		assertEquals("০", BanglaTranslater.getBanglaNumber(0));
	}

	@Test
	public void networkIsAvailableOnlyWhenConnected() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric starts with a connected active network, so this holds without setup.
		assertTrue(Connectivity.getInstance(app).isNetworkAvailable());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(Connectivity.getInstance(app).isNetworkAvailable());
	}
}
