/*
 * Wraps the AAC decoder library's MultiPlayer to stream one radio station address and reports
 * progress through public static flags that any caller can read. PrepareMediaPlayer must run
 * before StartMediaPlayer, because the start path uses mp3Player without a null check, while the
 * stop path skips when it is null. Start and stop each make their library call on a new thread and
 * return the shared Error flag as it stands once that thread is launched. As the player's
 * callback, the class starts MusicListenerService when playback begins and sets isStoped or Error
 * when the player stops or throws.
 */
package com.jaltevik.media;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.spoledge.aacdecoder.Decoder;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

public class MediaPlayerController implements PlayerCallback {
    /**
     * Static, so every instance shares it, and it is written from worker threads and from player
     * callbacks.
     */
    public static Boolean Error = false;
    private MultiPlayer mp3Player;
    public static Boolean isinitialised = false;
    public static Boolean isPlaying = false;
    private String RadioStationIP;
    private String defRadioStationIP;
    public static String RadioStationName;
    public static Boolean isRadioStationSelected = false;
    public static Boolean isStarted = false;
    public static Boolean isUserStarted = false;
    public static Boolean isStoped = false;
    public static Boolean isUserStoped = false;
    public AudioManager manager;
    Context context;

    /**
     * Only sets the static flag, so context, manager and the station stay null.
     */
    public MediaPlayerController() {
        isinitialised = true;
    }

    public MediaPlayerController(Context context, String StationName, String StationIP) {

        this.context = context;
        isinitialised = true;
        this.RadioStationIP = StationIP;
        isRadioStationSelected = true;
        // RadioStationName is static, so the most recently built controller sets the name for all
        // instances.
        this.RadioStationName = StationName;
        this.manager = (AudioManager) context.
                getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Each call replaces the player, so stopping afterwards reaches only the newest one.
     */
    public void PrepareMediaPlayer() {
        mp3Player = new MultiPlayer(this);
    }

    public Boolean StartMediaPlayer() {
        isUserStoped = false;
        // A failure of an earlier start or stop is not this one's.
        Error = false;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (isRadioStationSelected) {
                    // Every start gets a fresh decoder before play is called on the station
                    // address.
                    Decoder decoder = Decoder.create(1);
                    mp3Player.setDecoder(decoder);
                    try {
                        mp3Player.play(RadioStationIP);
                    } catch (Exception e) {
                        Error = true;
                    }

                } else {


                    // Unlike the selected-station branch, this one also sets isUserStarted, but
                    // only if play returns without throwing.
                    Decoder decoder = Decoder.create(1);
                    mp3Player.setDecoder(decoder);
                    try {
                        mp3Player.play(RadioStationIP);
                        isUserStarted = true;
                        System.err.println("------------------Started-----------------------");


                    } catch (Exception e) {
                        Error = true;
                        System.err.println("------------------Failed-----------------------");
                    }

                }
            }
        });
        t.start();
        return Error;

    }

    public Boolean StopMediaPlayer() {
        // Set before the thread starts so readers see the stop request at once, whether or not
        // stop later succeeds.
        isUserStoped = true;
        Error = false;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mp3Player != null) {
                    try {
                        mp3Player.stop();
                        isUserStoped = true;
                    } catch (Exception e) {
                        Error = true;
                    }
                }
            }
        });
        t.start();
        return Error;
    }

    @Override
    public void playerStarted() {
        // Uses the application context to name the service and the held context to start it, so a
        // controller built with the no-argument constructor has no context here.
        Intent Service = new Intent(this.context.getApplicationContext(), com.jaltevik.alsalam.MusicListenerService.class);
        this.context.startService(Service);


    }

    @Override
    public void playerStopped(int i) {
        // Only ever set to true in this class, so after the first stop it stays true.
        isStoped = true;
        System.err.println("------------------is Stoped-----------------------");

    }

    @Override
    public void playerPCMFeedBuffer(boolean b, int i, int i1) {
    }

    @Override
    public void playerException(Throwable throwable) {
        Error = true;
        System.err.println("------------------Error-----------------------");
    }

    @Override
    public void playerMetadata(String s, String s1) {

    }
}
