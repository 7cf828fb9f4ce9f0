/*
 * Keeps app-wide static state that screens read and write directly: the loaded duaa list, prayer
 * times, location, media players, playback flags and bookmarks. The filter methods scan duaa, and
 * getPraysTime reads PRAYSTIME, so both lists must be filled before those calls. Bookmarks moves
 * to and from a private preferences file through loadArray and saveArray. It is stored as a count
 * plus one key per index. The remaining helpers derive font sizes and pixel offsets from screen
 * size and density, test connectivity, save and display scaled images, compute the timezone offset
 * and post an ongoing notification.
 */
package com.jaltevik.utilities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.jaltevik.alsalam.MainActivity;
import com.jaltevik.alsalam.R;
import com.jaltevik.database.Duoa;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class Utilities {
	public static ArrayList<Duoa> duaa=new ArrayList<Duoa>();
	public static Duoa get;
	public static ArrayList<String> day_array=new ArrayList<String>();
	public static ArrayList<String> dates_array=new ArrayList<String>();
	public static ArrayList<String> colored_array=new ArrayList<String>();
	public static MediaPlayer mediaPlayer=new MediaPlayer();
	public static ArrayList<String> PRAYSTIME=new ArrayList<String>();
	public static double Latitude=-1;
	public static double Longtude=-1;
	public static String TAG_PRAYERS="prayers";
	public static String TAG_LANGUAGE="LanguageFlag";
	public static int Postion=-1;
	public static View LastVisit;
	/**
	 * CreatNotification writes its Stop and Home broadcast actions as string literals equal to
	 * Stop and Home, so changing these fields alone does not change the notification buttons.
	 */
	public static String Play="com.jaltevik.alsalam.Play";
	public static String Pause="com.jaltevik.alsalam.Pause";
	public static String Stop="com.jaltevik.alsalam.Stop";
	public static String Home="com.jaltevik.alsalam.Home";
	public static String Mute="com.jaltevik.alsalam.Mute";
	public static String Unmute="com.jaltevik.alsalam.Unmute";
	public static Boolean MuteFlag=false;
	public static Boolean PlayFlag=true;
	public static Boolean PauseFlag=false;
	public static Boolean StopFlag=false;
	public static MediaPlayer QuranStationPlayer;
	public static MediaPlayer mp=new MediaPlayer();
	public static ArrayList<String> Bookmarks = new ArrayList<String>();
	public static int TwitterCounter=0;
	// mobile data only counts as online on HSPA, HSPA+ or LTE
	public static boolean isOnline(Context context){
	    ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // A device without a mobile radio (a Wi-Fi-only tablet) has no mobile info; that counts as disconnected.
	    NetworkInfo mobileInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo.State mobile=mobileInfo!=null?mobileInfo.getState():NetworkInfo.State.DISCONNECTED;
	    NetworkInfo.State wifi=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	    // With mobile neither connected nor connecting, the answer rests on Wi-Fi alone.
	    if(mobile!=NetworkInfo.State.CONNECTED&&mobile!=NetworkInfo.State.CONNECTING){
	    	return wifi==NetworkInfo.State.CONNECTED||wifi==NetworkInfo.State.CONNECTING;
	    }
	    // Once mobile is connected or connecting, Wi-Fi is not consulted and only the mobile
	    // network type decides. For example, UMTS mobile with Wi-Fi connected returns false.
	    int networkType=((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
	    return networkType==TelephonyManager.NETWORK_TYPE_HSPA||networkType==TelephonyManager.NETWORK_TYPE_HSPAP||networkType==TelephonyManager.NETWORK_TYPE_LTE;
	}
	/**
	 * A saved "Font_Size" wins. Otherwise the default is the integer midpoint of the two bounds,
	 * e.g. a normal-size xhdpi screen gives (30+15)/2 = 22.
	 */
	public static int AppropriateFontSize(Context context){
	    SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(context);
	    return settings.getInt("Font_Size", (MaximumFontSize(context)+MinimumFontSize(context))/2);
	}
	/**
	 * Picks a value by screen-size bucket, and for normal screens also by exact density. Densities
	 * not matched exactly, such as xxxhdpi, and an undefined size bucket fall back to 20.
	 */
	public static int MaximumFontSize(Context context){
	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	    int densityDpi = metrics.densityDpi;
	    int MaximumFontSize;
	    if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
       	MaximumFontSize=16;
	}
	    else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
		    if (densityDpi==DisplayMetrics.DENSITY_MEDIUM){
	       	MaximumFontSize=19;
		    }
		    else if (densityDpi==DisplayMetrics.DENSITY_HIGH){
		    	MaximumFontSize=15;
			}
		    else if (densityDpi==DisplayMetrics.DENSITY_XHIGH){
		    	MaximumFontSize=30;
			}
		    else if (densityDpi==DisplayMetrics.DENSITY_XXHIGH){
		    	MaximumFontSize=25;
			}
		    else {
		       	MaximumFontSize=20;
		    	}
	}
	    else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
		    MaximumFontSize=50;
	}
	    else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
       	MaximumFontSize=62;
	}
	 	   else{
	   		MaximumFontSize=20;
	}
	return MaximumFontSize;
}
	/**
	 * Uses the same buckets as MaximumFontSize, with fallbacks of 13. A small screen gives 11
	 * against a maximum of 16.
	 */
	public static int  MinimumFontSize(Context context){
	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	    int densityDpi = metrics.densityDpi;
	    int MinimumFontSize;
	    if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
       	MinimumFontSize=11;
	}
	    else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
		    if (densityDpi==DisplayMetrics.DENSITY_MEDIUM){
	       	MinimumFontSize=16;
		    }
		    else if (densityDpi==DisplayMetrics.DENSITY_HIGH){
		    	MinimumFontSize=13;
			}
		    else if (densityDpi==DisplayMetrics.DENSITY_XHIGH){
		    	MinimumFontSize=15;
			}
		    else if (densityDpi==DisplayMetrics.DENSITY_XXHIGH){
		    	MinimumFontSize=14;
			}
		    else {
		       	MinimumFontSize=13;
		    	}
	}
	    else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
		    MinimumFontSize=25;
	}
	    else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
       	MinimumFontSize=35;
	}
	 	   else{
	   		MinimumFontSize=13;
	}
	return MinimumFontSize;
}
	public static void saveImage(Activity activity,String filename,int ID,int width,int height,android.graphics.Bitmap.CompressFormat format){
    // With MODE_PRIVATE an existing file of this name is replaced, not appended to. The
    // stream is closed whether or not the write succeeds.
    try(FileOutputStream fos = activity.openFileOutput(filename, Context.MODE_PRIVATE)){
    	// The cast requires a bitmap resource. Any other drawable throws, the exception is only
    	// printed, and the file already opened stays behind empty.
    	Bitmap bmp = ((BitmapDrawable) activity.getResources().getDrawable(ID)).getBitmap();
    	// Stretches to exactly width by height, ignoring aspect ratio; filter false means no
    	// bilinear smoothing.
    	Bitmap scaled = Bitmap.createScaledBitmap(bmp, width, height, false);
    	// Quality 100 is the highest setting; lossless PNG ignores it.
    	scaled.compress(format, 100, fos);
    	}catch(Exception ex){
       	 ex.printStackTrace();
       }
    } 
	/**
	 * getFileStreamPath resolves to the same private directory that saveImage writes to, so the
	 * same filename shows the saved image. A missing or undecodable file leaves the view with no
	 * drawable.
	 */
	public static void read(Activity activity,ImageView imageView,String filename){
        imageView.setImageDrawable(Drawable.createFromPath(activity.getFileStreamPath(filename).toString()));
        imageView.setScaleType(ScaleType.FIT_XY);
    }   
	/**
	 * The new list holds the same Duoa objects as duaa, so changing an item through it changes the
	 * shared list. An empty duaa yields an empty list.
	 */
	public static ArrayList<Duoa> getDuaaFav(){
		ArrayList<Duoa> duaa_favorate=new ArrayList<Duoa>();
		for (Duoa duoa : duaa) {
			if(duoa.fav){
				duaa_favorate.add(duoa);
			}			
		}
		return duaa_favorate;	
	}
	public static ArrayList<Duoa> getDuaaByType(String type){
		ArrayList<Duoa> duaa_type=new ArrayList<Duoa>();
		for (Duoa duoa : duaa) {
			// Both sides are trimmed and compared ignoring case, so " Morning " matches "morning".
			// An item whose type is null throws.
			if(duoa.type.trim().equalsIgnoreCase(type.trim())){
				duaa_type.add(duoa);
			}			
		}
		return duaa_type;	
	}
	public static ArrayList<Duoa> getDuaaBylink(String link){
		ArrayList<Duoa> duaa_link=new ArrayList<Duoa>();
		for (Duoa duoa : duaa) {
			// Same matching rule as getDuaaByType, applied to link. Several items can match, so a
			// list is returned.
			if(duoa.link.trim().equalsIgnoreCase(link.trim())){
				duaa_link.add(duoa);
			}			
		}
		return duaa_link;	
	}
	
	/**
	 * Adds a fixed offset before scaling: +12 on large screens and -10 on all others. The sum is
	 * scaled by densityDpi/160, except when density is exactly 3, where it is doubled instead. For
	 * example, a large screen at 320 dpi with dp 20 gives 32*2 = 64, and a normal screen at
	 * density 3 with dp 20 gives 10*2 = 20. Small values give negative results off large screens.
	 */
	public static float convertDpToPixel(float dp,float right,Context context){
	
		if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_LARGE) {
			Resources resources = context.getResources();
	    	DisplayMetrics metrics=resources.getDisplayMetrics();
			if(metrics.density!=3){
			float px = (12+dp) * (metrics.densityDpi / 160f);	
			 return px;	
			}else{
				float px = 12+dp ;	
				 return px*2;		
			}
		}else if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_SMALL ||(context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_NORMAL){
			Resources resources = context.getResources();
	    	DisplayMetrics metrics=resources.getDisplayMetrics();
	    	if(metrics.density!=3){
	    		float px = (-10+dp) * (metrics.densityDpi / 160f);	
				 return px;	
			}else{
				float px = -10+dp ;	
				 return px*2;		
			}
		}else
		{
			Resources resources = context.getResources();
	    	DisplayMetrics metrics=resources.getDisplayMetrics();
	    	if(metrics.density!=3){
	    		float px = (-10+dp) * (metrics.densityDpi / 160f);	
				 return px;	
			}else{
				float px = -10+dp ;	
				 return px*2;		
			}
		}}
		
	
	public static void loadArray(Context mContext){  
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences("BOOKMARKS",Activity.MODE_PRIVATE);	      
			// Clearing first keeps repeated loads from duplicating entries.
			Bookmarks.clear();
		    // A missing count gives 0 and an empty list. A missing indexed key adds a null entry.
		    int size = mySharedPreferences .getInt("Bookmarks_size", 0);	                	          
		    for(int i=0;i<size;i++)             
		    Bookmarks.add(mySharedPreferences .getString("Bookmarks_" + i, null));              

	}
	/**
	 * Writes the count and then one key per index. Keys left from an earlier, longer save stay in
	 * the file, but loadArray never reads past the count.
	 */
	public static boolean  saveArray(Context mContext){	         	      
		    SharedPreferences sp =mContext.getSharedPreferences("BOOKMARKS",Activity.MODE_PRIVATE);	          
		    SharedPreferences.Editor mEdit1 = sp.edit();	
		    mEdit1.putInt("Bookmarks_size", Bookmarks.size());	   
		   for(int i=0;i<Bookmarks.size();i++){	 
		    mEdit1.remove("Bookmarks_" + i);	
		    mEdit1.putString("Bookmarks_" + i, Bookmarks.get(i));  
		    }		      
		// commit writes synchronously and returns whether the write succeeded.
		return (mEdit1.commit());	          
		}
	/**
	 * Copies entries 0, 2, 3, 5 and 6 in that order, skipping 1 and 4. PRAYSTIME needs at least
	 * seven entries or this throws IndexOutOfBoundsException.
	 */
	public static ArrayList<String> getPraysTime(Context context){
		ArrayList<String> PraysTime=new ArrayList<String>();
		PraysTime.add(PRAYSTIME.get(0));
		PraysTime.add(PRAYSTIME.get(2));
		PraysTime.add(PRAYSTIME.get(3));
		PraysTime.add(PRAYSTIME.get(5));
		PraysTime.add(PRAYSTIME.get(6));
		return PraysTime;
	}
	
	
	public static Double getCurrentTimezoneOffset() {
		TimeZone TZ = TimeZone.getDefault();
        // The absolute offset in fractional hours, so +5:30 (19800000 ms) gives "5.5" and a
        // whole-hour offset "5.0".
        String TZN=String.valueOf(Math.abs(TZ.getOffset(Calendar.getInstance(TZ).getTimeInMillis())) / 3600000.0);
		// The sign is put back on afterwards, so -3:30 parses as -3.5. The offset is taken for
		// the current instant, so daylight saving is included.
		return Double.parseDouble((TZ.getOffset(Calendar.getInstance(TZ).getTimeInMillis())>=0?"+":"-")+TZN);

	}
	
	
