/*
 * Reads and writes per-slot settings in the "app_settings" preferences file. Each key is built by
 * putting the slot number into a format, so "lat_for_%d" with slot 2 gives "lat_for_2".
 * getInstance returns a new wrapper on each call, and all wrappers share the same file.
 */
package com.jaltevik.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/** The alarm flags and the stored location of each slot, kept in one preferences file. */
public class AppSettings {
	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	public static AppSettings getInstance(Context context) {
		return new AppSettings(context);
	}

	public String getKeyFor(String format, int i) {
		return String.format(format, i);
	}

	public void set(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean get(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public boolean isAlarmSetFor(int i) {
		return prefs.getBoolean(getKeyFor("is_alarm_set_for_%d", i), false);
	}

	public double getLatFor(int i) {
		// Coordinates are stored as the raw bits of the double in a long, because preferences hold
		// no doubles; an unset slot reads as 0.0.
		return Double.longBitsToDouble(prefs.getLong(getKeyFor("lat_for_%d", i), 0));
	}

	public double getLngFor(int i) {
		return Double.longBitsToDouble(prefs.getLong(getKeyFor("lng_for_%d", i), 0));
	}

	public void setLatFor(int i, double value) {
		prefs.edit().putLong(getKeyFor("lat_for_%d", i), Double.doubleToLongBits(value)).commit();
	}

	public void setLngFor(int i, double value) {
		prefs.edit().putLong(getKeyFor("lng_for_%d", i), Double.doubleToLongBits(value)).commit();
	}
}
