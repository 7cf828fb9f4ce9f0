/*
 * Checks the Qibla compass, the location it stores, and the nearby-mosques list, using
 * Robolectric's shadows. The compass test feeds fake orientation readings and checks, through the
 * drawables' resource ids, when the Kaaba mark and needle light up; the readings are adjusted for
 * the local magnetic declination. The location test seeds a last-known network fix and reads back
 * what the compass stored. The mosque test runs its background task inline, then compares the
 * list's order and distances for one city and the empty state for another.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.utilities.CommonUtility;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {
	private static final String AMMAN_LAT = "31.9539", AMMAN_LNG = "35.9106"; // assets/l.xml
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void compassLightsQiblaMarksAtQiblaBearingAndKeepsFollowing() {
		CommonUtility.setCityLocation(context, AMMAN_LAT, AMMAN_LNG);
		ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		// The orientation sensor must be registered before the compass opens so that it can attach
		// a listener to it.
		Sensor heading = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(heading);
		Compass compass = ShellTest.fromDrawer(5, Compass.class);
		// magnetic heading = true bearing - declination (rounded, as the code applies it)
		int declination = Math.round(new GeomagneticField(31.9539f, 35.9106f, 0f, System.currentTimeMillis()).getDeclination());

		turn(sensors, heading, 161 - declination); // Amman -> Kaaba is about 161 deg true
		assertLit(compass, true);
		// 90 is about 71 degrees off the Qibla bearing and 171 is 10 degrees off, and both must
		// leave the marks unlit; 160 is one degree off and must light them.
		turn(sensors, heading, 90 - declination);
		assertLit(compass, false);
		turn(sensors, heading, 171 - declination);
		assertLit(compass, false);

		// After three seconds the compass must still be listening and still react to a new
		// heading.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(sensors.hasListener(compass, heading));
		turn(sensors, heading, 160 - declination);
		assertLit(compass, true);

		compass.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void compassStoresTheDevicesNetworkFixWithItsAltitude() {
		CommonUtility.setCityLocation(context, AMMAN_LAT, AMMAN_LNG);
		// Granting the permission, enabling the network provider and seeding a last-known fix let
		// the compass read that fix as soon as it is built; its latitude, longitude and altitude
		// must replace the stored city values.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(21.4225);
		fix.setLongitude(39.8262);
		fix.setAltitude(277);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Robolectric.buildActivity(Compass.class).setup();
		assertEquals(21.4225, CommonUtility.getLatitude(context), 1e-9);
		assertEquals(39.8262, CommonUtility.getLongitude(context), 1e-9);
		assertEquals(277, CommonUtility.getAltitude(context), 1e-9);
	}

	@Test
	public void nearbyMosquesListsDataFileMosquesNearTheCityNearestFirst() {
		// Running AsyncTasks inline means the mosque list is filled before the test reads it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		CommonUtility.setCityLocation(context, AMMAN_LAT, AMMAN_LNG);
		NearByMosque amman = ShellTest.fromDrawer(4, NearByMosque.class);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = amman.findViewById(R.id.mosques_list);
		String[] nearestFirst = {"مسجد الملك عبدالله الأول", "المسجد الحسيني الكبير", "مسجد أبو درويش", "مسجد الملك الحسين بن طلال"};
		assertEquals(nearestFirst.length, list.getAdapter().getCount());
		double previous = 0;
		for (int i = 0; i < nearestFirst.length; i++) {
			String row = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_content)).getText().toString();
			assertTrue(row, row.startsWith(nearestFirst[i] + "\n"));
			// Pulls the number out of the row's distance phrase; distances must not decrease down
			// the list and must stay under 15 km.
			double km = Double.parseDouble(row.replaceAll("(?s).*على بعد ([0-9.]+) كم.*", "$1"));
			assertTrue(row, km >= previous && km < 15);
			previous = km;
		}
		amman.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(amman).getNextStartedActivity().getComponent().getClassName());

		CommonUtility.setCityLocation(context, "29.5321", "35.0063"); // Aqaba: none in the data file
		NearByMosque aqaba = Robolectric.buildActivity(NearByMosque.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView empty = aqaba.findViewById(R.id.mosques_list);
		// With nothing nearby, the adapter is empty and the no_mosques message is shown.
		assertEquals(0, empty.getAdapter().getCount());
		TextView none = aqaba.findViewById(R.id.no_mosques);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals(aqaba.getString(R.string.no_mosques_near), none.getText().toString());
	}


	/**
	 * (degrees + 360) % 360 keeps the azimuth between 0 and 360, so a reading of -3 becomes 357.
	 */
	private static void turn(ShadowSensorManager sensors, Sensor heading, float degrees) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(heading).setValues(new float[] {(degrees + 360) % 360, 0, 0}).build());
	}

	private static void assertLit(Compass compass, boolean lit) {
		ImageView kaaba = compass.findViewById(R.id.Kaba_Image), needle = compass.findViewById(R.id.Compass_Image);
		// Compares the resource ids the images were created from, so the on and off states are
		// told apart without comparing pixels.
		assertEquals(lit ? R.drawable.qebla_kaba_on : R.drawable.qebla_kaba_off, shadowOf(kaaba.getDrawable()).getCreatedFromResId());
		assertEquals(lit ? R.drawable.qibla_nedil_on : R.drawable.qibla_nedil_off, shadowOf(needle.getDrawable()).getCreatedFromResId());
	}
}
