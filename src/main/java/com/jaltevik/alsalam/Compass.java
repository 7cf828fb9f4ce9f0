/*
 * Points the user toward the Kaaba using the orientation sensor. onResume registers for sensor
 * events and stores the last network location through CommonUtility, and onPause unregisters, so
 * events arrive only while the screen is in front. Each onSensorChanged call turns the sensor
 * heading into a true-north heading with the local magnetic declination, adjusts for screen
 * rotation, adds the bearing from calculate, and either shows the aligned images with a vibration
 * or rotates the needle. The once flag links successive events so vibration starts only on
 * entering the aligned range.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaltevik.media.ImageCompass;
import com.jaltevik.utilities.CommonUtility;

@SuppressWarnings("deprecation")
public class Compass extends Activity implements SensorEventListener {
	private Sensor sensor;
	private SensorManager sensorManager;
	private ImageCompass Compass_Image;
	private ImageView Kaba_Image;
	/**
	 * Vibration pattern in milliseconds: no delay, 200 on, 500 off.
	 */
	long[] pattern = { 0, 200, 500 };
	/**
	 * Starts true, so after opening no vibration happens until the heading has left the aligned
	 * range once.
	 */
	Boolean once = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compass);

		Kaba_Image = (ImageView) findViewById(R.id.Kaba_Image);
		Compass_Image = (ImageCompass) findViewById(R.id.Compass_Image);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
		boolean enabled = service
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Only prompts; the activity stays open and later bearings rely on the location last
		// stored through CommonUtility.
		if (!enabled) {
			CommonUtility.displayPromptForEnablingGPS(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME);

		try {
			LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
			boolean enabled = service
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (enabled) {

				Location networkLocation = service
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (networkLocation != null) {

					CommonUtility.setLocation(Compass.this, ""
							+ networkLocation.getLatitude(),
							"" + networkLocation.getLongitude(),
							"" + networkLocation.getAltitude());
					Log.v("network", "onresume");
				}
			}
		} catch (SecurityException e) {
			Log.v("Exception", "SecurityException");
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			SharedPreferences sharedPref1 = getSharedPreferences("showadmob",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref1.edit();
			editor.putBoolean("shown", true);
			editor.commit();
			Intent intent0 = new Intent(this, MainActivity.class);
			intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent0);
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		SharedPreferences sharedPref1 = getSharedPreferences("showadmob",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref1.edit();
		editor.putBoolean("shown", true);
		editor.commit();

		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// Bearing towards the Kaaba in whole degrees from the given position
	public float calculate(final double latitude, final double longitude) {
		// Uses the initial great-circle bearing, atan2(sin Δλ, cos φ·tan φk − sin φ·cos Δλ),
		// giving degrees from north between -180 and 180. Example: on the equator at longitude
		// 39.8, y is 0 and x is tan 21.4° ≈ 0.39, so the bearing is 0, due north.
		double PI = Math.PI;
		double Kaba_Latitude = 21.4;
		double Kaba_Longitude = 39.8;

		double latf = latitude * PI / 180;
		double lngf = longitude * PI / 180;
		double klatf = Kaba_Latitude * PI / 180;
		double klngf = Kaba_Longitude * PI / 180;

		double y = Math.sin(klngf - lngf);
		double x = Math.cos(latf) * Math.tan(klatf) - Math.sin(latf)
				* Math.cos(klngf - lngf);
		double qbl = Math.atan2(y, x);
		qbl = qbl * 180 / PI;
		return Math.round(qbl);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor != sensor)
			return;

		// For the orientation sensor this value is the heading from magnetic north in degrees.
		float angle = event.values[0];
		Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		GeomagneticField geomagneticField = new GeomagneticField(
				(float) CommonUtility.getLatitude(this),
				(float) CommonUtility.getLongitude(this),
				(float) CommonUtility.getAltitude(this),
				System.currentTimeMillis());
		float declination = geomagneticField.getDeclination();
		int rotation = wm.getDefaultDisplay().getRotation();
		declination = Math.round(declination);
		// Adding the rounded declination turns the magnetic heading into one measured from true
		// north.
		angle = angle + declination;
		float negativeAngle = -angle;
		// The heading is negated so the needle turns against the device, and headings above 180
		// get 360 added: 200 becomes -200 + 360 = 160.
		int offset = (angle > 180) ? 360 : 0;
		negativeAngle = Math.round(offset + negativeAngle);
		offset = (angle > 180) ? 360 : 0;
		negativeAngle = Math.round(offset + (-angle));

		// Screen rotation turns the display coordinates, so its quarter turns are taken off the
		// angle.
		if (rotation == Surface.ROTATION_90)
			negativeAngle = Math.round(negativeAngle -= 90);
		else if (rotation == Surface.ROTATION_180)
			negativeAngle = Math.round(negativeAngle -= 180);
		else if (rotation == Surface.ROTATION_270)
			negativeAngle = Math.round(negativeAngle -= 270);

		// Example: heading 10 with declination 2 gives -12, and a bearing of 10 brings it to -2,
		// inside the aligned range.
		negativeAngle = negativeAngle + calculate(
				CommonUtility.getLatitude(this),
				CommonUtility.getLongitude(this));

		if (Math.round(negativeAngle) < 3
				&& Math.round(negativeAngle) > -3) {

			Compass_Image.setImageResource(R.drawable.qibla_nedil_on);
			Kaba_Image.setImageResource(R.drawable.qebla_kaba_on);

			if (once == false) {
				// Repeat index 0 loops the pattern until cancel, which the very next sensor event
				// calls in either branch.
				vib.vibrate(pattern, 0);
				once = true;

			} else {

				vib.cancel();
			}

		} else {
			once = false;

			Compass_Image.setImageResource(R.drawable.qibla_nedil_off);
			Kaba_Image.setImageResource(R.drawable.qebla_kaba_off);
			Compass_Image.setDirection((int) negativeAngle);

			vib.cancel();

		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
