package com.jaltevik.alsalam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.jaltevik.stubs.StubServer;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part under Robolectric (robolectric.properties names it for every run): what a
 * phone gives the app and Robolectric doesn't. The app itself declares no Application class.
 */
public class HostApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// an installed app is signed
		shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
				new Signature[] {new Signature("30820122")};
		// the media player plays any stream, a minute long
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// the app's servers (stand-ins)
		try {
			StubServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
