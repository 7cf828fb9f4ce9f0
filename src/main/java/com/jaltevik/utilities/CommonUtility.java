/*
 * Static helpers for a prayer-time and zakat app: a connectivity check, a prompt that opens
 * location settings, saved location and alarm settings, alarm scheduling and zakat calculations.
 * Every saved setting lives in the private SharedPreferences file "Alsalam", written with
 * synchronous commit() and read back with defaults, so the location getters rely on setLocation
 * and setCityLocation having stored strings that parse as numbers. AlarmService and CancelAlarms
 * must be given the same request-code range for a prayer, because the request code is what tells
 * one day's alarm from another. The zakat helpers return amounts as Double or build display text
 * from string resources; the livestock ones get their count splits from calcEbils, calcCows and
 * calcEbilsShah, which return "first:second" strings.
 */
package com.jaltevik.utilities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.jaltevik.alsalam.MyAlarmService;
import com.jaltevik.alsalam.R;
import com.jaltevik.models.PrayAlarmTimes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Element;

import static android.content.Context.ALARM_SERVICE;
import static android.content.Context.MODE_PRIVATE;

public class CommonUtility {

    /**
     * Static and mutable, so one copy is shared by every caller in the process; CITIES is null
     * until something assigns it, while COUNTRIES starts as an empty list.
     */
    public static ArrayList<Element> CITIES ;
    public static ArrayList<String> COUNTRIES = new ArrayList<>();

