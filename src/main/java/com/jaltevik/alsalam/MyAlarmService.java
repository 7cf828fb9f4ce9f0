/*
 * Turns an alarm start request into a prayer-time notification. onStart reads the prayer name from
 * the intent extra "Pray" and picks the matching text. It then chooses a sound URI from the index
 * returned by CommonUtility.getAlarmName and stores it on the shared notifyObj field.
 * sendNotification reads that sound and the text, creates a channel for the sound on Android O and
 * later, and posts a high-priority notification that opens MainActivity. The order matters:
 * onStart must set notifyObj and its sound before sendNotification runs, because the channel id
 * and the notification sound both come from it.
 */
package com.jaltevik.alsalam;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jaltevik.utilities.CommonUtility;


public class MyAlarmService extends Service {

    private static final int NOTIFY_ME_ID = 1337;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    private NotificationManager notifyMgr = null;
    /**
     * Built in onStart and replaced on every start request; sendNotification reads nothing from it
     * but its sound.
     */
    private Notification notifyObj;
    Uri Sound;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service is driven only by start
        // requests.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // A null intent carries no prayer name, so the call returns before super.onStart and no
        // notification is posted.
        if(intent == null)return;

        super.onStart(intent, startId);

        Bundle bundle = intent.getExtras();
        // The branches below compare this name ignoring case, so "FJR" and "fjr" take the same
        // branch.
        String Pray = bundle.getString("Pray");

        Log.v("Pray is =", "" + Pray);
        String message = null;

        // The five branches build the same notification and differ only in the text resource they
        // use; message is the one value from them that is passed on.
        if (Pray.equalsIgnoreCase("Fjr")) {

            notifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            CharSequence from = this.getResources().getString(
                    R.string.app_name);


               notifyObj = new Notification(R.drawable.ic_launcher, from,
                        System.currentTimeMillis());

                // With request code 0 and flags 0, every branch asks for a PendingIntent matching
                // the same MainActivity intent, so the system hands back one shared PendingIntent
                // rather than a new one each time.
                PendingIntent contentIntent = PendingIntent.getActivity(
                        this, 0, new Intent(getApplicationContext(),
                                MainActivity.class), 0);


                Notification.Builder myNotification = new Notification.Builder(this);

                myNotification.setAutoCancel(false);
                myNotification.setContentTitle(getResources().getString(R.string.app_name));
                myNotification.setContentText(getResources().getString(R.string.FajirPrayerNow));
                myNotification.setSmallIcon(R.drawable.ic_launcher);
                myNotification.setContentIntent(contentIntent);
                myNotification.setOngoing(true);

                notifyObj = myNotification.getNotification();

                // The visible notification is posted after the sound is chosen, from this text.
                message = getResources().getString(R.string.FajirPrayerNow);

        } else if (Pray.equalsIgnoreCase("duhur")) {

            notifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            CharSequence from = this.getResources().getString(
                    R.string.app_name);


            notifyObj = new Notification(R.drawable.ic_launcher, from,
                    System.currentTimeMillis());

            PendingIntent contentIntent = PendingIntent.getActivity(
                    this, 0, new Intent(getApplicationContext(),
                            MainActivity.class), 0);


            Notification.Builder myNotification = new Notification.Builder(this);

            myNotification.setAutoCancel(false);
            myNotification.setContentTitle(getResources().getString(R.string.app_name));
            myNotification.setContentText(getResources().getString(R.string.DhuhurPrayerNow));
            myNotification.setSmallIcon(R.drawable.ic_launcher);
            myNotification.setOngoing(true);
            myNotification.setContentIntent(contentIntent);

            notifyObj = myNotification.getNotification();

            message = getResources().getString(R.string.DhuhurPrayerNow);

        } else if (Pray.equalsIgnoreCase("asr")) {

            notifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            CharSequence from = this.getResources().getString(
                    R.string.app_name);


            notifyObj = new Notification(R.drawable.ic_launcher, from,
                    System.currentTimeMillis());

            PendingIntent contentIntent = PendingIntent.getActivity(
                    this, 0, new Intent(getApplicationContext(),
                            MainActivity.class), 0);


            Notification.Builder myNotification = new Notification.Builder(this);

            myNotification.setAutoCancel(false);
            myNotification.setContentTitle(getResources().getString(R.string.app_name));
            myNotification.setContentText(getResources().getString(R.string.AserPrayerNow));
            myNotification.setSmallIcon(R.drawable.ic_launcher);
            myNotification.setOngoing(true);
            myNotification.setContentIntent(contentIntent);

            notifyObj = myNotification.getNotification();

            message = getResources().getString(R.string.AserPrayerNow);

        } else if (Pray.equalsIgnoreCase("magreb")) {

            notifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            CharSequence from = this.getResources().getString(
                    R.string.app_name);


            notifyObj = new Notification(R.drawable.ic_launcher, from,
                    System.currentTimeMillis());

            PendingIntent contentIntent = PendingIntent.getActivity(
                    this, 0, new Intent(getApplicationContext(),
                            MainActivity.class), 0);


            Notification.Builder myNotification = new Notification.Builder(this);

            myNotification.setAutoCancel(false);
            myNotification.setContentTitle(getResources().getString(R.string.app_name));
            myNotification.setContentText(getResources().getString(R.string.MaghrebPrayerNow));
            myNotification.setSmallIcon(R.drawable.ic_launcher);
            myNotification.setOngoing(true);
            myNotification.setContentIntent(contentIntent);

            notifyObj = myNotification.getNotification();

            message = getResources().getString(R.string.MaghrebPrayerNow);

        } else if (Pray.equalsIgnoreCase("isha")) {

            notifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            CharSequence from = this.getResources().getString(
                    R.string.app_name);


            notifyObj = new Notification(R.drawable.ic_launcher, from,
                    System.currentTimeMillis());

            PendingIntent contentIntent = PendingIntent.getActivity(
                    this, 0, new Intent(getApplicationContext(),
                            MainActivity.class), 0);


            Notification.Builder myNotification = new Notification.Builder(this);

            myNotification.setAutoCancel(false);
            myNotification.setContentTitle(getResources().getString(R.string.app_name));
            myNotification.setContentText(getResources().getString(R.string.IshaPrayerNow));
            myNotification.setSmallIcon(R.drawable.ic_launcher);
            myNotification.setOngoing(true);
            myNotification.setContentIntent(contentIntent);

            notifyObj = myNotification.getNotification();

            message = getResources().getString(R.string.IshaPrayerNow);

        }

