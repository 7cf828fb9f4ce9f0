/*
 * Robolectric tests for the Hijri date screen, the HijriCalculator table and the fasting tracker's
 * calendar. The converter is checked against java.time's HijrahDate day by day over 1420-1450 AH,
 * and for dates outside that range. The tracker tests mark days, rebuild the activity and read
 * back circle colours and notes. The static helpers reach screens through MainActivity's drawer
 * and find calendar cells by a packed date tag.
 */
package com.jaltevik.alsalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jaltevik.Calculation.HijriCalculator;
import com.jaltevik.utilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HijriTest {

    /**
     * Circle colours as ARGB ints: BLUE marks a fasted day, RED a day not fasted.
     */
    static final int BLUE = 0xFF5795BA, RED = 0xFFFF0000;

    @Test
    public void hijriShowsTodayConvertsBothWaysAndGoesBack() {
        // Drawer row 10 opens the Hijri screen.
        Hijri a = fromDrawer(Hijri.class, 10).get();
        // java.time's Hijrah calendar is Umm al-Qura too: it tells today's date independently.
        HijrahDate today = HijrahDate.now();
        String[] months = a.getResources().getStringArray(R.array.hijri_months);
        // contains, because the label holds more than day, month name and year.
        assertTrue(text(a, R.id.hijri_today).contains(today.get(ChronoField.DAY_OF_MONTH) + " "
                + months[today.get(ChronoField.MONTH_OF_YEAR) - 1] + " " + today.get(ChronoField.YEAR)));

        ((DatePicker) a.findViewById(R.id.gregorian_picker)).updateDate(2026, Calendar.FEBRUARY, 18);
        a.findViewById(R.id.to_hijri).performClick();
        // The Gregorian date set above and the Hijri date entered below are the same day, so the
        // two results check both directions of the conversion.
        assertEquals("الأربعاء 1 رمضان 1447 هـ", text(a, R.id.hijri_result));

        ((NumberPicker) a.findViewById(R.id.hijri_day)).setValue(1);
        ((NumberPicker) a.findViewById(R.id.hijri_month)).setValue(9);
        ((NumberPicker) a.findViewById(R.id.hijri_year)).setValue(1447);
        a.findViewById(R.id.to_gregorian).performClick();
        assertEquals("الأربعاء 18 فبراير 2026 م", text(a, R.id.gregorian_result));

        a.findViewById(R.id.hijri_back).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Every day of the calculator's years 1420-1450 AH, both ways, against java.time's Umm al-Qura. */
    @Test
    public void conversionMatchesUmmAlQuraOverTheWholeTable() {
        // end is exclusive, so the loop covers the first day of 1420 through the last day of 1450.
        LocalDate end = LocalDate.from(HijrahDate.of(1451, 1, 1));
        for (LocalDate d = LocalDate.from(HijrahDate.of(1420, 1, 1)); d.isBefore(end); d = d.plusDays(1)) {
            HijrahDate h = HijrahDate.from(d);
            int hy = h.get(ChronoField.YEAR), hm = h.get(ChronoField.MONTH_OF_YEAR), hd = h.get(ChronoField.DAY_OF_MONTH);
            HijriCalculator.sDate toH = HijriCalculator.toHijri(d.getDayOfMonth(), d.getMonthValue(), d.getYear());
            HijriCalculator.sDate toG = HijriCalculator.toGregorian(hd, hm, hy);
            // Packing year, month and day as yyyymmdd compares all three in one assertion, with
            // the Gregorian date as the message.
            assertEquals(d + "", hy * 10000 + hm * 100 + hd, toH.year * 10000 + toH.month * 100 + toH.day);
            // DayOfWeek runs from Monday 1 to Sunday 7; modulo 7 maps Sunday to 0 and keeps Monday
            // 1 through Saturday 6, the numbering weekday is expected to use.
            assertEquals(d + "", d.getDayOfWeek().getValue() % 7, toH.weekday);
            // Zero-padded month and day match the ISO form that LocalDate.toString gives.
            assertEquals(d.toString(), String.format("%d-%02d-%02d", toG.year, toG.month, toG.day));
        }
    }

    @Test
    public void datesBeforeOrAfterTheTableLandOnItsFirstOrLastDay() {
        HijriCalculator.sDate before = HijriCalculator.toHijri(1, 1, 1998), after = HijriCalculator.toHijri(1, 1, 2030);
        // Both ends clamp: a date before the table gives the first day of 1420, and one after it
        // gives day 29 of the last month of 1450.
        assertEquals(14200101, before.year * 10000 + before.month * 100 + before.day);
        assertEquals(14501229, after.year * 10000 + after.month * 100 + after.day);
    }

    @Test
    public void fastedAndNotFastedDaysKeepTheirColoursAfterReopening() {
        Calendar yesterday = daysFromToday(-1), before = daysFromToday(-2);
        // Drawer row 11 opens the fasting tracker.
        ActivityController<FastingTracker> c = fromDrawer(FastingTracker.class, 11);
        FastingTracker a = c.get();
        clickDay(a, yesterday);
        ((TextView) a.findViewById(R.id.note_text)).setText("صيام تطوع");
        a.findViewById(R.id.yes_fasting).performClick();
        clickDay(a, before);
        a.findViewById(R.id.no_fasting).performClick();
        // The whole shutdown runs before a new instance is built, so the checks after it see only
        // what was stored.
        c.pause().stop().destroy();

        a = Robolectric.buildActivity(FastingTracker.class).setup().get();
        assertEquals(BLUE, circleColour(a, yesterday));
        assertEquals(RED, circleColour(a, before));
        clickDay(a, yesterday);
        assertEquals("صيام تطوع", text(a, R.id.note_text));
    }

    @Test
    public void futureDayRefusedPreviousMonthDayWithLargerNumberAccepted() {
        // the last day of the previous month: on most days a larger day number than today's
        Calendar earlier = daysFromToday(0);
        earlier.add(Calendar.MONTH, -1);
        // On the 15th of a month this gives the previous month's last day, 28 to 31, a larger day
        // number than 15.
        earlier.set(Calendar.DATE, earlier.getActualMaximum(Calendar.DATE));
        FastingTracker a = Robolectric.buildActivity(FastingTracker.class).setup().get();
        View note = a.findViewById(R.id.note_view);

        clickDay(a, earlier);
        // A past day enables the note view at full opacity.
        assertEquals(1f, note.getAlpha(), 0);
        assertTrue(note.isEnabled());
        ((TextView) a.findViewById(R.id.note_text)).setText("قضاء");
        a.findViewById(R.id.no_fasting).performClick();
        assertEquals(RED, circleColour(a, earlier));

        String shown = text(a, R.id.fasting_date);
        clickDay(a, daysFromToday(1));
        // A future day dims the note to half opacity, disables it and leaves the shown date
        // unchanged.
        assertEquals(0.5f, note.getAlpha(), 0);
        assertFalse(note.isEnabled());
        assertEquals(shown, text(a, R.id.fasting_date));
        // Yes after a future day changes no record.
        a.findViewById(R.id.yes_fasting).performClick();
        // The saved days' numbers are listed once, however often the days are read again.
        a.dbHelper.getFasting();
        assertEquals(1, Utilities.day_array.size());

        // A rebuilt activity must still show the red circle and the note.
        a = Robolectric.buildActivity(FastingTracker.class).setup().get();
        assertEquals(RED, circleColour(a, earlier));
        clickDay(a, earlier);
        assertEquals("قضاء", text(a, R.id.note_text));
    }

    static <T extends Activity> ActivityController<T> fromDrawer(Class<T> type, int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // getView creates the drawer row fresh, so the click works whether or not that row is
        // visible.
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup brings the target activity to resumed and visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The calendar shows today's month: pages to the day's month and clicks the day. */
    static void clickDay(Activity a, Calendar day) {
        View calendar = a.findViewById(R.id.calendar_view);
        Calendar now = Calendar.getInstance();
        // Month distance from today's month: a December day seen in January of the next year gives
        // -12 + 11 - 0 = -1, one click back.
        int months = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        for (; months < 0; months++) calendar.findViewById(R.id.calendar_previous).performClick();
        for (; months > 0; months--) calendar.findViewById(R.id.calendar_next).performClick();
        // Idling after paging lets the new month's cells be built before dayCell looks one up.
        shadowOf(Looper.getMainLooper()).idle();
        dayCell(a, day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View dayCell(Activity a, Calendar day) {
        // Calendar.MONTH is zero-based, so February 18 of year Y is tagged Y * 10000 + 118; cells
        // are found only if tagged the same way.
        return a.findViewById(R.id.calendar_view).findViewWithTag(
                day.get(Calendar.YEAR) * 10000 + day.get(Calendar.MONTH) * 100 + day.get(Calendar.DATE));
    }

    /** The circle of a day of today's month or of the month before (the pager keeps that page). */
    static int circleColour(Activity a, Calendar day) {
        View label = dayCell(a, day).findViewById(R.id.dayLabel);
        // The colour is read from the PorterDuffColorFilter on the day label's background.
        return ((PorterDuffColorFilter) label.getBackground().getColorFilter()).getColor();
    }
}
