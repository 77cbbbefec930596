/*
 * Helpers shared by the service and settings tests. They start the service the way the home screen
 * asks for it, stop whatever instance is left running, read the current minute and deliver system
 * broadcasts synchronously.
 */
package com.jalralin.namaj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalralin.namaj.notification.NamajNotifyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Runs the app as its user does: from the launcher, with the service the launcher asked for. */
final class Run {

	/** Opens Namaj, then runs the service from the intent it recorded, as Android would. */
	static NamajNotifyService startFromLauncher() {
		Activity home = Robolectric.buildActivity(Namaj.class).setup().get();
		Intent started = shadowOf(home).getNextStartedService();
		return Robolectric.buildService(NamajNotifyService.class, started).create()
				.startCommand(0, 1).get();
	}

	/** Ends the running service, whose instance outlives a test otherwise. */
	static void stopService() {
		NamajNotifyService running = NamajNotifyService.getRunningService();
		if (running != null)
			running.onDestroy();
	}

	/** The clock's minute of the day, read far enough from the minute's end for a tick to match it. */
	static int nowInMinutes() throws InterruptedException {
		Calendar now = Calendar.getInstance();
		// A tick broadcast later in the test must fall in the same minute. At 10:15:58 this waits
		// past the boundary and returns 616, not 615.
		if (now.get(Calendar.SECOND) >= 58) {
			Thread.sleep(2500);
			now = Calendar.getInstance();
		}
		return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
	}

	static void broadcast(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		// Idling the main looper delivers the broadcast to registered receivers before the call
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Run() {
	}
}
