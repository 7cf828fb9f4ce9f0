/*
 * A fragment that builds a playback screen in code: the station name and image chosen by the
 * "StationNo" preference, play and stop buttons, and an ad banner. Play runs a getStation task
 * with the station's URL, name and index. The static newPlayer starts and binds MediaPlayerService
 * with a numbered mp3 URL, and StopPlayer unbinds and stops it. PlayPlayer plays through
 * Utilities.mediaPlayer and moves to the next number on completion. The button views, service
 * handle and current track are static and shared, so the static methods need a prior onCreateView.
 */
package com.jaltevik.media;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jaltevik.alsalam.R;
import com.jaltevik.alsalam.getStation;
import com.jaltevik.service.MediaPlayerService;
import com.jaltevik.utilities.Utilities;

import java.io.IOException;

public class PlayingNow extends Fragment {
	private RelativeLayout.LayoutParams params;
	private TextView StationText1;
	private ImageView StationImage1;
	private String[] Title;
	private int position;
	private SharedPreferences Shared;
	private SharedPreferences.Editor editor;
	/**
	 * Root view returned by onCreateView; being static, it refers to the view of the most recently
	 * created instance.
	 */
	public static RelativeLayout lin;
	private AdRequest adRequest;
	private AdView adView;
	/**
	 * Track number and base URL last played; the completion listener in PlayPlayer builds the next
	 * track from them.
	 */
	static int CurrentSoura;
	static String CurrentLink;
	/**
	 * How many times the view has been created, persisted as "numRun" in the "times" preferences.
	 */
	int RunTimes;
	int time;
	public static ImageView LoadingImage;

	/**
	 * Static so the static player methods can dim or light them; they stay null until onCreateView
	 * runs.
	 */
	private static ImageView play,stop;

	    private static MediaPlayerService player;
	    static boolean serviceBound = false;
	 
	    /**
	     * One shared connection object, so the unbindService calls pass the same instance that
	     * bindService registered.
	     */
	    private static ServiceConnection serviceConnection = new ServiceConnection() {
	        public void onServiceConnected(ComponentName name, IBinder service) {
	            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
	            player = binder.getService();
	            serviceBound = true;
	 
	        }
	 
	        public void onServiceDisconnected(ComponentName name) {
	            serviceBound = false;
	        }
	    };
	    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		SharedPreferences prefs = getActivity().getSharedPreferences("times", Context.MODE_PRIVATE); 
		
		RunTimes = prefs.getInt("numRun", 0);
		RunTimes+=1; 
		// commit writes synchronously, so the new count is stored before the rest of the view is
		// built.
		prefs.edit().putInt("numRun", RunTimes).commit(); 
		
		System.out.println("Time Is = " + RunTimes);

		
		switch (RunTimes) {
			case 1:
				System.out.println("RunTimes" + RunTimes);				
				break;
			case 2:
				System.out.println("RunTimes" + RunTimes);				
				break;
			case 3:
				System.out.println("RunTimes" + RunTimes);				
				break;

			case 4:
				System.out.println("RunTimes" + RunTimes);				
				// Clearing the whole "times" file makes the next creation count from 1 again, so
				// the count cycles 1, 2, 3, 4, 1.
				prefs.edit().clear().commit();
				
				break;
				
		}

		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		Title = getActivity().getResources().getStringArray(R.array.ar_station_name_array);
		Shared = getActivity().getSharedPreferences("Station",Context.MODE_PRIVATE);
		editor = Shared.edit();
		// Defaults to 0. It indexes both Title and station_url_array, so it must fall within both
		// arrays.
		position = Shared.getInt("StationNo", 0);
		
		 lin = new RelativeLayout(getActivity());
		lin.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		//************************* Text Name Station ***************************
		StationText1 = new TextView(getActivity());
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// For a width of 1000 px, the top margin is 500 - 460 = 40 px.
		params.setMargins(0, (int)(screenWidth/2-0.46*screenWidth), 0, 0);
		StationText1.setLayoutParams(params);
		StationText1.setText(Title[position]);
		StationText1.setTextSize(Utilities.convertDpToPixel(10.0f, 11.0f,
				getActivity().getApplicationContext()));
		StationText1.setGravity(Gravity.CENTER);
		StationText1.setBackgroundColor(Color.TRANSPARENT);

		//*************************Image Station ***************************
		
