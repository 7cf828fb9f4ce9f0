package com.jaltevik.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Prayer times from the sun's position: declination and equation of time for the day, the hour
 * angle at which the sun reaches each prayer's altitude, Asr by shadow length (shadow = object +
 * noon shadow), Maghrib at sunset.
 */
public class Pray_Time {

	// Fajr angle, Isha angle (or minutes after Maghrib when ishaMinutes), per method 1..5
	private static final double[][] METHODS = {
			{18, 18}, // 1 University of Islamic Sciences, Karachi
			{15, 15}, // 2 Islamic Society of North America
			{18, 17}, // 3 Muslim World League
			{18.5, 90}, // 4 Umm al-Qura, Makkah: Isha 90 minutes after Maghrib
			{19.5, 17.5} // 5 Egyptian General Authority of Survey
	};

	public static final String[] NAMES = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};

	private int timeFormat = 0;
	private int calcMethod = 4;
	private int[] offsets = new int[7];

	private double lat, lng, jDate;

	public Pray_Time() {
	}

	/** 1 gives 12-hour "hh:mm am", anything else 24-hour "HH:mm". */
	public void setTimeFormat(int timeFormat) {
		this.timeFormat = timeFormat;
	}

	public void setCalcMethod(int calcMethod) {
		this.calcMethod = calcMethod >= 1 && calcMethod <= 5 ? calcMethod : 4;
	}

	/** Minutes added to each of the seven times. */
	public void tune(int[] offsets) {
		for (int i = 0; i < 7 && i < offsets.length; i++)
			this.offsets[i] = offsets[i];
	}

	/** Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha for the calendar's date. */
	public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double tZone) {
		lat = latitude;
		lng = longitude;
		jDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
				- longitude / (15 * 24.0);

		double[] method = METHODS[calcMethod - 1];
		// first guesses in hours, refined twice with the sun's position at the time found
		double[] t = {5, 6, 12, 13, 18, 18, 18};
		for (int n = 0; n < 2; n++) {
			t = new double[] {
					sunAngleTime(method[0], t[0], true),
					sunAngleTime(0.833, t[1], true),
					midDay(t[2]),
					asrTime(t[3]),
					sunAngleTime(0.833, t[4], false),
					sunAngleTime(0.833, t[5], false),
					calcMethod == 4 ? t[6] : sunAngleTime(method[1], t[6], false)};
		}
		// where the sun never gets that low, Fajr and Isha take the angle's share (angle/60) of the night
		double night = 24 - (t[4] - t[1]);
		if (Double.isNaN(t[0]))
			t[0] = t[1] - method[0] / 60 * night;
		if (calcMethod == 4)
			t[6] = t[5] + method[1] / 60;
		else if (Double.isNaN(t[6]))
			t[6] = t[5] + method[1] / 60 * night;

		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			double time = t[i] + tZone - longitude / 15 + offsets[i] / 60.0;
			result.add(format(time));
		}
		return result;
	}

	/** Today's times for the given place, by name, in the device's time zone and the stored method. */
	public static LinkedHashMap<String, String> getPrayerTimes(Context context, int slot, double latitude,
			double longitude, int format) {
		Pray_Time prayTime = new Pray_Time();
		prayTime.setTimeFormat(format);
		prayTime.setCalcMethod(context.getSharedPreferences("prayers", Context.MODE_PRIVATE).getInt("CalcMethod", 4));
		ArrayList<String> times = prayTime.getPrayerTimes(Calendar.getInstance(), latitude, longitude,
				PrayAlarmTimes.getCurrentTimezoneOffset());
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < 7; i++)
			map.put(NAMES[i], times.get(i));
		return map;
	}

	private String format(double time) {
		if (Double.isNaN(time) || Double.isInfinite(time))
			time = 0;
		int minutes = (int) Math.round(fix(time, 24) * 60) % (24 * 60);
		int hours = minutes / 60;
		minutes = minutes % 60;
		String suffix = "";
		if (timeFormat == 1) {
			suffix = hours < 12 ? " am" : " pm";
			hours = (hours + 11) % 12 + 1;
		}
		return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + suffix;
	}

	// ---- astronomy (angles in degrees, times in hours of the day at longitude 0) ----

	private static double julianDate(int year, int month, int day) {
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		double a = Math.floor(year / 100.0);
		double b = 2 - a + Math.floor(a / 4);
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
	}

	/** {declination, equation of time in hours} at the given Julian date. */
	private static double[] sunPosition(double jd) {
		double d = jd - 2451545.0;
		double g = fix(357.529 + 0.98560028 * d, 360);
		double q = fix(280.459 + 0.98564736 * d, 360);
		double l = fix(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g), 360);
		double e = 23.439 - 0.00000036 * d;
		double ra = fix(Math.toDegrees(Math.atan2(dcos(e) * dsin(l), dcos(l))) / 15, 24);
		double decl = Math.toDegrees(Math.asin(dsin(e) * dsin(l)));
		double eqt = q / 15 - ra;
		eqt = eqt - 24 * Math.round(eqt / 24);
		return new double[] {decl, eqt};
	}

	private double midDay(double time) {
		return fix(12 - sunPosition(jDate + time / 24)[1], 24);
	}

	/** Time at which the sun is the given angle below the horizon, before noon when ccw. */
	private double sunAngleTime(double angle, double time, boolean ccw) {
		double decl = sunPosition(jDate + time / 24)[0];
		double noon = midDay(time);
		double t = Math.toDegrees(Math.acos((-dsin(angle) - dsin(decl) * dsin(lat)) / (dcos(decl) * dcos(lat)))) / 15;
		return noon + (ccw ? -t : t);
	}

	/** Asr: an object's shadow equals its length plus its noon shadow. */
	private double asrTime(double time) {
		double decl = sunPosition(jDate + time / 24)[0];
		double angle = -Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.toRadians(Math.abs(lat - decl))))));
		return sunAngleTime(angle, time, false);
	}

	private static double fix(double a, double b) {
		a = a - b * Math.floor(a / b);
		return a < 0 ? a + b : a;
	}

	private static double dsin(double d) {
		return Math.sin(Math.toRadians(d));
	}

	private static double dcos(double d) {
		return Math.cos(Math.toRadians(d));
	}
}
