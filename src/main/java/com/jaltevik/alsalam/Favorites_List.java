/*
 * A fragment listing the stations marked as favourite, with a tap overlay that offers play and
 * remove. onResume rebuilds the list from the "FavStation" preferences each time and fills the
 * static favStation with station indexes in list order, so row position p refers to station
 * favStation.get(p). Tapping a row places SwipeLayout over it with two buttons, and the row's item
 * shows the static Swipe view because SelectedPosition matches. Removing, scrolling and resuming
 * all reset SelectedPosition to -1 and empty the overlay. Play stores the station in the "Station"
 * preferences and switches to action bar tab 2.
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
import android.view.animation.Animation;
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

public class Favorites_List extends Fragment {

		private ListView listView;
		private SharedPreferences.Editor editor;
		private RelativeLayout Main,SwipeLayout;
		private SharedPreferences Shared ;
		private SharedPreferences preferences;
		/**
		 * Static so FavoritesStationListItems.getView can show it for the selected row; it is
		 * recreated on every resume.
		 */
		public static RelativeLayout Swipe;
		private boolean FAV;
		/**
		 * Station indexes of the favourite rows, in row order; they stay aligned with the adapter
		 * items because removal takes the same position from both.
		 */
		public static ArrayList<Integer> favStation = new ArrayList<Integer>();
		private int width;

		private AdView adView;
		private AdRequest adRequest;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// Screen width in pixels, the base for the size and placement of the overlay buttons.
			this.width = getActivity().getWindowManager().getDefaultDisplay()
					.getWidth();
			Shared = getActivity().getSharedPreferences("Station", Context.MODE_PRIVATE);

			// It is used to read and write the SharedPreferences
			editor = Shared.edit();

				Main = (RelativeLayout) inflater.inflate(
						R.layout.favorites_list, container, false);
				SwipeLayout = (RelativeLayout) Main
						.findViewById(R.id.SwipLayout);
				// The overlay starts at 0x0 and takes the tapped row's size on each click.
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
						0, 0);
				layout.setMargins(0, 0, 0, 0);
				SwipeLayout.setLayoutParams(layout);
				// An alpha of 0x88 over black gives a roughly half-transparent dim.
				SwipeLayout.setBackgroundColor(Color.parseColor("#88000000"));
		
			return Main;
		}
		@Override
		public void onResume() {
			super.onResume();
			
			
			preferences = getActivity().getSharedPreferences(
					"FavStation", Context.MODE_PRIVATE);
			// Cleared so that each resume does not append the same indexes again.
			favStation.clear();
			
			Swipe = new RelativeLayout(getActivity());
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					0, 0);
			layout.setMargins(0, 0, 0, 0);
			Swipe.setLayoutParams(layout);
			Swipe.setBackgroundResource(R.drawable.ab_background_textured_quranstyle);
			
			Swipe.setVisibility(View.GONE);
			SwipeLayout.addView(Swipe,0);

			final List<Item> fav_items = new ArrayList<Item>();
				fav_items.clear();
				String[] favstringArray = getActivity().getResources().getStringArray(
						R.array.ar_station_name_array);

				// Station i is a favourite when key "Station"+i is true, so the list follows the
				// order of ar_station_name_array.
				for (int i = 0; i < favstringArray.length; i++) {
					
					FAV = preferences.getBoolean("Station"+ i, false);

					if (FAV) {
						fav_items.add(new FavoritesStationListItems(getActivity(), favstringArray[i]));
						favStation.add(i);
						}				
					}
			final TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(), fav_items);
			listView = (ListView) Main.findViewById(R.id.Readers_list);
			listView.setAdapter(adapter);
			listView.setSmoothScrollbarEnabled(true);
			
			FavoritesStationListItems.SelectedPosition = -1;
			adapter.notifyDataSetChanged();
			
			// The list starts with the overlay hidden and holding only Swipe.
			SwipeLayout.clearAnimation();
			SwipeLayout.setVisibility(View.GONE);
			SwipeLayout.removeAllViews();
			SwipeLayout.addView(Swipe);
			SwipeLayout.setClickable(false);

			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {

					// Drops any buttons left from a previous tap before the new ones are added.
					SwipeLayout.removeAllViews();
					SwipeLayout.addView(Swipe);

					Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
					fadeInAnimation.setInterpolator(new DecelerateInterpolator());
					fadeInAnimation.setDuration(200);
					fadeInAnimation.setFillAfter(true);

					Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
					fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
					fadeOutAnimation.setFillAfter(true);
					fadeOutAnimation.setDuration(200);

					RelativeLayout layout = (RelativeLayout) view;
					SwipeLayout.setClickable(true);
					// Sizes the overlay to the tapped row and moves it to the row's top, so it
					// covers exactly that row.
					RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
							layout.getWidth(), layout.getHeight());
					rowParams.setMargins(0, layout.getTop(), 0, 0);
					SwipeLayout.setLayoutParams(rowParams);

					SwipeLayout.setVisibility(View.VISIBLE);
					SwipeLayout.startAnimation(fadeInAnimation);

					final ImageButton AddToFav = new ImageButton(
							getActivity());
					// A button's side is 72/768 of the screen width: 72 px at width 768, 101 px at
					// width 1080.
					RelativeLayout.LayoutParams favParams = new RelativeLayout.LayoutParams(
							width * 72 / 768, width * 72 / 768);
					favParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

					// At width 768 the remove button starts at 456 px and play at 240 px, so play
					// sits left of centre and remove sits right of it.
					favParams.setMargins(width / 2 + (width * 72 / 768), 0, 0, 0);
					AddToFav.setLayoutParams(favParams);

					
					FAV = preferences.getBoolean("Station"
							+ String.valueOf(favStation.get(position)), false);
						AddToFav.setImageBitmap(Bitmap.createScaledBitmap(
								((BitmapDrawable) getActivity().getResources().getDrawable(
										R.drawable.twitter_fav_on)).getBitmap(),
								width * 72 / 768, width * 72 / 768, false));
						

					AddToFav.setBackgroundColor(Color.TRANSPARENT);
					SwipeLayout.addView(AddToFav, 0);
					AddToFav.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

								AddToFav.setImageBitmap(Bitmap.createScaledBitmap(
										((BitmapDrawable) getActivity().getResources().getDrawable(
												R.drawable.twitter_fav)).getBitmap(),
										width * 72 / 768, width * 72 / 768, false));
								
							// Removing a favourite clears its preference, then drops the row and
							// its index from the adapter and favStation at the same position
							// before resetting the overlay.
							preferences.edit()
									.putBoolean(
											"Station"
													+ String.valueOf(favStation.get(position)),
											false).commit();
							adapter.remove(adapter.getItem(position));
							favStation.remove(position);
							FavoritesStationListItems.SelectedPosition = -1;
							adapter.notifyDataSetChanged();
							
							SwipeLayout.clearAnimation();
							SwipeLayout.setVisibility(View.GONE);
							SwipeLayout.removeAllViews();
							SwipeLayout.addView(Swipe);
							SwipeLayout.setClickable(false);
						}
					});
					ImageButton Play = new ImageButton(getActivity());
					Play.setBackgroundColor(Color.TRANSPARENT);
					RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(
							width * 72 / 768, width * 72 / 768);
					playParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

					playParams.setMargins(width / 2 - 2 * (width * 72 / 768), 0, 0,
							0);

					Play.setLayoutParams(playParams);

					Play.setImageBitmap(Bitmap.createScaledBitmap(
							((BitmapDrawable) getActivity().getResources().getDrawable(
									R.drawable.play)).getBitmap(),
							width * 72 / 768, width * 72 / 768, false));

					
					Play.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The station index and status 0 are committed to the "Station"
							// preferences before the switch to tab 2.
							editor.putInt("StationNo", favStation.get(position));
							editor.putInt("StationStatus", 0);
								editor.commit();
								getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(2));
						}
					});

					SwipeLayout.addView(Play, 0);

					// Fill-after keeps the row faded out until getView clears its animation.
					view.startAnimation(fadeOutAnimation);

					// Marking this position makes the next getView pass show Swipe for the tapped
					// row.
					FavoritesStationListItems.SelectedPosition = position;
					adapter.notifyDataSetChanged();

				}

			});

			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					// The overlay is placed by the row's top, so any scroll would leave it over
					// the wrong row; it is dismissed instead.
					if (FavoritesStationListItems.SelectedPosition != -1) 
					 {
						FavoritesStationListItems.SelectedPosition = -1;
						adapter.notifyDataSetChanged();
						
						SwipeLayout.clearAnimation();
						SwipeLayout.setVisibility(View.GONE);
						SwipeLayout.removeAllViews();
						SwipeLayout.addView(Swipe);
						SwipeLayout.setClickable(false);
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
				
			});

		}
}
