/*
 * A started service that, on each start command, runs a five-second timer with one-second ticks.
 * When the timer ends, it sets Utilities.Postion to 1 if audio is playing on the device. Binding
 * is not offered.
 */
package com.jaltevik.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.jaltevik.utilities.Utilities;

public class MusicListenerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		
		
		final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Each start command creates its own timer, so repeated starts run separate checks, each
		// five seconds after its own start.
		CountDownTimer cTimer = new CountDownTimer(5000,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
				
			}
			
			@Override
			public void onFinish() {
				if (am.isMusicActive()){
				
					Utilities.Postion = 1;
					cancel();
				}
			}

			
		};
		cTimer.start();
		
		
		
		
		
		return super.onStartCommand(intent, flags, startId);
	}
	
}
