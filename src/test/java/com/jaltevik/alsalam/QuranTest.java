/*
 * Robolectric tests that drive the Quran screens the way a user would: the sura index pager, a
 * sura's ayat list, recitation through the shared player Utilities.mp, bookmarks, whole-Quran and
 * in-sura search, and translation downloads. setUp loads the Quran text into QuranReader's static
 * lists only while QuranReader.QuranList is still null, and it clears the static
 * Utilities.Bookmarks before each test. The helpers find views by type or by child position, and
 * they read list rows by building each row through its adapter. Index bases differ: the SOURA
 * extra is a 1-based sura number, while AYA extras and bookmark strings count from 0.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaltevik.adapters.QuranViewPagerAdapter;
import com.jaltevik.models.AyatSearchList;
import com.jaltevik.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {
	/**
	 * The Robolectric application, fetched again before each test. The tests use it for resources,
	 * preferences, files and system services.
	 */
	private Context app;

	@Before
	public void setUp() {
		// The null check skips both loads once the lists are filled. The second file feeds
		// QuranReader.QuranSearchList, which the search tests query.
		app = RuntimeEnvironment.getApplication();
		// what the splash screen loads
		if (QuranReader.QuranList == null) {
			QuranReader.LoadQuran(app, "quran-uthmani.xml");
			QuranReader.LoadQuranSearch(app, "quran-simple-clean.xml");
		}
		// Bookmarks are static and would otherwise carry over between tests.
		// bookmarkedAyaIsListedOpensAtItsAyaAndIsDeleted expects exactly one entry.
		Utilities.Bookmarks.clear();
		// every recitation file lasts a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void quranOpensOnFirstSurasAndASuraShowsItsAyat() throws Exception {
		// Drawer row 13 starts the Quran screen. The intent that MainActivity records is replayed
		// into Quran so that its extras arrive too.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = main.findViewById(R.id.left_drawer);
		drawer.performItemClick(drawer.getAdapter().getView(13, null, drawer), 13, 13);
		Quran quran = (Quran) Robolectric.buildActivity(Quran.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ViewPager pager = quran.findViewById(R.id.pager);
		// The drawer entry is expected to open the pager on page 12.
		assertEquals(12, pager.getCurrentItem());
		// instantiateItem returns the page's Fragment, and its view holds the sura rows as direct
		// children.
		ViewGroup page = (ViewGroup) ((Fragment) quran.mAdapter.instantiateItem(pager, 12)).getView();
		// The names are filled in after the page is shown. Child 17 (2*8+1) is the last name the
		// loop checks, so waiting for it covers all nine.
		await(() -> ((TextView) page.getChildAt(17)).getText().length() > 0);
		String[] names = app.getResources().getStringArray(R.array.ar_souar_name_array);
		for (int i = 0; i < 9; i++)
			assertEquals(names[i], ((TextView) page.getChildAt(2 * i + 1)).getText().toString());
		page.getChildAt(2).performClick();
		Intent next = shadowOf(quran).getNextStartedActivity();
		// Child 2 opens the sura with SOURA 2, which is 1-based. The 286 rows checked below are
		// that sura's ayat.
		assertEquals(2, next.getIntExtra("SOURA", -1));

		Soura soura = Robolectric.buildActivity(Soura.class, next).setup().get();
		ListView ayat = ayatList(soura);
		assertEquals(286, ayat.getCount());
		// rowText strips the marks, so these expected strings hold bare letters only. Row 0 is the
		// first aya.
		assertEquals("الم", rowText(ayat, 0));
		// Row 254 holds aya 255, because rows count from 0.
		assertTrue(rowText(ayat, 254).startsWith("ٱلله لا إله إلا هو ٱلحي ٱلقيوم "));
	}

	@Test
	public void playFollowsAyatOfTheChosenReciterFromTheTappedAyaAndRestartsAtOneAfterStop() {
		// With the one-second media length from setUp, idling the looper for 1000 ms lets one aya
		// finish and the next one start.
		Soura soura = Robolectric.buildActivity(Soura.class, sura(1)).setup().get();
		((ViewGroup) soura.findViewById(R.id.SouraLayout)).getChildAt(6).performClick(); // reciters
		// The dialog opened by SouraLayout child 6 lists the reciters. Position 1 is the one whose
		// files sit under Alafasy_128kbps.
		ListView reciters = ShadowDialog.getLatestDialog().findViewById(R.id.readersList);
		reciters.performItemClick(null, 1, 1);
		// The play icon starts the sura at aya 1, which is file 001001.mp3.
		soura.icon.performClick();
		assertPlaying("Alafasy_128kbps", 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertPlaying("Alafasy_128kbps", 1, 2);

		ListView ayat = ayatList(soura);
		// Tapping row 4 jumps to aya 5 and continues from there, so aya 6 follows a second later.
		ayat.performItemClick(null, 4, 4);
		assertPlaying("Alafasy_128kbps", 1, 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertPlaying("Alafasy_128kbps", 1, 6);

		// Cancel stops the player. Pressing play again starts at aya 1, not at the aya where
		// playback stopped.
		soura.cancel.performClick();
		assertFalse(Utilities.mp.isPlaying());
		soura.icon.performClick();
		assertPlaying("Alafasy_128kbps", 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertPlaying("Alafasy_128kbps", 1, 2);
	}

	@Test
	public void theSuraEndsWhereTheNextAyaFails() {
		// The player is made to throw when given the URL of aya 8. No reciter is picked in this
		// test, and the assertions expect the Ghamadi_40kbps files.
		ShadowMediaPlayer.addException(DataSource.toDataSource(url("Ghamadi_40kbps", 1, 8)), new IOException("no aya 8"));
		Soura soura = Robolectric.buildActivity(Soura.class, sura(1)).setup().get();
		// Row 6 plays aya 7, whose successor is the one that fails.
		ayatList(soura).performItemClick(null, 6, 6);
		assertPlaying("Ghamadi_40kbps", 1, 7);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// Notification 111 is present while an aya plays.
		assertNotNull(shadowOf(notifications).getNotification(111));
		// After aya 7's second, loading aya 8 fails. Playback is expected to end: the notification
		// is gone, the play icon is clickable and Soura.cposition is back at 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(notifications).getNotification(111));
		assertTrue(soura.icon.isClickable());
		assertEquals(1, Soura.cposition);
	}

	@Test
	public void bookmarkedAyaIsListedOpensAtItsAyaAndIsDeleted() {
		Soura soura = Robolectric.buildActivity(Soura.class, sura(2)).setup().get();
		ListView ayat = ayatList(soura);
		// The long-click listener is called directly with row 4's view. That shows the SwipLayout
		// overlay over the list.
		ayat.getOnItemLongClickListener().onItemLongClick(ayat, ayat.getAdapter().getView(4, null, ayat), 4, 4);
		ViewGroup overlay = soura.findViewById(R.id.SwipLayout);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.getChildAt(1).performClick(); // the star
		// The entry is stored as "1 4", meaning 0-based sura index 1 (SOURA 2) and row 4 (aya 5).
		assertEquals(List.of("1 4"), Utilities.Bookmarks);

		Bookmarks bookmarks = Robolectric.buildActivity(Bookmarks.class).setup().get();
		ListView list = bookmarks.findViewById(R.id.bookmarks_list);
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The list shows the aya 1-based, so row 4 reads as aya number 5.
		assertEquals("سورة البقرة آية رقم 5", ((TextView) row.findViewById(R.id.list_content)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(bookmarks).getNextStartedActivity();
		// Opening the bookmark sends the 1-based SOURA 2 and the row index 4 as AYA.
		assertEquals(2, open.getIntExtra("SOURA", -1));
		assertEquals(4, open.getIntExtra("AYA", -1));

		// The deletion step uses a newly built Bookmarks screen with a freshly built row.
		bookmarks = Robolectric.buildActivity(Bookmarks.class).setup().get();
		list = bookmarks.findViewById(R.id.bookmarks_list);
		row = list.getAdapter().getView(0, null, list);
		// The long click reveals list_content1 on the row, and clicking it deletes the entry.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		row.findViewById(R.id.list_content1).performClick();
		assertEquals(0, list.getCount());
		// Even after Utilities.loadArray refills the list, it must stay empty. So the deletion has
		// to hold beyond the in-memory list.
		Utilities.loadArray(app);
		assertTrue(Utilities.Bookmarks.isEmpty());
	}

	@Test
	public void searchFindsAyatInTheWholeQuranAndWithinTheSura() throws Exception {
		// The manifest's default_searchable meta-data routes a search started in Quran to
		// QuranSearchActivity, and one started in Soura to SouraSearchActivity.
		PackageManager pm = app.getPackageManager();
		assertEquals(".QuranSearchActivity", pm.getActivityInfo(new ComponentName(app, Quran.class),
				PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable"));
		assertEquals(".SouraSearchActivity", pm.getActivityInfo(new ComponentName(app, Soura.class),
				PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable"));

		QuranSearchActivity quran = Robolectric.buildActivity(QuranSearchActivity.class, search("الكوثر")).setup().get();
		ListView results = quran.findViewById(R.id.SearchResult);
		// The results hold header rows ("السور", "الآيات") ahead of their matches. Position 1 is
		// the sura hit and position 3 is the aya hit.
		assertEquals(List.of("السور", "الكوثر", "الآيات", "الآية 1 من سورة الكوثر"), texts(results));
		// Position 3 opens SOURA 108 at AYA 0, its first aya, which is shown as "الآية 1".
		results.performItemClick(null, 3, 3);
		Intent open = shadowOf(quran).getNextStartedActivity();
		assertEquals(108, open.getIntExtra("SOURA", -1));
		assertEquals(0, open.getIntExtra("AYA", -1));

		// Sura 1 is opened just before the search, and the in-sura results are expected to come
		// only from that sura.
		Robolectric.buildActivity(Soura.class, sura(1)).setup();
		SouraSearchActivity within = Robolectric.buildActivity(SouraSearchActivity.class, search("الرحيم")).setup().get();
		results = within.findViewById(R.id.SearchResult);
		assertEquals(List.of("الآيات", "الآية 1 من سورة الفاتحة", "الآية 3 من سورة الفاتحة"), texts(results));
		// Position 2 is the second hit, shown aya 3, so it opens with AYA 2.
		results.performItemClick(null, 2, 2);
		open = shadowOf(within).getNextStartedActivity();
		assertEquals(1, open.getIntExtra("SOURA", -1));
		assertEquals(2, open.getIntExtra("AYA", -1));
	}

	@Test
	public void downloadedTranslationShowsWithTheAyatAndTheModeIsKept() throws Exception {
		// Row 1 is English. The download finishes on another thread, so await polls the
		// TranslationList preference for trans1.
		confirmDownload(Robolectric.buildActivity(Translations.class).setup().get(), 1); // English
		await(() -> app.getSharedPreferences("TranslationList", 0).getBoolean("trans1", false));
		// A finished download becomes the current translation.
		assertEquals("English", app.getSharedPreferences("Translation", 0).getString("translation", ""));

		Quran quran = Robolectric.buildActivity(Quran.class).setup().get();
		Spinner mode = spinner(quran);
		// With a translation installed, the display-mode spinner offers four entries.
		assertEquals(4, mode.getCount());
		mode.setSelection(1); // Arabic with the translation
		// Idling runs the spinner's selection listener so the mode takes effect before Soura is
		// built.
		shadowOf(Looper.getMainLooper()).idle();

		Soura soura = Robolectric.buildActivity(Soura.class, sura(1)).setup().get();
		// In this mode a row holds the Arabic aya, a newline, then that aya's translation.
		assertEquals("بسم ٱلله ٱلرحمن ٱلرحيم\nIn the name of Allah, the Entirely Merciful, the Especially Merciful",
				rowText(ayatList(soura), 0));

		// A newly built Quran screen comes back on position 1, so the mode is kept across screens.
		assertEquals(1, spinner(Robolectric.buildActivity(Quran.class).setup().get()).getSelectedItemPosition());
	}

	@Test
	public void aSecondTranslationConfirmedDuringADownloadIsDownloadedToo() throws Exception {
		Translations translations = Robolectric.buildActivity(Translations.class).setup().get();
		// French is confirmed right after English, without waiting for English to finish. Both
		// must still be downloaded.
		confirmDownload(translations, 1); // English
		confirmDownload(translations, 2); // French
		await(() -> app.getSharedPreferences("TranslationList", 0).getBoolean("trans2", false));
		assertTrue(app.getSharedPreferences("TranslationList", 0).getBoolean("trans1", false));
		// The last translation to be confirmed ends up as the current one.
		assertEquals("French", app.getSharedPreferences("Translation", 0).getString("translation", ""));
		// A non-empty English file for sura 114 and a French file for sura 1 show both downloads
		// ran.
		assertTrue(app.getFileStreamPath("EnglishSoura_114.xml").length() > 0);
		assertTrue(app.getFileStreamPath("FrenchSoura_1.xml").length() > 0);
		// Notification 0 carries the title of the download in progress, which is French at this
		// point.
		assertEquals("Translation French Downloading", shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void aTranslationWhoseChaptersFailIsNeitherMarkedNorMadeCurrent() throws Exception {
		Translations translations = Robolectric.buildActivity(Translations.class).setup().get();
		// Row 0's chapters are not found. await waits until the row's progress view turns
		// INVISIBLE, that is, until the attempt has ended.
		View progress = confirmDownload(translations, 0).findViewById(R.id.progress); // Jalalayn: not found
		await(() -> progress.getVisibility() == View.INVISIBLE);
		// The failed translation is neither marked as downloaded nor stored as the current
		// translation.
		assertFalse(app.getSharedPreferences("TranslationList", 0).getBoolean("trans0", false));
		assertEquals("", app.getSharedPreferences("Translation", 0).getString("translation", ""));
	}

	/** Taps the translation's row and confirms its download; returns the row. */
	private static View confirmDownload(Translations translations, int position) {
		ListView list = translations.findViewById(R.id.traslationList);
		View row = list.getAdapter().getView(position, null, list);
		// Clicking the row opens a confirmation dialog. The next line presses its positive button.
		list.performItemClick(row, position, position);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click handlers so the download starts before the caller polls.
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	private static String url(String reciter, int sura, int aya) {
		// Each path part is padded to three digits. For example, ("Alafasy_128kbps", 1, 5) gives
		// the file Alafasy_128kbps/001005.mp3.
		return String.format("http://everyayah.com/data/%s/%03d%03d.mp3", reciter, sura, aya);
	}

	private static void assertPlaying(String reciter, int sura, int aya) {
		// The URL doubles as the failure message, so a mismatch names the expected file.
		assertEquals(url(reciter, sura, aya), DataSource.toDataSource(url(reciter, sura, aya)),
				shadowOf(Utilities.mp).getDataSource());
	}

	private static Intent sura(int n) {
		// SOURA is the 1-based sura number. For example, 2 opens the sura with 286 ayat.
		return new Intent(RuntimeEnvironment.getApplication(), Soura.class).putExtra("SOURA", n);
	}

	private static Intent search(String query) {
		// This is the intent the system search would deliver, with the query under
		// SearchManager.QUERY.
		return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
	}

	private static ListView ayatList(Activity soura) {
		// The ayat list is found by type, as the first ListView child of SouraLayout.
		ViewGroup layout = soura.findViewById(R.id.SouraLayout);
		for (int i = 0; ; i++)
			if (layout.getChildAt(i) instanceof ListView)
				return (ListView) layout.getChildAt(i);
	}

	/** The row's text without its diacritics and Quranic marks. */
	private static String rowText(ListView list, int position) {
		// \p{M} matches every Unicode mark character. The expected strings in the assertions can
		// therefore be written without diacritics.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView)).getText()
				.toString().replaceAll("\\p{M}", "");
	}

	private static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A row that is itself a TextView, such as a header, is read directly. Other rows are
			// read through their list_content child.
			texts.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.list_content))).getText().toString());
		}
		return texts;
	}

	private static Spinner spinner(Quran quran) {
		// The mode spinner is the first Spinner among content_frame's children.
		RelativeLayout frame = quran.findViewById(R.id.content_frame);
		for (int i = 0; ; i++)
			if (frame.getChildAt(i) instanceof Spinner)
				return (Spinner) frame.getChildAt(i);
	}

	/** Runs the main looper until the condition holds (work done on other threads), at most 60 s. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// The loop polls every 50 ms for at most 60000 ms. Before each pause it idles the main
		// looper so that results posted from other threads get delivered. The final assertion
		// fails the test if the condition still does not hold.
		for (int waited = 0; waited < 60000 && !condition.getAsBoolean(); waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void searchWithSeveralWordsFindsTheAyatHoldingThemAll() {
		List<String> found = new ArrayList<>();
		for (AyatSearchList aya : QuranReader.SearchQuranAyat(new String[] {"الرحمن", "الرحيم"}, QuranReader.QuranSearchList))
			found.add(aya.Soura + ":" + aya.Aya);
		// Pairs are 0-based sura:aya, and each aya holds both words. "0:0" and "0:2" are sura 1's
		// ayat 1 and 3, the same two the in-sura search lists.
		assertEquals(List.of("0:0", "0:2", "1:162", "26:29", "40:1", "58:21"), found);
	}

	@Test
	public void aFullPlaybackAfterListeningToOneAyaGoesOn() {
		Soura soura = Robolectric.buildActivity(Soura.class, sura(1)).setup().get();
		ListView ayat = ayatList(soura);
		// The long click on row 4 opens the overlay. Its child 2, listen, plays aya 5 alone.
		ayat.getOnItemLongClickListener().onItemLongClick(ayat, ayat.getAdapter().getView(4, null, ayat), 4, 4);
		((ViewGroup) soura.findViewById(R.id.SwipLayout)).getChildAt(2).performClick(); // listen
		assertPlaying("Ghamadi_40kbps", 1, 5);
		soura.cancel.performClick();
		// After that single aya, a full playback from the play icon must still go on from aya 1 to
		// aya 2.
		soura.icon.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertPlaying("Ghamadi_40kbps", 1, 2);
	}

	@Test
	public void aRowPlaysAfterAStreamError() {
		Soura soura = Robolectric.buildActivity(Soura.class, sura(1)).setup().get();
		soura.icon.performClick();
		// as on a device, a call the player's state doesn't allow fails
		shadowOf(Utilities.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// This fires the player's error listener as a failed stream would, with an unknown error
		// plus an IO error.
		shadowOf(Utilities.mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		// Row 2 is tapped while the player is still in the error state. Playing aya 3 afterwards
		// shows the tap recovered the player.
		ayatList(soura).performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Utilities.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
		assertPlaying("Ghamadi_40kbps", 1, 3);
		assertTrue(Utilities.mp.isPlaying());
	}

	@Test
	public void theSelectedRowShowsBeforeAnySuraIsOpened() {
		// With no sura opened, Soura.Swipe is null, and the selected row must still render.
		Soura.Swipe = null;
		// SelectedPosition is static. It is set to 0 so row 0 renders as selected, then set back
		// to -1 before asserting so it does not carry into other tests.
		QuranReaderItem.SelectedPosition = 0;
		View row = new QuranReaderItem(app, "الم", 2).getView(LayoutInflater.from(app), null, 0);
		QuranReaderItem.SelectedPosition = -1;
		assertEquals("الم", ((TextView) row.findViewById(R.id.textView)).getText().toString());
	}

	@Test
	public void backFromTheQuranReturnsToTheMainScreenInTheTask() {
		Quran quran = Robolectric.buildActivity(Quran.class).setup().get();
		// Back from the Quran starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
		quran.onBackPressed();
		Intent home = shadowOf(quran).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void libraryPagesAreAddedToThePagerWithTheirOwnImages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		QuranViewPagerAdapter adapter = new QuranViewPagerAdapter(activity);
		// Each instantiateItem call adds its page to the pager and returns it. Page 0 has 6
		// children and page 1 has 9.
		ViewGroup first = (ViewGroup) adapter.instantiateItem((ViewGroup) pager, 0);
		ViewGroup second = (ViewGroup) adapter.instantiateItem((ViewGroup) pager, 1);
		assertEquals(6, first.getChildCount());
		assertEquals(9, second.getChildCount());
		assertEquals(pager, first.getParent());
		assertEquals(pager, second.getParent());
	}
}
