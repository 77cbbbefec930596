/*
 * Exercises the settings screen against a running service. Choosing a district saves it with its
 * time offset and shifts both the service and the times screen. The notification switch toggles
 * the adhan options and whether a tick posts anything. Each prayer's adhan box is saved, and each
 * prayer's time is either the waqt start or a picked time.
 */
package com.jalralin.namaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalralin.namaj.notification.NamajNotifyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	NamajNotifyService service;
	SettingsActivity settings;
	SharedPreferences prefs;

	@Before
	public void openSettings() {
		// Starts the service before settings opens; the last test covers opening the screen
		// without it.
		service = Run.startFromLauncher();
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	@After
	public void tearDown() {
		Run.stopService();
	}

	CheckBox box(int id) {
		return (CheckBox) settings.findViewById(id);
	}

	/**
	 * True only for VISIBLE, so a view that is INVISIBLE or GONE counts as hidden.
	 */
	boolean shown(int id) {
		return settings.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void districtIsSavedAndShiftsTheServiceAndTheTimesScreen() {
		int fazr = service.fazrHour * 60 + service.fazrMinute;
		Spinner spinner = (Spinner) settings.findViewById(R.id.location_spinner);
		assertEquals(64, spinner.getCount());

		// Position 17 is stored as the district with a -6 offset, and the service's fajr moves six
		// minutes earlier at once.
		spinner.setSelection(17);
		// Runs the queued selection callback, which does the saving.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(17, prefs.getInt("district", 0));
		assertEquals(-6, prefs.getInt("time_delta", 0));
		assertEquals(fazr - 6, service.fazrHour * 60 + service.fazrMinute);

		// Opened again, the list still holds each district once, with the saved one chosen.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		spinner = (Spinner) settings.findViewById(R.id.location_spinner);
		assertEquals(64, spinner.getCount());
		assertEquals(17, spinner.getSelectedItemPosition());

		NamajTimeActivity times = Robolectric.buildActivity(NamajTimeActivity.class).setup().get();
		assertEquals("প্রদর্শিত সময় চট্টগ্রাম জেলার জন্য প্রযোজ্য।",
				((TextView) times.findViewById(R.id.warning_time)).getText().toString());
		assertEquals(String.format("ভোর %02d:%02d", service.fazrHour, service.fazrMinute),
				((TextView) times.findViewById(R.id.fazr_time)).getText().toString());
	}

	@Test
	public void notificationSwitchHidesTheAdhanOptionsAndStopsTheService() throws Exception {
		box(R.id.notification_check).setChecked(false);
		assertFalse(prefs.getBoolean("notification", true));
		assertFalse(shown(R.id.adhan_check));
		// With notifications off, a tick at fajr's custom minute must post nothing under id 101.
		prefs.edit().putInt("fazr_time", Run.nowInMinutes()).commit();
		Run.broadcast(Intent.ACTION_TIME_TICK);
		NotificationManager notifications = (NotificationManager) settings
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notifications).getNotification(101));

		box(R.id.notification_check).setChecked(true);
		assertTrue(prefs.getBoolean("notification", false));
		assertTrue(shown(R.id.adhan_check));
		// The minute is read again because it may have changed since the first half, and exactly
		// one notification is then expected.
		prefs.edit().putInt("fazr_time", Run.nowInMinutes()).commit();
		Run.broadcast(Intent.ACTION_TIME_TICK);
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void adhanPerPrayerIsSaved() {
		int[] ids = { R.id.fazr_check, R.id.johr_check, R.id.asr_check, R.id.maghrib_check,
				R.id.esha_check };
		String[] keys = { "fazr", "johr", "asr", "maghrib", "esha" };
		for (int i = 0; i < 5; i++) {
			// Every box starts checked with nothing stored, and unchecking one stores false under
			// its key.
			assertTrue(box(ids[i]).isChecked());
			box(ids[i]).setChecked(false);
			assertFalse(keys[i], prefs.getBoolean(keys[i], true));
		}
	}

	@Test
	public void adhanTimeIsTheWaqtStartOrAPickedTime() {
		// Here asr_time is a TimePicker view id, not the preference key of the same name.
		TimePicker asr = (TimePicker) settings.findViewById(R.id.asr_time);
		assertTrue(box(R.id.asr_start).isChecked());
		assertFalse(shown(R.id.asr_time_slot));
		// The picker holds the service's 12-hour asr time as a 24-hour time.
		assertEquals(service.asrHour + 12, (int) asr.getCurrentHour());

		box(R.id.asr_start).setChecked(false);
		assertTrue(shown(R.id.asr_time_slot));
		// Unchecking the start box stores the picker's time as minutes of the day, such as 15 * 60
		// + 46 = 946 for an asr at 03:46.
		assertEquals((service.asrHour + 12) * 60 + service.asrMinute, prefs.getInt("asr_time", 5000));

		asr.setCurrentHour(17);
		asr.setCurrentMinute(5);
		// Changing the picker stores the new time at once, so 17:05 becomes 1025.
		assertEquals(17 * 60 + 5, prefs.getInt("asr_time", 5000));

		box(R.id.asr_start).setChecked(true);
		assertFalse(shown(R.id.asr_time_slot));
		// Rechecking stores 5000, the same value the service test uses to bring back the
		// waqt-start notification.
		assertEquals(5000, prefs.getInt("asr_time", 0));

		// A saved time comes back unchecked, in the picker.
		prefs.edit().putInt("fazr_time", 5 * 60 + 30).commit();
		// 330 minutes is 05:30, so the reopened picker shows minute 30.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(box(R.id.fazr_start).isChecked());
		assertTrue(shown(R.id.fazr_time_slot));
		assertEquals(30, (int) ((TimePicker) settings.findViewById(R.id.fazr_time)).getCurrentMinute());

		// Opened while the service is not running yet, the screen asks for it and still opens.
		prefs.edit().remove("fazr_time").commit();
		Run.stopService();
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(box(R.id.fazr_start).isChecked());
		assertEquals(NamajNotifyService.class.getName(),
				shadowOf(settings).getNextStartedService().getComponent().getClassName());
	}
}
