/*
 * A started service that checks whether any audio is playing five seconds after each start
 * command. If audio is playing, it sets Utilities.Postion to 1 and posts the stop notification
 * through Utilities. The one-second ticks do nothing; only onFinish acts. It cannot be bound,
 * since onBind returns null.
 */
package com.jaltevik.alsalam;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.jaltevik.utilities.Utilities;

public class MusicListenerService extends Service {
 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
		new CountDownTimer(5000, 1000) {

		    public void onTick(long millisUntilFinished) {
		    }
		    public void onFinish() {
		    	if(manager.isMusicActive()){
		    		Utilities.Postion = 1;
		    		Utilities.CreatNotification(getApplicationContext(),
							Utilities.Stop, R.drawable.notification_stop,
							"maher elmeaqli ", 11, true);
		    		cancel();
		    	}
		    }
		}.start();
	    return super.onStartCommand(intent, flags, startId);
	}
 
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