public static void CreatNotification(Context context,String ClassName,int ActionValue,String text,int icon,Boolean Withticker){	
	// The fixed id means each call replaces the previous notification instead of adding another.
	int NOTIFICATION_IN_ACTIVITY = 111;
	// The package string must match the app's own package for the layout to be resolved.
	RemoteViews view = new RemoteViews("com.jaltevik.alsalam",R.layout.custom_notification_layout);
	Intent i = new Intent();
	i.setAction("com.jaltevik.alsalam.Stop");
	// Both buttons share request code 151555, but their actions differ. PendingIntent matching
	// compares actions, so each button keeps its own broadcast.
	view.setOnClickPendingIntent(R.id.stop, PendingIntent.getBroadcast(context.getApplicationContext(), 151555, i, PendingIntent.FLAG_IMMUTABLE));
	i = new Intent();
	i.setAction("com.jaltevik.alsalam.Home");
	view.setOnClickPendingIntent(R.id.home, PendingIntent.getBroadcast(context.getApplicationContext(), 151555, i, PendingIntent.FLAG_IMMUTABLE));
	view.setTextViewText(R.id.text, text);
	NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContent(view);
	if(Withticker)
	mBuilder.setTicker(text);
	TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
	stackBuilder.addParentStack(MainActivity.class);
	Notification notification=mBuilder.build();
       mBuilder.build();
       // The ongoing flag stops the user from swiping the notification away. The assignment
       // replaces any flags the builder had set.
       notification.flags =Notification.FLAG_ONGOING_EVENT;
       NotificationManager mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	mNotificationManager.notify(NOTIFICATION_IN_ACTIVITY, notification);
}
	
	
}
