/*
 * Lists the user's saved duaa titles from FavHelper, or shows the noDuaa message in place of the
 * list when there are none. The back icon opens the Duaa screen and finishes this one.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevik.adapters.Fav_adapter;
import com.jaltevik.database.FavHelper;

import java.util.List;

public class FavouriteScreen extends Activity {
	RelativeLayout layout;
	FavHelper Favdb;
	TextView NoDuaa;
	ListView mList;
	ImageView mBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_favourite_screen);
		getActionBar().hide();
		NoDuaa = (TextView)findViewById(R.id.noDuaa);
		layout = (RelativeLayout)findViewById(R.id.main);
		mList = (ListView)findViewById(R.id.fav_List);
		mBack = (ImageView)findViewById(R.id.favBack);
		Favdb = new FavHelper(this);
		List<String > result = Favdb.getfavsTitle();
		// An empty result hides the list with INVISIBLE, so the list keeps its place in the
		// layout.
		if (result.size()==0) {
			NoDuaa.setVisibility(View.VISIBLE);
			mList.setVisibility(View.INVISIBLE);
		}
		else
		{
			mList.setVisibility(View.VISIBLE);
			Fav_adapter adapter = new Fav_adapter(this,Favdb.getfavsTitle());
		mList.setAdapter(adapter);
		}
		layout.setBackgroundResource(R.drawable.home_background);
	
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Duaa.class));
				finish();
			}
		});
	}
}
