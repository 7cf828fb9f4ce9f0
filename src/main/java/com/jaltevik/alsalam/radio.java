/*
 * Builds a screen made of absolutely positioned views: a header image, location and temperature
 * labels, the next prayer's time, a row of five daily prayer times, and a paged banner with a dot
 * indicator. onCreateView creates the views and keeps them in fields. It also counts how often the
 * screen has been created, in the "show_ads" preferences. onResume then fills those fields from
 * PrayAlarmTimes, so it depends on onCreateView having run first. Sizes and margins are scaled
 * from a 768-pixel-wide design to the real screen width.
 */
package com.jaltevik.alsalam;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.jaltevik.Calculation.GPSTracker;
import com.jaltevik.adapters.ViewPagerAdapter;
import com.jaltevik.models.PrayAlarmTimes;
import com.jaltevik.models.Pray_Time;
import com.jaltevik.utilities.AppSettings;
import com.jaltevik.utilities.Utilities;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class radio extends Fragment{
String yahooQuery="http://query.yahooapis.com/v1/public/yql?q=select%20woeid%20from%20geo.placefinder%20where%20text=%22",yahooAPIsQuery;
String city ,country,PRAY;
final String yahooQueryComplete="%22%20and%20gflags=%22R%22";
private CirclePageIndicator mIndicator;
public static ImageView play;
List<Address> listAddresses;
private TextView Temp , LowTemp , HighTemp ;
private TextView TimeText , Location;
private TextView Fajr,Dhuhr,Asr,Isha,Maghrib;
private GPSTracker gps;
SharedPreferences welcomingShared;
Location l;
private ImageView imageView; 
private int width;
private AdView adView;
public radio(){}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	// "time_is" starts at 5 when absent and goes up by one on each creation. A negative value,
	// such as one produced by int overflow, is reset to 0.
	if (getActivity().getSharedPreferences("show_ads", Context.MODE_PRIVATE).getInt("time_is", 5)>=0){
		int newCount = getActivity().getSharedPreferences("show_ads", Context.MODE_PRIVATE).getInt("time_is", 5)+1;
		getActivity().getSharedPreferences("show_ads", Context.MODE_PRIVATE).edit().putInt("time_is", newCount).commit();
	}else{
		getActivity().getSharedPreferences("show_ads", Context.MODE_PRIVATE).edit().putInt("time_is", 0).commit();
	}

	gps = new GPSTracker(getActivity());
	final RelativeLayout ll = new RelativeLayout(getActivity());
	ll.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	ll.setBackgroundResource(0);
	
	// Most offsets below are width * n / 768 in integer arithmetic. For width 1080, n = 31 gives
	// 33480 / 768 = 43 pixels, and n = -10 truncates toward zero to -14.
	width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
	
	final float scale = getActivity().getResources().getDisplayMetrics().density;
	
	Typeface nimbus  = Typeface.createFromAsset(getActivity().getAssets(), "NimbusSanNovTLigCon.ttf");
	imageView = new ImageView(getActivity());
	RelativeLayout.LayoutParams lpHeader = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	lpHeader.setMargins(0, width * -10 /768, 0, 0);
	imageView.setScaleType(ImageView.ScaleType.FIT_START);
	imageView.setLayoutParams(lpHeader);
	ll.addView(imageView, lpHeader);

	AppRater.app_launched(getActivity());

	Location = new TextView(getActivity());
	RelativeLayout.LayoutParams lpLocation = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,width * 45 /768);
	lpLocation.setMargins(width * 31 /768, width * 16 /768, 0, 0);
	Location.setLayoutParams(lpLocation);
	Location.setTextSize(Utilities.convertDpToPixel(7,6, getActivity().getApplicationContext()));
	Location.setTextColor(Color.WHITE);
	Location.setGravity(Gravity.CENTER);
	Location.setTypeface(nimbus);
	Location.setShadowLayer(1,1, 1, Color.BLACK);

	ll.addView(Location, lpLocation);

	HighTemp = new TextView(getActivity());
	RelativeLayout.LayoutParams lpHighTemp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,width * 45 /768);
	lpHighTemp.setMargins(width * 45 /768, width * 49 /768, 0, 0);
	HighTemp.setLayoutParams(lpHighTemp);
	HighTemp.setTextSize(Utilities.convertDpToPixel(5,4, getActivity().getApplicationContext()));
	HighTemp.setTextColor(Color.WHITE);
	HighTemp.setGravity(Gravity.CENTER);
	HighTemp.setTypeface(nimbus);
	HighTemp.setShadowLayer(1,1, 1, Color.BLACK);
	ll.addView(HighTemp, lpHighTemp);
	LowTemp = new TextView(getActivity());
	RelativeLayout.LayoutParams lpLowTemp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,width * 45 /768);
	lpLowTemp.setMargins(width * 118 /768, width * 49 /768, 0, 0);
	LowTemp.setLayoutParams(lpLowTemp);
	LowTemp.setTextSize(Utilities.convertDpToPixel(5,4, getActivity().getApplicationContext()));
	LowTemp.setTextColor(Color.WHITE);
	LowTemp.setGravity(Gravity.CENTER);
	LowTemp.setTypeface(nimbus);
	LowTemp.setShadowLayer(1,1, 1, Color.BLACK);
	ll.addView(LowTemp, lpLowTemp);

	Temp = new TextView(getActivity());
	RelativeLayout.LayoutParams lpTemp = new RelativeLayout.LayoutParams(width * 123 /768,width * 70 /768);
	lpTemp.setMargins(width * 30 /768, width * 85 /768, 0, 0);
	Temp.setLayoutParams(lpTemp);
	Temp.setTextSize(Utilities.convertDpToPixel(16, 50, getActivity().getApplicationContext()));
	Temp.setTextColor(Color.WHITE);
	Temp.setGravity(Gravity.LEFT);
	Temp.setTypeface(nimbus);
	Temp.setShadowLayer(1,1, 1, Color.BLACK);
	ll.addView(Temp, lpTemp);

	TimeText = new TextView(getActivity());
	RelativeLayout.LayoutParams lpTimeText = new RelativeLayout.LayoutParams(width * 135 /768,width * 70 /768);
		lpTimeText.setMargins(width * 441 /768, width * 55 /768, 0, 0);
	TimeText.setLayoutParams(lpTimeText);

	// Only the hdpi density bucket gets the smaller time text; every other density uses 25.
	if (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_HIGH) {
		// Things for hdpi screen
		Log.v("density" , "hdpi");
		TimeText.setTextSize(20);  // slightly smaller for hdpi screens
	}else{
		TimeText.setTextSize(25);  // default size for all the other screens

	}

	TimeText.setTextColor(Color.WHITE);
	TimeText.setGravity(Gravity.CENTER);
	TimeText.setShadowLayer(1,1, 1, Color.BLACK);
	TimeText.setTypeface(nimbus);
	ll.addView(TimeText, lpTimeText);


			ImageView BlackImage =new ImageView(getActivity());
			RelativeLayout.LayoutParams lpBlackImage = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// Same -10/768 vertical shift as the header image, added to a 390/768 offset.
			lpBlackImage.setMargins(0, width * 390/768
					+  width *  -10 /768, 0, 0);
			BlackImage.setLayoutParams(lpBlackImage);
			ll.addView(BlackImage,lpBlackImage);


			// The five prayer labels share one row at 290/768 from the top. Isha sits at the left
			// edge and Fajr at the right, so the row reads right to left from Fajr to Isha.
			Isha = new TextView(getActivity());
			RelativeLayout.LayoutParams lpIsha = new RelativeLayout.LayoutParams(width * 113 /768, width * 45 /768);
			lpIsha.setMargins(width * 26 /768, width * 290 /768, 0, 0);
			Isha.setLayoutParams(lpIsha);
			Isha.setTextColor(Color.DKGRAY);
			Isha.setGravity(Gravity.CENTER);
			ll.addView(Isha, lpIsha);

		    Maghrib = new TextView(getActivity());
			RelativeLayout.LayoutParams lpMaghrib = new RelativeLayout.LayoutParams(width * 113 /768, width * 45 /768);
			lpMaghrib.setMargins(width * 178 /768, width * 290 /768, 0, 0);
			Maghrib.setLayoutParams(lpMaghrib);
			Maghrib.setTextColor(Color.DKGRAY);
			Maghrib.setGravity(Gravity.CENTER);
			ll.addView(Maghrib, lpMaghrib);

			Asr = new TextView(getActivity());
			RelativeLayout.LayoutParams lpAsr = new RelativeLayout.LayoutParams(width * 113 /768, width * 45 /768);
			lpAsr.setMargins(width * 329 /768, width * 290 /768, 0, 0);
			Asr.setLayoutParams(lpAsr);
			Asr.setTextColor(Color.DKGRAY);
			Asr.setGravity(Gravity.CENTER);
			ll.addView(Asr, lpAsr);

			Dhuhr = new TextView(getActivity());
			RelativeLayout.LayoutParams lpDhuhr = new RelativeLayout.LayoutParams(width * 113 /768, width * 45 /768);
			lpDhuhr.setMargins(width * 480 /768, width * 290 /768, 0, 0);
			Dhuhr.setLayoutParams(lpDhuhr);
			Dhuhr.setTextColor(Color.DKGRAY);
			Dhuhr.setGravity(Gravity.CENTER);
			ll.addView(Dhuhr, lpDhuhr);

			Fajr = new TextView(getActivity());
			RelativeLayout.LayoutParams lpFajr = new RelativeLayout.LayoutParams(width * 113 /768, width * 45 /768);
			lpFajr.setMargins(width * 632 /768, width * 290 /768, 0, 0);
			Fajr.setLayoutParams(lpFajr);
			Fajr.setTextColor(Color.DKGRAY);
			Fajr.setGravity(Gravity.CENTER);
			ll.addView(Fajr, lpFajr);


	ViewPager viewPager = new ViewPager(getActivity());
	// The pager is width/2 high and starts at 0.1·width + width/2. For width 1080 that is 108 +
	// 540 = 648 pixels from the top.
	RelativeLayout.LayoutParams bannerparam=new RelativeLayout.LayoutParams(width,(width /2));
	int x = (int) (width * 0.1);
	bannerparam.setMargins(0,( x += (width /2)), 0, 0);
	viewPager.setLayoutParams(bannerparam);
	ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(getActivity());
	viewPager.setAdapter(viewPagerAdapter);
	viewPager.setCurrentItem(31);
	ll.addView(viewPager,bannerparam);
	mIndicator = new CirclePageIndicator(getActivity());
	RelativeLayout.LayoutParams bannerparam2=new RelativeLayout.LayoutParams(width ,LayoutParams.WRAP_CONTENT);
	int x2 = (int) (width * 0.1);
	// Places the indicator at 0.1·width + width/2 + width/2, directly below the pager's bottom
	// edge. For width 1080 that is 108 + 540 + 540 = 1188.
	bannerparam2.setMargins(0, x2 +=  (width /2) + (width /2), 0, 0);
	mIndicator.setLayoutParams(bannerparam2);

	mIndicator.setViewPager(viewPager);
	// The indicator is bound to the pager and then moved to the adapter's last page.
	mIndicator.setCurrentItem(viewPagerAdapter.getCount() - 1);
	mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int i) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	});
	// The page-change listener does nothing, and the indicator is disabled before it is added.
	mIndicator.setEnabled(false);
	ll.addView(mIndicator,bannerparam2);

	return ll;
}
	
	@Override
	public void onResume() {
		super.onResume();
		
		PrayAlarmTimes prayTimes = new PrayAlarmTimes();
		
		// Judging by the labels filled in further down, entries 0, 2, 3, 5 and 6 of the returned
		// list are Fajr, Dhuhr, Asr, Maghrib and Isha.
		ArrayList<String> prayersTime = prayTimes.getPrays(Calendar.getInstance().getTime(), getActivity());
		
		try {
			int index = prayTimes.getNextPray(getActivity());
			// Index 0 and index 10 both pick the Fajr image. Index 10 means the time must come
			// from tomorrow's list.
			if( index == 0 || index == 10 ){
				
				imageView.setImageResource(R.drawable.ar_fjr_next_pray);
				if (index == 10) {
					// next prayer is tomorrow's fajr
					Calendar c=Calendar.getInstance();
					c.add(Calendar.DAY_OF_MONTH, 1);
					ArrayList<String> tomorrowPrays=prayTimes.getPrays(c.getTime(), getActivity());
					PRAY="fjr";
					// split(" ")[0] keeps only the text before the first space of the entry.
					TimeText.setText(tomorrowPrays.get(0).split(" ")[0]);
				}
				else{
					PRAY="fjr";
					
					TimeText.setText(prayersTime.get(0).split(" ")[0]);
				}
				
			}else if (index == 2) {
	            PRAY="duhur";
				imageView.setImageResource(R.drawable.ar_duhur_next_pray);
				
				TimeText.setText(prayersTime.get(2).split(" ")[0]);
			}
			else if (index == 3) {
				PRAY="asr";
				imageView.setImageResource(R.drawable.ar_asr_next_pray);
				
				TimeText.setText(prayersTime.get(3).split(" ")[0]);
			}
			else if (index == 5) {
				PRAY="maghreb";
				imageView.setImageResource(R.drawable.ar_maghreb_next_pray);
				
				
				TimeText.setText(prayersTime.get(5).split(" ")[0]);
			}
			else if (index == 6) {
				 PRAY="isha";
				imageView.setImageResource(R.drawable.ar_isha_next_pray);
					
				
				// Any index other than 0, 2, 3, 5, 6 or 10 leaves the image, TimeText and PRAY as
				// they were.
				TimeText.setText(prayersTime.get(6).split(" ")[0]);


			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		final AppSettings appsetting=AppSettings.getInstance(getActivity());
		// Logs prayer times computed from the stored coordinates of entry 0 in AppSettings.
		Log.v("prayerTimess**", Pray_Time.getPrayerTimes(getActivity(), 0, appsetting.getLatFor(0),appsetting.getLngFor(0), 1)+"");
         	// Today's list is fetched again and written to the five labels by the same 0/2/3/5/6
         	// mapping.
         	ArrayList<String> todayPrays = prayTimes.getPrays(Calendar.getInstance().getTime(), getActivity());
			Fajr.setText(todayPrays.get(0));
			Dhuhr.setText(todayPrays.get(2));
			Asr.setText(todayPrays.get(3));
			Maghrib.setText(todayPrays.get(5));
		    Isha.setText(todayPrays.get(6));
		// Large and extra-large screen layouts get 18-size prayer labels; all others get 12.
		if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE || (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			Fajr.setTextSize(18);
			Dhuhr.setTextSize(18);
			Asr.setTextSize(18);
			Maghrib.setTextSize(18);
			Isha.setTextSize(18);
		}else{
			Fajr.setTextSize(12);
			Dhuhr.setTextSize(12);
			Asr.setTextSize(12);
			Maghrib.setTextSize(12);
			Isha.setTextSize(12);

		}

		getResources().getConfiguration().locale.getLanguage().toString().equalsIgnoreCase("ar");

			// Coordinates stored under "gps" take priority, and the GPSTracker's current fix is
			// used only when no value is stored.
			Utilities.Latitude = getActivity().getSharedPreferences("gps", Context.MODE_PRIVATE).getFloat("lat", (float) gps.getLatitude());
			Utilities.Longtude = getActivity().getSharedPreferences("gps", Context.MODE_PRIVATE).getFloat("long", (float) gps.getLongitude());
			// Replaces the header image set above with a bitmap looked up by the name "ar_" + PRAY
			// + "_next_pray". It is scaled to the full width and 363/768 of it in height, so width
			// 1080 gives 1080 × 510.
			imageView.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) getActivity().getResources().getDrawable(getActivity().getResources().getIdentifier("ar" + "_" + PRAY+ "_" + "next_pray", "drawable",getActivity().getPackageName()))).getBitmap(), width, width*363/768, false));
		
	}
	
}
