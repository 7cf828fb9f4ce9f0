/*
 * Runs the app's main screen. On creation it handles a pending notification link, decides from
 * SharedPreferences counters whether to show a recurring full-screen promotional dialog, computes
 * today's prayer times, builds the navigation drawer and action-bar tabs, and re-arms prayer
 * alarms from stored settings. Drawer clicks go through DrawerItemClickListener to selectItem,
 * which maps the list position to another activity, while TabListener swaps one cached fragment
 * per tab into the content frame. The AppSettings field is shared by setPrayer and
 * updateAlarmStatus and is assigned in onCreate before either runs. A MediaPlayerService can be
 * started and bound through playAudio, and serviceBound tracks that connection until onDestroy.
 */
package com.jaltevik.alsalam;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltevik.database.DataBaseHelper;
import com.jaltevik.media.PlayingNow;
import com.jaltevik.models.PrayAlarmTimes;
import com.jaltevik.models.Pray_Time;
import com.jaltevik.scheduler.SalaatAlarmReceiver;
import com.jaltevik.service.MediaPlayerService;
import com.jaltevik.utilities.AppSettings;
import com.jaltevik.utilities.CommonUtility;
import com.jaltevik.utilities.Utilities;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class MainActivity extends Activity {

    private ImageView AD;
    public static Boolean DefaultGPS = false;
    public static boolean pendingPublishReauthorization = false;
    private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
    public static final List<String> PERMISSIONS =
            Arrays.asList("publish_actions");
    String name;
    boolean login;
    private SharedPreferences Shared;
    private SharedPreferences.Editor editor;
    private TwoTextArrayAdapter MenuAdapter;
    private ListView mDrawerList;
    private ShareActionProvider mShareActionProvider;
    public static String FACEBOOKMENUTITLE;
    /**
     * Holds the last result of isOnline; it stays true until isOnline is first called.
     */
    Boolean GetNetwork = true;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] mMenuItems;
    private String[] mMenuHeaders;
    private List<Item> mItems;
    public static final int MY_PERMISSIONS_REQUEST_Location = 0;
    private Dialog dialog;
    private ActionBar.Tab tab5;
    public static ActionBar.Tab tab4;
    private ActionBar.Tab tab2;
    private AlertDialog.Builder alertDialog;
    private PendingIntent alarmIntent;
    private AlarmManager alarmMgr;
    //for service
    private MediaPlayerService player;
    /**
     * Set true in onServiceConnected and false in onServiceDisconnected. playAudio checks it to
     * avoid starting and binding twice, and onDestroy checks it before unbinding.
     */
    boolean serviceBound = false;
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.jaltevik.alsalam.PlayNewAudio";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Setup runs in this order: one-shot preference flags, the promotional dialog, prayer times
     * (which may end the method early), the drawer, the tabs, and then alarm flags.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        settings = AppSettings.getInstance(MainActivity.this);
        String KeyHash = null;
        boolean showADmob = false;

        // Reads a one-shot flag and immediately resets it to false, so it can be true for at most
        // the one launch after it was set.
        boolean show_half_ad = getSharedPreferences("showadmob", Context.MODE_PRIVATE).getBoolean("shown", false);

        if (show_half_ad) {

            getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit().putBoolean("shown", false).commit();


        }
        // For every signing certificate of the package, computes a SHA digest, Base64-encodes it
        // and writes it to the debug log. If the package or the algorithm cannot be found, the
        // exception is swallowed and start-up continues with KeyHash left null.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.jaltevik.alsalam", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                KeyHash = Base64.encodeToString(md.digest(),
                        Base64.DEFAULT);
                Log.d("KeyHash:", KeyHash);

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(this);

        // If AddToDuaa throws an SQLiteException it is only logged, so the screen still loads.
        try {

            myDbHelper.AddToDuaa();
        } catch (SQLiteException sqle) {
            Log.v("Exception", "SQLiteException");
        }


        // When the link flag is set, the saved URL is opened with ACTION_VIEW and both preference
        // files are cleared, so the link opens only once. If the stored value equals the fallback
        // default, nothing opens and the flag stays set.
        boolean is_link = getSharedPreferences(
                "LinkNotification", Context.MODE_PRIVATE).getBoolean("is_link", false);
        if (is_link == true) {
            String stored_link = getSharedPreferences("LinkURL", Context.MODE_PRIVATE).getString("link", "https://www.google.jo/");
            if (stored_link.equals("https://www.google.jo/")) {

                System.out.println("without_url");

            } else {

                Uri uri = Uri.parse(getSharedPreferences("LinkURL", Context.MODE_PRIVATE).getString("link", "https://www.google.jo/"));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));


                getSharedPreferences("LinkNotification", Context.MODE_PRIVATE).edit().clear().commit();
                getSharedPreferences("LinkURL", Context.MODE_PRIVATE).edit().clear().commit();
            }

        }
        // ADDate holds the epoch milliseconds of the last promotional dialog, and -1 means none
        // has been recorded. showADmob becomes true only when now is after that moment plus seven
        // days. For example, a dialog shown on the 1st at noon makes the next one eligible only
        // after noon on the 8th.
        long AD_date = getSharedPreferences(
                "ADS", Context.MODE_PRIVATE).getLong("ADDate", -1);
        if (AD_date != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(
                    getSharedPreferences("ADS", Context.MODE_PRIVATE).getLong("ADDate", -1));
            // show the ad again once seven days have passed since it was last shown
            calendar.add(Calendar.DAY_OF_YEAR, 7);
            Calendar today = Calendar.getInstance();
            if (today.after(calendar)) {
                showADmob = true;
            }
        }
        // ADCounter drives the promotional schedule. The value -1 means first launch, and each
        // later eligible showing adds one while the value is at most 5. The counter therefore
        // takes the values 1 through 6 once each, and the dialog appears at most six times in all.
        int ad_counter = getSharedPreferences("ADS", MODE_PRIVATE).getInt("ADCounter", -1);

        // On first launch the dialog is shown without any waiting period, and the counter and date
        // are recorded so that the next showing waits seven days.
        if (ad_counter == -1) {

            // This is a translucent, title-less dialog. requestWindowFeature must be called before
            // setContentView, because window features cannot be changed after content is set.
            dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


            dialog.setContentView(R.layout.ads_view_fb);
            ImageView image = (ImageView) dialog.findViewById(R.id.ad_image1);
            // Tapping the image opens the publisher web page with an ACTION_VIEW intent and then
            // closes the dialog. It checks with getApplicationInfo whether a specific external app
            // package is installed, and in both cases a missing handler activity is caught and
            // printed instead of crashing.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean app_installed = false;
                    try {
                        getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }
                    if (app_installed) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePublisher"));
                        try {
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                            System.out.print("ActivityNotFoundException");
                        }
                    } else {
                        Uri uri = Uri.parse("https://www.facebook.com/ExamplePublisher");
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(likeIng);
                        } catch (ActivityNotFoundException e) {
                            System.out.print("ActivityNotFoundException");
                        }
                    }

                    dialog.dismiss();
                }
            });
            // Copies the current window attributes and widens only width and height to
            // MATCH_PARENT, so the dialog covers the whole screen and keeps its other window
            // settings.
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            wmlp.copyFrom(window.getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wmlp);
            AD = (ImageView) dialog.findViewById(R.id.ad_image1);
            // The counter and date are committed before show, so they are stored even if the user
            // leaves while the dialog is visible.
            getSharedPreferences("ADS", Context.MODE_PRIVATE).edit().putInt("ADCounter", 1).commit();
            getSharedPreferences("ADS", Context.MODE_PRIVATE).edit().putLong("ADDate", Calendar.getInstance().getTimeInMillis()).commit();
            dialog.show();

        } else if (showADmob) {


            // Counters above 5 skip both branches, so no dialog is built after the sixth showing.
            // Both inner branches add one to the counter and refresh ADDate, so the seven-day wait
            // restarts from this showing.
            if (getSharedPreferences("ADS", MODE_PRIVATE).getInt("ADCounter", -1) <= 5) {
                // Odd counters (1, 3 and 5) take this branch. For example, a stored 3 becomes 4
                // and the dialog is shown.
                if ((getSharedPreferences("ADS", MODE_PRIVATE).getInt("ADCounter", -1) == 1) || (getSharedPreferences("ADS", MODE_PRIVATE).getInt("ADCounter", -1) == 3) || (getSharedPreferences("ADS", MODE_PRIVATE).getInt("ADCounter", -1) == 5)) {
                    ad_counter = getSharedPreferences("ADS", MODE_PRIVATE).getInt("ADCounter", -1) + 1;
                    getSharedPreferences("ADS", MODE_PRIVATE).edit().putInt("ADCounter", ad_counter).commit();

                    dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                    dialog.setContentView(R.layout.ads_view_fb);
                    ImageView image = (ImageView) dialog.findViewById(R.id.ad_image1);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("https://www.facebook.com/ExamplePublisher");
                            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(likeIng);
                            dialog.dismiss();
                        }
                    });
                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    wmlp.copyFrom(window.getAttributes());
                    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(wmlp);
                    AD = (ImageView) dialog.findViewById(R.id.ad_image1);
                    getSharedPreferences("ADS", Context.MODE_PRIVATE).edit().putLong("ADDate", Calendar.getInstance().getTimeInMillis()).commit();
                    dialog.show();

                } else {
                    // Even counters (2 and 4) take this branch. For example, a stored 2 becomes 3,
                    // and the click handler launches the page inside try/catch, as on first
                    // launch.
                    ad_counter = getSharedPreferences("ADS", MODE_PRIVATE).getInt("ADCounter", -1) + 1;
                    getSharedPreferences("ADS", MODE_PRIVATE).edit().putInt("ADCounter", ad_counter).commit();
                    dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                    dialog.setContentView(R.layout.ads_view_fb);
                    ImageView image = (ImageView) dialog.findViewById(R.id.ad_image1);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Boolean app_installed = false;
                            try {
                                getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                                app_installed = true;
                            } catch (PackageManager.NameNotFoundException e) {
                                app_installed = false;
                            }
                            if (app_installed) {
                                Uri uri = Uri.parse("https://www.facebook.com/ExamplePublisher");
                                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(likeIng);
                                } catch (ActivityNotFoundException e) {
                                    System.out.print("ActivityNotFoundException");
                                }
                            } else {
                                Uri uri = Uri.parse("https://www.facebook.com/ExamplePublisher");
                                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(likeIng);
                                } catch (ActivityNotFoundException e) {
                                    System.out.print("ActivityNotFoundException");
                                }
                            }
                            dialog.dismiss();
                        }
                    });
                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    wmlp.copyFrom(window.getAttributes());
                    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(wmlp);
                    AD = (ImageView) dialog.findViewById(R.id.ad_image1);
                    getSharedPreferences("ADS", Context.MODE_PRIVATE).edit().putLong("ADDate", Calendar.getInstance().getTimeInMillis()).commit();
                    dialog.show();
                }
            }


        }
        // If computing today's prayer times throws, the location settings are opened instead and
        // this instance finishes here, before the drawer, tabs and alarm setup below, which the
        // later lifecycle calls need.
        try {
            new PrayAlarmTimes();
            Utilities.PRAYSTIME = PrayAlarmTimes.getPrays(Calendar.getInstance().getTime(), MainActivity.this);
        } catch (RuntimeException r) {
            startActivity(new Intent(this, SetupScreen.class));
            finish();
            return;
        }

        // CounterID in the COUNTER file is reset to 0 each time this screen is created.
        getSharedPreferences("COUNTER", Context.MODE_PRIVATE).edit().putInt("CounterID", 0).commit();
        SharedPreferences.Editor favEditor = getSharedPreferences("FavStation", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < 67; i++) {
            favEditor.putBoolean("Station" + i, false);

        }

        //declare translation list
        for (int i = 0; i < 37; i++) {
            getSharedPreferences("TranslationList", Context.MODE_PRIVATE).edit().putBoolean("trans" + i, false);
        }
        Utilities.loadArray(this);
        // loadMenu must run first, because it creates the MenuAdapter that setAdapter receives on
        // the next lines.
        loadMenu();
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(MenuAdapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both toggle callbacks call invalidateOptionsMenu, so onPrepareOptionsMenu runs again and
        // can show or hide the search item for the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            /*
      * Called when a drawer has settled in a completely closed state.
     */
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

     /*
      * Called when a drawer has settled in a completely open state.
     */
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }


        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The layout and toggle are looked up and built a second time. This second toggle, with
        // the custom drawer indicator, is the one kept in mDrawerToggle and registered as the
        // drawer listener, so onPostCreate, onConfigurationChanged and onOptionsItemSelected all
        // use it.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_drawer);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Enabling home-as-up and the home button lets the app icon open and close the drawer
        // through mDrawerToggle.onOptionsItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.ab_stacked_solid_quranstyle));
        getActionBar().setTitle(getResources().getString(R.string.app_name));
        ActionBar TABS = getActionBar();
        TABS.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        TABS.setDisplayShowTitleEnabled(true);
        // The tabs are added out of order with explicit positions: Main first, Stations at 1,
        // favorites appended, then Now Listening at 2. The final order is Main, Stations, Now
        // Listening, favorites, and Main, as the first tab added, becomes the selected tab.
        final ActionBar.Tab tab = TABS.newTab()
                .setText(getResources().getString(R.string.Station))
                .setTabListener(new TabListener<>(
                        MainActivity.this, "Stations List", StationsList.class));
        // Each tab gets a white, centred TextView as its custom view, with the text size taken
        // from Utilities.convertDpToPixel. The Now Listening tab passes -1 instead of -5 as the
        // second argument.
        TextView text = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        text.setLayoutParams(params);
        text.setText(getResources().getString(R.string.Station));
        text.setTextColor(Color.WHITE);
        text.setTextSize(Utilities.convertDpToPixel(7, -5, this));
        text.setGravity(Gravity.CENTER);
        tab.setCustomView(text);

        tab2 = TABS.newTab()
                .setText(getResources().getString(R.string.Main))
                .setTabListener(new TabListener<>(MainActivity.this, getResources().getString(R.string.Main), radio.class));
        TABS.addTab(tab2);


        text = new TextView(this);
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        text.setLayoutParams(params);
        text.setText(getResources().getString(R.string.Main));
        text.setTextColor(Color.WHITE);
        text.setTextSize(Utilities.convertDpToPixel(7, -5, this));
        text.setGravity(Gravity.CENTER);
        tab2.setCustomView(text);

        //twitter
        text = new TextView(this);
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        text.setLayoutParams(params);
        text.setText(getResources().getString(R.string.Twitter));
        text.setTextColor(Color.WHITE);
        text.setTextSize(Utilities.convertDpToPixel(7, -5, this));
        text.setGravity(Gravity.CENTER);
        TABS.addTab(tab, 1);

        //favorites
        tab4 = TABS.newTab()
                .setText(getResources().getString(R.string.MyList))
                .setTabListener(new TabListener<>(
                        MainActivity.this, "favorites", Favorites_List.class));
        text = new TextView(this);
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        text.setLayoutParams(params);
        text.setText(getResources().getString(R.string.MyList));
        text.setTextColor(Color.WHITE);
        text.setTextSize(Utilities.convertDpToPixel(7, -5, this));
        text.setGravity(Gravity.CENTER);
        tab4.setCustomView(text);
        TABS.addTab(tab4);

        //the radio that is current play
        tab5 = TABS.newTab()
                .setText(getResources().getString(R.string.NowListen))
                .setTabListener(new TabListener<>(MainActivity.this, getResources().getString(R.string.NowListen), PlayingNow.class));

        text = new TextView(this);
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        text.setLayoutParams(params);
        text.setText(getResources().getString(R.string.NowListen));
        text.setTextColor(Color.WHITE);
        text.setTextSize(Utilities.convertDpToPixel(7, -1, this));
        text.setGravity(Gravity.CENTER);
        tab5.setCustomView(text);
        TABS.addTab(tab5, 2);

        // settings is fetched again here before setPrayer uses it. The map from
        // Pray_Time.getPrayerTimes is only written to the verbose log at the end of this method.
        settings = AppSettings.getInstance(MainActivity.this);
        LinkedHashMap prayerTimes = Pray_Time.getPrayerTimes(MainActivity.this, 0, settings.getLatFor(0), settings.getLngFor(0), 1);

        // Each prayer that CommonUtility reports as enabled is written through setPrayer, with
        // indices 0 to 4 for fajr, dhuhr, asr, maghrib and isha. Disabled prayers are not written,
        // so their stored flags keep their earlier values.
        if (CommonUtility.isfajirAlarm(MainActivity.this))
            setPrayer(0, true);
        if (CommonUtility.isDuhurAlarm(MainActivity.this))
            setPrayer(1, true);
        if (CommonUtility.isAsrAlarm(MainActivity.this))
            setPrayer(2, true);
        if (CommonUtility.isMagrebAlarm(MainActivity.this))
            setPrayer(3, true);
        if (CommonUtility.isIshaAlarm(MainActivity.this))
            setPrayer(4, true);

        // Runs after the setPrayer calls, so the alarm is re-armed from the flags just written.
        updateAlarmStatus();
        Log.v("prayerTimes =", "" + prayerTimes);
    }


    /**
     * Builds the drawer entries in display order, so each entry's index in mItems equals the
     * position that selectItem receives. Headers sit at 0, 2, 6, 12 and 16, and items fill the
     * positions between them, for example the alarm entry at 3 and settings at 17.
     */
    void loadMenu() {


        mMenuItems = getResources().getStringArray(
                R.array.ar_menu_items_array);
        mMenuHeaders = getResources().getStringArray(
                R.array.ar_menu_headers_array);
        mItems = new ArrayList<>();
        mItems.add(new Header(mMenuHeaders[0], 0));
        mItems.add(new ListItem(R.drawable.radio,
                mMenuItems[0]));

        mItems.add(new Header(mMenuHeaders[1], 2));
        mItems.add(new ListItem(R.drawable.alarm,
                mMenuItems[1]));
        mItems.add(new ListItem(R.drawable.mosque_icon,
                mMenuItems[2]));
        mItems.add(new ListItem(R.drawable.compass,
                mMenuItems[3]));
        mItems.add(new Header(mMenuHeaders[2], 4));
        mItems.add(new ListItem(R.drawable.duaa,
                mMenuItems[4]));
        mItems.add(new ListItem(R.drawable.masbah,
                mMenuItems[5]));

        mItems.add(new ListItem(R.drawable.zakaa,
                mMenuItems[6]));
        mItems.add(new ListItem(R.drawable.hijri,
                mMenuItems[7]));
        mItems.add(new ListItem(R.drawable.fasting,
                mMenuItems[8]));

        mItems.add(new Header(mMenuHeaders[3], 11));
        mItems.add(new ListItem(R.drawable.quran_library,
                mMenuItems[9]));
        mItems.add(new ListItem(R.drawable.quran_bookmarks,
                mMenuItems[10]));
        mItems.add(new ListItem(R.drawable.quran_translation,
                mMenuItems[11]));
        mItems.add(new Header(mMenuHeaders[4], 16));
        mItems.add(new ListItem(R.drawable.settings,
                mMenuItems[12]));

        MenuAdapter = new TwoTextArrayAdapter(this, mItems);
    }

    /**
     * Forwards the clicked list position to selectItem and marks the clicked row view as selected.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, final int position, long id) {


            selectItem(position, view);
            view.setSelected(true);

        }
    }
// If the nav drawer is open, hide action items related to the content view

    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu from the drawer toggle callbacks, so the
        // search item follows the drawer's open or closed state.
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
        menu.findItem(R.id.menu_search).setVisible(!drawerOpen);


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * StationSearchStatus 1 is a one-shot request. It is reset to 0 before switching to the Now
     * Listening tab, so the switch happens once per request rather than on every resume.
     */
    protected void onResume() {
        super.onResume();

        Shared = getSharedPreferences("Station", Context.MODE_PRIVATE);
        editor = Shared.edit();
        int StatusSearch = Shared.getInt("StationSearchStatus", 0);
        if (StatusSearch == 1) {
            editor.putInt("StationSearchStatus", 0).commit();

            getActionBar().selectTab(tab5);

        }

    }

    /**
     * Wires the search view to this activity's searchable configuration through SearchManager,
     * sets the share provider's intent, and gives the like and settings items their click
     * handlers. Returning true makes the menu appear.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.menu_share);

        // Fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) item.getActionProvider();
        //like
        MenuItem like = menu.findItem(R.id.like);
        like.setOnMenuItemClickListener
                (new MenuItem.OnMenuItemClickListener() {
                    // Returning false leaves the click unconsumed, so onOptionsItemSelected still
                    // receives it after the page is opened.
                    public boolean onMenuItemClick(MenuItem item) {
                        Uri uri = Uri.parse("https://www.facebook.com/ExamplePublisher");
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(likeIng);
                        return false;
                    }
                });
        MenuItem selectedMenuItem = menu.findItem(R.id.action_settings);
        selectedMenuItem.setOnMenuItemClickListener
                (new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Opens the setup screen and finishes this activity, so returning from
                        // setup does not land back on this instance.
                        Intent settings_activity = new Intent(MainActivity.this, SetupScreen.class);
                        startActivity(settings_activity);
                        finish();
                        return false;
                    }
                });
        // The share intent is set once, when the menu is created, using the download message
        // string.
        mShareActionProvider.setShareIntent
                (getDefaultShareIntent(getResources().getString(R.string.DownloadAlSalamApp)));
        return true;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle refresh its indicator after a configuration change such as rotation.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        switch (item.getItemId()) {
            // The search item is consumed here after closing the drawer, before the toggle sees
            // it. Other items go to the toggle, which handles the home button, and then to the
            // superclass.
            case R.id.menu_search:
                mDrawerLayout.closeDrawer(mDrawerList);

                return true;
        }
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores every title passed in, including calls to setTitle(int), which delegates to this
     * method. The action bar title therefore comes only from the direct setTitle call in onCreate.
     */
    public void setTitle(CharSequence title) {

    }

    // Builds the plain-text share intent for the app
    public Intent getDefaultShareIntent(String s) {
        // Builds a plain-text ACTION_SEND with the app title as subject and the given text
        // followed by a fixed short link on a new line.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.AppTitle));
        intent.putExtra(Intent.EXTRA_TEXT, s + " \n http://goo.gl/sk5g2");
        return intent;
    }

    /**
     * position is the index into mItems from loadMenu: 3 alarm, 4 nearby mosque, 5 compass, 7
     * duaa, 8 masbaha, 9 zakah, 10 hijri, 11 fasting, 13 Quran, 14 bookmarks, 15 translations and
     * 17 setup. Position 1 is the radio entry shown by this screen, and header positions do
     * nothing. Every screen opened here except Quran and bookmarks also finishes this activity, so
     * Back from those two returns here.
     */
    private void selectItem(int position, final View view) {
        Log.v("position = ", "" + position);
        mDrawerList.setItemChecked(position, true);

        mDrawerLayout.closeDrawer(mDrawerList);
        // update selected item, then close the drawer

        mDrawerList.setItemChecked(position, true);


        mDrawerLayout.closeDrawer(mDrawerList);
        switch (position) {
            case 1:

                break;
            case 3:
                Intent alarm_activity = new
                        Intent(MainActivity.this, Alarm.class);
                startActivity(alarm_activity);
                finish();

                break;
            case 4:

                Intent nearyby_activity = new
                        Intent(getApplicationContext(), NearByMosque.class);
                startActivity(nearyby_activity);
                finish();

                break;
            case 5:
                Intent compas_activity = new
                        Intent(MainActivity.this, Compass.class);
                startActivity(compas_activity);

                finish();


                break;
            case 7:
                Intent duaa_activity = new
                        Intent(getApplicationContext(), Duaa.class);
                startActivity(duaa_activity);
                finish();

                break;
            case 8:

                Intent masbaha_activity = new
                        Intent(getApplicationContext(), Masbaha.class);
                startActivity(masbaha_activity);
                finish();
                break;
            case 9:

                Intent zakah_activity = new
                        Intent(getApplicationContext(), Zakah.class);
                startActivity(zakah_activity);
                finish();
                break;
            case 10:

                Intent hijri_activity = new
                        Intent(getApplicationContext(), Hijri.class);
                startActivity(hijri_activity);
                finish();
                break;
            case 11:

                Intent fasting_activity = new
                        Intent(getApplicationContext(), FastingTracker.class);
                startActivity(fasting_activity);
                finish();
                break;
            case 12:

                break;
            case 13:
                Intent quran_activity = new
                        Intent(getApplicationContext(), Quran.class);
                startActivity(quran_activity);
                break;
            case 14:

                Intent bookmarks_activity = new
                        Intent(getApplicationContext(), Bookmarks.class);
                startActivity(bookmarks_activity);
                break;
            case 15:

                Intent translations_activity = new
                        Intent(getApplicationContext(), Translations.class);
                startActivity(translations_activity);
                finish();
                break;
            case 16:

                break;
            case 17:
                Intent Settings_activity = new
                        Intent(getApplicationContext(), SetupScreen.class);
                startActivity(Settings_activity);
                finish();

                break;
            default:

                break;
        }
    }


    /**
     * Back never exits directly; it asks for confirmation. Confirming stops the shared
     * Utilities.mediaPlayer only when it exists and is playing, then finishes, and cancelling just
     * dismisses the dialog.
     */
    public void onBackPressed() {

        System.out.println(Utilities.duaa.size());


        AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
        ad.setTitle(getResources().getString(R.string.ExitTitle));
        ad.setMessage(getResources().getString(R.string.Exit));

        ad.setPositiveButton(getResources().getString(R.string.PositiveButton), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {

                if (Utilities.mediaPlayer != null && Utilities.mediaPlayer.isPlaying()) {
                    Utilities.mediaPlayer.stop();
                }

                finish();
            }
        });
        ad.setNegativeButton(getResources().getString(R.string.NegativeButton), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();

            }

        });
        ad.show();

    }


    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * active network gives false, and the result is also kept in GetNetwork.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            GetNetwork = true;
        } else {
            GetNetwork = false;
        }

        return GetNetwork;
    }

    /**
     * Each tab has one listener that creates its fragment lazily on first selection and then keeps
     * the same instance. It detaches the fragment when the tab is left and reattaches it when the
     * tab is chosen again, so the fragment's view is rebuilt but the object and its fields survive
     * tab switches.
     */
    public static class TabListener<T extends Fragment> implements ActionBar.TabListener {

        private Fragment mFragment;
        private final Activity mActivity;
        private final String mTag;
        private final Class<T> mClass;


        /**
         * tag names the fragment in the FragmentManager, and clz must have a public no-argument
         * constructor for Fragment.instantiate to create it.
         */
        public TabListener(Activity activity, String tag, Class<T> clz) {
            mActivity = activity;
            mTag = tag;
            mClass = clz;
        }


        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Check if the fragment is already initialized
            if (mFragment == null) {
                // If not, instantiate and add it to the activity
                mFragment = Fragment.instantiate(mActivity, mClass.getName());
                // replace, rather than add, removes whatever fragment is in content_frame before
                // adding the new one under mTag.
                ft.replace(R.id.content_frame, mFragment, mTag);
            } else {
                // If it exists, simply attach it in order to show it
                ft.attach(mFragment);
            }
        }

        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            if (mFragment != null) {
                // Detach the fragment, because another one is being attached
                ft.detach(mFragment);
            }
        }

        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // User selected the already selected tab. Usually do nothing.
        }


    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        // Stores serviceBound under serviceStatus, which onRestoreInstanceState reads back, with
        // false when the key is absent.
        savedInstanceState.putBoolean("serviceStatus", serviceBound);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        serviceBound = savedInstanceState.getBoolean("serviceStatus");
    }

    /**
     * The service is started before it is bound, so it keeps running independently of the binding,
     * and BIND_AUTO_CREATE creates it if needed. When a binding is already active, the call does
     * nothing, so the media string is not passed to the running service.
     */
    private void playAudio(String media) {
        //Check if service is active
        if (!serviceBound) {
            Intent playerIntent = new Intent(this, MediaPlayerService.class);
            playerIntent.putExtra("media", media);
            startService(playerIntent);
            bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to LocalBinder gives direct access to the MediaPlayerService instance,
            // which requires the service to run in this process and return that binder type.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            player = binder.getService();
            serviceBound = true;


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds and then calls stopSelf only when bound, because the service was also started
        // and unbinding alone would leave it running.
        if (serviceBound) {
            unbindService(serviceConnection);
            //service is active
            player.stopSelf();
        }
    }

    /**
     * Shared AppSettings instance, assigned at the start of onCreate and again in
     * updateAlarmStatus, and read by setPrayer and getPrayerKeyFromIndex.
     */
    AppSettings settings;

    /**
     * Maps prayer indices 0 to 4 to their key templates, filled with 1 to 5 through getKeyFor. Any
     * other index returns null.
     */
    private String getPrayerKeyFromIndex(int i) {
        String str = null;

        switch (i) {
            case 0:
                str = settings.getKeyFor("is_fajr_alarm_set_for_%d", 1);
                break;
            case 1:
                str = settings.getKeyFor("is_dhuhr_alarm_set_for_%d", 2);
                break;
            case 2:
                str = settings.getKeyFor("is_asr_alarm_set_for_%d", 3);
                break;
            case 3:
                str = settings.getKeyFor("is_maghrib_alarm_set_for_%d", 4);
                break;
            case 4:
                str = settings.getKeyFor("is_isha_alarm_set_for_%d", 5);
                break;

        }

        return str;
    }

    /**
     * Cancels the receiver's alarm first and re-arms it only if isAlarmSetFor(0) is true, so each
     * call rebuilds the alarm from the current settings.
     */
    private void updateAlarmStatus() {
        settings = AppSettings.getInstance(MainActivity.this);
        SalaatAlarmReceiver alarmReceiver = new SalaatAlarmReceiver();
        boolean isalarmset = settings.isAlarmSetFor(0);
        alarmReceiver.cancelAlarm(MainActivity.this);
        if (isalarmset) {
            alarmReceiver.setAlarm(MainActivity.this);
        }

    }

    /**
     * Every call writes true for app_init and for the key made from is_alarm_set_for_%d with 0,
     * then writes b to the prayer-specific key for index i. For example, setPrayer(2, true) stores
     * true under the asr key built with 0, and indices outside 0 to 4 set only the first two
     * flags.
     */
    public void setPrayer(int i, boolean b) {
        settings.set(settings.getKeyFor("is_alarm_set_for_%d", 0), true);
        settings.set("app_init", true);
        if (i == 0) {
            settings.set(settings.getKeyFor("is_fajr_alarm_set_for_%d", 0), b);
        } else if (i == 1) {
            settings.set(settings.getKeyFor("is_dhuhr_alarm_set_for_%d", 0), b);
        } else if (i == 2) {
            settings.set(settings.getKeyFor("is_asr_alarm_set_for_%d", 0), b);
        } else if (i == 3) {
            settings.set(settings.getKeyFor("is_maghrib_alarm_set_for_%d", 0), b);
        } else if (i == 4) {
            settings.set(settings.getKeyFor("is_isha_alarm_set_for_%d", 0), b);
        }
    }


}
