/*
 * Builds a month calendar out of an inflated layout: the constructor labels the week day columns,
 * wires the pager and arrows and opens today's month. MonthPagerAdapter creates one 6x7 page per
 * pager position and fills it through showMonth, which maps the position back to a month with
 * monthAt and draws each cell with showDay. Events, the selected day and its colour live in
 * mEvents, mSelectedDay and mSelectedColor; every change to them ends in refresh, which repaints
 * the pages the pager currently holds. A click in showDay moves the selection, repaints, then
 * notifies the listener.
 */
package com.jaltevik.CalendarLibrary;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltevik.CalendarLibrary.exceptions.OutOfDateRangeException;
import com.jaltevik.CalendarLibrary.listeners.OnDayClickListener;
import com.jaltevik.CalendarLibrary.utils.CalendarProperties;
import com.jaltevik.CalendarLibrary.utils.DayColorsUtils;
import com.jaltevik.CalendarLibrary.utils.ImageUtils;
import com.jaltevik.CalendarLibrary.utils.SelectedDay;
import com.jaltevik.alsalam.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar: a title with previous/next arrows, the week day names and a pager of month
 * grids (6 weeks of 7 days each), from January FIRST_YEAR to December LAST_YEAR. Event days show
 * their number on a circle of the event's colour; a clicked day of the shown month becomes the
 * selected day and is reported to the OnDayClickListener.
 */
public class CalendarView extends LinearLayout {

    /**
     * Pager positions count months from January of FIRST_YEAR, so position 0 is January 1900.
     */
    private static final int FIRST_YEAR = 1900, LAST_YEAR = 2100;
    /**
     * 201 years of 12 months gives 2412 pages, positions 0 to 2411.
     */
    private static final int MONTHS = (LAST_YEAR - FIRST_YEAR + 1) * 12;

