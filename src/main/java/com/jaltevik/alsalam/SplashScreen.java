/*
 * Shows the splash layout while the two Quran XML files load on a worker thread, registers for
 * push messages, then opens the privacy policy on first launch or the main screen otherwise.
 * onCreate runs the push setup first and then starts a coordinator thread. That thread starts the
 * loader, sleeps five seconds and then joins it, so the splash lasts at least five seconds, and
 * longer if loading is slower. The next screen starts only after both texts have been handed to
 * QuranReader.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Locale;

public class SplashScreen extends Activity {

    private static final String TAG = "alsalam";
    Locale myLocale;
    Configuration conf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        FirebaseApp.initializeApp(this);
        initPush();
        getActionBar().hide();
        new Thread(new Runnable() {

            private Intent intentDock;

            @Override
            public void run() {

                try {

                    // Navigation waits for this thread after the fixed 5 second sleep, so the
                    // next screens find the Quran loaded.
                    Thread loader = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            QuranReader.LoadQuran(getApplicationContext(), "quran-uthmani.xml");

                            QuranReader.LoadQuranSearch(getApplicationContext(), "quran-simple-clean.xml");

                            // Quran.arrayList is replaced with a new empty list on each splash
                            // run, after both loads return.
                            Quran.arrayList = new ArrayList<>();

                        }
                    });
                    loader.start();




                    Thread.sleep(5000);
                    loader.join();
                    // Back during the wait has closed the splash; the app is not reopened.
                    if (isFinishing()) return;
                    // ================Check if is loading first time
                    // after lunch===============

                    SharedPreferences appPrefs = getSharedPreferences("ar-Alsalam", MODE_PRIVATE);
                    // IsFirstTime defaults to true, so a fresh install goes to PrivacyPolicy; this
                    // class only reads the flag and never writes it.
                    boolean isFirstTime = appPrefs.getBoolean("IsFirstTime", true);

                    if (isFirstTime) {

                        intentDock = new Intent(SplashScreen.this, PrivacyPolicy.class);
                        SplashScreen.this.startActivity(intentDock);
                        finish();
                    } else {


                        // Each launch past the first resets the "shown" flag in the showadmob file
                        // to false before MainActivity opens.
                        SharedPreferences showAdmobPrefs = getSharedPreferences("showadmob", MODE_PRIVATE);
                        SharedPreferences.Editor show_adview = showAdmobPrefs.edit();
                        show_adview.putBoolean("shown", false);
                        show_adview.commit();


                        intentDock = new Intent(SplashScreen.this, MainActivity.class);
                        SplashScreen.this.startActivity(intentDock);
                        finish();

                    }

                } catch (InterruptedException e) {
                    // An interrupt during the sleep or the join skips both navigation branches, so
                    // no next screen is started.
                    e.printStackTrace();

                }
            }
        }).start();
    }

    public void initPush() {

        // Any extras at all on the launch intent mark is_link as true and store the value of the
        // "link" extra.
        if (getIntent().getExtras() != null) {
            // The loop writes the same two values once per key, so the result equals writing them
            // once; when no "link" extra exists, null is stored.
            for (String key : getIntent().getExtras().keySet()) {

                Log.d("alsalam", "Key: " + key + " Value: " + getIntent().getExtras().getString(key));


                SharedPreferences preferences = getSharedPreferences("LinkNotification", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();


                editor.putBoolean("is_link", true).commit();


                SharedPreferences linkUrlPrefs = getSharedPreferences("LinkURL", MODE_PRIVATE);
                SharedPreferences.Editor linkUrlEditor = linkUrlPrefs.edit();

                linkUrlEditor.putString("link", getIntent().getExtras().getString("link")).commit();


            }
        } else {


            System.out.println("Oh");
        }



        // The token is only logged; a failed fetch logs a warning with the exception and returns.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("alsalam", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                Log.v("msg_token_fmt", "" + token);

            }
        });

        // Subscribes to the "news" topic; success or failure is only logged.
        FirebaseMessaging.getInstance().subscribeToTopic("news")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.v("app", "not Subscribed to test kids doctor topic");

                        } else {
                            Log.v("app", "Subscribed to test kids doctor topic");

                        }
                    }

                });
    }
}
