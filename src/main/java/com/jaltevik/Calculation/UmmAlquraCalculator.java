/*
 * Converts between Gregorian and table-driven Hijri dates for Hijri years 1420 to 1450, writing
 * results into HijriCalculator.sDate objects. G2H and H2G both pass through Julian Day numbers. A
 * mean-length Hijri estimate from HCalendarToJD and JDToHCalendar gives a starting point. Each
 * year's MonthMap entry then corrects it: its quotient by 4096 shifts the year start and its low
 * bits give each month 29 or 30 days. GDateAjust carries Gregorian day overflow between months.
 * Dates outside the table years are clamped to its ends.
 */
package com.jaltevik.Calculation;

class UmmAlquraCalculator {
    /**
     * Indexed by h_year - HStartYear. Readers take entry / 4096 as a day correction and the
     * remainder as bits, lowest first, where a set bit makes that month 30 days.
     */
    private final static int[] MonthMap = {
            19410, 19396, 19337, 19093, 13613,                                /* 1420 - 1424  */
            13741, 15210, 18132, 19913, 19858, 19110, 18774, 12974, 13677,   /* 1425 - 1433  */
            13162, 15189, 19114, 14669, 13469, 14685, 12986, 13749, 17834,    /* 1434 - 1442  */
            15701, 19098, 14638, 12910, 13661, 15066, 18132, 18085            /* 1443 - 1450  */
    };

    private final static int HStartYear = 1420;             /* Hijri Start year for the tables  */
    private final static int HEndYear = HStartYear + 30;    /* Hijri End year for the tables    */

    /**
     * Fills g_date with the Gregorian date and weekday of day 1 of the given Hijri month. An
     * out-of-range month is replaced rather than carried, so month 0 becomes month 12 of the same
     * year. The year is clamped into the table range.
     */
    private static int Hsub2G(HijriCalculator.sDate g_date, int h_month, int h_year) {
        double gDate;
        double temp;

        if (h_month < 1) h_month = 12;
        if (h_month > 12) h_month = 1;
        if (h_year < HStartYear) h_year = HStartYear;

        /* check for end of Hijri tables    */
        if (h_year > HEndYear) {
            h_year = HEndYear;
        }
        gDate = HCalendarToJDA(h_year, h_month, 1);
        JDToGCalendar(gDate, g_date);
        /* jdut1 to date            */
        temp = (gDate + 1) % 7;
        g_date.weekday = (int) temp;
        return 1;
    }

    private static double HCalendarToJDA(int h_year, int h_month, int h_day) {
        int i = 0;
        int l = 0;
        int n = 0;
        int c = 0;
        double jd = 0;

        // Truncates the mean estimate of the year's first day to a whole day, then shifts it by
        // the table correction minus 3.
        l = (int) HCalendarToJD(h_year, 1, 1);
        n = MonthMap[h_year - HStartYear];
        c = n / 4096;
        jd = l - 3 + c;
        n -= (c * 4096);
        // Adds one month length per month before h_month by consuming one low bit each, so for
        // month 1 nothing is added.
        for (i = 1; i < h_month; i++) {
            c = n % 2;
            n = n - c;
            n = n / 2;
            jd += (c != 0) ? 30 : 29;
        }
        jd += h_day - 1;
        return jd;
    }

    private static int HMonthLength(int h_year, int h_month) {
        int i = 0;
        int n = 0;
        int len = 29;

        // Years outside the table give 0. Inside, the loop shifts out h_month bits and keeps the
        // last one as 29 or 30.
        if (h_year < HStartYear || h_year > HEndYear) {
            len = 0;
        } else {
            n = MonthMap[h_year - HStartYear];
            len = n / 4096;
            n -= (len * 4096);
            for (i = 1; i <= h_month; i++) {
                len = 29 + n % 2;
                n = n - n % 2;
                n = n / 2;
            }
        }
        return len;
    }