    private CalendarProperties mCalendarProperties;
    private ViewPager mPager;
    private TextView mTitle;
    private String[] mMonthNames;
    /** Events by day, keyed by dayKey. */
    private Map<Integer, EventDay> mEvents = new HashMap<Integer, EventDay>();
    /**
     * Null until setDate or a day click; it is matched to grid days with Calendar.equals, so it
     * has to hold a midnight date like those built by dayOf and monthAt.
     */
    private SelectedDay mSelectedDay;
    /** Circle colour of the selected day given by selectCircle; null for the default look. */
    private Integer mSelectedColor;
    private OnDayClickListener mOnDayClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.calendar_view_layout, this);
        mCalendarProperties = new CalendarProperties(context);
        mMonthNames = getResources().getStringArray(R.array.gregorian_months);
        mTitle = (TextView) findViewById(R.id.calendar_title);
        mPager = (ViewPager) findViewById(R.id.calendar_pager);

        // Week day names in the order of the locale's week, which the grid follows too.
        String[] dayNames = getResources().getStringArray(R.array.calendar_day_labels);
        LinearLayout labels = (LinearLayout) findViewById(R.id.calendar_day_labels);
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView label = (TextView) labels.getChildAt(i);
            // Calendar.SUNDAY is 1, so the labels array is read Sunday-first: a Sunday-first
            // locale takes index 0 for the first column, a Monday-first one (firstDay 2) takes
            // index 1 and wraps index 0 into the last column through % 7.
            label.setText(dayNames[(firstDay - 1 + i) % 7]);
            label.setTextColor(mCalendarProperties.getDaysLabelsColor());
        }

        mPager.setAdapter(new MonthPagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with swipes and arrow moves alike.
                showTitle(position);
            }
        });
        findViewById(R.id.calendar_previous).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One month back; ViewPager keeps the requested index within its adapter's range,
                // so the arrows stop at the first and last month.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
            }
        });
        findViewById(R.id.calendar_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
            }
        });
        // Today's position, for example March 2024 gives (2024 - 1900) * 12 + 2 = 1490.
        int today = monthPosition(Calendar.getInstance());
        mPager.setCurrentItem(today, false);
        // The title is set directly here as well, so it shows the opening month without relying on
        // the page-change callback.
        showTitle(today);
    }

    /**
     * Shows the month of the date and makes the date the selected day.
     */
    public void setDate(Calendar date) throws OutOfDateRangeException {
        int position = monthPosition(date);
        // Dates before 1900 give a negative position and dates after 2100 give 2412 or more, e.g.
        // January 2101 gives 2412.
        if (position < 0 || position >= MONTHS) {
            throw new OutOfDateRangeException("Date out of range: " + date.getTime());
        }
        // A new selection drops any colour given to the previous one, so the day starts with the
        // default selected look.
        mSelectedDay = new SelectedDay(dayOf(date));
        mSelectedColor = null;
        mPager.setCurrentItem(position, false);
        showTitle(position);
        refresh();
    }

    public void setEvents(List<EventDay> events) {
        // Replaces every event, including circles saved by selectCircle; when two events fall on
        // one day the later one in the list wins, since both map to the same dayKey.
        mEvents.clear();
        for (EventDay event : events) {
            mEvents.put(dayKey(event.getCalendar()), event);
        }
        refresh();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    /**
     * Puts the selected day on a circle of the colour. A saved colour stays on the day when
     * another day is selected; an unsaved one goes with the selection.
     */
    public void selectCircle(int color, boolean saved) {
        // Nothing is coloured until some day has been selected.
        if (mSelectedDay == null) return;
        mSelectedColor = color;
        if (saved) {
            Calendar day = mSelectedDay.getCalendar();
            // A saved colour is stored as an icon-less event of that day, replacing any event it
            // had, so it survives when the selection moves; an unsaved one lives only in
            // mSelectedColor, which the next setDate or click resets.
            mEvents.put(dayKey(day), new EventDay(day, 0, color));
        }
        refresh();
    }

    /** Shows the current events and selection on the months the pager holds. */
    private void refresh() {
        // Only pages attached to the pager are repainted; pages created later pick up the current
        // state in instantiateItem.
        for (int i = 0; i < mPager.getChildCount(); i++) {
            showMonth((LinearLayout) mPager.getChildAt(i));
        }
    }

    /** Fills a month page (6 rows of 7 day cells, tagged with its pager position). */
    private void showMonth(LinearLayout page) {
        Calendar month = monthAt((Integer) page.getTag());
        Calendar today = dayOf(Calendar.getInstance());
        Calendar day = (Calendar) month.clone();
        // Steps back to the first column of the grid: for a month starting on Wednesday (4) in a
        // Sunday-first locale (1) that is (4 - 1 + 7) % 7 = 3 days back, in a Monday-first one (2)
        // it is 2 days.
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        // Six weeks always hold the month: at most 6 leading days plus 31 days is 37, under the 42
        // cells.
        for (int week = 0; week < 6; week++) {
            LinearLayout row = (LinearLayout) page.getChildAt(week);
            for (int i = 0; i < 7; i++) {
                // Each cell gets its own clone because the click handler keeps the Calendar it is
                // given; comparing the month alone is enough as the 42-day span cannot reach the
                // same month of another year.
                showDay(row.getChildAt(i), (Calendar) day.clone(),
                        day.get(Calendar.MONTH) == month.get(Calendar.MONTH), today);
                day.add(Calendar.DATE, 1);
            }
        }
    }

    private void showTitle(int position) {
        Calendar month = monthAt(position);
        mTitle.setText(mMonthNames[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR));
    }

    private static int monthPosition(Calendar date) {
        // Inverse of monthAt: 15 March 2024 maps to 1490 whatever the day.
        return (date.get(Calendar.YEAR) - FIRST_YEAR) * 12 + date.get(Calendar.MONTH);
    }

    /** First day of the month at the pager position. */
    private static Calendar monthAt(int position) {
        Calendar month = Calendar.getInstance();
        // Clearing first leaves the time at midnight, so grid days equal the selected day built by
        // dayOf.
        month.clear();
        // Position 1490 gives year 1900 + 124 = 2024 and month 2, March.
        month.set(FIRST_YEAR + position / 12, position % 12, 1);
        return month;
    }

    /** The date at midnight, so that days compare equal with Calendar.equals. */
    private static Calendar dayOf(Calendar date) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
        return day;
    }

    private static int dayKey(Calendar date) {
        // Month is 0-based, so 15 March 2024 gives 20240215; months below 12 and days below 32
        // keep the keys of different days apart.
        return date.get(Calendar.YEAR) * 10000 + date.get(Calendar.MONTH) * 100 + date.get(Calendar.DATE);
    }

    private void showDay(View cell, final Calendar day, boolean shownMonth, Calendar today) {
        final TextView label = (TextView) cell.findViewById(R.id.dayLabel);
        ImageView icon = (ImageView) cell.findViewById(R.id.dayIcon);
        label.setText(String.valueOf(day.get(Calendar.DATE)));
        // Cells are reused each time a page is refilled, so the previous icon is cleared before
        // anything is drawn.
        icon.setImageDrawable(null);
        if (!shownMonth) {
            // Days of neighbouring months are drawn plainly and lose their tag and listener, since
            // a reused cell may have carried a click handler from an earlier fill.
            DayColorsUtils.setDayColors(label, mCalendarProperties.getAnotherMonthsDaysLabelsColor(),
                    Typeface.NORMAL, R.drawable.background_transparent);
            cell.setTag(null);
            cell.setOnClickListener(null);
            cell.setClickable(false);
            return;
        }
        cell.setTag(dayKey(day));
        DayColorsUtils.setCurrentMonthDayColors(today, day, label, mCalendarProperties);
        EventDay event = mEvents.get(dayKey(day));
        if (event != null) {
            // An event puts the number on its colour's circle and its icon under it.
            setCircle(label, event.getColor());
            ImageUtils.loadResource(icon, event.getImageResource());
        }
        // The selection's own colour overrides the event's; without one, the default selected look
        // is used only on days without an event, so an event's circle stays visible.
        if (mSelectedDay != null && mSelectedDay.getCalendar().equals(day)) {
            // The selection is pointed at this cell's label, which changes whenever the page is
            // refilled.
            mSelectedDay.setView(label);
            if (mSelectedColor != null) {
                setCircle(label, mSelectedColor);
            } else if (event == null) {
                DayColorsUtils.setSelectedDayColors(label, mCalendarProperties);
            }
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // label and day are the ones captured for this cell, so the click always selects
                // the date drawn here.
                mSelectedDay = new SelectedDay(label, day);
                mSelectedColor = null;
                // The repaint comes before the callback, so the listener runs with the new
                // selection already shown.
                refresh();
                if (mOnDayClickListener != null) {
                    EventDay event = mEvents.get(dayKey(day));
                    // A day without an event is reported as an EventDay with no icon and colour 0.
                    mOnDayClickListener.onDayClick(event != null ? event : new EventDay(day, 0, 0));
                }
            }
        });
    }

    private void setCircle(TextView label, int color) {
        DayColorsUtils.setDayColors(label, mCalendarProperties.getSelectionLabelColor(), Typeface.NORMAL,
                R.drawable.background_color_circle_selector);
        // MULTIPLY tints the circle drawable with the given colour.
        label.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTHS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, as instantiateItem returns the page itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(VERTICAL);
            // showMonth reads this tag to know which month the page shows.
            page.setTag(position);
            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(getContext());
                // Rows with weight 1 share the page height equally.
                page.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
                for (int i = 0; i < 7; i++) {
                    // Cells with weight 1 and zero width share the row width equally.
                    row.addView(inflater.inflate(R.layout.calendar_view_day, row, false),
                            new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                }
            }
            showMonth(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are detached, so refresh no longer reaches them.
            container.removeView((View) object);
        }
    }
}
