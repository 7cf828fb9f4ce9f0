/*
 * Checks prayer times end to end: what the main screen shows, the alarms it schedules, the
 * notifications those alarms post, and the Alarm screen's switches and sound preview. It also
 * checks Pray_Time's per-method rules, its tune offsets and its output format. Screen tests first
 * run the setup flow for Makkah with Umm al-Qura, and each following screen is built from the
 * intent the previous one started. Expected times come from reference, which rebuilds each day's
 * minutes from START and DELTAS; comparisons allow two minutes of difference. setUp and tearDown
 * pin the default time zone to Riyadh for each test and then restore it.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.models.PrayAlarmTimes;
import com.jaltevik.models.Pray_Time;
import com.jaltevik.utilities.CommonUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Native graphics give decoded bitmaps real pixels, which the next-prayer colour check reads with
 * getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrayerTest {

	/*
	 * Makkah (the setup's city: 21.3891 N, 39.8579 E, UTC+3) with Umm al-Qura, day by day from
	 * 2026-12-01 to 2027-12-31, from Debian itools 1.0:
	 *   ipraytime -a 6 --fajrangle 18.5 --latitude 21.3891 --longitude 39.8579 --utcdiff 3 --dst 0
	 *             --round 3 --year Y --month M
	 * (-a 6: Isha 90 min after Maghrib; --round 3 rounds seconds up: ipraytime's times run 1.5 to
	 * 2 minutes before NOAA's solar formulas, e.g. its noon at 0N 0E on 2026-12-17 is 11:54,
	 * NOAA's 11:56:07.) Each column: the first day's minutes after midnight, then each next day's
	 * change as a character ('2' = no change). Its Isha was Maghrib + 90 on every day.
	 */
	private static final int[] START = {320, 728, 915, 1056}; // Fajr, Dhuhr, Asr, Maghrib
	/**
	 * One string per column of START, with one character for each day after the first. reference
	 * sums character - '2' per day, so '1' means one minute earlier and '3' one minute later.
	 */
	private static final String[] DELTAS = {
			"2323323232332323232323232323223223223222322222322222222122222122212212122121211212112112111211112111"
					+ "1111211110211111111111111111111111111111211111111211112111211211211212121221212221222212222222222223"
					+ "2222322322322323232232323323232323323232332323232332323232323232322323232232322322322322322322322232"
					+ "23222322322322232232232232232322322323232232323232323232332323232332323323232323323232323232232",
			"3223232323223232323232323232323232322323223232232232223222232222222222232122222222222122221222212221"
					+ "2221221221222122122212212221221222122221222212222212222222222222222222222222232222223222232222322223"
					+ "2222322232222322222322222222322222222222222221222222212222122221221222122122122122122122122121221221"
					+ "22122122212212221222212222212222222222222222223222223222322232232322323223232323232323232323232",
			"2223222322322323223232323233232332323323233232332323323232323232322323223222322232222232222222222222"
					+ "2212222221222122212221221221221221212212212122122121221221221222122212221222222323233223232322323222"
					+ "3222322222222222222212221222223223222322322223222222322222222222212222221222122212212212212121221212"
					+ "12121212121212121212122121212122122122122122212222221222222222322222322232223232232323232323233",
			"2232222322322323223232323323233232332332332333233233233233232332323323232332323223232323223232232322"
					+ "3223223222323223222322322322322322322322322323223232232322323232232323223232322323223232232232232232"
					+ "2223222222322222222212222221222122121221212121211211211211121112111111211111111112111111111111111111"
					+ "11121111111112111112111211121121211212121221212221222122222222222223222232223232232323232323323"};
	private TimeZone zone;

	@Before
	public void setUp() {
		// Riyadh is UTC+3 with no daylight saving, matching the offset the reference table was
		// built for, so Calendar hours compare directly with it.
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void mainTabShowsTodaysTimesAndTheNextPrayer() throws Exception {
		MainActivity main = setUpMakkahAndOpenMain();
		List<TextView> times = new ArrayList<>();
		TextView nextTime = null;
		for (TextView view : texts(main.getWindow().getDecorView(), new ArrayList<>())) {
			// A 12-hour time with am or pm is a prayer row; a bare "hh:mm" is the countdown to the
			// next prayer.
			if (view.getText().toString().matches("\\d\\d:\\d\\d [ap]m"))
				times.add(0, view); // laid out right to left: Isha first
			else if (view.getText().toString().matches("\\d\\d:\\d\\d"))
				nextTime = view;
		}
		assertEquals(5, times.size());
		Calendar today = Calendar.getInstance();
		int now = today.get(Calendar.HOUR_OF_DAY) * 60 + today.get(Calendar.MINUTE);
		String[] pictures = {"fjr", "duhur", "asr", "maghreb", "isha"};
		// 5 means no prayer is still ahead today. Because the loop runs from Isha down to Fajr,
		// the last p it keeps is the earliest prayer at or after now.
		int next = 5;
		for (int p = 4; p >= 0; p--) {
			int shown = minutes(times.get(p).getText().toString());
			int expected = reference(today, p);
			assertTrue(pictures[p] + " " + shown + " vs " + expected, Math.abs(shown - expected) <= 2);
			if (shown >= now)
				next = p;
		}
		String nextText = next < 5 ? times.get(next).getText().toString() : null;
		if (next == 5) { // after Isha: tomorrow's Fajr
			Calendar tomorrow = (Calendar) today.clone();
			tomorrow.add(Calendar.DATE, 1);
			// The countdown has no am or pm, so " am" is added before parsing, since tomorrow's
			// Fajr falls in the morning.
			assertTrue(Math.abs(minutes(nextTime.getText() + " am") - reference(tomorrow, 0)) <= 2);
		} else
			assertEquals(nextText.split(" ")[0], nextTime.getText().toString());
		// The first child of the parent of Fajr's time view is taken as the next-prayer picture,
		// and the pixel at (2,2) is compared with the top-left pixel of the drawable named for
		// that prayer.
		ImageView picture = (ImageView) ((ViewGroup) times.get(0).getParent()).getChildAt(0);
		int color = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(2, 2);
		// next % 5 turns the after-Isha value 5 into 0, Fajr's picture.
		int id = main.getResources().getIdentifier("ar_" + pictures[next % 5] + "_next_pray", "drawable", main.getPackageName());
		assertEquals(BitmapFactory.decodeResource(main.getResources(), id).getPixel(0, 0), color);
	}

	@Test
	public void switchingAnAlarmInAlarmChangesTheAlarmsAfterMainIsBack() throws Exception {
		MainActivity main = setUpMakkahAndOpenMain();
		// Alarms are told apart by their "Pray" extra; "Fjr" and "isha" are used as the code
		// spells them.
		int fajr = alarmsFor("Fjr"), isha = alarmsFor("isha");
		assertTrue(fajr > 0 && isha > 0);

		Alarm alarm = openAlarm(main);
		alarm.findViewById(R.id.fjr_alarm).performClick();
		assertEquals(alarm.getString(R.string.Off), ((TextView) alarm.findViewById(R.id.fjr_switch)).getText().toString());
		// Turning Fajr off removes only Fajr's alarms, and that is checked after the rebuilt main
		// screen has rescheduled them; Isha's count must stay the same.
		main = back(alarm);
		assertEquals(0, alarmsFor("Fjr"));
		assertEquals(isha, alarmsFor("isha"));

		alarm = openAlarm(main);
		alarm.findViewById(R.id.fjr_alarm).performClick();
		assertEquals(alarm.getString(R.string.On), ((TextView) alarm.findViewById(R.id.fjr_switch)).getText().toString());
		// the sound: each label previews its sound; Select keeps it
		TextView sound = alarm.findViewById(R.id.alarm_sound_text);
		sound.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The picker offers 21 sounds; item 20 is the last one, and Select must make its label the
		// shown text.
		assertEquals(21, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(20);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(alarm.getResources().getStringArray(R.array.prayAlarmNotifications)[20], sound.getText().toString());
		back(alarm);
		// Once Fajr is switched back on, the main screen schedules the same number of Fajr alarms
		// as before.
		assertEquals(fajr, alarmsFor("Fjr"));
	}

	@Test
	public void firingTheAlarmPostsThatPrayersNotification() throws Exception {
		setUpMakkahAndOpenMain();
		String[][] prayers = {{"Fjr", "FajirPrayerNow"}, {"duhur", "DhuhurPrayerNow"}, {"asr", "AserPrayerNow"},
				{"magreb", "MaghrebPrayerNow"}, {"isha", "IshaPrayerNow"}};
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		for (int i = 0; i < prayers.length; i++) {
			// Alternating 2 and 3 expects the channel sound to be "madina" for even i and "makkah"
			// for odd i, as the check below reads it.
			CommonUtility.setAlarmName(app, 2 + i % 2); // as Alarm's Select keeps it: madina, makkah, madina ...
			// Firing the first scheduled PendingIntent only records a service start; the test
			// builds and starts MyAlarmService itself with that intent.
			scheduled(prayers[i][0]).get(0).operation.send();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			Robolectric.buildService(MyAlarmService.class, started).create().startCommand(0, 1);
			String text = app.getString(app.getResources().getIdentifier(prayers[i][1], "string", app.getPackageName()));
			Notification shown = null;
			for (Notification posted : shadowOf(notifications).getAllNotifications())
				if (text.equals(posted.extras.getString(Notification.EXTRA_TEXT)))
					shown = posted;
			assertNotNull(text, shown);
			int sound = app.getResources().getIdentifier(i % 2 == 0 ? "madina" : "makkah", "raw", app.getPackageName());
			assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + sound),
					notifications.getNotificationChannel(shown.getChannelId()).getSound());
			// Without the pause, two posts in the same millisecond would share an id and one would
			// replace the other, so the count checked below would fall short of five.
			Thread.sleep(2); // the notification id is the time in ms
		}
		assertEquals(prayers.length, shadowOf(notifications).size());
	}

	@Test
	public void eachDaysAlarmRingsAtThatDaysTime() throws Exception {
		setUpMakkahAndOpenMain();
		List<ScheduledAlarm> fajr = scheduled("Fjr");
		// At least 29 daily Fajr alarms are expected, and each must ring within two minutes of
		// that day's reference time.
		assertTrue(fajr.size() >= 29);
		for (ScheduledAlarm alarm : fajr) {
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.triggerAtTime);
			int rings = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE), expected = reference(at, 0);
			assertTrue(at.getTime() + " vs " + expected, Math.abs(rings - expected) <= 2);
		}
	}

	@Test
	public void timesForADateUseThatDatesDaylightSaving() {
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
		Context app = RuntimeEnvironment.getApplication();
		CommonUtility.setCityLocation(app, "51.5074", "-0.1278");
		// solar noon: about 12:09 GMT on 15 January, 12:06 GMT = 13:06 BST on 15 July
		int winter = minutes(PrayAlarmTimes.getPrays(new GregorianCalendar(2027, 0, 15).getTime(), app).get(2));
		int summer = minutes(PrayAlarmTimes.getPrays(new GregorianCalendar(2027, 6, 15).getTime(), app).get(2));
		assertTrue(winter + " " + summer, Math.abs(winter - (12 * 60 + 9)) <= 2 && Math.abs(summer - (13 * 60 + 6)) <= 2);
	}

	@Test
	public void closingTheSoundPickerOrTheScreenStopsThePreview() throws Exception {
		ActivityController<Alarm> screen = Robolectric.buildActivity(Alarm.class).setup();
		TextView sound = screen.get().findViewById(R.id.alarm_sound_text);
		// The first pass closes the picker with Back, the second destroys the whole screen; both
		// must release the player that started with item 5.
		for (int close = 0; close < 2; close++) {
			sound.performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			shadowOf(dialog).clickOnItem(5);
			assertTrue(preview(sound).isPlaying());
			if (close == 0)
				dialog.onBackPressed();
			else
				screen.destroy();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(preview(sound));
		}
	}

	// ---- Pray_Time's rules ----

	@Test
	public void eachMethodUsesItsFajrAndIshaRule() {
		/*
		 * Cairo (30.0444 N, 31.2357 E, UTC+2), 2026-12-17, Fajr and Isha from
		 *   ipraytime -a 5 --fajrangle F --ishaangle I --latitude 30.0444 --longitude 31.2357
		 *             --utcdiff 2 --dst 0 --round 3 --date 20261217
		 * with F/I 18/18, 15/15, 18/17, 19.5/17.5; Umm al-Qura: -a 6 --fajrangle 18.5 (Isha 90 min
		 * after Maghrib).
		 */
		String[][] expected = {{"05:18 am", "06:22 pm"}, {"05:32 am", "06:07 pm"}, {"05:18 am", "06:17 pm"},
				{"05:15 am", "06:26 pm"}, {"05:11 am", "06:19 pm"}};
		// Row method - 1 of expected holds that method's Fajr and Isha, which are indexes 0 and 6
		// of the result.
		for (int method = 1; method <= 5; method++) {
			ArrayList<String> times = cairo(method, new int[7]);
			assertTrue(method + " " + times, Math.abs(minutes(times.get(0)) - minutes(expected[method - 1][0])) <= 2);
			assertTrue(method + " " + times, Math.abs(minutes(times.get(6)) - minutes(expected[method - 1][1])) <= 2);
		}
		// Umm al-Qura's Isha is exactly 90 minutes after Maghrib; Maghrib is at sunset
		ArrayList<String> ummAlQura = cairo(4, new int[7]);
		// Index 6 is Isha, 5 is Maghrib and 4 is sunset.
		assertEquals(90, minutes(ummAlQura.get(6)) - minutes(ummAlQura.get(5)));
		assertEquals(ummAlQura.get(4), ummAlQura.get(5));
	}

	@Test
	public void tuneAddsEachOffsetToItsTime() {
		// Each offset moves only its own index, for example Fajr at 05:19 with -5 becomes 05:14,
		// and Isha at 06:18 with +10 becomes 06:28.
		ArrayList<String> plain = cairo(3, new int[7]);
		ArrayList<String> tuned = cairo(3, new int[] {-5, 0, 2, 3, 0, 4, 10});
		int[] offsets = {-5, 0, 2, 3, 0, 4, 10};
		for (int i = 0; i < 7; i++)
			assertEquals(plain.get(i) + " " + tuned.get(i), offsets[i], minutes(tuned.get(i)) - minutes(plain.get(i)));
	}

	@Test
	public void timesAreTwelveHourAsciiAndNeverThrow() throws Exception {
		Locale locale = Locale.getDefault();
		// An Arabic locale checks that the output still uses ASCII digits and am/pm, which the
		// US-locale parser must accept.
		Locale.setDefault(new Locale("ar", "SA"));
		try {
			SimpleDateFormat parser = new SimpleDateFormat("hh:mm aa", Locale.US);
			// The places are Cairo, a point at 69.65 N, one at 89 S and a NaN latitude, each tried
			// with method numbers 0 through 6; every call must return seven well-formed times.
			double[][] places = {{30.0444, 31.2357, 2}, {69.65, 18.96, 1}, {-89, 0, 0}, {Double.NaN, 0, 0}};
			for (double[] place : places)
				for (int method = 0; method <= 6; method++) {
					Pray_Time prayTime = new Pray_Time();
					prayTime.setTimeFormat(1);
					prayTime.setCalcMethod(method);
					ArrayList<String> times = prayTime.getPrayerTimes(new GregorianCalendar(2026, 5, 21), place[0], place[1], place[2]);
					assertEquals(7, times.size());
					for (String time : times) {
						assertTrue(time, time.matches("(0[1-9]|1[0-2]):[0-5]\\d [ap]m"));
						parser.parse(time);
					}
				}
			// This fixes Cairo's exact method 3 output, which also shows the order of the seven
			// times: Fajr, sunrise, Dhuhr, Asr, sunset, Maghrib, Isha.
			assertEquals("[05:19 am, 06:45 am, 11:51 am, 02:39 pm, 04:58 pm, 04:58 pm, 06:18 pm]", cairo(3, new int[7]).toString());
		} finally {
			Locale.setDefault(locale);
		}
	}

	// ---- helpers ----

	private static ArrayList<String> cairo(int method, int[] offsets) {
		// Time format 1 yields strings such as "05:19 am". The zone argument 2 is Cairo's UTC
		// offset, so the results do not depend on the default time zone.
		Pray_Time prayTime = new Pray_Time();
		prayTime.setTimeFormat(1);
		prayTime.setCalcMethod(method);
		prayTime.tune(offsets);
		return prayTime.getPrayerTimes(new GregorianCalendar(2026, 11, 17), 30.0444, 31.2357, 2);
	}

	/** The setup as a new user: Umm al-Qura, Saudi Arabia, Makkah, Next; then the main screen. */
	private static MainActivity setUpMakkahAndOpenMain() throws Exception {
		SetupScreen setup = Robolectric.buildActivity(SetupScreen.class).setup().get();
		setup.findViewById(R.id.CalculationButton).performClick();
		// Item 3 of the calculation dialog is the method this setup uses for Makkah.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
		pick((AutoCompleteTextView) setup.findViewById(R.id.CountryAutoCompleteText), "Saudi Arabia");
		pick((AutoCompleteTextView) setup.findViewById(R.id.CityAutoCompleteText), "Makkah");
		setup.findViewById(R.id.NextButton).performClick();
		return start(MainActivity.class, shadowOf(setup).getNextStartedActivity());
	}

	private static void pick(AutoCompleteTextView view, String item) throws Exception {
		// The adapter is filled asynchronously, so the loop idles the looper and polls every 50
		// ms, up to 100 tries (about five seconds), before failing.
		for (int waited = 0; waited < 5000; waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			ListAdapter adapter = view.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++)
				if (item.equals(adapter.getItem(i))) {
					// A throwaway ListView holding the same adapter is passed as the parent, so a
					// listener that reads the item through its parent finds the offered list.
					ListView list = new ListView(view.getContext());
					list.setAdapter(adapter);
					view.getOnItemClickListener().onItemClick(list, null, i, i);
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			Thread.sleep(50);
		}
		throw new AssertionError(item + " not offered");
	}

	private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
		// Fails early if the previous screen started something other than the expected activity,
		// then builds that activity from the very intent it was given.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Drawer row 3 opens the Alarm screen. */
	private static Alarm openAlarm(MainActivity main) {
		ListView drawer = main.findViewById(R.id.left_drawer);
		// A real row view is passed so the click looks like a tap on that row.
		drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);
		return start(Alarm.class, shadowOf(main).getNextStartedActivity());
	}

	private static MainActivity back(Alarm alarm) {
		// Back on Alarm starts the main screen, and the alarms are rescheduled only once that new
		// main screen has been built.
		alarm.onBackPressed();
		return start(MainActivity.class, shadowOf(alarm).getNextStartedActivity());
	}

	private static List<ScheduledAlarm> scheduled(String prayer) {
		AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		List<ScheduledAlarm> found = new ArrayList<>();
		// Only alarms whose saved intent carries the matching "Pray" extra are kept, so one
		// prayer's alarms are counted apart from the others.
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			if (prayer.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("Pray")))
				found.add(alarm);
		return found;
	}

	/** The sound picker's preview player (null once released). */
	private static MediaPlayer preview(TextView sound) throws Exception {
		View.OnClickListener picker = shadowOf(sound).getOnClickListener();
		// Reads the click listener's private "player" field by reflection; renaming that field
		// would make this throw NoSuchFieldException.
		Field player = picker.getClass().getDeclaredField("player");
		player.setAccessible(true);
		return (MediaPlayer) player.get(picker);
	}

	private static int alarmsFor(String prayer) {
		return scheduled(prayer).size();
	}

	/**
	 * Walks the tree depth-first and adds each TextView before its children, in child order.
	 */
	private static List<TextView> texts(View view, List<TextView> found) {
		if (view instanceof TextView)
			found.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	private static int minutes(String time) {
		// Hour 12 becomes 0 through % 12, so "12:30 pm" gives 0 + 720 + 30 = 750, and "12:05 am"
		// gives 5.
		int h = Integer.parseInt(time.substring(0, 2)) % 12, m = Integer.parseInt(time.substring(3, 5));
		return (time.endsWith("pm") ? 12 * 60 : 0) + h * 60 + m;
	}

	/** ipraytime's minutes for Fajr (0), Dhuhr (1), Asr (2), Maghrib (3), Isha (4) on that day. */
	private static int reference(Calendar day, int prayer) {
		// Rebuilding the calendar from year, month and day drops the time of day, so the alarm's
		// ring time does not shift the index.
		Calendar date = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		Calendar first = new GregorianCalendar(2026, 11, 1);
		// Rounding the day count absorbs any hour lost or gained to daylight saving; the table's
		// third day gives index 2.
		int index = (int) Math.round((date.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
		// Dates outside the table use the same month and day of its last full year, with February
		// capped at 28.
		if (index < 0 || index > DELTAS[0].length()) // another year: the same day of 2027
			index = (int) Math.round((new GregorianCalendar(2027, date.get(Calendar.MONTH), Math.min(date.get(Calendar.DAY_OF_MONTH),
					date.get(Calendar.MONTH) == 1 ? 28 : 31)).getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
		// Isha has no column of its own: it uses Maghrib's column and adds 90 below.
		int column = Math.min(prayer, 3);
		int value = START[column];
		for (int i = 0; i < index; i++)
			value += DELTAS[column].charAt(i) - '2';
		return value + (prayer == 4 ? 90 : 0);
	}
}
