package com.jaltevik.Calculation;

/**
 * Converts between Gregorian and Umm al-Qura Hijri dates through UmmAlquraCalculator, whose
 * tables cover 1420-1450 AH.
 */
public class HijriCalculator {

    public static final int FIRST_YEAR = 1420, LAST_YEAR = 1450;

    /** A date: month 1-based, weekday 0 = Sunday. */
    public static class sDate {
        public int day, month, year, weekday, to_numdays;
    }

    public static sDate toHijri(int g_day, int g_month, int g_year) {
        sDate h = new sDate();
        UmmAlquraCalculator.G2H(h, g_day, g_month, g_year);
        return h;
    }

    public static sDate toGregorian(int h_day, int h_month, int h_year) {
        sDate g = new sDate();
        UmmAlquraCalculator.H2G(g, h_day, h_month, h_year);
        return g;
    }
}