		StationImage1 = new ImageView(getActivity(),null);
		// The image square is 0.7 of the screen width, which is 700 px for a width of 1000.
		params = new RelativeLayout.LayoutParams((int)(screenWidth/2+screenWidth*0.2), (int)(screenWidth/2+screenWidth*0.2));
		params.setMargins(0, (int)(screenWidth/2-0.31*screenWidth), 0, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		StationImage1.setLayoutParams(params);

		// Each branch resolves the same drawable name, thumb_mukreean_<position>, so position
		// alone picks the image.
		if(position>=23 && position<=27)
			StationImage1.setImageResource(getActivity().getResources().getIdentifier("thumb_mukreean_" + position, "drawable", getActivity().getPackageName()));
		else if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE 
				|| (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL 
				|| (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
		{
			StationImage1.setImageResource(getActivity().getResources().getIdentifier("thumb_mukreean_" + position, "drawable", getActivity().getPackageName()));
			
		}
		else 
			StationImage1.setImageResource(getActivity().getResources().getIdentifier("thumb_mukreean_" + position, "drawable", getActivity().getPackageName()));
		
		StationImage1.setBackgroundColor(Color.TRANSPARENT);
		
		lin.addView(StationText1,0);
		// Adding at index 0 puts each view first in drawing order, so views added later are drawn
		// beneath earlier ones. The ad banner, added last at the end, is drawn on top.
		lin.addView(StationImage1,0);

		
		
		
		//*************************************** Play Button ***************************************
			
			play = new ImageView(getActivity(),null);
			params = new RelativeLayout.LayoutParams((int)Utilities.convertDpToPixel(55, 55, getActivity()), (int)Utilities.convertDpToPixel(55, 55, getActivity()));
			// For a width of 1000, the button sits at left 300 and top 200 + 700 = 900, just under
			// the image, which spans 190 to 890.
			params.setMargins((int) (screenWidth/2-0.2*screenWidth),(int) ((int) (screenWidth/2-0.3*screenWidth)+(screenWidth/2+screenWidth*0.2)), 0, 0);
			play.setLayoutParams(params);
			play.setImageResource(R.drawable.playbutton);
			lin.addView(play,0);
			 
			//***********************************************************************************************************
			play.setOnClickListener(new View.OnClickListener() {
			
			@Override    
			public void onClick(View v) {

				
				new getStation(getActivity()).execute(getResources()
						.getStringArray(R.array.station_url_array)[position],Title[position],position + "");
			
			}   
			});  
			//***********************************************************************************************************
		
		
		//*************************************** Stop Button ***************************************
			
			stop = new ImageView(getActivity(),null);
			params = new RelativeLayout.LayoutParams(
					(int)Utilities.convertDpToPixel(55, 55, getActivity()),(int)Utilities.convertDpToPixel(55, 55, getActivity()));
			// Same top as play, but starting at left 550 for a width of 1000, to its right.
			params.setMargins((int) (screenWidth/2+0.05*screenWidth),(int) ((int) (screenWidth/2-0.3*screenWidth)+(screenWidth/2+screenWidth*0.2)), 0, 0);
			stop.setLayoutParams(params);
			
			stop.setImageResource(R.drawable.stop);
			stop.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StopPlayer(getActivity());
				}
			});
			lin.addView(stop,0);
		
		//*************************************************************************************

		ImageView bottomImage = new ImageView(getActivity(),null);
		params = new RelativeLayout.LayoutParams(screenWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// For a width of 1000, the top is 210 + 870 = 1080 px, below the buttons.
		params.setMargins(0, (int) ((int) (screenWidth/2-0.29*screenWidth)+(screenWidth/2+screenWidth*0.37)), 0, 0);
		bottomImage.setLayoutParams(params);
		lin.addView(bottomImage,0);
		
		
		//*************************************** ADView ***************************************

		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");    
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		lin.addView(adView, params);
		adView.setAdListener(new AdListener(){
        });
		adView.loadAd(new AdRequest.Builder().build());

		//***********************************************************************************************
		play.setAlpha(255);
		// Alpha 255 marks the usable button and 100 the dimmed one; this pair shows the idle
		// state.
		stop.setAlpha(100);

		
		
		// The "play list" flag defaults to true. When it is set, the flag is cleared and playback
		// is stopped. Otherwise the buttons follow whether Utilities.mediaPlayer is currently
		// playing.
		if ( getActivity().getSharedPreferences("station_pressed",
				Context.MODE_PRIVATE ).getBoolean("play list", true) ) {
			getActivity().getSharedPreferences("station_pressed",
					Context.MODE_PRIVATE ).edit().putBoolean("play list", false )
					.commit();
			StopPlayer(getActivity());

		}else{
				if(Utilities.mediaPlayer != null){	
					if( Utilities.mediaPlayer.isPlaying()){
						play.setAlpha(100);
						stop.setAlpha(255);
					}else{
						StopPlayer(getActivity());
						}
				}
		}

		

		return lin;
	}

	   
	//***************************My MediaPlayer *************************************************
	public static void newPlayer(String url,int Surah,Context context,String Title) {
	    
			// A Surah of -1 means streaming; that case only logs.
			if (Surah!= -1){
			    CurrentSoura = Surah;
			    CurrentLink = url;
				play.setAlpha(100);
				stop.setAlpha(255);

			//Start Intent; a service already bound plays the new media from onStartCommand
			        Intent i = new Intent(context, MediaPlayerService.class);
		    
		    		// The file name is the number padded to three digits, so Surah 7 gives url +
		    		// "007.mp3".
		    		i.putExtra("media", url + String.format("%03d", Surah) +".mp3");
		            i.putExtra("reader_name",Title);
			        i.putExtra("source", url + String.format("%03d", Surah) +".mp3");
			        // startService delivers every intent, while binding happens only once, so
			        // repeated calls keep a single connection.
			        context.startService(i);
		    	if (!serviceBound) {
			        context.bindService(i, serviceConnection,
			          Context.BIND_AUTO_CREATE);
		    	}
					
			        Log.v("media mp3 =", url + String.format("%03d", Surah) +".mp3");
			}else{
				System.out.print("streaming");
			}
			  

	}
	