    /**
     * Plain static doubles that start at 0.0; the getters below read SharedPreferences and never
     * these fields.
     */
    public static double LONGITUDE ;
    public static double LATITUDE;
    public static double ALTITUDE;

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state,
     * and false when the ConnectivityManager or its array is null or no entry is connected.
     */
    public static boolean isConnectingToInternet(Context c) {
        ConnectivityManager connectivity = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    public static void displayPromptForEnablingGPS(final Context c) {
        // AlertDialog needs a context that can show a window, so an Activity is expected here.
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "For more accurte Result please Enable GPS and any other location service to find current location.";

        builder.setMessage(
                message)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface d,
                                    @SuppressWarnings("unused") final int id) {
                                // OK opens the system location-source settings screen, then
                                // dismisses the dialog; Cancel only dismisses it.
                                c.startActivity(new Intent(action));
                                d.cancel();
                            }
                        }
                )
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface d,
                            @SuppressWarnings("unused") final int id) {
                        d.cancel();
                    }
                });
        builder.create().show();
    }
    public static void setCityLocation(Context context, String Lat, String Long){
        // Each key is written and committed on its own, so the latitude is already on disk before
        // the longitude write starts.
        context.getSharedPreferences("Alsalam",MODE_PRIVATE).edit().putString("CityLat", Lat).commit();
        context.getSharedPreferences("Alsalam", MODE_PRIVATE).edit().putString("CityLong", Long).commit();
    }
    public static boolean isCityLocatoinSaved(Context context){
        // True only when both city keys exist; it checks that they are present, not that they hold
        // numbers.
        return  context.getSharedPreferences("Alsalam", MODE_PRIVATE).getString("CityLong", null) != null &&  context.getSharedPreferences("Alsalam", MODE_PRIVATE).getString("CityLat", null) != null;
    }

    public static void setLocation(Context context, String Lat, String Long, String Altitude){
        // Values are stored as strings and turned back into doubles by the getters below, so a
        // string that cannot be parsed makes those getters throw NumberFormatException.
        context.getSharedPreferences("Alsalam",MODE_PRIVATE).edit().putString("CLat", Lat).commit();
        context.getSharedPreferences("Alsalam", MODE_PRIVATE).edit().putString("CLong", Long).commit();
        context.getSharedPreferences("Alsalam", MODE_PRIVATE).edit().putString("CAltitude", Altitude).commit();
    }
    /**
     * Same presence test as isCityLocatoinSaved, but on the keys written by setLocation; altitude
     * is not checked.
     */
    public static boolean isLocatoinSaved(Context context){
        return  context.getSharedPreferences("Alsalam", MODE_PRIVATE).getString("CLong", null) != null && context.getSharedPreferences("Alsalam", MODE_PRIVATE).getString("CLat", null)!= null;
    }
    public static double getAltitude(Context context){
        // A missing key reads as "0"; both branches read the same CAltitude key, so the result is
        // the stored altitude or 0.
        Double altitude = Double.parseDouble(context.getSharedPreferences("Alsalam",MODE_PRIVATE).getString("CAltitude", "0"));
        if(altitude == 0){
            return Double.parseDouble(context.getSharedPreferences("Alsalam", MODE_PRIVATE).getString("CAltitude", "0"));

        }
        else{
            return altitude;
        }
    }
    public static double getLongitude(Context context){
        // Prefers the stored device longitude and falls back to the city longitude only when the
        // stored value is missing or exactly 0. For example, CLong "0" and CityLong "46.7" gives
        // 46.7.
        Double long1 = Double.parseDouble(context.getSharedPreferences("Alsalam",MODE_PRIVATE).getString("CLong", "0"));
        if(long1 == 0){
            return Double.parseDouble(context.getSharedPreferences("Alsalam", MODE_PRIVATE).getString("CityLong", "0"));

        }
        else{
            return long1;
        }
    }
    public static double getLatitude(Context context){
        // Same fallback as getLongitude: a missing or exactly 0 CLat gives way to CityLat, and
        // with neither key present the result is 0.
        Double lat = Double.parseDouble(context.getSharedPreferences("Alsalam",MODE_PRIVATE).getString("CLat", "0"));
        if(lat == 0){
            return Double.parseDouble(context.getSharedPreferences("Alsalam", MODE_PRIVATE).getString("CityLat", "0"));

        }
        else{
            return lat;
        }
    }

    /**
     * Each prayer's alarm flag defaults to true, so a prayer whose flag was never saved counts as
     * enabled.
     */
    public static boolean isfajirAlarm(Context context){
      boolean isAlarm = context.getSharedPreferences("Alsalam",MODE_PRIVATE).getBoolean("Fajir", true);
        if(isAlarm){
            return true;
        }
        return false;
    }
    public static boolean isDuhurAlarm(Context context){
        boolean isAlarm = context.getSharedPreferences("Alsalam",MODE_PRIVATE).getBoolean("Duhur",true);
        if(isAlarm){
            return true;
        }
        return false;
    }
    public static boolean isAsrAlarm(Context context){
        boolean isAlarm = context.getSharedPreferences("Alsalam",MODE_PRIVATE).getBoolean("Asr",true);
        if(isAlarm){
            return true;
        }
        return false;
    }
    public static boolean isMagrebAlarm(Context context){
        boolean isAlarm = context.getSharedPreferences("Alsalam",MODE_PRIVATE).getBoolean("Magreb",true);
        if(isAlarm){
            return true;
        }
        return false;
    }
    public static boolean isIshaAlarm(Context context){
        boolean isAlarm = context.getSharedPreferences("Alsalam",MODE_PRIVATE).getBoolean("Isha",true);
        if(isAlarm){
            return true;
        }
        return false;
    }
    public static void setFajirAlarm(Context context,Boolean setting){
        context.getSharedPreferences("Alsalam",MODE_PRIVATE).edit().putBoolean("Fajir", setting).commit();
    }
    public static void setDuhurAlarm(Context context,Boolean setting){
        context.getSharedPreferences("Alsalam",MODE_PRIVATE).edit().putBoolean("Duhur", setting).commit();
    }
    public static void setAsrAlarm(Context context,Boolean setting){
        context.getSharedPreferences("Alsalam",MODE_PRIVATE).edit().putBoolean("Asr",setting).commit();
    }
    public static void setMagrebAlarm(Context context,Boolean setting){
        context.getSharedPreferences("Alsalam",MODE_PRIVATE).edit().putBoolean("Magreb",setting).commit();
    }
    public static void setIshaAlarm(Context context,Boolean setting){
        context.getSharedPreferences("Alsalam",MODE_PRIVATE).edit().putBoolean("Isha",setting).commit();
    }
    /**
     * Stores an int choice under "AlarmName"; getAlarmName returns 3 until this has been called.
     */
    public static void setAlarmName(Context context,int setting){
        context.getSharedPreferences("Alsalam",MODE_PRIVATE).edit().putInt("AlarmName",setting).commit();
    }
    public static int getAlarmName(Context context){
       return context.getSharedPreferences("Alsalam",MODE_PRIVATE).getInt("AlarmName",3);
    }
    /**
     * TimesOfPrays is the index into the list that PrayAlarmTimes.getPrays returns, and each value
     * in [firstRequest, TotalRequests) is used both as a day offset from today and as the
     * PendingIntent request code. A ParseException thrown partway leaves the alarms already set in
     * place.
     */
    public static void AlarmService(Context context, int TimesOfPrays,String PrayName, int firstRequest,int TotalRequests) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        PrayAlarmTimes prayAlarmTimes = new PrayAlarmTimes();
        AlarmManager am = (AlarmManager) context
                .getSystemService(ALARM_SERVICE);
        // One alarm per day, at that day's prayer time, each with its own request code
        for(int i = firstRequest;i<TotalRequests;i++) {
			// Prayer times are looked up for the date the calendar currently holds, which moves
			// forward by one day per pass.
			ArrayList<String> prays = PrayAlarmTimes.getPrays(calendar.getTime(), context);
            // The time text must look like "05:12 AM"; parse keeps only hour and minute, and
            // getHours returns the 24-hour value, so "01:30 PM" puts 13:30 on the calendar.
            DateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
            Date date = sdf.parse(prays.get(TimesOfPrays));
            calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
            calendar.set(Calendar.MINUTE, date.getMinutes());
            // Milliseconds are left as Calendar.getInstance() set them; only the second is
            // cleared.
            calendar.set(Calendar.SECOND, 0);
            // A time that has already passed today is skipped, but the day still advances, so its
            // request code stays unused in this call.
            if (calendar.after(Calendar.getInstance())) {
                // Put Extra PrayName in the intent
                Intent prayIntent = new Intent(context.getApplicationContext(),
                        MyAlarmService.class);
                prayIntent.putExtra("Pray", PrayName);
                // Intent matching ignores extras, so alarms for different prayers must use
                // request-code ranges that do not overlap; otherwise a later call gets the earlier
                // PendingIntent back and replaces its alarm.
                PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), i,
                        prayIntent, PendingIntent.FLAG_IMMUTABLE);
                // RTC_WAKEUP fires at wall-clock time and wakes the device; one set() per request
                // code, so calling again with the same code replaces that alarm.
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }
            calendar.add(Calendar.DATE,1);
        }

    }
    /**
     * Rebuilds the same service intent for each request code in the range so each one matches the
     * PendingIntent made by AlarmService; the prayName extra plays no part in matching.
     */
    public static void CancelAlarms(Context context,String prayName,int firstRequest,int TotalRequests){
        AlarmManager alarmManager = (AlarmManager)context.getApplicationContext().getSystemService(ALARM_SERVICE);
        for(int i = firstRequest;i<TotalRequests;i++) {
            Intent intent = new Intent(context.getApplicationContext(), MyAlarmService.class);
            intent.putExtra("Pray", prayName);
            PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), i, intent, PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(pendingIntent);
        }
    }
    //************************************ZAKA*******************************************
    public static Double ZakaCash(Double KtGoldPrice,Double cash){
        // The threshold is 85 times the given price. For example, a price of 20 gives 1700: cash
        // of 2000 pays 50, while cash of exactly 1700 pays nothing because the test is strictly
        // greater.
        Double Nissab =KtGoldPrice*85;
        if(cash>Nissab){
            return cash*0.025;
        }else
            return 0.0;
    }
    public static Double ZakaSilver(Double MyUtGoldPrice,Double SilverWeight){
        // Weight above 594 pays value divided by 40, which is 2.5%. For example, weight 600 at
        // price 2 gives 30; weight 594 gives 0.
        Double NissabSilver = 594.0;
        if(SilverWeight>NissabSilver){
            return (MyUtGoldPrice*SilverWeight)/40;
        }else
        return 0.0;
    }

    public static Double ZakaGold(Double KtGoldPrice,int CurrentKarat,Double goldWeight){
        // Unlike ZakaCash this test is inclusive, and the result is 2.5% of weight times price;
        // for example, 100 at price 50 gives 125.
        Double Nissab=85.0; //Min weight to have Zaka
        if(goldWeight>=Nissab){
            Double zakaRate = 0.025;
            return zakaRate*goldWeight*KtGoldPrice;
        }else
            return 0.0;
    }

    public static Double ZakaCrops(Double weight,Double MyUtGoldPrice,Boolean irrigated){
        Double CropsNissab = 654.0;
        // Weight below 654 pays nothing; at 654 or above the rate is 5% when irrigated is true and
        // 10% otherwise. For example, weight 1000 at price 2 gives 100 irrigated or 200 not. A
        // null irrigated throws NullPointerException when unboxed for the comparison.
        if(weight<CropsNissab){
            return 0.0;
        }
        if(irrigated==true) {
            Double TithsRate = 0.05;
            return weight * TithsRate * MyUtGoldPrice;
        }else{
            Double TithsRate = 0.1;
            return weight * TithsRate * MyUtGoldPrice;

        }
    }
    public static String ZakaSheeps(Context context, int Sheeps){

        // The bands are 0-39, 40-120, 121-200, 201-399 and 400 upward, each picking its own string
        // resource, with the explanation text added for every band from 40 upward.
        if(Sheeps<=39){//less than Nessab
            return context.getResources().getString(R.string.sheepszaka1);
        }
        else if(Sheeps>39&&Sheeps<=120) {
            return (context.getResources().getString(R.string.sheepszaka2)+"\n\n\n"+context.getResources().getString(R.string.ShahInfo));
        }
        else if(Sheeps>120&&Sheeps<=200) {
            return (context.getResources().getString(R.string.sheepszaka3)+"\n\n\n"+context.getResources().getString(R.string.ShahInfo));
        }
        else if(Sheeps>200&&Sheeps<400) {
            return (context.getResources().getString(R.string.sheepszaka4)+"\n\n\n"+context.getResources().getString(R.string.ShahInfo));
        }
        else if(Sheeps>=400) {
               // Integer division drops the remainder, so 450 sheep gives 4 and 499 also gives 4.
               int Shah = Sheeps/100;
                String Result =context.getResources().getString(R.string.sheepszaka)+" "+Shah+" "+context.getResources().getString(R.string.Shah);
            return Result +"\n\n\n"+context.getResources().getString(R.string.ShahInfo);
        }
        else {
            return "";
        }

        }

    public static String ZakaEbils(Context context, int EbilInput){
        // Camel bands: 0-4 none, 5-24 sheep counted by calcEbilsShah, then one fixed animal for
        // each of 25-35, 36-45, 46-60 and 61-75, a calcEbils split for 76-199, and the loop below
        // for 200 upward.
        if(EbilInput<=4){  //Less than Nessab
            return context.getResources().getString(R.string.camelzaka1);
        }
        if(EbilInput>=5&&EbilInput<=24) {//Zaka paid in sheep
            int Shah = calcEbilsShah(EbilInput);
            String Result =context.getResources().getString(R.string.camelzaka)+" "+Shah+" "+context.getResources().getString(R.string.Shah);
            return Result +"\n\n\n"+context.getResources().getString(R.string.ShahInfo);
        }
        else if(EbilInput>24&&EbilInput<=35) {//Num of Ebils between Nessab - firstZakaDuty
            String Result =context.getResources().getString(R.string.camelzaka)+" "+context.getResources().getString(R.string.bintMakhad);
            return Result +"\n\n\n"+context.getResources().getString(R.string.bintMakhadInfo);
        }
        else if(EbilInput>35&&EbilInput<=45) {//Num of Ebils between firstZakaDuty - secZakaDuty
            String Result =context.getResources().getString(R.string.camelzaka)+" "+ context.getResources().getString(R.string.bintlabun);
            return Result +"\n\n\n"+context.getResources().getString(R.string.bintlabunInfo);
        }
        else if(EbilInput>45&&EbilInput<=60) {//Num of Ebils between secZakaDuty - thdZakaDuty
            String Result =context.getResources().getString(R.string.camelzaka)+" "+context.getResources().getString(R.string.Hiqqah);
            return Result +"\n\n\n"+context.getResources().getString(R.string.HiqqahInfo);
        }
        else if(EbilInput>60&&EbilInput<=75) {
            String Result =context.getResources().getString(R.string.camelzaka)+" "+context.getResources().getString(R.string.jazah);
            return Result +"\n\n\n"+context.getResources().getString(R.string.jazahInfo);
        }
        else if(EbilInput>75&&EbilInput<200) {
            String result = calcEbils(EbilInput);
            // calcEbils returns "Hiqqah:BintLabun", so the first part is the Hiqqah count and the
            // second the BintLabun count.
            int Hiqqah = Integer.valueOf(result.split(":")[0]);
            int BintLabun = Integer.valueOf(result.split(":")[1]);
            String Result =context.getResources().getString(R.string.camelzaka)+" "+Hiqqah+" "+context.getResources().getString(R.string.Hiqqah)+
                    " "+context.getResources().getString(R.string.and) +" "+BintLabun+" "+context.getResources().getString(R.string.bintlabun);
            return Result +"\n\n\n"+context.getResources().getString(R.string.HiqqahInfo)+"\n"+context.getResources().getString(R.string.bintlabunInfo);
        }
        else if(EbilInput>=200) {
            int HiqqahCount=0;
            int BintLabunCount=0;
            int nqsa = EbilInput;
            // One Hiqqah per 50 Ebils taken off until the rest (150 to 199) falls in a calcEbils band
            while(nqsa>75){
                int block =0;
                if(nqsa>199){
                    block = 50;
                    HiqqahCount++;
                }
                else{
                    String result = calcEbils(nqsa);
                    HiqqahCount+=Integer.valueOf(result.split(":")[0]);
                    BintLabunCount+=Integer.valueOf(result.split(":")[1]);
                }
                // After the calcEbils branch the count drops by 200, which takes it to 75 or below
                // and ends the loop.
                nqsa-=block>0?block:200;
            }
            String Result =context.getResources().getString(R.string.camelzaka)+" "+HiqqahCount+" "+context.getResources().getString(R.string.Hiqqah)+
                    " "+context.getResources().getString(R.string.and) +" "+BintLabunCount+" "+context.getResources().getString(R.string.bintlabun);
            return Result +"\n\n\n"+context.getResources().getString(R.string.HiqqahInfo)+"\n"+context.getResources().getString(R.string.bintlabunInfo);
        }
        else {
            return "";
        }
    }
    /**
     * Bands for 76-199: 76-90 is 0:2, 91-120 is 2:0, then each band of ten from 121 cycles through
     * 0:3, 1:2, 2:1, 3:0, 0:4, 1:3 and 2:2. Everything else, 190-199 as well as any value outside
     * that range, falls to 3:1.
     */
    public static String calcEbils(int x){
            int Hiqqah = 0;
            int BintLabun = 0;
            if (x > 75 && x < 91) { //Nessab Done
                 Hiqqah = 0;
                 BintLabun = 2;
            } else if (x > 90 && x < 121) {
                 Hiqqah = 2;
                 BintLabun = 0;
            } else if (x > 120 && x < 130) {
                 Hiqqah = 0;
                 BintLabun = 3;
            } else if (x > 129&& x < 140) {
                 Hiqqah = 1;
                 BintLabun = 2;
            } else if (x > 139 && x < 150) {
                 Hiqqah = 2;
                 BintLabun = 1;
            } else if (x > 149 && x < 160) {
                 Hiqqah = 3;
                 BintLabun = 0;
            } else if (x > 159 && x < 170) {
                 Hiqqah = 0;
                 BintLabun = 4;
            } else if (x > 169 && x < 180) {
                 Hiqqah = 1;
                 BintLabun = 3;
            } else if (x > 179 && x < 190) {
                 Hiqqah = 2;
                 BintLabun = 2;
            }
            else { //Default
                 Hiqqah = 3;
                 BintLabun = 1;
            }
        return Hiqqah+":"+BintLabun;
    }
    public static String ZakaCows(Context context,int Cows){
        // Cattle bands: under 30 none, 30-119 a calcCows split, and 120 upward the loop below.
        if(Cows<30){  //Less than Nessab
            return context.getResources().getString(R.string.cowszaka1);
        }
        else if(Cows>=30&&Cows<120) {
            String result = calcCows(Cows);
            // calcCows returns "Tabia:Mosenah", so the first part fills the tabee count and the
            // second the mosenah count.
            String Result =context.getResources().getString(R.string.cowszaka)+" "+result.split(":")[0]+" "+context.getResources().getString(R.string.tabee)+
                    " "+context.getResources().getString(R.string.and) +" "+result.split(":")[1]+" "+context.getResources().getString(R.string.mosenah);
            return Result +"\n\n\n"+context.getResources().getString(R.string.tabeaInfo)+"\n"+context.getResources().getString(R.string.mosenaInfo);
         }
        else if(Cows>=120){// If More than 120 cow
            int NumOfTabea=0;
            int NumOfMusina=0;
            int nqsa = Cows;
            // One Mosenah per 40 cows taken off until the rest (80 to 119) falls in a calcCows
            // band. For example, 300 cows gives 5 Mosenah, then calcCows(100)=2:1.
            while(nqsa>=30){  //nqsa = the cows left
                // Another case: 120 adds calcCows(40)=0:1 and leaves 80, then calcCows(80)=0:2,
                // for 0 Tabea and 3 Mosenah.
                int block =0;
                if(nqsa>=120){
                    block = 40;
                    String result = calcCows(block);
                    NumOfTabea+= Integer.parseInt(result.split(":")[0]);
                    NumOfMusina+= Integer.parseInt(result.split(":")[1]);
                }
                else{
                    String result = calcCows(nqsa);
                    NumOfTabea+=Integer.parseInt(result.split(":")[0]);
                    NumOfMusina+=Integer.parseInt(result.split(":")[1]);
                }
                // Subtracting 120 after the remainder is counted takes it below 30 and ends the
                // loop.
                nqsa-=block>0?block:120;
            }
            String Result =context.getResources().getString(R.string.cowszaka)+" "+ NumOfTabea+" "+context.getResources().getString(R.string.tabee)+
                    " "+context.getResources().getString(R.string.and) +" "+NumOfMusina+" "+context.getResources().getString(R.string.mosenah);
            return Result +"\n\n\n"+context.getResources().getString(R.string.tabeaInfo)+"\n"+context.getResources().getString(R.string.mosenaInfo);
        }
        else {
            return "";
        }
    }
    /**
     * Bands of ten from 30 to 119 give 1:0, 0:1 (for 40-59), 2:0, 1:1, 0:2, 3:0, 2:1 and 1:2; any
     * other value returns "0:0".
     */
    public static String calcCows(int x){
        int Tabia = 0;
        int Mosenah = 0;
        if (x > 29 && x < 40) { //Nessab Done
            Tabia = 1;
            Mosenah = 0;
        } else if (x > 39 && x < 60) {
            Tabia = 0;
            Mosenah = 1;
        } else if (x > 59 && x < 70) {
            Tabia = 2;
            Mosenah = 0;
        } else if (x > 69 && x < 80) {
            Tabia = 1;
            Mosenah = 1;
        } else if (x > 79 && x < 90) {
            Tabia = 0;
            Mosenah = 2;
        } else if (x > 89 && x < 100) {
            Tabia = 3;
            Mosenah = 0;
        } else if (x > 99 && x < 110) {
            Tabia = 2;
            Mosenah = 1;
        } else if (x > 109 && x < 120) {
            Tabia = 1;
            Mosenah = 2;
        }
        return Tabia+":"+Mosenah;
    }
    /**
     * 5-9 gives 1, 10-14 gives 2, 15-19 gives 3, and anything else keeps the starting value 4,
     * which is how 20-24 gets 4.
     */
    public static int calcEbilsShah(int x){
        int Shah = 4;
         if (x > 4 && x < 10) {
            Shah = 1;
        }
        else if (x > 9 && x < 15) {
             Shah = 2;
        }
        else if (x > 14 && x < 20) {
             Shah = 3;
        }
        return Shah;
    }
    }
