/*
 * Styles calendar day labels. Each public method picks a text colour, a font style and a
 * background for one TextView and passes them to setDayColors, which applies all three. The two
 * selected-day methods then fetch the background back from the label and tint it with a multiply
 * colour filter. That drawable is the circle selector that setDayColors has just installed.
 */
package com.jaltevik.CalendarLibrary.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import com.jaltevik.alsalam.R;
import com.jaltevik.utilities.Utilities;

import java.util.Calendar;

public class DayColorsUtils {

    public static void setDayColors(TextView dayNormalLabel, int color, int fontType, int background) {
        if (dayNormalLabel == null) return;
        // Passing a null Typeface keeps the default family and changes only the style, so fontType
        // must be a Typeface style constant such as NORMAL or BOLD.
        dayNormalLabel.setTypeface(null, fontType);
        dayNormalLabel.setTextColor(color);
        dayNormalLabel.setBackgroundResource(background);
    }

    public static void setSelectedDayColors(TextView dayNormalLabel, CalendarProperties calendarProperties) {
        setDayColors(dayNormalLabel, calendarProperties.getSelectionLabelColor(), Typeface.NORMAL
                , R.drawable.background_color_circle_selector);
        Log.v("selected===", "" + dayNormalLabel.getText().toString());
        // A label whose text appears in Utilities.day_array gets the selection colour as its tint.
        // Any other text, such as a day missing from that list, gets a grey circle instead.
        if (Utilities.day_array.contains(dayNormalLabel.getText().toString())) {
            Drawable drawable = dayNormalLabel.getBackground();
            drawable.setColorFilter(calendarProperties.getSelectionColor(), PorterDuff.Mode.MULTIPLY);
        }else{
            Drawable drawable = dayNormalLabel.getBackground();
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }

    }
    public static void setSelectedDay(TextView dayNormalLabel, CalendarProperties calendarProperties) {
        setDayColors(dayNormalLabel, calendarProperties.getSelectionLabelColor(), Typeface.NORMAL
                , R.drawable.background_color_circle_selector);

        Drawable drawable = dayNormalLabel.getBackground();
        // Unlike setSelectedDayColors, this tint is always yellow, whatever the label text says.
        drawable.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

    }

    public static void setCurrentMonthDayColors(Calendar todayCalendar, Calendar selectedDayCal, TextView dayNormalLabel, CalendarProperties calendarProperties) {
        // Calendar.equals compares the exact instant and the calendar settings. The two calendars
        // must therefore share time of day and zone, not just the date, for the today style to
        // apply.
        if (selectedDayCal.equals(todayCalendar)) {// today label
            setDayColors(dayNormalLabel, calendarProperties.getTodayLabelColor(), Typeface.BOLD, R.drawable.background_transparent);

        } else {// normal day label
            setDayColors(dayNormalLabel, calendarProperties.getDaysLabelsColor(), Typeface.NORMAL, R.drawable.background_transparent);

        }

    }

    public static void setCurrentPeriodDayColors(Calendar todayCalendar, Calendar dayToSetCalendar, TextView dayNormalLabel, CalendarProperties calendarProperties) {
        // Same rule as the month version: only an exact Calendar match gets the bold today colour,
        // and every other day gets the normal label colour.
        if (dayToSetCalendar.equals(todayCalendar)) {// today label
            setDayColors(dayNormalLabel, calendarProperties.getTodayLabelColor(), Typeface.BOLD, R.drawable.background_transparent);

        } else {// normal day label
            setDayColors(dayNormalLabel, calendarProperties.getDaysLabelsColor(), Typeface.NORMAL, R.drawable.background_transparent);

        }
    }
}
