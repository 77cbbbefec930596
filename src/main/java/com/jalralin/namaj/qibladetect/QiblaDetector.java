/*
 * Hosts the CompassView and joins the orientation sensor's heading to a qibla bearing and
 * great-circle distance worked out from the device location. onCreate finds the view and the
 * system services, opens location settings when GPS is off, and seeds the bearing from the last
 * known location. onResume registers the sensor and location listeners, or shows a dialog that
 * finishes the activity when no orientation sensor exists; onPause removes both listeners. Each
 * sensor event hands the current heading and the latest bearing to the view. The static distance
 * and hasLocation are shared with the view's onDraw, which reads them on every frame.
 */
package com.jalralin.namaj.qibladetect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.jalralin.namaj.R;

public class QiblaDetector extends Activity {

	/**
	 * Stays 0 until the first location arrives, so heading events before then are passed a bearing
	 * of 0.
	 */
	private float mQiblaDegree = 0f;
	private CompassView mCompassView;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	public static boolean islamicMode = true;
	public static boolean hasLocation = false;

	private SensorEventListener mSensorListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// For the orientation sensor, values[0] is the azimuth in degrees.
			float degree = event.values[0];

			mCompassView.updateData(degree, mQiblaDegree);
		}
	};

	private LocationManager mLocationManager;
	private String mLocationProvider;
	/**
	 * Great-circle distance to the Kaaba in kilometres, written by onLocationChanged and read by
	 * CompassView.
	 */
	static public double distance;

	private LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
			Toast.makeText(QiblaDetector.this, "Provider Enabled: " + provider,
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onProviderDisabled(String provider) {
			Toast.makeText(QiblaDetector.this,
					"Provider Disabled: " + provider, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onLocationChanged(Location location) {
			double currentLongitude = location.getLongitude();
			double currentLatitude = location.getLatitude();

			// Kaaba coordinates in radians
			double kaabaLatitude = .37389315900848524;
			double kaabaLongitude = .6951018092162696;

			// The device position is converted to radians to match the Kaaba constants.
			double radCurLatitude = currentLatitude * Math.PI / 180;
			double radCurLongitude = currentLongitude * Math.PI / 180;

			double dLat = kaabaLatitude - radCurLatitude;
			double dLon = kaabaLongitude - radCurLongitude;
			// Haversine term: a is the squared half-chord between the two points, and c below is
			// the central angle in radians.
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2)
					* Math.sin(dLon / 2) * Math.cos(kaabaLatitude)
					* Math.cos(radCurLatitude);

			double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
			// 6371 is the mean Earth radius in kilometres, so the distance comes out in
			// kilometres.
			distance = 6371 * c;
			
			// Initial great-circle bearing from north, atan2(sin dLon, cos lat1 * tan lat2 - sin
			// lat1 * cos dLon), converted to degrees in (-180, 180]. Negative values mean west of
			// north; CompassView feeds them straight into sin and cos, so they need no
			// normalising.
			mQiblaDegree = (float) (180 / Math.PI * Math.atan2(Math
					.sin(kaabaLongitude - radCurLongitude),
					Math.cos(radCurLatitude) * Math.tan(kaabaLatitude)
							- Math.sin(radCurLatitude)
							* Math.cos(kaabaLongitude - radCurLongitude)));
			// Set after the distance and bearing are stored, so the view never shows the marker
			// before both have values.
			hasLocation = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qibla_detector);

		mCompassView = (CompassView) findViewById(R.id.compass);

		setTitle("\u09a8\u09be\u09ae\u09be\u099c\u0983 \u0995\u09bf\u09ac\u09b2\u09be\u09b0 \u09a6\u09bf\u0995 \u09a8\u09bf\u09b0\u09cd\u09a3\u09df");

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// getting GPS status
		boolean isGPSEnabled = mLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
		// Opening settings does not block; onCreate goes on with whichever provider is currently
		// available.
		if (!isGPSEnabled) {
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(intent);
		}

		Criteria criteria = new Criteria();
		// With empty criteria and enabledOnly false this can name a provider that is turned off,
		// which would then supply no fixes.
		mLocationProvider = mLocationManager.getBestProvider(criteria, false);
		Location location = mLocationManager
				.getLastKnownLocation(mLocationProvider);

		// With no cached fix the view shows the waiting message until the listener receives its
		// first location.
		if (location == null) {
			Toast.makeText(QiblaDetector.this, "Location not found",
					Toast.LENGTH_LONG).show();
			hasLocation = false;
		}
		else{
			// Calling the listener directly fills in distance and bearing now, by the same maths
			// as later updates.
			mLocationListener.onLocationChanged(location);
			hasLocation = true;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without an orientation sensor no listener is registered, and pressing OK ends the
		// activity.
		if (mSensor == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"\u09a6\u09c1\u0983\u0996\u09bf\u09a4, \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ab\u09cb\u09a8\u099f\u09bf\u09a4\u09c7 \u0995\u09cb\u09a8 \"orientation sensor\" \u09a8\u09c7\u0987\u0964"
							+ " \u09ab\u09b2\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ab\u09cb\u09a8\u09c7 \u0995\u09ae\u09cd\u09aa\u09be\u09b8 \u09a6\u09bf\u0995 \u09a8\u09bf\u09b0\u09cd\u09a3\u09df \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7 \u09a8\u09be\u0964 ")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									QiblaDetector.this.finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// A location update is delivered at most every 2000 ms and only after a move of 2
			// metres.
			mLocationManager.requestLocationUpdates(mLocationProvider, 2000,
					2.0f, mLocationListener);
			mSensorManager.registerListener(mSensorListener, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Both registrations from onResume are removed here, so no sensor or GPS work runs while
		// the activity is paused.
		mSensorManager.unregisterListener(mSensorListener);
		mLocationManager.removeUpdates(mLocationListener);
	}
	
	public static boolean isInIslamicMode() {
		return islamicMode;
	}
	
	public static boolean hasKnownLocation() {
		return hasLocation;
	}
}