    static int G2H(HijriCalculator.sDate h_date, int g_day, int g_month, int g_year) {

        HijriCalculator.sDate tmp_date = new HijriCalculator.sDate();
        HijriCalculator.sDate tmp_date2 = new HijriCalculator.sDate();

        // Adding 0.5 to the day makes the Julian Day a whole number, the same form HCalendarToJDA
        // returns, so the offset below is a day count.
        double jdut1 = GCalendarToJD(g_year, g_month, 0.5 + g_day);
        // Dates outside the tables land on their first or last day, as Hsub2G clamps the year.
        jdut1 = Math.min(Math.max(jdut1, HCalendarToJDA(HStartYear, 1, 1)), HCalendarToJDA(HEndYear, 12, HMonthLength(HEndYear, 12)));
        // The mean calendar gives only a guess. The table-based start of that guess is computed
        // back, and the gap in days is added to the day field.
        JDToHCalendar(jdut1, tmp_date);
        int offset = (int) (jdut1 - HCalendarToJDA(tmp_date.year, tmp_date.month, tmp_date.day));
        tmp_date.day += offset;

        // Recompute the month, and year
        while (tmp_date.day > 30) {
            tmp_date.day -= HMonthLength(tmp_date.year, tmp_date.month);
            tmp_date.month++;
            if (tmp_date.month > 12) {
                tmp_date.year++;
                tmp_date.month = 1;
            }
        }

        // Day 30 may really be day 1 of the next month. That is chosen when the next month starts
        // on a Gregorian day of month equal to g_day.
        if (tmp_date.day == 30) {
            int h_month = tmp_date.month + 1;
            int h_year = tmp_date.year;

            if (h_month > 12) {
                h_month = 1;
                h_year++;
            }
            Hsub2G(tmp_date2, h_month, h_year);
            if (g_day == tmp_date2.day) {
                tmp_date.day = 1;
                tmp_date.month = h_month;
                tmp_date.year = h_year;
            }

        }

        tmp_date.to_numdays = 1;
        double g_jd = GCalendarToJD(g_year, g_month, g_day);
        double h_weekday = ((int) (g_jd + 2)) % 7;
        h_date.weekday = (int) h_weekday;
        h_date.to_numdays = tmp_date.to_numdays;
        h_date.day = tmp_date.day;
        h_date.month = tmp_date.month;
        h_date.year = tmp_date.year;
        return 1;
    }

    static int H2G(HijriCalculator.sDate g_date, int h_day, int h_month, int h_year) {
        HijriCalculator.sDate tmp_date = new HijriCalculator.sDate();

        /* Work on day/month first, before correcting h_year for out of range condition */
        if (h_day > 30) {
            h_day = 1;
            h_month++;
        }
        if (h_day < 1) {
            h_day = 1;
            h_month--;
        }
        if (h_month > 12) {
            h_month = 1;
            h_year++;
        }
        if (h_month < 1) {
            h_month = 12;
            h_year--;
        }

        Hsub2G(tmp_date, h_month, h_year);
        // Moves from day 1 to h_day on the Gregorian side. GDateAjust carries any overflow into
        // the next month or year, and the weekday advances by the same count.
        tmp_date.day += h_day - 1;
        GDateAjust(tmp_date);
        tmp_date.weekday += h_day - 1;
        tmp_date.weekday %= 7;

        if (h_day == 30) {
            h_month = h_month + 1;
            if (h_month > 12) {
                h_month = h_month - 12;
                h_year++;
            }

            HijriCalculator.sDate tmp2_date = new HijriCalculator.sDate();
            Hsub2G(tmp2_date, h_month, h_year);
            if (tmp_date.day == tmp2_date.day) {
                tmp_date.day = 1;
                tmp_date.month = tmp2_date.month;
                tmp_date.year = tmp2_date.year;
            }
        }

        g_date.weekday = tmp_date.weekday;
        g_date.to_numdays = tmp_date.to_numdays;
        g_date.day = tmp_date.day;
        g_date.month = tmp_date.month;
        g_date.year = tmp_date.year;

        return 1;
    }


    /**
     * Index is the month number, with December at 0 and January at 13, so GDateAjust can step one
     * month past either end before wrapping.
     */
    private static final short[] gmonth = {31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 31};

