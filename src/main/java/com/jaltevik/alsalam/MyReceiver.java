/*
 * Reacts to broadcasts. Each onReceive stores the context, registers phoneListener for call-state
 * changes with the telephony service, and prints which of the two custom actions, Stop or Home,
 * arrived.
 */
package com.jaltevik.alsalam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class MyReceiver extends BroadcastReceiver {

    TelephonyManager telManager;
    private SharedPreferences.Editor editor;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        System.out.println("here i am ");
        telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Action names are compared ignoring case; any other action prints only the first line.
        if (intent.getAction().equalsIgnoreCase("com.jaltevik.alsalam.Stop")) {
            System.out.println("stop");
        }else if (intent.getAction().equalsIgnoreCase("com.jaltevik.alsalam.Home")) {
            System.out.println("Home");
        }
    }

    /**
     * One listener object per receiver instance, registered again on every broadcast.
     */
    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
        }
    };
}
