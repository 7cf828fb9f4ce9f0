/*
 * Checks app-wide search, the options menu's share and settings entries, the Back confirmation,
 * the first-launch promo and a link passed to the splash screen, each by building real activities
 * under Robolectric. Every test starts from the Amman location and calculation method 4 that
 * setUpCity writes to preferences. Activities opened from an intent are built through ShellTest's
 * helpers, and any text on screen is read with ShellTest.texts. Tests usually follow one screen's
 * next started intent into the next screen, so each step depends on the one before it having
 * launched something.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ActivityChooserModel;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ShareActionProvider;

import com.jaltevik.utilities.CommonUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** App-wide search, the main menu, Back, the promo dialog and a link given at launch. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUpCity() {
		// Amman with Umm al-Qura, as SetupScreen stores them
		CommonUtility.setCityLocation(RuntimeEnvironment.getApplication(), "31.9539", "35.9106");
		// commit() writes synchronously, so the activities built later in the test already read
		// method 4 when they start.
		RuntimeEnvironment.getApplication().getSharedPreferences("prayers", 0).edit().putInt("CalcMethod", 4).commit();
	}

	/**
	 * Builds the search screen from an ACTION_SEARCH intent carrying the query extra, and setup()
	 * runs it through create, start and resume so the result list is filled before the caller
	 * reads it.
	 */
	private static MainSearchActivity search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		return Robolectric.buildActivity(MainSearchActivity.class, intent).setup().get();
	}

	private static ListView results(Activity search) {
		return search.findViewById(R.id.SearchResult);
	}

	/**
	 * Collects every text inside the row view the adapter builds for that position and joins them
	 * with List.toString, so callers can test for a word with contains.
	 */
	private static String title(ListView list, int position) {
		return ShellTest.texts(list.getAdapter().getView(position, null, list), new ArrayList<>()).toString();
	}

	/** The options menu as the action bar builds it. */
	private static Menu menu(Activity main) {
		// The PopupMenu serves only to get an empty Menu tied to this activity; the activity then
		// inflates its own items into it.
		Menu menu = new PopupMenu(main, main.findViewById(R.id.content_frame)).getMenu();
		main.onCreateOptionsMenu(menu);
		return menu;
	}

	private static List<String> times(Activity main) {
		// Drains the main looper so posted UI work finishes, then keeps only the 12-hour times
		// such as "05:20 am", which drops the countdown and other labels.
		shadowOf(Looper.getMainLooper()).idle();
		return ShellTest.texts(main.findViewById(R.id.content_frame), new ArrayList<>()).stream()
				.filter(t -> t.matches("\\d\\d:\\d\\d [ap]m")).collect(Collectors.toList());
	}

	@Test
	public void aZakahKeywordListsZakahAndOpensIt() {
		Activity search = search("زكاة");
		ListView list = results(search);
		// The keyword gives three rows, and row 1 is Zakah; the click passes a null view with
		// position and id both 1.
		assertEquals(3, list.getCount());
		assertTrue(title(list, 1).contains("Zakah"));
		list.performItemClick(null, 1, 1);
		assertEquals(Zakah.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aStationNameListsItAndOpensNowListeningWithIt() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The station at array index 8 is what Now Listening should show once the search hands its
		// choice back to the main screen.
		String station = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ar_station_name_array)[8];
		Activity search = search("alafasy");
		ListView list = results(search);
		assertEquals(3, list.getCount());
		// Picking the station finishes the search screen instead of starting a new activity, so
		// the main screen is paused and resumed to pick the choice up and switch to navigation tab
		// 2.
		list.performItemClick(null, 2, 2);
		assertTrue(search.isFinishing());
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, main.get().getActionBar().getSelectedNavigationIndex());
		assertTrue(ShellTest.texts(main.get().findViewById(R.id.content_frame), new ArrayList<>()).contains(station));
	}

	@Test
	public void aSuraNameOpensThatSura() {
		String[] suras = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ar_souar_name_array1);
		Activity search = search(suras[17]);
		ListView list = results(search);
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(Soura.class.getName(), opened.getComponent().getClassName());
		// The sura array is zero-based and the extra is the one-based sura number, so index 17
		// opens sura 18.
		assertEquals(18, opened.getIntExtra("SOURA", 0));
	}

	@Test
	public void aWordThatMatchesNothingShowsTheNoResultMessage() {
		search("qwxyz");
		// A query with no match shows an alert rather than an empty list; the test compares its
		// message with the no_result string.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_result),
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void shareOffersTheAppText() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(menu(main).findItem(R.id.menu_share).getActionProvider() instanceof ShareActionProvider);
		// The chooser model stored under the default share history file holds the intent the
		// ShareActionProvider was given.
		Intent intent = ActivityChooserModel.get(main, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.DownloadAlSalamApp)));
	}

	@Test
	public void settingsOpensSetupAndANewCityChangesTheTimes() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> amman = times(main);
		menu(main).performIdentifierAction(R.id.action_settings, 0);
		Activity setup = ShellTest.open(shadowOf(main).getNextStartedActivity());
		assertTrue(setup instanceof SetupScreen);
		// The country list loads asynchronously, so the picks below would find nothing until it is
		// filled.
		ShellTest.waitFor(() -> !CommonUtility.COUNTRIES.isEmpty());
		ShellTest.pick(setup.findViewById(R.id.CountryAutoCompleteText), "Morocco");
		ShellTest.pick(setup.findViewById(R.id.CityAutoCompleteText), "Casablanca");
		setup.findViewById(R.id.NextButton).performClick();
		List<String> casablanca = times(ShellTest.open(shadowOf(setup).getNextStartedActivity()));
		assertEquals(5, casablanca.size());
		// Casablanca must still produce five prayer times, and they must differ from Amman's.
		assertNotEquals(amman, casablanca);
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(main.isFinishing());
		// The activity finishes only after the positive button is clicked and the main looper
		// drains.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void thePromoShowsOnTheFirstLaunchOnly() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog promo = ShadowDialog.getLatestDialog();
		assertNotNull(promo.findViewById(R.id.ad_image1));
		// Clearing the recorded dialog means a null result below can only come from the second
		// launch having shown no dialog.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aLinkGivenAtLaunchOpensOnce() throws Exception {
		// a later run: the policy was agreed to
		RuntimeEnvironment.getApplication().getSharedPreferences("ar-Alsalam", 0).edit().putBoolean("IsFirstTime", false).commit();
		// The link travels as the "link" extra on the splash's launch intent and must come out of
		// the main screen as an ACTION_VIEW with that same URL.
		Activity splash = Robolectric.buildActivity(SplashScreen.class,
				new Intent(Intent.ACTION_MAIN).putExtra("link", "https://example.org/news")).setup().get();
		Activity main = ShellTest.open(ShellTest.next(splash));
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/news", view.getDataString());
		// A fresh main screen must not open the link again; either nothing is started or something
		// other than a VIEW intent is.
		Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(again).getNextStartedActivity();
		assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
	}
}
