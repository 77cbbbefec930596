package com.jalralin.namaj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalralin.namaj.notification.NamajNotifyService;

import org.robolectric.Robolectric;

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

	static void broadcast(String action) {
		org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Run() {
	}
}
