/*
 * Lets the user turn the five daily prayer alarms on or off and choose the alarm sound.
 * initContent shows today's times from PrayAlarmTimes, mirrors each CommonUtility on/off flag into
 * a button image and an On/Off label, and wires one tap handler per prayer. A tap flips that flag
 * and writes the matching AppSettings key through setPrayer. When the tap turns an alarm on, it
 * also calls updateAlarmStatus, which cancels and reschedules through SalaatAlarmReceiver. The
 * sound picker plays a preview for each row tapped and stores the chosen index only on Select.
 * Leaving through Home or Back sets a flag in the showadmob preferences and starts MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltevik.models.PrayAlarmTimes;
import com.jaltevik.scheduler.SalaatAlarmReceiver;
import com.jaltevik.utilities.AppSettings;
import com.jaltevik.utilities.CommonUtility;
import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;
import java.util.Calendar;

public class Alarm extends Activity implements View.OnClickListener {


    /**
     * The five prayer time labels, plus the label that shows the chosen sound name and opens the
     * sound picker when tapped.
     */
    private TextView fjrText, duhurText, asrText, magrebText, ishaText, alarmSoundText;

    /**
     * One toggle per prayer; its image shows alarm_on or alarm_off to match the stored flag.
     */
    private ImageButton fjrAlarm, duhurAlarm, asrAlarm, magrebAlarm, ishaAlarm;

    /**
     * Text beside each toggle that reads On or Off, kept in step with the image.
     */
    TextView fajr_switch, duhur_switch, asr_switch, magreb_switch, isha_switch;

    AlarmManager alarmMgr;

    AppSettings settings;

    String mReutrn;

    /**
     * Time strings for today from PrayAlarmTimes.getPrays. Only indexes 0, 2, 3, 5 and 6 are
     * displayed, on the fajr, duhur, asr, magreb and isha labels in that order.
     */
    ArrayList<String> prayerTimes ;

    PrayAlarmTimes prayAlarmTimes = new PrayAlarmTimes();

    /**
     * The picker that is currently built; it stays null until the sound label is first tapped, and
     * onDestroy checks for that.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm);

        // Stops the player shared through Utilities, so any sound it is still playing ends when
        // this screen opens.
        if(Utilities.mediaPlayer!=null){
            Utilities.mediaPlayer.stop();
        }

        initContent();
    }


    private void initContent() {

        settings = AppSettings.getInstance(this);

        fajr_switch = (TextView) findViewById(R.id.fjr_switch);
        duhur_switch = (TextView) findViewById(R.id.duhur_switch);
        asr_switch = (TextView) findViewById(R.id.asr_switch);
        magreb_switch = (TextView) findViewById(R.id.magreb_switch);
        isha_switch = (TextView) findViewById(R.id.isha_switch);

        alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        fjrText = (TextView) findViewById(R.id.fjr_text);
        duhurText = (TextView) findViewById(R.id.duhur_text);
        asrText = (TextView) findViewById(R.id.asr_text);
        magrebText = (TextView) findViewById(R.id.magreb_text);
        ishaText = (TextView) findViewById(R.id.isha_text);
        alarmSoundText = (TextView) findViewById(R.id.alarm_sound_text);

        fjrAlarm = (ImageButton) findViewById(R.id.fjr_alarm);
        duhurAlarm = (ImageButton) findViewById(R.id.duhur_alarm);
        asrAlarm = (ImageButton) findViewById(R.id.asr_alarm);
        magrebAlarm = (ImageButton) findViewById(R.id.magreb_alarm);
        ishaAlarm = (ImageButton) findViewById(R.id.isha_alarm);

        // Uses the current date. The list must hold at least seven entries, because index 6 is
        // read below.
        prayerTimes = PrayAlarmTimes.getPrays(Calendar.getInstance().getTime(), this);

        fjrText.setText(prayerTimes.get(0));
        duhurText.setText(prayerTimes.get(2));
        asrText.setText(prayerTimes.get(3));
        magrebText.setText(prayerTimes.get(5));
        ishaText.setText(prayerTimes.get(6));

        String[] sounds_names = getResources().getStringArray(R.array.prayAlarmNotifications);

        // The stored index into prayAlarmNotifications. It must be below that array's length, or
        // the lookup on the next line throws.
        int soundposition = CommonUtility.getAlarmName(this);

        alarmSoundText.setText(sounds_names[soundposition]);

        // One preferences file per prayer. The blocks below write true under each file's key when
        // the CommonUtility flag is on. Nothing is written when the flag is off, so a true stored
        // earlier stays in place.
        SharedPreferences fajirAlarmOn = getSharedPreferences("FjrAlarmOn",Context.MODE_PRIVATE);
        SharedPreferences dudhurAlarmOn = getSharedPreferences("DuhurAlarmOn",Context.MODE_PRIVATE);
        SharedPreferences asrAlarmOn = getSharedPreferences("AserAlarmOn",Context.MODE_PRIVATE);
        SharedPreferences magrebAlarmOn = getSharedPreferences("MagrebAlarmOn",Context.MODE_PRIVATE);
        SharedPreferences ishaAlarmOn = getSharedPreferences("IshaAlarmOn",Context.MODE_PRIVATE);


        // The five blocks have the same shape: the CommonUtility flag alone decides the initial
        // image and label of each toggle.
        if (CommonUtility.isfajirAlarm(this)) {

            fjrAlarm.setImageResource(R.drawable.alarm_on);
            fajr_switch.setText(getResources().getString(R.string.On));

            fajirAlarmOn.edit().putBoolean("FjrOn",true).commit();



        } else {
            fjrAlarm.setImageResource(R.drawable.alarm_off);
            fajr_switch.setText(getResources().getString(R.string.Off));
        }

        if(CommonUtility.isDuhurAlarm(this)){
            duhurAlarm.setImageResource(R.drawable.alarm_on);
            duhur_switch.setText(getResources().getString(R.string.On));

            dudhurAlarmOn.edit().putBoolean("DuhurOn",true).commit();

        } else {
            duhur_switch.setText(getResources().getString(R.string.Off));
            duhurAlarm.setImageResource(R.drawable.alarm_off);
        }


        if(CommonUtility.isAsrAlarm(this)){
            asr_switch.setText(getResources().getString(R.string.On));
            asrAlarm.setImageResource(R.drawable.alarm_on);

            asrAlarmOn.edit().putBoolean("AserOn",true).commit();
        }else{
            asr_switch.setText(getResources().getString(R.string.Off));
            asrAlarm.setImageResource(R.drawable.alarm_off);
        }

        if (CommonUtility.isMagrebAlarm(this)) {
            magreb_switch.setText(getResources().getString(R.string.On));
            magrebAlarm.setImageResource(R.drawable.alarm_on);

            magrebAlarmOn.edit().putBoolean("MagrebOn",true).commit();
        }else{
            magreb_switch.setText(getResources().getString(R.string.Off));
            magrebAlarm.setImageResource(R.drawable.alarm_off);
        }

        if (CommonUtility.isIshaAlarm(this)) {

            isha_switch.setText(getResources().getString(R.string.On));
            ishaAlarm.setImageResource(R.drawable.alarm_on);

            ishaAlarmOn.edit().putBoolean("IshaOn",true).commit();

        }else{
            isha_switch.setText(getResources().getString(R.string.Off));
            ishaAlarm.setImageResource(R.drawable.alarm_off);
        }

        fjrAlarm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The handler reads the stored flag rather than the button image, so each tap
                // flips whatever was last saved, even if the image drifted.
                Boolean alarmON = CommonUtility.isfajirAlarm(Alarm.this);

                if (alarmON) {
                    fajr_switch.setText(getResources().getString(R.string.Off));

                    ((ImageButton) v).setImageResource(R.drawable.alarm_off);

                    // setPrayer numbers the prayers 0 to 4 from fajr to isha. This differs from
                    // the prayerTimes indexes used for the labels.
                    setPrayer(0,false);

                    CommonUtility.setFajirAlarm(Alarm.this, !alarmON);


                } else {

                    fajr_switch.setText(getResources().getString(R.string.On));

                    ((ImageButton) v).setImageResource(R.drawable.alarm_on);

                    setPrayer(0,true);

                    CommonUtility.setFajirAlarm(Alarm.this, !alarmON);

                    // For fajr the flag is flipped before rescheduling. The other four handlers
                    // call updateAlarmStatus first and flip the flag afterwards.
                    updateAlarmStatus();
                }

            }
        });


        // Same pattern as the fajr handler, using setPrayer index 1.
        duhurAlarm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Boolean alarmON = CommonUtility.isDuhurAlarm(Alarm.this);

                if (alarmON) {
                    duhur_switch.setText(getResources().getString(R.string.Off));

                    ((ImageButton) v).setImageResource(R.drawable.alarm_off);

                    setPrayer(1,false);
                    CommonUtility.setDuhurAlarm(Alarm.this, !alarmON);


                } else {
                    duhur_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton) v).setImageResource(R.drawable.alarm_on);

                    setPrayer(1,true);
                    updateAlarmStatus();
                    CommonUtility.setDuhurAlarm(Alarm.this, !alarmON);

                }

            }
        });

        // Same pattern, using setPrayer index 2.
        asrAlarm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Boolean alarmON = CommonUtility.isAsrAlarm(Alarm.this);

                if (alarmON) {
                    asr_switch.setText(getResources().getString(R.string.Off));

                    ((ImageButton) v).setImageResource(R.drawable.alarm_off);

                    setPrayer(2,false);
                    CommonUtility.setAsrAlarm(Alarm.this, !alarmON);


                } else {
                    asr_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton) v).setImageResource(R.drawable.alarm_on);

                    setPrayer(2,true);
                    updateAlarmStatus();
                    CommonUtility.setAsrAlarm(Alarm.this, !alarmON);

                }

            }
        });


        // Same pattern, using setPrayer index 3.
        magrebAlarm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Boolean alarmON = CommonUtility.isMagrebAlarm(Alarm.this);

                if (alarmON) {
                    magreb_switch.setText(getResources().getString(R.string.Off));

                    ((ImageButton) v).setImageResource(R.drawable.alarm_off);

                    setPrayer(3,false);

                    CommonUtility.setMagrebAlarm(Alarm.this, !alarmON);


                } else {
                    magreb_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton) v).setImageResource(R.drawable.alarm_on);

                    setPrayer(3,true);
                    updateAlarmStatus();
                    CommonUtility.setMagrebAlarm(Alarm.this, !alarmON);

                }

            }
        });


        // Same pattern, using setPrayer index 4.
        ishaAlarm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Boolean alarmON = CommonUtility.isIshaAlarm(Alarm.this);

                if (alarmON) {
                    isha_switch.setText(getResources().getString(R.string.Off));

                    ((ImageButton) v).setImageResource(R.drawable.alarm_off);

                    setPrayer(4,false);

                    CommonUtility.setIshaAlarm(Alarm.this, !alarmON);


                } else {
                    isha_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton) v).setImageResource(R.drawable.alarm_on);

                    ((ImageButton) v).setImageResource(R.drawable.alarm_on);

                    setPrayer(4,true);
                    updateAlarmStatus();
                    CommonUtility.setIshaAlarm(Alarm.this, !alarmON);

                }

            }
        });


        alarmSoundText.setOnClickListener(new View.OnClickListener() {

            // Position and player live on the listener, so the player persists between taps. The
            // picker is the activity's dialog, and its dismissal (by a button, Back, a tap outside
            // or onDestroy) releases the player.
            int Position;
            MediaPlayer player;

            @Override
            public void onClick(View v) {

                // Reloaded from storage each time the picker opens, so a row previewed and then
                // cancelled is not carried into the next opening.
                Position = CommonUtility.getAlarmName(Alarm.this);

                dialog = new Dialog(Alarm.this);

                AlertDialog.Builder builder = new AlertDialog.Builder(Alarm.this);

                // The stored index preselects its row, so the list opens on the current sound.
                builder.setSingleChoiceItems(getResources().getStringArray(R.array.prayAlarmNotifications), Position, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Frees the previous preview before creating the next one, so taps in
                        // quick succession never hold more than one player.
                        if (player != null) {
                            if(player.isPlaying()){
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                        // Rows 0 to 19 each map to their own raw sound, and any other row gets
                        // notification17. The order of prayAlarmNotifications must match these
                        // branches, since the stored index alone selects the name shown.
                        if (which == 0) {

                            player = MediaPlayer.create(Alarm.this, R.raw.alaqsa);

                        } else if (which == 1) {

                            player = MediaPlayer.create(Alarm.this, R.raw.egypt);

                        } else if (which == 2) {

                            player = MediaPlayer.create(Alarm.this, R.raw.madina);

                        } else if (which == 3) {

                            player = MediaPlayer.create(Alarm.this, R.raw.makkah);

                        } else if (which == 4) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification1);

                        } else if (which == 5) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification2);

                        } else if (which == 6) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification3);

                        } else if (which == 7) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification4);

                        } else if (which == 8) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification5);

                        } else if (which == 9) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification6);

                        } else if (which == 10) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification7);

                        } else if (which == 11) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification8);

                        } else if (which == 12) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification9);

                        } else if (which == 13) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification10);

                        } else if (which == 14) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification11);

                        }  else if (which == 15) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification12);

                        } else if (which == 16) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification13);

                        } else if (which == 17) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification14);

                        } else if (which == 18) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification15);

                        } else if (which == 19) {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification16);

                        } else {

                            player = MediaPlayer.create(Alarm.this, R.raw.notification17);

                        }

                        // Plays the preview as soon as a row is tapped, before any button is
                        // pressed.
                        player.start();

                        // Kept only in the listener; nothing is saved until Select is pressed.
                        Position = which;
                    }
                });


                builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops and frees the preview, then saves Position and shows its name. For
                        // example, after tapping row 3 and pressing Select, 3 is stored and the
                        // label shows entry 3 of the array.
                        if (player != null) {
                            if(player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                        CommonUtility.setAlarmName(Alarm.this, Position);

                        alarmSoundText.setText(getResources().getStringArray(R.array.prayAlarmNotifications)[Position]);

                        dialog.dismiss();

                    }

                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel frees the preview and saves nothing, so the stored sound and the
                        // label stay as they were.
                        if (player != null) {
                            if(player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                        dialog.dismiss();

                    }
                });

                // This built dialog replaces the plain Dialog created above; it is the one shown
                // here and dismissed in onDestroy.
                dialog = builder.create();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // After Select or Cancel, player is already null, so this check makes the
                        // listener do nothing in those cases.
                        if (player != null) {
                            if(player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                    }
                });

                dialog.show();

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Sets shown to true in the showadmob preferences before leaving.
                SharedPreferences sharedPreferences = getSharedPreferences("showadmob",Context.MODE_PRIVATE);

                sharedPreferences.edit().putBoolean("shown",true).commit();

                Intent in = new Intent(Alarm.this,MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity forward and removes any activities
                // above it; this screen is then finished.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);

                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // Runs the default back handling first, then repeats the Home case's preference write and
        // start of MainActivity, without the CLEAR_TOP flag.
        super.onBackPressed();

        SharedPreferences shared = getSharedPreferences("showadmob",Context.MODE_PRIVATE);

        shared.edit().putBoolean("shown",true).commit();

        startActivity(new Intent(Alarm.this,MainActivity.class));

        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();


    }
    public void setPrayer(int prayer, boolean alarm) {
        // Every call, whatever prayer or value it gets, writes true under the key built from
        // is_alarm_set_for_%d and 0, and sets app_init to true. For example, setPrayer(2, false)
        // writes true to that shared key and false to the asr key. A prayer outside 0 to 4 changes
        // only the two shared keys.
        settings.set(settings.getKeyFor("is_alarm_set_for_%d", 0), true);
        settings.set("app_init", true);

        if (prayer == 0) {
            settings.set(settings.getKeyFor("is_fajr_alarm_set_for_%d", 0), alarm);
        }
        else if (prayer == 1) {
            settings.set(settings.getKeyFor("is_dhuhr_alarm_set_for_%d", 0), alarm);
        }
        else if (prayer == 2) {
            settings.set(settings.getKeyFor("is_asr_alarm_set_for_%d", 0), alarm);
        }
        else if (prayer == 3) {
            settings.set(settings.getKeyFor("is_maghrib_alarm_set_for_%d", 0), alarm);
        }
        else if (prayer == 4) {
            settings.set(settings.getKeyFor("is_isha_alarm_set_for_%d", 0), alarm);
        }

    }
    private void updateAlarmStatus() {
        // Uses a fresh AppSettings instance instead of the field, so it reads through getInstance
        // at call time.
        AppSettings settings = AppSettings.getInstance(this);

        SalaatAlarmReceiver alarmReceiver = new
                SalaatAlarmReceiver();

        boolean alarmSet =
                settings.isAlarmSetFor(0);

        // Cancels through the receiver first, and sets the alarm again only when isAlarmSetFor(0)
        // is true. The schedule is therefore rebuilt from the settings that setPrayer has just
        // written.
        alarmReceiver.cancelAlarm(this);

        if (alarmSet) {
            alarmReceiver.setAlarm(this);
        }
    }
}
