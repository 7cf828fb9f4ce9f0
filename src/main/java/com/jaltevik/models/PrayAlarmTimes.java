/*
 * Computes the day's prayer times for the stored location and settings, and derives two things
 * from them: which prayer comes next, and a time ten minutes before the first entry. getPrays
 * reads the coordinates through CommonUtility and the per-prayer minute offsets from the "prayers"
 * preferences, then hands them to Pray_Time. Both other methods call getPrays for today and parse
 * its strings back into hours and minutes. The static location and timezone fields are overwritten
 * on each getPrays call and shared by every caller.
 */
package com.jaltevik.models;

import android.content.Context;

import com.jaltevik.utilities.CommonUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class PrayAlarmTimes {
	static double latitude;
	static double longitude;
	static double timezone;
	public static ArrayList<String> getPrays(Date ConvertedMonthiDate,Context context){



		// The offset on the requested date, so a date across a daylight-saving change gets its own.
		timezone = TimeZone.getDefault().getOffset(ConvertedMonthiDate.getTime()) / 3600000.0;
		latitude=CommonUtility.getLatitude(context);
		longitude=CommonUtility.getLongitude(context);

		Pray_Time t = new Pray_Time();
		t.setTimeFormat(1);
		// The calculation method falls back to 4 when no value has been saved.
		t.setCalcMethod(context.getSharedPreferences("prayers",context.MODE_PRIVATE).getInt("CalcMethod", 4));
		int sunriseOffset =0;
		int fajrOffset =context.getSharedPreferences("prayers",context.MODE_PRIVATE).getInt("FajirOffsetValue", 0);
		int dhuhrOffset =context.getSharedPreferences("prayers",context.MODE_PRIVATE).getInt("DuhurOffsetValue", 0);
		int asrOffset =context.getSharedPreferences("prayers",context.MODE_PRIVATE).getInt("AsrOffsetValue", 0);
		int sunsetOffset =0;
		int maghribOffset=context.getSharedPreferences("prayers",context.MODE_PRIVATE).getInt("MagrebOffsetValue", 0);
		int ishaOffset  =context.getSharedPreferences("prayers",context.MODE_PRIVATE).getInt("IshaOffsetValue", 0);
		// Sunrise and sunset always get a zero offset; getNextPray reads only entries 0, 2, 3, 5
		// and 6, skipping these two slots.
		int[] offsets =  {fajrOffset, sunriseOffset, dhuhrOffset, asrOffset,sunsetOffset, maghribOffset, ishaOffset};
		t.tune(offsets);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(ConvertedMonthiDate);
		return t.getPrayerTimes(calendar, latitude, longitude, timezone);

	}
	
	/**
	 * Holds the last result of getBeforePray and is shared across all callers.
	 */
	public static String TimeEdited;
	// Returns the index of the next prayer in the getPrays list, or 10 once Isha has passed.
	public int getNextPray(Context context) throws ParseException {

		ArrayList<String> PryTime=getPrays(Calendar.getInstance().getTime(),context);

		// The entries must parse as 12-hour "hh:mm aa" text in US format, or a ParseException is
		// thrown.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
		Calendar c = Calendar.getInstance();
	
		Calendar c1 = Calendar.getInstance();
		
		
		// Each checkpoint keeps today's date and the current seconds, and replaces only the hour
		// and minute, so "05:12 PM" becomes 17:12 today.
		c1.set(Calendar.HOUR_OF_DAY, sdf.parse(PryTime.get(0)).getHours());
		c1.set(Calendar.MINUTE,  sdf.parse(PryTime.get(0)).getMinutes());
		Calendar c2 = Calendar.getInstance();

		c2.set(Calendar.HOUR_OF_DAY, sdf.parse(PryTime.get(2)).getHours());
		c2.set(Calendar.MINUTE, sdf. parse(PryTime.get(2)).getMinutes());
		Calendar c3 = Calendar.getInstance();
		c3.set(Calendar.HOUR_OF_DAY, sdf.parse(PryTime.get(3)).getHours());
		c3.set(Calendar.MINUTE, sdf.parse(PryTime.get(3)).getMinutes());
		
		Calendar c5 = Calendar.getInstance();
		c5.set(Calendar.HOUR_OF_DAY, sdf.parse(PryTime.get(5)).getHours());
		c5.set(Calendar.MINUTE, sdf.parse(PryTime.get(5)).getMinutes());
		

		
		Calendar c6 = Calendar.getInstance();
		c6.set(Calendar.HOUR_OF_DAY, sdf.parse(PryTime.get(6)).getHours());
		c6.set(Calendar.MINUTE, sdf.  parse(PryTime.get(6)).getMinutes());
		
		// The strict after() checks return the first prayer not yet passed, so a time exactly
		// equal to now still counts as upcoming. For example, at 14:00 with Dhuhr at 12:30 and Asr
		// at 15:45, the method returns 3.
		if(c.after(c1)){
			if(c.after(c2)){
				if(c.after(c3)){
					
					if(c.after(c5)){
						if(c.after(c6)){
							return 10;		
						}
						return 6;
					}
					return 5;			
				}
				return 3;
			}
			return 2;
		}
		
		return 0;		
	}

	
	/**
	 * Uses the offset in effect right now, so it includes any daylight-saving shift.
	 */
	public static Double getCurrentTimezoneOffset() {
		 
		  TimeZone tz = TimeZone.getDefault();  
		  GregorianCalendar cal = new GregorianCalendar(tz);
		  int offsetInMillis = tz.getOffset(cal.getTimeInMillis());
		
		  // Offset in fractional hours, e.g. +5:30 -> 5.5
		  return offsetInMillis / 3600000.0;		 
		}
	public static String getBeforePray(Context context) throws ParseException {

		ArrayList<String> PryTime=getPrays(Calendar.getInstance().getTime(),context);

		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
		Calendar c = Calendar.getInstance();
	
		Calendar c1 = Calendar.getInstance();
		c1.set(Calendar.HOUR_OF_DAY, sdf.parse(PryTime.get(0)).getHours());
		// A negative minute rolls back through lenient Calendar arithmetic. For example, Fajr at
		// 05:05 becomes 04:55.
		c1.set(Calendar.MINUTE, sdf.parse(PryTime.get(0)).getMinutes()-10);
		// Hours and minutes are not zero-padded, so 05:10 yields "5:0".
		TimeEdited=c1.getTime().getHours()+":"+c1.getTime().getMinutes();
				
		return TimeEdited;		
	}
	
	

}
