/*
 * Builds the station list tab: one StationListItems row per station name, plus an overlay with
 * play and favourite buttons that appears over a tapped row. A tap places SwipeLayout over the row
 * and fills it with the static Swipe backdrop and two new buttons. It then fades the row out,
 * records the row in StationListItems.SelectedPosition and refreshes the adapter. Any scroll-state
 * change undoes all of this. Playback is handed to another tab through SharedPreferences, and
 * action bar tab 2 is then selected.
 */
package com.jaltevik.alsalam;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class StationsList extends Fragment {
	private ListView listView;
	private RelativeLayout Main;
	private String Title[];
	 /**
	  * Static so StationListItems.getView can show it for the selected row; one instance is reused
	  * across taps.
	  */
	 public static RelativeLayout Swipe;
	private SharedPreferences.Editor editor;
	private SharedPreferences Shared;
	private AdView adView;
	private AdRequest adRequest;
	
	/**
	 * Create the view for this fragment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		Shared = getActivity().getSharedPreferences("Station", Context.MODE_PRIVATE);
		editor = Shared.edit();
		
		// Every button size and margin below scales from this width against a 768-pixel reference.
		int displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		
		Main = (RelativeLayout) inflater.inflate(R.layout.stations_list, container, false);
		RelativeLayout SwipeLayout = (RelativeLayout) Main.findViewById(R.id.SwipLayout);
		
		final RelativeLayout swipeLayout = SwipeLayout;
		Swipe = new RelativeLayout(getActivity());
		// The backdrop starts hidden, with 0x0 layout params and a half-transparent black fill, as
		// the first child of SwipeLayout.
		RelativeLayout.LayoutParams swipeParams = new RelativeLayout.LayoutParams(0,0);
		swipeParams.setMargins(0, 0, 0, 0);
		Swipe.setLayoutParams(swipeParams);	
		Swipe.setBackgroundColor(Color.parseColor("#88000000"));	
		Swipe.setVisibility(View.GONE);
		SwipeLayout.addView(Swipe,0);
		
		final List<Item> items = new ArrayList<Item>();
		Title = getActivity().getResources().getStringArray(R.array.ar_station_name_array);
		
		for (int i = 0; i < Title.length; i++)
		{
			items.add(new StationListItems(getActivity(), Title[i]));
		}

        final TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(), items);
        
		listView = (ListView) Main.findViewById(R.id.Readers_list);
		listView.setAdapter(adapter);
		
		listView.setSmoothScrollbarEnabled(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				// Clears the buttons of the previous selection so only one set is ever shown, and
				// puts back the shared overlay that the selected row shows.
				swipeLayout.removeAllViews();
				swipeLayout.addView(Swipe);
				int fadeDuration = 200;

				AlphaAnimation animate1 = new AlphaAnimation(0.0f, 1.0f);
				animate1.setInterpolator(new DecelerateInterpolator());
				animate1.setDuration(fadeDuration);
				animate1.setFillAfter(true);


				AlphaAnimation animate2 = new AlphaAnimation(1.0f, 0.0f);
				animate2.setInterpolator(new AccelerateInterpolator());
				animate2.setFillAfter(true);
				animate2.setDuration(fadeDuration);
				
				final RelativeLayout rl = (RelativeLayout) view;
				SwipeLayout.setClickable(true);
				// The overlay takes the tapped row's size and sits at its top offset, e.g. a
				// 150-pixel row whose top is 300 gets a 150-high overlay with a 300 top margin.
				// This offset is fixed at tap time, so scrolling dismisses the overlay rather than
				// moving it.
				RelativeLayout.LayoutParams swipeLP = new RelativeLayout.LayoutParams(rl.getWidth(), rl.getHeight());
				swipeLP.setMargins(0, rl.getTop(), 0, 0);
				swipeLayout.setLayoutParams(swipeLP);
				swipeLayout.setVisibility(View.VISIBLE);
				swipeLayout.startAnimation(animate1);
				swipeLayout.setBackgroundColor(Color.parseColor("#00000000"));
				
				// Adding favourite in the layout
				final ImageButton AddToFav = new ImageButton(getActivity());
				
				// Button side is displayWidth*72/768 in integer maths: a 1080-pixel display gives
				// 101 pixels, and this button's left margin is 540+101 = 641, just right of
				// centre.
				RelativeLayout.LayoutParams LpFav = new RelativeLayout.LayoutParams(displayWidth*72/768,displayWidth*72/768);
				LpFav.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
				LpFav.setMargins(displayWidth/2 + displayWidth*72/768, 0, 0, 0);
				AddToFav.setLayoutParams(LpFav);
				final SharedPreferences preferences = getActivity().getSharedPreferences("FavStation", Context.MODE_PRIVATE);											
				// Favourites are stored per row position under keys "Station0", "Station1" and so
				// on, in the FavStation file.
				boolean FAV =	preferences.getBoolean("Station"+position,false);

				if (FAV != true)
				{
					Bitmap bitmap = ((BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.twitter_fav)).getBitmap();
					AddToFav.setImageBitmap(Bitmap.createScaledBitmap(bitmap, displayWidth*72/768, displayWidth*72/768, false));
					AddToFav.setBackgroundColor(Color.TRANSPARENT);
					swipeLayout.addView(AddToFav,0);
				}else
				{
					Bitmap bitmap = ((BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.twitter_fav_on)).getBitmap();
					AddToFav.setImageBitmap(Bitmap.createScaledBitmap(bitmap, displayWidth*72/768, displayWidth*72/768, false));
					AddToFav.setBackgroundColor(Color.TRANSPARENT);
					swipeLayout.addView(AddToFav,0);
				}


				// The listener keeps its own copy of the state, so repeated taps toggle correctly
				// without re-reading preferences.
				final boolean initialFav = FAV;
				AddToFav.setOnClickListener(new View.OnClickListener()
				{
					// current favourite state, updated on every tap
					private boolean isFav = initialFav;

					@Override
					public void onClick(View v)
					{
						
						if (isFav == true)
						{
							// Change "star OFF" image
							Bitmap bitmap1 = ((BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.twitter_fav)).getBitmap();
							AddToFav.setImageBitmap(Bitmap.createScaledBitmap(bitmap1, displayWidth*72/768, displayWidth*72/768, false));
							preferences.edit().putBoolean("Station"+position,false).commit();
							isFav = false;
						} else
						{
							// Change "star ON" image
							Bitmap bitmap = ((BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.twitter_fav_on)).getBitmap();
							AddToFav.setImageBitmap(Bitmap.createScaledBitmap(bitmap, displayWidth*72/768, displayWidth*72/768, false));
							preferences.edit().putBoolean("Station"+position,true).commit();
							isFav = true;
						}									
					}
				});	
				
				// Adding play in the layout
				ImageButton Play = new ImageButton(getActivity());
				
				RelativeLayout.LayoutParams PlayLp = new RelativeLayout.LayoutParams(displayWidth*72/768,displayWidth*72/768);
				PlayLp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
				// Play sits left of centre: on a 1080-pixel display the margin is 540 - 2*101 =
				// 338.
				PlayLp.setMargins(displayWidth/2 - (displayWidth*72/768) * 2, 0, 0, 0);
				Play.setLayoutParams(PlayLp);
				
				Bitmap bitmap = ((BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.play)).getBitmap();
				Play.setImageBitmap(Bitmap.createScaledBitmap(bitmap, displayWidth*72/768, displayWidth*72/768, false));
				Play.setBackgroundColor(Color.TRANSPARENT);

				Play.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						
						// The station number and a status of 0 go to the "Station" file, and the
						// "play list" flag goes to station_pressed. The action bar then switches
						// to its third tab, which receives the choice only through these
						// preferences.
						editor.putInt("StationNo", position);	
						editor.putInt("StationStatus", 0);											
						editor.commit();
						


						SharedPreferences stationPressed = getActivity().getSharedPreferences("station_pressed", Context.MODE_PRIVATE);
						SharedPreferences.Editor stationPressedEditor = stationPressed.edit();
						stationPressedEditor.putBoolean("play list", true).commit();

						getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(2));


						
					}
				});	
				swipeLayout.addView(Play,0);


				// animate then hide
				rl.startAnimation(animate2);
				// Set after the fade starts; notifyDataSetChanged makes getView rebind the rows,
				// showing the overlay for this position and clearing animations on the others.
				StationListItems.SelectedPosition = position;
				adapter.notifyDataSetChanged();
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				// Any scroll-state change while a row is selected clears the selection, refreshes
				// the rows, and hides and empties the overlay, including the Swipe backdrop, which
				// the next tap adds back.
				if (StationListItems.SelectedPosition != -1)
				{
					StationListItems.SelectedPosition = -1;
					adapter.notifyDataSetChanged();
					
					swipeLayout.clearAnimation();
					swipeLayout.setVisibility(View.GONE);
					swipeLayout.removeAllViews();
					swipeLayout.setClickable(false);
				}
			}		
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) 
			{

			}
		});

		
		return Main;
	}

}
