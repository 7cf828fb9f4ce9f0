/*
 * Robolectric test of the first run, from the launcher activity to MainActivity: splash, privacy
 * policy, setup of calculation method, country and city, then the main screen. Several screens
 * start their successor later or after background work. The helpers therefore poll: waitFor idles
 * the main looper between checks, next waits for an activity's next started intent, and open
 * builds the activity that intent names. firstRun chains these steps, and the test checks what the
 * main screen shows afterwards.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.utilities.CommonUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The first run, as a new user goes through it from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	/**
	 * This allows 200 rounds of 50 ms, about 10 s. Each round idles the main looper first so
	 * posted work can satisfy the condition.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("waited 10 s");
	}

	static Intent next(Activity activity) throws InterruptedException {
		// getNextStartedActivity consumes the intent it returns. The one-element array keeps the
		// intent taken inside the lambda, which cannot assign a local variable.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	static Activity open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a drawer row of MainActivity and opens the screen it starts. */
	static <T extends Activity> T fromDrawer(int row, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = main.findViewById(R.id.left_drawer);
		drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
		Intent started = shadowOf(main).getNextStartedActivity();
		// This fails if the drawer row starts any screen other than the one asked for.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Taps an entry of an AutoCompleteTextView's drop-down. */
	static void pick(AutoCompleteTextView view, String entry) throws Exception {
		// The drop-down's adapter is filled asynchronously, so the helper first waits until it
		// holds entries.
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
		// The result is the last index whose item equals entry.
		int position = -1;
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			if (entry.equals(view.getAdapter().getItem(i)))
				position = i;
		view.showDropDown();
		// AutoCompleteTextView keeps its drop-down in the private field mPopup. Reflection reaches
		// the popup's ListView through it.
		Field popupField = AutoCompleteTextView.class.getDeclaredField("mPopup");
		popupField.setAccessible(true);
		ListView list = ((ListPopupWindow) popupField.get(view)).getListView();
		// Selecting the position scrolls it into view. The 100 ms idle then lays out its row,
		// since a ListView has child views only for visible rows.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	static List<String> texts(View view, List<String> into) {
		// This walks the tree depth first and collects the text of every TextView, including
		// subclasses such as buttons.
		if (view instanceof TextView)
			into.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), into);
		return into;
	}

	/** Runs the first run up to MainActivity, with the given method (dialog row) and city. */
	static Activity firstRun(int method, String country, String city) throws Exception {
		Activity splash = Robolectric.buildActivity(SplashScreen.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent privacy = next(splash);
		assertEquals(PrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
		Activity policy = open(privacy);
		policy.findViewById(R.id.IAgree).performClick();
		Activity setup = open(next(policy));
		assertTrue(setup instanceof SetupScreen);
		setup.findViewById(R.id.CalculationButton).performClick();
		// Item method of the calculation dialog is clicked. For example, item 3 is stored as
		// CalcMethod 4, as the test checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(method);
		// The country list is filled in the background, and pick needs it before typing into the
		// field.
		waitFor(() -> !CommonUtility.COUNTRIES.isEmpty());
		pick(setup.findViewById(R.id.CountryAutoCompleteText), country);
		pick(setup.findViewById(R.id.CityAutoCompleteText), city);
		// Next must be enabled once a method, a country and a city are chosen.
		assertTrue(setup.findViewById(R.id.NextButton).isEnabled());
		setup.findViewById(R.id.NextButton).performClick();
		return open(next(setup));
	}

	@Test
	public void firstRunLeadsThroughPolicyAndSetupToTheMainScreen() throws Exception {
		// The expected results are 18 drawer rows, 4 action-bar tabs and five prayer times on the
		// main screen.
		Activity main = firstRun(3, "Jordan", "Amman");
		assertTrue(main instanceof MainActivity);
		assertEquals(4, main.getSharedPreferences("prayers", 0).getInt("CalcMethod", 0));
		assertEquals(18, ((ListView) main.findViewById(R.id.left_drawer)).getCount());
		assertEquals(4, main.getActionBar().getTabCount());
		shadowOf(Looper.getMainLooper()).idle();
		// Only texts shaped like "05:12 am" count, which is the form the five prayer times are
		// expected to take.
		long times = texts(main.findViewById(R.id.content_frame), new ArrayList<>()).stream()
				.filter(t -> t.matches("\\d\\d:\\d\\d [ap]m")).count();
		assertEquals(5, times);
	}
}
