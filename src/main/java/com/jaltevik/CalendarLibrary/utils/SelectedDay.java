/*
 * Pairs a calendar day with the view that shows it. Two instances are equal when their calendars
 * are equal, whatever views they hold, so a selection can be found by date alone.
 */
package com.jaltevik.CalendarLibrary.utils;

import android.graphics.Color;
import android.view.View;

import java.util.Calendar;

public class SelectedDay {

    private View mView;
    private Calendar mCalendar;

    public View setView1(View mView) {
        // Paints the view with a fixed highlight colour before storing it, and returns the same
        // view so the call can be chained.
        mView.setBackgroundColor(Color.parseColor("#27AAE1"));
        this.mView = mView;

        return mView;
    }

    public SelectedDay(View view, Calendar calendar) {
        mView = view;
        mCalendar = calendar;
    }

    public SelectedDay(Calendar calendar) {
        mCalendar = calendar;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof SelectedDay)
            return this.getCalendar().equals(((SelectedDay) o).getCalendar());
        return super.equals(o);
    }

    public Calendar getCalendar() {
        return mCalendar;
    }


    public View getView() {
        return mView;
    }

    public void setView(View view) {
        mView = view;
    }
}
