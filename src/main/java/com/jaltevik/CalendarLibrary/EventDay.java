package com.jaltevik.CalendarLibrary;

import java.util.Calendar;

/**
 * A day shown on the CalendarView with an icon under its number and its number on a circle of
 * the given colour.
 */
public class EventDay {

    private Calendar mDay;
    private int mImageResource;
    private int mColor;

    public EventDay(Calendar day, int imageResource, int color) {
        mDay = day;
        mImageResource = imageResource;
        mColor = color;
    }

    public Calendar getCalendar() {
        return mDay;
    }

    public int getImageResource() {
        return mImageResource;
    }

    public int getColor() {
        return mColor;
    }
}