        // These flags go onto notifyObj itself; sendNotification builds a separate
        // NotificationCompat notification and sets its own defaults and auto-cancel.
        notifyObj.defaults |= Notification.DEFAULT_VIBRATE;
        notifyObj.flags |= Notification.FLAG_AUTO_CANCEL;

        // The stored alarm choice is an index. The chain below maps 0 through 19 each to its own
        // sound, and any other value, negative or above 19, falls to the final else. That makes 21
        // sounds reachable.
        int AlarmName = CommonUtility.getAlarmName(MyAlarmService.this);

        // Raw sound resources referenced by their compiled resource ids
        if (AlarmName == 0) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755008");
        } else if (AlarmName == 1) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755009");
        }  else if (AlarmName == 2) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755013");
        }  else if (AlarmName == 3) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755014");
        }  else if (AlarmName == 4) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755015");
        }  else if (AlarmName == 5) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755024");
        }  else if (AlarmName == 6) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755025");
        }  else if (AlarmName == 7) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755026");
        }  else if (AlarmName == 8) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755027");
        }  else if (AlarmName == 9) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755028");
        }  else if (AlarmName == 10) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755029");
        }  else if (AlarmName == 11) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755030");
        }  else if (AlarmName == 12) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755031");
        }  else if (AlarmName == 13) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755016");
        }  else if (AlarmName == 14) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755017");
        }  else if (AlarmName == 15) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755018");
        }  else if (AlarmName == 16) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755019");
        }  else if (AlarmName == 17) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755020");
        }  else if (AlarmName == 18) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755021");
        }  else if (AlarmName == 19) {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755022");
        } else {
            notifyObj.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755023");
        }
        sendNotification(message);
    }


    /**
     * Posts one notification per call, with notifyObj's sound, on channel "my_channel_01" plus
     * that sound's raw id. On O and later the channel decides importance and sound; below O,
     * setPriority and setSound do.
     */
    private void sendNotification(String messageBody) {

        // Every sound's channel shows the same user-visible name; only the id differs.
        String channelName = getString(R.string.channel_name);
        // A channel keeps the sound it was created with, so each sound has its own channel.
        String channelId = "my_channel_01" + notifyObj.sound.getLastPathSegment();
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // Calling createNotificationChannel with an id that already exists is allowed on every
        // alarm; the system keeps that channel's stored sound and importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // AUDIO_ATTRIBUTES_DEFAULT plays the channel sound with notification usage.
            notificationChannel.setSound(notifyObj.sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        long whenTime = System.currentTimeMillis();

        // Math.random() is in [0, 1), so Seq is 0 to 99. Different request codes keep
        // PendingIntents apart, while two calls that draw the same code with flags 0 share one
        // PendingIntent.
        int Seq = (int) (Math.random() * 100);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK is required to start an activity from outside an activity context. CLEAR_TOP
        // finishes any activities above an existing MainActivity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(this, Seq, intent, 0);

        // The id is the current time cast to int, which keeps only the low 32 bits and may be
        // negative. Calls a few milliseconds apart get different ids, so each alarm adds a
        // notification instead of replacing the last one. setDefaults clears the DEFAULT_SOUND bit
        // (1) from 23, giving 22, so below O the explicit setSound URI plays rather than the
        // system default.
        notificationManager.notify((int) whenTime,
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageBody))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setChannelId(channelId)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(notifyObj.sound)
                        .setDefaults(23 & ~Notification.DEFAULT_SOUND)
                        .setContentIntent(pIntent).build());
    }

}
