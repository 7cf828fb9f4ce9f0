/*
 * Gives the calendar the colours of its labels and selection circle, looking each one up in the
 * app's colour resources on every call rather than keeping it.
 */
package com.jaltevik.CalendarLibrary.utils;

import android.content.Context;

import com.jaltevik.alsalam.R;

/**
 * Colours of the calendar's day labels, read from the app's colour resources.
 */
public class CalendarProperties {

    /**
     * Kept to reach the resources; each getter reads the current colour value afresh.
     */
    private Context mContext;

    public CalendarProperties(Context context) {
        mContext = context;
    }

    public int getSelectionLabelColor() {
        return mContext.getResources().getColor(R.color.calendar_selection_label);
    }

    public int getSelectionColor() {
        return mContext.getResources().getColor(R.color.calendar_selection);
    }

    public int getTodayLabelColor() {
        return mContext.getResources().getColor(R.color.calendar_today_label);
    }

    public int getDaysLabelsColor() {
        return mContext.getResources().getColor(R.color.calendar_days_label);
    }

    public int getAnotherMonthsDaysLabelsColor() {
        return mContext.getResources().getColor(R.color.calendar_other_month_label);
    }
}