	public static void StopPlayer(Context context){	  
		
		System.out.print("stop player");

		// serviceBound becomes true only in onServiceConnected, after player is set, so player is
		// available here. The buttons are reset even when nothing was bound.
		if(PlayingNow.serviceBound){
			context.unbindService(serviceConnection);
			serviceBound = false;
			player.stopSelf();
		}
		
		stop.setAlpha(100);
		play.setAlpha(255);
		
	}
	
	public static void PlayPlayer(final String Title,final int Position,String url,int Surah,int mSeekPosition) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException{

		if (Surah!= -1){
	  // Utilities.mp is a different player from Utilities.mediaPlayer; it is stopped so the two do
	  // not play at once.
	  if(Utilities.mp !=null){
	    if(Utilities.mp.isPlaying()){
	      Utilities.mp.stop();
	    }
	  }
	   System.out.print("played_Link" + url + String.format("%03d", Surah) +".mp3");

	   // reset returns the player to idle from any state (a completed track included), as
	   // setDataSource requires.
	   Utilities.mediaPlayer.reset();
	   try {
		   Utilities.mediaPlayer.setDataSource(url + String.format("%03d", Surah) +".mp3");    
	   } catch (NullPointerException e) {
	       e.printStackTrace();
	   }
	   CurrentSoura = Surah;
	    CurrentLink = url;
		play.setAlpha(100);
		stop.setAlpha(255);

	
	   // prepare is synchronous and blocks the calling thread until the source is ready. It must
	   // follow setDataSource and come before seekTo and start.
	   Utilities.mediaPlayer.prepare();
	   Utilities.mediaPlayer.seekTo(mSeekPosition);
	   Utilities.mediaPlayer.start();

	  Utilities.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	   
	  //handle playing new mp3 file when the first file finished playing
	  @Override
	  public void onCompletion(MediaPlayer mp) {
	   
	       // Completion steps to the next number, wrapping from 114 back to 1, and restarts from
	       // position 0 with the stored link. Failures are only printed.
	       CurrentSoura++;
	       if (CurrentSoura > 114)  CurrentSoura = 1;
	       try {
	    PlayPlayer(Title,Position,CurrentLink,CurrentSoura,0);

	   } catch (IllegalArgumentException e) {
	    e.printStackTrace();
	   } catch (SecurityException e) {
	    e.printStackTrace();
	   } catch (IllegalStateException e) {
	    e.printStackTrace();
	   } catch (IOException e) {
	    e.printStackTrace();
	   }
	  }
	  });
		}else{
			System.out.print("streaming");
		}

	}

	@Override
	public void onResume(){
		super.onResume();
		
		 // From here on, play passes names from the en array, while StationText1 keeps the name
		 // set in onCreateView, which is not updated here.
		 Title = getActivity().getResources().getStringArray(R.array.en_station_name_array);

				Shared= getActivity().getSharedPreferences("Station", Context.MODE_PRIVATE);
				editor= Shared.edit();
				position = Shared.getInt("StationNo", 0);
		
		if(position>=23 && position<=27)
			StationImage1.setImageResource(getActivity().getResources().getIdentifier("thumb_mukreean_" + position, "drawable", getActivity().getPackageName()));
		else if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE 
				|| (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL 
				|| (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
		{
			StationImage1.setImageResource(getActivity().getResources().getIdentifier("thumb_mukreean_" + position, "drawable", getActivity().getPackageName()));
			
		}
		else 
			StationImage1.setImageResource(getActivity().getResources().getIdentifier("thumb_mukreean_" + position, "drawable", getActivity().getPackageName()));
	
		
		Shared.getInt("StationStatus", 0);
	}

	 
	/**
	 * Like newPlayer, but it passes only the media extra and changes no buttons.
	 */
	public void playAudio(String media) {
			//Check if service is active; a service already bound plays the new media from onStartCommand
	        	Intent i = new Intent(getActivity(), MediaPlayerService.class);
		        i.putExtra("media", media);
		        getActivity().startService(i);
	    	if (!serviceBound) {
		        getActivity().bindService(i, serviceConnection,Context.BIND_AUTO_CREATE);
	    	}
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors StopPlayer's unbind-and-stop step without touching the buttons.
        if (serviceBound) {
        	getActivity().unbindService(serviceConnection);
            serviceBound = false;
            player.stopSelf();
        }
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		// The flag written by onSaveInstanceState is not restored: no binding outlives its
		// fragment (onDestroy unbinds) or its process, and the static flag already tells.
	}
 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putBoolean("serviceStatus", serviceBound);
	}

}
