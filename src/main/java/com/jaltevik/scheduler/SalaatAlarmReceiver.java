package com.jaltevik.scheduler;

import android.content.Context;

import com.jaltevik.utilities.AppSettings;
import com.jaltevik.utilities.CommonUtility;

import java.text.ParseException;

/**
 * Schedules and cancels the adhan alarms of slot 0: one alarm a day, for DAYS days, for each prayer
 * whose flag is on. Each prayer has its own range of request codes.
 */
public class SalaatAlarmReceiver {

	private static final int DAYS = 30;
	// prayer flag key, index in PrayAlarmTimes.getPrays, name MyAlarmService compares
	private static final String[] KEYS = {"is_fajr_alarm_set_for_%d", "is_dhuhr_alarm_set_for_%d",
			"is_asr_alarm_set_for_%d", "is_maghrib_alarm_set_for_%d", "is_isha_alarm_set_for_%d"};
	private static final int[] TIMES = {0, 2, 3, 5, 6};
	private static final String[] NAMES = {"Fjr", "duhur", "asr", "magreb", "isha"};

	public SalaatAlarmReceiver() {
	}

	public void setAlarm(Context context) {
		AppSettings settings = AppSettings.getInstance(context);
		for (int p = 0; p < NAMES.length; p++) {
			if (settings.get(settings.getKeyFor(KEYS[p], 0), false)) {
				try {
					CommonUtility.AlarmService(context, TIMES[p], NAMES[p], p * DAYS, (p + 1) * DAYS);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void cancelAlarm(Context context) {
		for (int p = 0; p < NAMES.length; p++) {
			CommonUtility.CancelAlarms(context, NAMES[p], p * DAYS, (p + 1) * DAYS);
		}
	}
}