    private static double JDToGCalendar(double jd, HijriCalculator.sDate g_date) {
        int i = 0;
        int l = 0;
        int n = 0;
        double temp = 0;
        double frac = 0;

        // i counts months starting from March, so i of 14 or 15 maps to January or February. The
        // method returns the hour of day taken from the fractional part.
        jd += 0.5;
        l = (int) Math.floor(jd);
        frac = jd - l;
        n = (int) ((l - 1867216.25) / 36524.25);

        l = l + 1 + n - n / 4 + 1524;

        n = (int) ((l - 122.1) / 365.25);
        temp = l - (int) (365.25 * n);

        i = (int) (temp / 30.6001);
        g_date.day = (int) (temp - Math.floor(30.6001 * i) + frac);

        l = i < 14 ? (i - 1) : (i - 13);
        g_date.month = l;

        if (g_date.month > 2) n = n - 4716;
        else n = n - 4715;
        g_date.year = n;

        return 24 * frac;
    }

    private static double GCalendarToJD(int g_year, int g_month, double g_day) {
        double d2 = 0, x = 0, l = 0, n = 0;

        // January and February count as months 13 and 14 of the previous year. For January 2000
        // the year becomes 1999 and d2 is 2 - 19 + 4 = -13.
        if (g_month <= 2) {
            g_month = g_month + 12;
            g_year = g_year - 1;
        }

        d2 = (2 - g_year / 100 + (g_year / 100) / 4);
        x = (integerPart(365.25 * (g_year + 4716)));
        l = x;
        x = (integerPart(30.6001 * (g_month + 1)));
        n = x;
        return (l + n + g_day + d2 - 1524.5);
    }

    private static int GLeapYear(int g_year) {
        return ((g_year % 4 == 0 && g_year % 100 != 0) || g_year % 400 == 0) ? 1 : 0;
    }

    private static void GDateAjust(HijriCalculator.sDate g_date) {
        int c_date = 0;

        // Handles one month of underflow; for example, day 0 of March becomes February 28, or
        // February 29 in a leap year.
        if (g_date.month < 1) {
            g_date.month += 12;
            g_date.year--;
        }

        if (g_date.day < 1) {
            g_date.month--;
            g_date.day += gmonth[g_date.month];

            if (g_date.month == 2) {
                g_date.day += GLeapYear(g_date.year);
            }

            if (g_date.month < 1) {
                g_date.month += 12;
                g_date.year--;
            }
        }

        if (g_date.month > 12) {
            g_date.month -= 12;
            g_date.year++;
        }

        if (g_date.month == 2) {
            c_date = GLeapYear(g_date.year) + gmonth[g_date.month];
        } else {
            c_date = gmonth[g_date.month];
        }

        if (g_date.day > c_date) {
            g_date.day -= c_date;
            g_date.month++;

            if (g_date.month == 2) {
                c_date = GLeapYear(g_date.year) + gmonth[g_date.month];
                if (g_date.day > c_date) {
                    g_date.day -= c_date;
                    g_date.month++;
                }
            }

            if (g_date.month > 12) {
                g_date.month -= 12;
                g_date.year++;
            }
        }
        g_date.to_numdays = c_date;
    }

    private static void JDToHCalendar(double jdut1, HijriCalculator.sDate h_date) {
        double l = 0, cst = 354.367068, rst = 29.530589, temp = 0;
        // Counts days from the Hijri epoch on the mean scale. The remainder l within the mean year
        // then yields the day and the month.
        jdut1 = jdut1 - 1948439;

        l = UmmAlquraCalculator.mod(jdut1, cst);
        temp = l;
        temp = UmmAlquraCalculator.mod(temp + 0.5, rst) + 1;
        h_date.day = (int) temp;
        temp = ((int) ((l / rst) + 1));
        h_date.month = (int) temp;
        temp = (int) (((jdut1 - l) / cst) + 1);
        h_date.year = (int) temp;
        if (h_date.day > 30) {
            h_date.day -= 30;
            h_date.month++;
        }

        if (h_date.month > 12) {
            h_date.month -= 12;
            h_date.year++;
        }
    }

    private static double HCalendarToJD(int h_year, int h_month, int h_day) {

        return (h_year - 1) * 354.367068 + (h_month - 1) * 29.530589 + h_day - 1 + 1948439;
    }

    /**
     * Returns the remainder with the quotient truncated; for mod(10, 3), r is 3 and the result is
     * 1.
     */
    private static int mod(double a, double b) {
        int r = (int) (a / b);
        if (r < 0) r--;
        return (int) (a - r * b);
    }

    private static double integerPart(double x) {
        return (int) x;
    }
}
