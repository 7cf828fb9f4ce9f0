/*
 * Shows today's Umm al-Qura Hijri date next to the Gregorian one and converts a picked date either
 * way through HijriCalculator. onCreate loads the month and week day names, writes today's texts,
 * bounds both pickers to the calculator's years and sets them to today; onClick runs the
 * conversion the pressed button asks for. hijriText and gregorianText format a result from the
 * name arrays, and millis turns a converted date into a picker bound. Back and the back button set
 * the shown flag in showadmob and return to MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jaltevik.Calculation.HijriCalculator;

import java.util.Calendar;

/**
 * Today's Umm al-Qura Hijri date beside the Gregorian one, and conversion of a chosen date either
 * way, within the calculator's years 1420-1450 AH.
 */
public class Hijri extends Activity implements View.OnClickListener {
	TextView HijriToday, GregorianToday, HijriResult, GregorianResult;
	DatePicker GregorianPicker;
	NumberPicker HijriDay, HijriMonth, HijriYear;
	String[] HijriMonths, GregorianMonths, WeekDays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hijri);
		HijriMonths = getResources().getStringArray(R.array.hijri_months);
		GregorianMonths = getResources().getStringArray(R.array.gregorian_months);
		WeekDays = getResources().getStringArray(R.array.week_days);
		HijriToday = (TextView) findViewById(R.id.hijri_today);
		GregorianToday = (TextView) findViewById(R.id.gregorian_today);
		HijriResult = (TextView) findViewById(R.id.hijri_result);
		GregorianResult = (TextView) findViewById(R.id.gregorian_result);
		GregorianPicker = (DatePicker) findViewById(R.id.gregorian_picker);
		HijriDay = (NumberPicker) findViewById(R.id.hijri_day);
		HijriMonth = (NumberPicker) findViewById(R.id.hijri_month);
		HijriYear = (NumberPicker) findViewById(R.id.hijri_year);

		Calendar today = Calendar.getInstance();
		// Calendar months are 0-based and the calculator's are 1-based, hence the + 1.
		HijriCalculator.sDate hijri = HijriCalculator.toHijri(today.get(Calendar.DATE),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR));
		HijriToday.setText(hijriText(hijri));
		// The weekday comes from the Hijri result, as both texts describe the same day.
		GregorianToday.setText(gregorianText(hijri.weekday, today.get(Calendar.DATE),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR)));

		// The pickers cover the calculator's tables only.
		GregorianPicker.setMinDate(millis(HijriCalculator.toGregorian(1, 1, HijriCalculator.FIRST_YEAR)));
		// Bounds run from 1 Muharram of the first year to 29 Dhu al-Hijjah of the last, each
		// converted to a Gregorian date at local midnight.
		GregorianPicker.setMaxDate(millis(HijriCalculator.toGregorian(29, 12, HijriCalculator.LAST_YEAR)));
		GregorianPicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
		// Day 1 to 30 and month 1 to 12, months shown by name from HijriMonths.
		HijriDay.setMinValue(1);
		HijriDay.setMaxValue(30);
		HijriMonth.setMinValue(1);
		HijriMonth.setMaxValue(12);
		HijriMonth.setDisplayedValues(HijriMonths);
		HijriYear.setMinValue(HijriCalculator.FIRST_YEAR);
		HijriYear.setMaxValue(HijriCalculator.LAST_YEAR);
		// The Hijri pickers start on today's Hijri date.
		HijriDay.setValue(hijri.day);
		HijriMonth.setValue(hijri.month);
		HijriYear.setValue(hijri.year);

		findViewById(R.id.to_hijri).setOnClickListener(this);
		findViewById(R.id.to_gregorian).setOnClickListener(this);
		findViewById(R.id.hijri_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.to_hijri) {
			// DatePicker months are 0-based too, so + 1 before calling the calculator.
			HijriResult.setText(hijriText(HijriCalculator.toHijri(GregorianPicker.getDayOfMonth(),
					GregorianPicker.getMonth() + 1, GregorianPicker.getYear())));
		} else if (v.getId() == R.id.to_gregorian) {
			HijriCalculator.sDate g = HijriCalculator.toGregorian(HijriDay.getValue(),
					HijriMonth.getValue(), HijriYear.getValue());
			// The calculator fills the weekday of the Gregorian result, which names the day in the
			// text.
			GregorianResult.setText(gregorianText(g.weekday, g.day, g.month, g.year));
		} else if (v.getId() == R.id.hijri_back) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit();
		startActivity(new Intent(Hijri.this, MainActivity.class));
		finish();
	}

	String hijriText(HijriCalculator.sDate h) {
		// weekday 0 is Sunday and indexes WeekDays directly; month is 1-based, so month 1 reads
		// HijriMonths[0].
		return getString(R.string.hijri_date_format, WeekDays[h.weekday], h.day, HijriMonths[h.month - 1], h.year);
	}

	String gregorianText(int weekday, int day, int month, int year) {
		return getString(R.string.gregorian_date_format, WeekDays[weekday], day, GregorianMonths[month - 1], year);
	}

	static long millis(HijriCalculator.sDate g) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear sets the time to midnight, so the bound is the start of that day in local time.
		c.set(g.year, g.month - 1, g.day);
		return c.getTimeInMillis();
	}
}
