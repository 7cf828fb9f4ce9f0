/*
 * Robolectric tests of the reciter stations in MainActivity's tabs and of the PlayingNow panel,
 * whose static layout PlayingNow.lin holds stop (child 1), play (child 2) and the station name
 * (child 4). setUp builds one MediaPlayerService and registers its binder so the app's bindService
 * reaches it. Starts are not delivered to that service, so play() takes the recorded start intent
 * and passes it to onStartCommand by hand. Expected media files come from the station server's
 * JSON for a station: its link, then the sura padded to three digits, then ".mp3". Playback is
 * checked on the static Utilities.mediaPlayer.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.jaltevik.media.PlayingNow;
import com.jaltevik.service.MediaPlayerService;
import com.jaltevik.utilities.Utilities;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

/** Reciter stations: list, play, stop, My list, carousel, leaving while playing. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {
	/**
	 * The Robolectric application, whose shadow records binds, unbinds and service starts.
	 */
	private Application app;
	/**
	 * One service instance per test, created but not started. It receives the bind from the app
	 * and the start command from play().
	 */
	private ServiceController<MediaPlayerService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// the system's side: binding reaches this service, started below with the app's intent
		service = Robolectric.buildService(MediaPlayerService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
				service.get().onBind(null));
		// as on a device, unbinding doesn't call onServiceDisconnected
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
	}

	@Test
	public void stationsTabPlaysTheSuraOnAirAndStops() throws Exception {
		Activity main = main().get();
		tab(main, 1);
		View list = main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		click((ListView) list.findViewById(R.id.Readers_list), 3);
		// the row's overlay: play (added last, in front) and the star
		((ViewGroup) list.findViewById(R.id.SwipLayout)).getChildAt(0).performClick();
		idle();
		// After the play button in the overlay is pressed, the panel names station 3.
		assertEquals(main.getResources().getStringArray(R.array.ar_station_name_array)[3], stationText());
		Intent started = play();
		JSONObject onAir = new JSONObject(get("http://stations.example/station/3"));
		// For example, a link ending in "/" with soura 5 gives link + "005.mp3".
		String mp3 = onAir.getString("link") + String.format("%03d", onAir.getInt("soura")) + ".mp3";
		assertEquals(mp3, started.getStringExtra("media"));
		assertEquals(DataSource.toDataSource(mp3), shadowOf(Utilities.mediaPlayer).getDataSource());
		assertTrue(Utilities.mediaPlayer.isPlaying());

		PlayingNow.lin.getChildAt(1).performClick(); // stop
		// Stop must make the service stop itself and drop every bound connection.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
		// Destroying the service, as the system would once it is stopped and unbound, must leave
		// the player not playing.
		service.destroy();
		assertFalse(Utilities.mediaPlayer.isPlaying());
	}

	@Test
	public void starAddsToMyListAndRemoves() {
		Activity main = main().get();
		tab(main, 1);
		View list = main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		// Row 2's overlay has the star as child 1, which adds the station to My list on tab 3.
		click((ListView) list.findViewById(R.id.Readers_list), 2);
		((ViewGroup) list.findViewById(R.id.SwipLayout)).getChildAt(1).performClick(); // star
		tab(main, 3);
		View fav = main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		ListView favList = fav.findViewById(R.id.Readers_list);
		assertEquals(1, favList.getAdapter().getCount());
		assertEquals(main.getResources().getStringArray(R.array.ar_station_name_array)[2],
				((TextView) favList.getChildAt(0).findViewById(R.id.textView)).getText().toString());

		click(favList, 0);
		((ViewGroup) fav.findViewById(R.id.SwipLayout)).getChildAt(1).performClick(); // star off
		// Un-starring removes the row from the open list at once.
		assertEquals(0, favList.getAdapter().getCount());
		// Leaving tab 3 and coming back rebuilds the list, and it must stay empty, so the removal
		// is kept.
		tab(main, 0);
		tab(main, 3);
		favList = main.getFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.Readers_list);
		assertEquals(0, favList.getAdapter().getCount());
	}

	@Test
	public void carouselTapOpensNowListeningAndItsPlayReplacesTheStationPlaying() throws Exception {
		Activity main = main().get();
		String[] names = main.getResources().getStringArray(R.array.ar_station_name_array);
		// Tab 2 is Now listening, and pressing play there starts station 0.
		tab(main, 2);
		play(); // station 0
		shadowOf(app).clearStartedServices(); // its binding, which Robolectric counts as a start
		tab(main, 0);
		// The carousel page is found through a text equal to names[1] inside a ViewPager page.
		// That text's parent is the page.
		ViewGroup page = (ViewGroup) pageShowing(main.getWindow().getDecorView(), names[1]).getParent();
		page.getChildAt(0).performClick(); // the left thumbnail: station 1
		idle();
		// A tap on the carousel switches to tab 2 with station 1 loaded.
		assertEquals(2, main.getActionBar().getSelectedNavigationIndex());
		assertEquals(names[1], stationText());
		JSONObject onAir = new JSONObject(get("http://stations.example/station/1"));
		String mp3 = onAir.getString("link") + String.format("%03d", onAir.getInt("soura")) + ".mp3";
		// The new play must stream station 1's current sura in place of station 0.
		assertEquals(mp3, play().getStringExtra("media"));
		assertEquals(DataSource.toDataSource(mp3), shadowOf(Utilities.mediaPlayer).getDataSource());
	}

	@Test
	public void leavingWhilePlayingAndComingBackDoesNotCrash() throws Exception {
		ActivityController<MainActivity> controller = main();
		Activity main = controller.get();
		tab(main, 2);
		play();
		assertTrue(Utilities.mediaPlayer.isPlaying());
		ListView drawer = main.findViewById(R.id.left_drawer);
		((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(drawer);
		// Selecting row 8 scrolls it into view, so click() finds a child view for it.
		drawer.setSelection(8); // scrolled to it
		idle();
		click(drawer, 8); // Masbaha
		// Choosing Masbaha starts that screen and finishes MainActivity while the station plays.
		assertEquals(Masbaha.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The old main activity goes through pause, stop and destroy while bound to the service.
		controller.pause().stop().destroy();
		service.destroy(); // stopped and unbound: the system ends it
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
		// as on a device: unbinding a connection that isn't bound throws
		shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);

		// A new main activity must start with station 0 shown and nothing playing, without
		// unbinding the earlier connection again.
		main = main().get();
		tab(main, 2);
		assertEquals(main.getResources().getStringArray(R.array.ar_station_name_array)[0], stationText());
		assertFalse(Utilities.mediaPlayer.isPlaying());
	}

	@Test
	public void turningTheScreenWhilePlayingThenStopUnbindsOnce() throws Exception {
		ActivityController<MainActivity> controller = main();
		tab(controller.get(), 2);
		play();
		// Recreating while playing replaces the activity. The new instance's tab 2 is selected
		// again before stop is pressed.
		controller.recreate();
		idle();
		tab(controller.get(), 2);
		PlayingNow.lin.getChildAt(1).performClick(); // stop
		// on a device, unbinding a connection that isn't bound throws
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void aFinishedSuraIsFollowedByTheNext() throws Exception {
		tab(main().get(), 2); // the buttons PlayPlayer lights
		// as on a device: setDataSource on a player that isn't idle throws
		shadowOf(Utilities.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		PlayingNow.PlayPlayer("", 0, "http://stations.example/sura/", 114, 0);
		// Past the 61 seconds, the player must hold sura 001 and be playing, even with state
		// checks emulated.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the sura's minute
		assertEquals(DataSource.toDataSource("http://stations.example/sura/001.mp3"),
				shadowOf(Utilities.mediaPlayer).getDataSource());
		assertTrue(Utilities.mediaPlayer.isPlaying());
	}

	@Test
	public void thumbnailOfAWideImageIsCentredWhole() {
		Drawable wide = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		StationListItems.createIconThumbnail(wide, 64);
		// A 200x100 image in a 64 box scales by 0.32 to 64x32. Centring it vertically gives top
		// (64-32)/2 = 16 and bottom 48.
		assertEquals(new Rect(0, 16, 64, 48), wide.getBounds());
	}

	@Test
	public void stationTheServerDoesNotKnowPlaysNothing() throws Exception {
		// The station request runs off the main thread. The loop polls for up to 10 s for the
		// toast it posts.
		new getStation(app).execute("http://stations.example/station/none", "", "0");
		for (int waited = 0; ShadowToast.getLatestToast() == null && waited < 10000; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("لا يوجد اتصال بالإنترنت", ShadowToast.getTextOfLatestToast());
		// An unknown station shows the no-connection toast and starts no service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	private ActivityController<MainActivity> main() {
		// setup runs create through resume, and the 100 ms idle lets posted view work finish.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	/** Presses Now listening's play; returns the service start, after handing it to the service. */
	private Intent play() throws Exception {
		// Child 2 of the panel is play. The service start appears later, so the loop polls every
		// 50 ms for up to 10 s.
		PlayingNow.lin.getChildAt(2).performClick();
		Intent started = null;
		for (int waited = 0; started == null && waited < 10000; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(app).getNextStartedService();
		}
		assertNotNull(started);
		// Robolectric only records startService intents, so the recorded one is handed to the
		// service with start id 1.
		service.get().onStartCommand(started, 0, 1);
		idle();
		return started;
	}

	private static String stationText() {
		// Child 4 of the panel is the station name.
		return ((TextView) PlayingNow.lin.getChildAt(4)).getText().toString();
	}

	private static void tab(Activity main, int index) {
		main.getActionBar().selectTab(main.getActionBar().getTabAt(index));
		idle();
	}

	private static void click(ListView list, int position) {
		// A ListView has children only for visible rows, hence the offset by
		// getFirstVisiblePosition. The id comes from the adapter.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	private static View pageShowing(View view, String text) {
		// This is a depth-first search that returns the first TextView with this text whose
		// grandparent is a ViewPager, that is, a carousel page's text.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
				&& view.getParent().getParent() instanceof ViewPager)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = pageShowing(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// With "\\A" as the delimiter, the Scanner returns the whole response as one token.
			return s.useDelimiter("\\A").next();
		}
	}

	private static void idle() {
		// This runs main-looper tasks that are due within the next 100 ms, including short delayed
		// posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
