/*
 * Drives the qibla finder under Robolectric with a faked orientation sensor, GPS provider and last
 * known location. The first test places the device in Dhaka, checks QiblaDetector's static
 * distance and known-location flag, then sends one orientation event and reads the heading and
 * qibla bearing from the CompassView. The second test turns GPS off, sets no location and adds no
 * sensor. It expects a settings intent, a toast, and a dialog whose positive button finishes the
 * activity.
 */
package com.jalralin.namaj.qibladetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.jalralin.namaj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QiblaDetectorTest {

	Application app = RuntimeEnvironment.getApplication();
	LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	@Test
	public void dhakaIsAbout5170KmFromTheKaabaAtMinus82DegreesAndTheCompassTurns() {
		// A portrait 360x740 dp screen keeps the layout upright, which the last two assertions
		// rely on.
		RuntimeEnvironment.setQualifiers("w360dp-h740dp-port");
		// The sensor is registered before the activity is built; without it the activity shows the
		// no-sensor dialog, as in the second test.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(orientation);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location dhaka = new Location(LocationManager.GPS_PROVIDER);
		dhaka.setLatitude(23.8103);
		dhaka.setLongitude(90.4125);
		// Every provider gets the same fix, so the result does not depend on which provider the
		// activity asks.
		for (String provider : locations.getAllProviders())
			shadowOf(locations).setLastKnownLocation(provider, dhaka);

		QiblaDetector qibla = Robolectric.buildActivity(QiblaDetector.class).setup().get();
		assertTrue(QiblaDetector.hasKnownLocation());
		// A tolerance of 10 accepts any distance from 5160 to 5180.
		assertEquals(5170, QiblaDetector.distance, 10);

		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 30f, 0f, 0f }).build());
		CompassView compass = (CompassView) qibla.findViewById(R.id.compass);
		assertEquals(30f, compass.degree, 0f);
		// Expects the bearing the activity worked out from the Dhaka fix, within 0.1 degree of
		// -82.4.
		assertEquals(-82.4f, compass.qibla, 0.1f);
		// Upright, the compass fits the view's width.
		assertTrue(compass.getHeight() > compass.getWidth());
		assertTrue(compass.mCompassImage.getWidth() <= compass.getWidth());
	}

	@Test
	public void gpsOffNoLocationAndNoSensorAreEachToldToTheUser() {
		// Nothing else is set up, so the missing-GPS, missing-location and missing-sensor paths
		// all run.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

		QiblaDetector qibla = Robolectric.buildActivity(QiblaDetector.class).setup().get();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(qibla).getNextStartedActivity().getAction());
		assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
		assertFalse(QiblaDetector.hasKnownLocation());

		AlertDialog noSensor = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(noSensor.isShowing());
		noSensor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog button clicks are delivered through the main looper, so it must be idled before
		// finish takes effect.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(qibla.isFinishing());
	}
}
