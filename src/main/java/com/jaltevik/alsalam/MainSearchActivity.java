/*
 * Turns a search query into a two-section list: feature screens whose keywords a query token
 * contains, then radio stations whose Arabic or English name contains the query. onCreate calls
 * getIntents once per space-separated token. Each call appends a feature row and its launch intent
 * in step. onCreate then records where that section ends and scans the station name arrays.
 * mItems, arrayIntents, StationCounter and CatigorySize must stay aligned, because the click
 * listener maps a list position back through that boundary to either launch a screen or store the
 * chosen station in preferences.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class MainSearchActivity extends Activity {
	/**
	 * Every row shown in the list, both headers included; its order fixes the positions the click
	 * listener decodes.
	 */
	private ArrayList<Item> mItems;
	private String[] ArStations, EnStations, mMenuItems;
	/**
	 * One launch intent per feature row, added in the same call as the row, so the feature row at
	 * list position p uses index p-1.
	 */
	ArrayList<Intent> arrayIntents = new ArrayList<Intent>();
	/**
	 * Tags of the features already added for this query; getIntents checks it so a feature appears
	 * once even when several tokens match it. The tags are getIntents' own codes, not mMenuItems
	 * indices: the compass uses tag 2 but menu entry 3.
	 */
	ArrayList<Integer> Counter = new ArrayList<Integer>();
	ArrayList<Integer> StationCounter = new ArrayList<Integer>();//we need those arrays to return the position also used at setonitemclicklistener
	/**
	 * CatigorySize ends up as the first header plus the feature rows, so it is also the list
	 * position of the Station header; two matched features give 3.
	 */
	int SouraNum,CatigorySize=1,StationSize=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getActionBar().setTitle(getResources().getString(R.string.Search));
		mMenuItems = getResources().getStringArray(R.array.en_menu_items_array);
		ArStations = getResources().getStringArray(R.array.ar_station_name_array);
		EnStations = getResources().getStringArray(R.array.en_station_name_array);
		mItems = new ArrayList<Item>();
		final ListView SearchList = (ListView) findViewById(R.id.SearchResult);
		TextView Search_Text = (TextView) findViewById(R.id.SearchText);		
		Intent intent = getIntent();
		// Only a search intent fills the list; any other launch leaves it empty with no click
		// listener attached.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			Search_Text.setText(getResources().getString(R.string.SearchResult)+"\" "+query+" \"");
			mItems.add(new Header(getResources().getString(R.string.Catigory)));
			// Single spaces split the query, so "quran radio" yields two tokens that can each add
			// a feature row.
			String[] tokens=query.split(" ");
			for (int i=0;i<tokens.length;i++)
				getIntents(tokens[i]);
			// Taken before the Station header is added, so it counts the first header and the
			// feature rows only.
			CatigorySize=mItems.size();
			mItems.add(new Header(getResources().getString(R.string.Station)));
			// A one-word query is matched whole against station names; with several words each
			// word is matched on its own.
			if(tokens.length<=1){
				for(int i=0;i<ArStations.length;i++ ){
					// Arabic names are matched as typed and English names case-insensitively; a
					// station is checked in English only when its Arabic name did not match, so
					// one pass adds it once.
					if (ArStations[i].contains(query))
					if (i>=24&&i<=29){
						mItems.add(new ListItem(getResources().getIdentifier("thumb_allstations", "drawable", getPackageName()), ArStations[i]));
						// StationCounter receives i alongside each station row so a click can
						// recover which array entry the row came from.
						StationCounter.add(i);
					}
					else{
						mItems.add(new ListItem(getResources().getIdentifier("thumb_mukreean_" + i, "drawable", getPackageName()), ArStations[i]));
						StationCounter.add(i);
						}
					else if (EnStations[i].toLowerCase().contains(query.toLowerCase()))
						if (i>=24&&i<=29){
							mItems.add(new ListItem(getResources().getIdentifier("thumb_allstations", "drawable", getPackageName()), EnStations[i]));
							StationCounter.add(i);
						}
						else{
							mItems.add(new ListItem(getResources().getIdentifier("thumb_mukreean_" + i, "drawable", getPackageName()), EnStations[i]));
							StationCounter.add(i);
						}
				}
			}
			else{
				// Each token scans every station, so a station matching two tokens is listed
				// twice; StationCounter gets both entries too, which keeps positions aligned.
				for (String token:tokens)
				for(int i=0;i<ArStations.length;i++ ){
					if (ArStations[i].contains(token))
						if (i>=24&&i<=29){
							mItems.add(new ListItem(getResources().getIdentifier("thumb_allstations", "drawable", getPackageName()), ArStations[i]));
							StationCounter.add(i);
						}
						else{
							mItems.add(new ListItem(getResources().getIdentifier("thumb_mukreean_" + i, "drawable", getPackageName()), ArStations[i]));
							StationCounter.add(i);
						}
					else if (EnStations[i].toLowerCase().contains(token.toLowerCase()))
						if (i>=24&&i<=29){
							mItems.add(new ListItem(getResources().getIdentifier("thumb_allstations", "drawable", getPackageName()), EnStations[i]));
							StationCounter.add(i);
						}
						else{
							mItems.add(new ListItem(getResources().getIdentifier("thumb_mukreean_" + i, "drawable", getPackageName()), EnStations[i]));
							StationCounter.add(i);
						}
				}				
			}
			// Counts the Station header plus the station rows.
			StationSize=mItems.size()-CatigorySize;
			SearchList.setAdapter(new TwoTextArrayAdapter(MainSearchActivity.this, mItems));
			// A count of 2 means only the two headers are present, so neither section matched and
			// the no-result dialog is shown over the empty list.
			if(SearchList.getCount()==2)
				new AlertDialog.Builder(MainSearchActivity.this)
						.setMessage(getResources().getString(R.string.no_result))
						.setPositiveButton(getResources().getString(R.string.Okay), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) { 
								dialog.dismiss();
							}
						})
					.setIcon(android.R.drawable.ic_dialog_alert).show();
			SearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				SharedPreferences sharedPreferences;
				SharedPreferences.Editor editor;
				@Override
				public void onItemClick(AdapterView<?> g, View v, int position,long id) {
					// Position 0 is the Category header and position CatigorySize is the Station
					// header; both fall through without action.
					if (position<CatigorySize && position!=0){
						// The intent list skips the header, so the first feature row, at position
						// 1, uses index 0.
						Intent intent=arrayIntents.get(position-1); //Treat different activity
						// With CLEAR_TOP, an instance of the target already in the task is brought
						// back and the screens above it are closed.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// A soura row's intent carries its own SOURA extra, set when the row was
						// added; SouraNum only holds the last soura matched.
						System.out.println("SOURA "+SouraNum);
						startActivity(intent);
						finish();
					}
					else if(position>CatigorySize){
						sharedPreferences = getSharedPreferences("Station", Context.MODE_PRIVATE);
						editor=sharedPreferences.edit();
						// Strips the Category section and the Station header: with CatigorySize 3,
						// the first station row sits at position 4 and reads StationCounter index
						// 0.
						editor.putInt("StationNo", StationCounter.get(position-CatigorySize-1));
						editor.putInt("StationStatus", 0);
						editor.putInt("StationSearchStatus", 1);
						// Nothing is started here; the selection reaches the rest of the app only
						// through these three stored values, written synchronously with commit
						// before the activity closes.
						editor.commit();
						finish();
					}
				}
			});
		}
		
	}
	
	/**
	 * Adds at most one row per token: the keyword tests run in order and the first whose keywords
	 * match and whose tag is not yet in Counter wins. A token naming an already added feature
	 * falls through to the later tests and finally to the soura lookup. Each match appends a row,
	 * its intent and, for features, its tag together.
	 */
	public void getIntents(String token){
		try {// thrown when the token is not a soura name; nothing is added then
			if ((token.contains(getResources().getString(R.string.Stations))||token.contains(getResources().getString(R.string.Statin))||token.contains(getResources().getString(R.string.Stations))||token.contains(getResources().getString(R.string.Statin))||token.contains("radio")||token.contains("station")||token.contains(getResources().getString(R.string.Qare2))||token.contains(getResources().getString(R.string.Qare2)))
					&& Counter.indexOf(0)==-1){
				mItems.add(new ListItem(R.drawable.radio,mMenuItems[0]));
				arrayIntents.add(new Intent(MainSearchActivity.this,MainActivity.class));
				Counter.add(0);
			}
			else if ((token.contains(getResources().getString(R.string.Pray))||token.contains(getResources().getString(R.string.Prays))||token.contains(getResources().getString(R.string.Pray))||token.contains(getResources().getString(R.string.Prays))||token.contains("pray")||token.contains("time")||token.contains("times")||token.contains("prays")||token.contains("pray times"))
					&& Counter.indexOf(1)==-1){
				mItems.add(new ListItem(R.drawable.alarm,mMenuItems[1]));
				arrayIntents.add(new Intent(MainSearchActivity.this,Alarm.class));
				Counter.add(1);
			}
			else if ((token.contains("qibla")||token.contains("compass")||token.contains(getResources().getString(R.string.Compass))||token.contains(getResources().getString(R.string.Direction)))
					&& Counter.indexOf(2)==-1){
				arrayIntents.add(new Intent(MainSearchActivity.this,Compass.class));
				mItems.add(new ListItem(R.drawable.compass,mMenuItems[3]));
				Counter.add(2);
			}
			else if ((token.contains("duaa")||token.contains("doaa")||token.contains(getResources().getString(R.string.AlDuaa))||token.contains(getResources().getString(R.string.Duaa))||token.contains(getResources().getString(R.string.Athkar))||token.contains(getResources().getString(R.string.Duaas)))
					&& Counter.indexOf(3)==-1){
				arrayIntents.add(new Intent(MainSearchActivity.this,Duaa.class));
				mItems.add(new ListItem(R.drawable.duaa,mMenuItems[4]));
				Counter.add(3);
			}
			else if ((token.contains("masbaha")||token.contains(getResources().getString(R.string.masbaha))||token.contains(getResources().getString(R.string.Masbaha)))
					&& Counter.indexOf(4)==-1){
				arrayIntents.add(new Intent(MainSearchActivity.this,Masbaha.class));
				mItems.add(new ListItem(R.drawable.masbaha,mMenuItems[5]));
				Counter.add(4);
			}
			else if ((token.contains("zaka")||token.contains("zakah")||token.contains(getResources().getString(R.string.Zakah1))||token.contains(getResources().getString(R.string.Zakah2))||token.contains(getResources().getString(R.string.Zakah3))||token.contains(getResources().getString(R.string.Zakah4)))
					&& Counter.indexOf(6)==-1){
				arrayIntents.add(new Intent(MainSearchActivity.this,Zakah.class));
				mItems.add(new ListItem(R.drawable.zakaa,mMenuItems[6]));
				Counter.add(6);
			}
			else if ((token.contains("hijri")||token.contains("hijre")||token.contains("hjre")||token.contains("hjri")||token.contains(getResources().getString(R.string.Hijri))||token.contains(getResources().getString(R.string.AlHijri))||token.contains(getResources().getString(R.string.Date))||token.contains("date"))
					&& Counter.indexOf(7)==-1){
				mItems.add(new ListItem(R.drawable.hijri,mMenuItems[7]));						
				arrayIntents.add(new Intent(MainSearchActivity.this,Hijri.class));
				Counter.add(7);
			}
			else if ((token.contains("quran")||token.contains("koran")||token.contains(getResources().getString(R.string.Quran1))||token.contains(getResources().getString(R.string.Quran2))||token.contains(getResources().getString(R.string.Quran3))||token.contains(getResources().getString(R.string.Quran4))||token.contains(getResources().getString(R.string.Quran5))||token.contains(getResources().getString(R.string.Quran6))||token.contains(getResources().getString(R.string.Quran7))||token.contains(getResources().getString(R.string.Quran8))||token.contains(getResources().getString(R.string.Quran9))||token.contains(getResources().getString(R.string.Quran10)))
					&& Counter.indexOf(8)==-1){
				mItems.add(new ListItem(R.drawable.quran_library,mMenuItems[8]));						
				arrayIntents.add(new Intent(MainSearchActivity.this,Quran.class));
				Counter.add(8);
			}
			else if ((token.contains("bookmark")||token.contains(getResources().getString(R.string.bookmark))||token.contains(getResources().getString(R.string.Albookmark)))
					&& Counter.indexOf(9)==-1){
				arrayIntents.add(new Intent(MainSearchActivity.this,Bookmarks.class));
				mItems.add(new ListItem(R.drawable.quran_bookmarks,mMenuItems[9]));
				Counter.add(9);
			}
			else if ((token.contains("translation")||token.contains(getResources().getString(R.string.Translation)))
					&& Counter.indexOf(10)==-1){
				arrayIntents.add(new Intent(MainSearchActivity.this,Translations.class));
				mItems.add(new ListItem(R.drawable.quran_translation,mMenuItems[10]));
				Counter.add(10);
			}
			else if (token.contains(getResources().getStringArray(R.array.ar_souar_name_array1)[Arrays.asList(getResources().getStringArray(R.array.ar_souar_name_array1)).indexOf(token)])){
			// SOURA is the one-based soura number, so the name at index 0 gives 1. Soura rows are
			// not tagged in Counter, so each matching token adds its own row.
			arrayIntents.add(new Intent(MainSearchActivity.this,Soura.class).putExtra("SOURA", Arrays.asList(getResources().getStringArray(R.array.ar_souar_name_array1)).indexOf(token)+1));
			mItems.add(new ListItem(R.drawable.quran_library,token));	
			// Whichever branch runs, SouraNum receives the same one-based number as the SOURA
			// extra.
			if(Arrays.asList(getResources().getStringArray(R.array.ar_souar_name_array1)).indexOf(token)<=9)
					SouraNum=Arrays.asList(getResources().getStringArray(R.array.ar_souar_name_array1)).indexOf(token)+1;
			else if (Arrays.asList(getResources().getStringArray(R.array.ar_souar_name_array1)).indexOf(token)<=99)
					SouraNum=Arrays.asList(getResources().getStringArray(R.array.ar_souar_name_array1)).indexOf(token)+1;
			else
				SouraNum=Arrays.asList(getResources().getStringArray(R.array.ar_souar_name_array1)).indexOf(token)+1;
			}
		} catch (IndexOutOfBoundsException e) {
			
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search, menu);
		return true;
	}

}
