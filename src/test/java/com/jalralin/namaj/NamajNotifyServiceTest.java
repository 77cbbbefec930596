/*
 * Drives NamajNotifyService with real broadcasts. Each test starts the service the way the
 * launcher does and stops it afterwards, moves a prayer time onto the current minute, then sends a
 * time tick and reads the posted notifications and the AdhanActivity starts. fajrNow shifts fajr
 * through the stored district offset and a date-change broadcast, while other tests store custom
 * per-prayer times. Both approaches rely on the service reading preferences again when those
 * broadcasts arrive. The last tests cover the times screen agreeing with the service, the restart
 * after task removal and the start on boot.
 */
package com.jalralin.namaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jalralin.namaj.notification.AdhanActivity;
import com.jalralin.namaj.notification.NamajNotifyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NamajNotifyServiceTest {

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	NotificationManager notifications = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);
	NamajNotifyService service;

	@Before
	public void start() {
		service = Run.startFromLauncher();
	}

	@After
	public void tearDown() {
		// Without this, the next test's launch would find a service already running and start
		// none.
		Run.stopService();
	}

	/**
	 * Notification ids run from 101 for fajr to 105 for esha, and null means nothing was posted
	 * under that id.
	 */
	String title(int id) {
		Notification notification = shadowOf(notifications).getNotification(id);
		return notification == null ? null : shadowOf(notification).getContentTitle().toString();
	}

	/**
	 * Drains every activity the application started, failing on anything but AdhanActivity, and
	 * returns their name extras.
	 */
	List<String> adhansOpened() {
		List<String> names = new ArrayList<String>();
		Intent started;
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			assertEquals(AdhanActivity.class.getName(), started.getComponent().getClassName());
			names.add(started.getStringExtra("name"));
		}
		return names;
	}

	/** Moves the service's fajr to the current minute through the district offset. */
	void fajrNow() throws Exception {
		int now = Run.nowInMinutes();
		// For example, with now at 600 and fajr at 300, the offset becomes 300, so after the
		// date-change broadcast the service's fajr lands on 600.
		prefs.edit().putInt("time_delta", now - (service.fazrHour * 60 + service.fazrMinute)).commit();
		Run.broadcast(Intent.ACTION_DATE_CHANGED);
		assertEquals(now, service.fazrHour * 60 + service.fazrMinute);
	}

	@Test
	public void waqtStartPostsTheNotificationAndOpensTheAdhan() throws Exception {
		fajrNow();
		Run.broadcast(Intent.ACTION_TIME_TICK);

		assertEquals("ফজর ওয়াক্ত", title(101));
		Notification fajr = shadowOf(notifications).getNotification(101);
		assertEquals(NamajTimeActivity.class.getName(),
				shadowOf(fajr.contentIntent).getSavedIntent().getComponent().getClassName());
		Intent adhan = shadowOf(app).getNextStartedActivity();
		assertEquals(AdhanActivity.class.getName(), adhan.getComponent().getClassName());
		assertEquals("আজকের ফজর শুরু", adhan.getStringExtra("name"));
		assertEquals(String.format("ভোর %02d:%02d", service.fazrHour, service.fazrMinute),
				adhan.getStringExtra("time"));
	}

	@Test
	public void aCustomTimeReplacesTheWaqtStart() throws Exception {
		fajrNow();
		// Stores a custom fajr time one minute after the current fajr, wrapped past midnight, so a
		// fajr at 1439 gives 0. The tick at fajr's own minute then posts nothing.
		prefs.edit().putInt("fazr_time", (service.fazrHour * 60 + service.fazrMinute + 1) % 1440).commit();
		Run.broadcast(Intent.ACTION_TIME_TICK);
		assertNull(title(101));

		// Storing 5000 brings back the waqt-start notification, as the next assertion checks.
		prefs.edit().putInt("fazr_time", 5000).commit();
		Run.broadcast(Intent.ACTION_TIME_TICK);
		assertEquals("ফজর ওয়াক্ত", title(101));
	}

	@Test
	public void eachPrayerHasItsIdAndItsOwnAdhanSwitch() throws Exception {
		int now = Run.nowInMinutes();
		// Every prayer's custom time is the current minute, so one tick fires all five. Asr and
		// esha still get their notification but have their adhan switched off.
		prefs.edit().putInt("fazr_time", now).putInt("johr_time", now).putInt("asr_time", now)
				.putInt("maghrib_time", now).putInt("esha_time", now)
				.putBoolean("asr", false).putBoolean("esha", false).commit();
		Run.broadcast(Intent.ACTION_TIME_TICK);

		// On a Friday, the midday prayer's notification and adhan use the Friday titles.
		boolean friday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
		assertEquals("ফজর ওয়াক্ত", title(101));
		assertEquals(friday ? "জুম'আ ওয়াক্ত" : "যোহর ওয়াক্ত", title(102));
		assertEquals("আসর ওয়াক্ত", title(103));
		assertEquals("মাগরিব ওয়াক্ত", title(104));
		assertEquals("ইশা ওয়াক্ত", title(105));
		// Newest first: asr's and isha's adhans are off.
		assertEquals(Arrays.asList("আজকের মাগরিব শুরু",
				friday ? "আজকের জুম'আ শুরু" : "আজকের যোহর শুরু", "আজকের ফজর শুরু"), adhansOpened());
	}

	@Test
	public void todaysTimesMatchTheTimesScreen() {
		NamajTimeActivity times = Robolectric.buildActivity(NamajTimeActivity.class).setup().get();
		int[] ids = { R.id.sahri_time, R.id.fazr_time, R.id.sun_time, R.id.johr_time,
				R.id.asr_time, R.id.maghrib_time, R.id.esha_time };
		int[] hours = { service.sehriHour, service.fazrHour, service.sunriseHour, service.johrHour, service.asrHour, service.maghribHour,
				service.eshaHour };
		int[] minutes = { service.sehriMinute, service.fazrMinute, service.sunriseMinute, service.johrMinute, service.asrMinute, service.maghribMinute,
				service.eshaMinute };
		for (int i = 0; i < 7; i++) {
			// The screen prefixes each time with a period word and a space, so only the part after
			// the first space is compared.
			String shown = ((TextView) times.findViewById(ids[i])).getText().toString();
			assertEquals(String.format("%02d:%02d", hours[i], minutes[i]),
					shown.substring(shown.indexOf(' ') + 1));
		}
	}

	@Test
	public void taskRemovalSchedulesARestart() throws Exception {
		// Passes no root intent, because only the scheduled restart alarm is checked.
		service.onTaskRemoved(null);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
		Intent restart = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NamajNotifyService.class.getName(), restart.getComponent().getClassName());

		// A restart that finds the service still running leaves each waqt handled once.
		service.onStartCommand(restart, 0, 2);
		fajrNow();
		Run.broadcast(Intent.ACTION_TIME_TICK);
		assertEquals(Arrays.asList("আজকের ফজর শুরু"), adhansOpened());
	}

	@Test
	public void bootStartsTheServiceOnlyWhenItIsNotRunning() {
		// The service started in start() is still running, so boot must not start another.
		Run.broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());

		Run.stopService();
		Run.broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(NamajNotifyService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
