/*
 * Robolectric tests that drive the supplication screens through their views: from the main drawer
 * to a category, then a title list, then the paged text with its repeat counter. They also cover
 * favourites that survive a reload, sharing, and recitation playback. Each test first loads the
 * supplications into Utilities.duaa, then opens activities with open, which advances the main
 * looper so lists are laid out before getChildAt or performItemClick use them. The last test
 * checks the loaded data and FavHelper's ordering directly.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaltevik.database.DataBaseHelper;
import com.jaltevik.database.Duoa;
import com.jaltevik.database.FavHelper;
import com.jaltevik.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuaaTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void load() {
		// what MainActivity does on every start
		new DataBaseHelper(app).AddToDuaa();
	}

	/** Runs what is due, the next frame's layout included. */
	private static void idle() {
		// Fifty milliseconds of main-looper time run posted tasks and a layout pass; without it a
		// ListView has no child views yet and getChildAt returns null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start, post-create, resume and visible, so the views are attached
		// before idle lays them out.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Duaa row → the screen it starts. */
	private static Intent pick(Activity duaa, int row) {
		ListView menu = duaa.findViewById(R.id.duaa_menu);
		// Passes the row as both position and id; the returned intent is the activity the click
		// asked to start, or null if it started none.
		menu.performItemClick(menu.getChildAt(row), row, row);
		return shadowOf(duaa).getNextStartedActivity();
	}

	/** Opens category row 0 (morning) of Duaa and taps its first title. */
	private Main_List openFirstMorning() {
		Main_List list = open(Main_List.class, pick(open(Duaa.class, null), 0));
		ListView titles = list.findViewById(R.id.duaa_List);
		// The callers then read Main_List.selected_Duaa and the pager that this tap sets up.
		titles.performItemClick(titles.getChildAt(0), 0, 0);
		idle();
		return list;
	}

	private static List<String> pageTexts(Activity activity) {
		ViewPager pager = activity.findViewById(R.id.viewPager);
		// Only pages the ViewPager has built are children, usually the current one and its
		// neighbours, so callers test with contains rather than by position.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++)
			texts.add(((TextView) pager.getChildAt(i).findViewById(R.id.select)).getText().toString());
		return texts;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void drawerToCategoryListsTitlesThenTextCounterAndSwipe() {
		MainActivity main = open(MainActivity.class, null);
		ListView drawer = main.findViewById(R.id.left_drawer);
		// getView builds a fresh row for position 7, which works even when that row is not on
		// screen; drawer row 7 opens Duaa.
		drawer.performItemClick(drawer.getAdapter().getView(7, null, drawer), 7, 7);
		Intent toDuaa = shadowOf(main).getNextStartedActivity();
		assertEquals(Duaa.class.getName(), toDuaa.getComponent().getClassName());
		Duaa duaa = open(Duaa.class, toDuaa);
		Intent intent = pick(duaa, 0);
		assertEquals(Main_List.class.getName(), intent.getComponent().getClassName());
		// Category row 0 is passed on as key 1.
		assertEquals(1, intent.getIntExtra("key", 0));
		Main_List list = open(Main_List.class, intent);
		ListView titles = list.findViewById(R.id.duaa_List);
		// 25 morning entries, matching the first count checked in the data test.
		assertEquals(25, titles.getCount());
		assertEquals(app.getString(R.string.menu_1), text(list, R.id.DuaaTitle));
		assertEquals("آية الكرسي", ((TextView) titles.getChildAt(0).findViewById(R.id.theker1)).getText().toString());

		list = openFirstMorning();
		Duoa first = Main_List.selected_Duaa;
		assertTrue(pageTexts(list).contains(first.text));
		assertEquals("سورة البقرة: 255", first.Info);
		// The position label counts from 1 and the total is shown as "/ 25".
		assertEquals("1", text(list, R.id.count_Duaa));
		assertEquals("/ 25", text(list, R.id.all));

		// swipe to the next one: Surat al-Ikhlas, said three times
		MediaPlayer before = Main_List.mp3;
		((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
		idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState()); // released
		assertEquals("سورة الإخلاص", Main_List.selected_Duaa.title);
		assertEquals("2", text(list, R.id.count_Duaa));
		assertTrue(pageTexts(list).contains(Main_List.selected_Duaa.text));
		TextView counter = list.findViewById(R.id.textview);
		assertEquals("3", counter.getText().toString());
		counter.performClick();
		assertEquals("2", counter.getText().toString());
		// Three taps from 3 read 2, 1 and then 3 again rather than 0.
		counter.performClick();
		counter.performClick();
		// at zero it starts again from the repeat count
		assertEquals("3", counter.getText().toString());

		// Back on the categories returns to the main screen
		duaa.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(duaa).getNextStartedActivity().getComponent().getClassName());
		assertTrue(duaa.isFinishing());
	}

	@Test
	public void starredDuaaIsListedAfterRestartAndOpensItsText() {
		Main_List list = openFirstMorning();
		Duoa starred = Main_List.selected_Duaa;
		list.findViewById(R.id.Favourite).performClick();
		list.finish();

		// the app starts again: MainActivity reloads the supplications
		Utilities.duaa.clear();
		open(MainActivity.class, null);
		// Index id - 1 relies on ids running from 1 in list order, as the data test checks.
		assertTrue(Utilities.duaa.get(starred.id - 1).fav);

		// Category row 8 of Duaa opens the favourites screen.
		Intent intent = pick(open(Duaa.class, null), 8);
		assertEquals(FavouriteScreen.class.getName(), intent.getComponent().getClassName());
		FavouriteScreen favourites = open(FavouriteScreen.class, intent);
		ListView favList = favourites.findViewById(R.id.fav_List);
		assertEquals(1, favList.getCount());
		View row = favList.getChildAt(0);
		assertEquals(starred.title, ((TextView) row.findViewById(R.id.theker1)).getText().toString());
		row.performClick();

		Main_List opened = open(Main_List.class, shadowOf(favourites).getNextStartedActivity());
		assertEquals(starred.id, Main_List.selected_Duaa.id);
		// With one favourite the pager has one page, so the page texts equal exactly that duaa's
		// text.
		assertEquals(List.of(starred.text), pageTexts(opened));
	}

	@Test
	public void favouriteOpensAmongTheFavouritesAtItsPlace() {
		Main_List list = openFirstMorning();
		// Stars page 0 and, after the swipe, page 1 of the morning list, so two favourites exist.
		list.findViewById(R.id.Favourite).performClick();
		((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
		idle();
		list.findViewById(R.id.Favourite).performClick();
		list.finish();

		FavouriteScreen favourites = open(FavouriteScreen.class, pick(open(Duaa.class, null), 8));
		((ListView) favourites.findViewById(R.id.fav_List)).getChildAt(1).performClick();
		Main_List opened = open(Main_List.class, shadowOf(favourites).getNextStartedActivity());
		// getfavs sorts by id, so get(1) is the larger of the two starred ids, the one shown at
		// row 1.
		assertEquals((int) new FavHelper(app).getfavs().get(1), Main_List.selected_Duaa.id);
		// The favourites list opens at that duaa's place: page index 1, shown as 2 of 2.
		assertEquals(1, ((ViewPager) opened.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals("2", text(opened, R.id.count_Duaa));
		assertEquals("/ 2", text(opened, R.id.all));
		assertEquals(2, ((ListView) opened.findViewById(R.id.duaa_List)).getCount());
	}

	@Test
	public void shareOffersTheText() {
		Main_List list = openFirstMorning();
		list.findViewById(R.id.Share).performClick();
		// Sharing goes through a chooser that wraps an ACTION_SEND intent carrying the text.
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// startsWith allows more text after the supplication itself.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(Main_List.selected_Duaa.text));
	}

	@Test
	public void playStartsTheRecitationOfTheChosenReader() {
		Main_List list = openFirstMorning();
		Duoa first = Main_List.selected_Duaa;
		list.findViewById(R.id.Play).performClick();
		idle();
		assertTrue(Main_List.mp3.isPlaying());
		// The first reader's source is its base address followed by the duaa's link.
		assertEquals(DataSource.toDataSource("http://www.audio-files.example/athkar/gamdi/" + first.link),
				shadowOf(Main_List.mp3).getDataSource());
		list.findViewById(R.id.Play).performClick();
		assertFalse(Main_List.mp3.isPlaying());
		MediaPlayer gamdi = Main_List.mp3;

		// the other reader, chosen in the readers dialog
		list.findViewById(R.id.DuaaReaders).performClick();
		Dialog readers = ShadowDialog.getLatestDialog();
		// Choosing the other reader in the dialog makes the next Play use Second_link on a new
		// player, and the player used before is released, as the last check shows.
		readers.findViewById(R.id.AfasiView).performClick();
		list.findViewById(R.id.Play).performClick();
		idle();
		assertEquals(DataSource.toDataSource("http://www.audio-files.example/" + first.Second_link),
				shadowOf(Main_List.mp3).getDataSource());
		assertTrue(Main_List.mp3.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(gamdi).getState()); // released
	}

	@Test
	public void listenLoadsWithoutHoldingTheScreenAndShowsPlayWhenTheStreamFails() {
		Main_List list = openFirstMorning();
		ImageView listen = list.findViewById(R.id.Play);
		// offline: the stream never loads and the player reports the error
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, -1));
		listen.performClick();
		shadowOf(Main_List.mp3).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		idle();
		assertFalse(Main_List.mp3.isPlaying());
		// The error puts the button back to the play icon.
		assertEquals(R.drawable.btn_play, shadowOf(listen.getDrawable()).getCreatedFromResId());

		// a slow network: the stream is ready after 5 s, and the tap returns at once
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 5000));
		long tapped = SystemClock.uptimeMillis();
		listen.performClick();
		// An unchanged uptime shows the tap did not wait out the 5 s preparation on the main
		// thread.
		assertEquals(tapped, SystemClock.uptimeMillis());
		// Advancing the looper by the 5 s lets prepareAsync complete and playback start, with the
		// stop icon shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(Main_List.mp3.isPlaying());
		assertEquals(R.drawable.btn_stop, shadowOf(listen.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void dataHasTheCountsTheScreensExpectAndFavouritesKeepTheirOrder() {
		int[] menus = { R.string.menu_1, R.string.menu_2, R.string.menu_3, R.string.menu_4,
				R.string.menu_5, R.string.menu_6, R.string.menu_7, R.string.menu_8 };
		// The eight category counts add up to 204, the size of the whole list.
		int[] counts = { 25, 23, 13, 20, 26, 69, 16, 12 };
		assertEquals(204, Utilities.duaa.size());
		for (int i = 0; i < menus.length; i++)
			assertEquals(counts[i], Utilities.getDuaaByType(app.getString(menus[i])).size());
		for (int i = 0; i < Utilities.duaa.size(); i++) {
			Duoa d = Utilities.duaa.get(i);
			assertEquals(i + 1, d.id);
			assertTrue(d.count > 0 && d.text.length() > 0 && d.title.length() > 0 && d.link.length() > 5);
		}

		FavHelper favs = new FavHelper(app);
		favs.insertfav(40, "b");
		favs.insertfav(3, "a");
		// Inserting 40 again leaves one row: the primary key rejects the duplicate.
		favs.insertfav(40, "b");
		assertEquals(List.of(3, 40), favs.getfavs());
		// Titles come in id order, so "a" (id 3) precedes "b" (id 40) even though "b" was inserted
		// first.
		assertEquals(List.of("a", "b"), favs.getfavsTitle());
		favs.deletefav(3);
		assertEquals(List.of(40), favs.getfavs());
	}
}
