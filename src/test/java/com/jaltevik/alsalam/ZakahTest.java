/*
 * Checks the Masbaha counter, the Zakah menu and the zakah calculators under Robolectric by
 * tapping their views and reading what they show. The calc helper builds a calculator activity,
 * types into its fields, optionally checks a radio button, clicks Calculate and returns the text
 * of the dialog that opened, or null if none did. The amount helper then strips the result's fixed
 * wording to get the number. Expected texts are built from the app's resources, so the assertions
 * follow whatever string values are loaded.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZakahTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();


    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the fields (id, value pairs), checks the radio (0 = layout default), taps Calculate; returns the result text or null. */
    private static String calc(Class<? extends Activity> cls, int radio, Object... fields) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any field is filled.
        Activity a = Robolectric.buildActivity(cls).setup().get();
        // Fields are read in pairs, with an Integer view id at the even index and the String to
        // type at the odd one; an odd-length array throws on the last pair.
        for (int i = 0; i < fields.length; i += 2)
            ((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        if (radio != 0) ((RadioButton) a.findViewById(radio)).setChecked(true);
        // Clearing the recorded dialogs here means a null from getLatestDialog can only mean this
        // click opened no dialog.
        ShadowDialog.reset();
        a.findViewById(R.id.Calculate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) return null;
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.text)).getText().toString();
    }

    /** The amount between zakaResult and zakaResultEnd. */
    private double amount(String result) {
        String pre = res.getString(R.string.zakaResult), end = res.getString(R.string.zakaResultEnd);
        assertTrue(result, result.startsWith(pre + " ") && result.endsWith(" " + end));
        // The number sits between the prefix and the suffix; for example, "prefix 30.0 suffix"
        // leaves " 30.0 ", which trims to 30.0.
        return Double.parseDouble(result.substring(pre.length(), result.length() - end.length()).trim());
    }

    @Test
    public void masbahaFromDrawerCounts33PerPhraseThenShowsClosingPhraseAndResets() {
        Masbaha m = ShellTest.fromDrawer(8, Masbaha.class);
        ShadowDialog.reset(); // MainActivity's own dialog
        String[] t = res.getStringArray(R.array.tasbehat);
        assertEquals(t[0], text(m, R.id.masbaha_Text));
        // In each of the first three rounds, 32 taps show "32" and keep the phrase; the 33rd shows
        // "00" and moves to the next phrase, and (phrase + 1) % 3 wraps the third round back to
        // t[0].
        for (int phrase = 0; phrase < 3; phrase++) {
            for (int i = 0; i < 32; i++) m.findViewById(R.id.masbaha_button).performClick();
            assertEquals("32", text(m, R.id.Counter_Text));
            assertEquals(t[phrase], text(m, R.id.masbaha_Text));
            assertNull(ShadowDialog.getLatestDialog());
            m.findViewById(R.id.masbaha_button).performClick();
            assertEquals("00", text(m, R.id.Counter_Text));
            assertEquals(t[(phrase + 1) % 3], text(m, R.id.masbaha_Text));
        }
        // After 99 taps, a dialog titled finalTasbeha holds t[3], and btn_close must dismiss it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(res.getString(R.string.finalTasbeha), ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals(t[3], ((TextView) d.findViewById(R.id.text)).getText().toString());
        d.findViewById(R.id.btn_close).performClick();
        assertTrue(d.isShowing() == false);

        // Forty taps pass one 33-tap boundary, so t[1] shows; after reset, 33 taps again reach
        // t[1], which shows that reset zeroes the count as well as the phrase.
        for (int i = 0; i < 40; i++) m.findViewById(R.id.masbaha_button).performClick();
        assertEquals(t[1], text(m, R.id.masbaha_Text));
        m.findViewById(R.id.masbaha_reset).performClick();
        assertEquals("00", text(m, R.id.Counter_Text));
        assertEquals(t[0], text(m, R.id.masbaha_Text));
        for (int i = 0; i < 33; i++) m.findViewById(R.id.masbaha_button).performClick();
        assertEquals(t[1], text(m, R.id.masbaha_Text));
    }

    @Test
    public void zakahFromDrawerOpensEachCalculatorAndBackReturnsToMain() {
        Zakah z = ShellTest.fromDrawer(9, Zakah.class);
        // ids and to are parallel arrays: each button must start the class at the same index.
        int[] ids = {R.id.Sliver, R.id.Gold, R.id.Cattle, R.id.Money, R.id.Crops};
        Class<?>[] to = {ZakahSilverCalc.class, ZakahGoldCalc.class, ZakahCattle.class, ZakahCash.class, ZakahCorps.class};
        for (int i = 0; i < ids.length; i++) {
            z.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against only its own start.
            assertEquals(to[i].getName(), shadowOf(z).getNextStartedActivity().getComponent().getClassName());
        }
        // Back must start MainActivity, not just finish the screen.
        z.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(z).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void silverNisabIs594Grams() {
        // 594 g gives 0, while 600 g at price 2 gives 600 × 2 × 0.025 = 30.
        assertEquals(0.0, amount(calc(ZakahSilverCalc.class, 0, R.id.SilverWeight, "594", R.id.SilverPrice, "2")), 1e-9);
        assertEquals(30.0, amount(calc(ZakahSilverCalc.class, 0, R.id.SilverWeight, "600", R.id.SilverPrice, "2")), 1e-9);
    }

    @Test
    public void goldNisabIs85Grams() {
        // 84 g gives 0, while 85 g at 50 gives 4250 × 0.025 = 106.25, so exactly 85 g already
        // qualifies.
        assertEquals(0.0, amount(calc(ZakahGoldCalc.class, R.id.radio3, R.id.goldWeight, "84", R.id.goldPrice, "50")), 1e-9);
        assertEquals(106.25, amount(calc(ZakahGoldCalc.class, R.id.radio3, R.id.goldWeight, "85", R.id.goldPrice, "50")), 1e-9);
    }

    @Test
    public void cashNisabIsThePriceOf85GramsOfGold() {
        // 4250, which equals 85 × 50, still gives 0, so cash must be above that price; 5000 gives
        // 5000 × 0.025 = 125.
        assertEquals(0.0, amount(calc(ZakahCash.class, 0, R.id.CashAmount, "4250", R.id.GoldPrice, "50")), 1e-9);
        assertEquals(125.0, amount(calc(ZakahCash.class, 0, R.id.CashAmount, "5000", R.id.GoldPrice, "50")), 1e-9);
    }

    @Test
    public void cropsNisabIs654WithTenthOrHalfTenth() {
        assertEquals(0.0, amount(calc(ZakahCorps.class, 0, R.id.productWeight, "653", R.id.productPrice, "2")), 1e-9);
        // 1000 × 2 = 2000 gives 10% (200) with radio1 and 5% (100) with withCost, while 653 gives
        // 0.
        assertEquals(200.0, amount(calc(ZakahCorps.class, R.id.radio1, R.id.productWeight, "1000", R.id.productPrice, "2")), 1e-9);
        assertEquals(100.0, amount(calc(ZakahCorps.class, R.id.withCost, R.id.productWeight, "1000", R.id.productPrice, "2")), 1e-9);
    }

    @Test
    public void livestockBands() {
        String and = " " + res.getString(R.string.and) + " ";
        String tabee = res.getString(R.string.tabee), mosenah = res.getString(R.string.mosenah);
        String hiqqah = res.getString(R.string.Hiqqah), labun = res.getString(R.string.bintlabun);
        // Each row holds a radio button, a count and the expected start of the result, which is
        // checked with startsWith. For example, for radio2, 115 gives 1 tabee and 2 mosenah, 120
        // gives 0 and 3, and 130 gives 3 and 1. The lowest counts (29, 4, 39) expect the messages
        // that end in 1.
        Object[][] cases = {
                {R.id.radio2, "29", res.getString(R.string.cowszaka1)},
                {R.id.radio2, "115", res.getString(R.string.cowszaka) + " 1 " + tabee + and + "2 " + mosenah},
                {R.id.radio2, "120", res.getString(R.string.cowszaka) + " 0 " + tabee + and + "3 " + mosenah},
                {R.id.radio2, "130", res.getString(R.string.cowszaka) + " 3 " + tabee + and + "1 " + mosenah},
                {R.id.radio1, "4", res.getString(R.string.camelzaka1)},
                {R.id.radio1, "30", res.getString(R.string.camelzaka) + " " + res.getString(R.string.bintMakhad)},
                {R.id.radio1, "200", res.getString(R.string.camelzaka) + " 4 " + hiqqah + and + "0 " + labun},
                {R.id.radio1, "210", res.getString(R.string.camelzaka) + " 1 " + hiqqah + and + "4 " + labun},
                {R.id.radio3, "39", res.getString(R.string.sheepszaka1)},
                {R.id.radio3, "399", res.getString(R.string.sheepszaka4)},
                {R.id.radio3, "400", res.getString(R.string.sheepszaka) + " 4 " + res.getString(R.string.Shah)},
        };
        for (Object[] c : cases) {
            String result = calc(ZakahCattle.class, (Integer) c[0], R.id.CattlesCount, (String) c[1]);
            // The failure message carries the count and the actual result.
            assertTrue(c[1] + ": " + result, result.startsWith((String) c[2]));
        }
    }

    @Test
    public void emptyFieldOrMalformedNumberShowsMissingData() {
        String missing = res.getString(R.string.MissingData);
        // Each row names an activity and two id/value pairs; cattle rows set the same field twice,
        // so the second value is the one that stays. Inputs cover an empty field, a lone "." or
        // "-", and 12345678901, which is larger than the largest int, 2147483647.
        Object[][] cases = {
                {ZakahSilverCalc.class, R.id.SilverWeight, "100", R.id.SilverPrice, ""},
                {ZakahGoldCalc.class, R.id.goldWeight, "100", R.id.goldPrice, ""},
                {ZakahCash.class, R.id.CashAmount, "100", R.id.GoldPrice, ""},
                {ZakahCorps.class, R.id.productWeight, "100", R.id.productPrice, ""},
                {ZakahCattle.class, R.id.CattlesCount, "100", R.id.CattlesCount, ""},
                {ZakahSilverCalc.class, R.id.SilverWeight, "600", R.id.SilverPrice, "."},
                {ZakahGoldCalc.class, R.id.goldWeight, ".", R.id.goldPrice, "50"},
                {ZakahCash.class, R.id.CashAmount, "5000", R.id.GoldPrice, "."},
                {ZakahCorps.class, R.id.productWeight, "-", R.id.productPrice, "2"},
                {ZakahCattle.class, R.id.CattlesCount, "12345678901", R.id.CattlesCount, "12345678901"},
        };
        for (Object[] c : cases) {
            // Clearing the toasts per case ensures the check sees only the toast raised by this
            // case.
            ShadowToast.reset();
            @SuppressWarnings("unchecked") Class<? extends Activity> cls = (Class<? extends Activity>) c[0];
            // A null result means no result dialog opened; the MissingData toast is expected
            // instead.
            assertNull(calc(cls, 0, c[1], c[2], c[3], c[4]));
            assertEquals(missing, ShadowToast.getTextOfLatestToast());
        }
    }
}
