package com.jaltevik.CalendarLibrary.listeners;

import com.jaltevik.CalendarLibrary.EventDay;

public interface OnDayClickListener {

    /**
     * Called when a day of the shown month is clicked: the day's event if it has one, otherwise an
     * EventDay with no icon.
     */
    void onDayClick(EventDay eventDay);
}
