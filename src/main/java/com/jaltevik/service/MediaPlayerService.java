package com.jaltevik.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.jaltevik.utilities.Utilities;

import java.io.IOException;

/**
 * Plays the "media" extra on the shared Utilities.mediaPlayer, starting it once prepared, and
 * stops it when the service is destroyed. Callers bind to reach it and call stopSelf to end it.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener {

	private final IBinder iBinder = new LocalBinder();
	private String mediaFile;

	public class LocalBinder extends Binder {
		public MediaPlayerService getService() {
			return MediaPlayerService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return iBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mediaFile = intent.getStringExtra("media");
		Utilities.mediaPlayer.reset();
		Utilities.mediaPlayer.setOnPreparedListener(this);
		try {
			Utilities.mediaPlayer.setDataSource(mediaFile);
		} catch (IOException e) {
			e.printStackTrace();
			stopSelf();
			return START_NOT_STICKY;
		}
		Utilities.mediaPlayer.prepareAsync();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Utilities.mediaPlayer.reset();
	}
}
