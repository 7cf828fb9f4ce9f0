package com.jaltevik.CalendarLibrary.exceptions;

/**
 * Thrown by CalendarView.setDate for a date outside the months the calendar pages through.
 */
public class OutOfDateRangeException extends Exception {

    public OutOfDateRangeException(String message) {
        super(message);
    }
}
