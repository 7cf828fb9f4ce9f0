/*
 * Lists the supplication categories and the favourites entry. onCreate turns the resource ids in
 * MENUS into titles for a ListView; a row click stores the row's key in the menuNum preferences
 * and opens Main_List with that key, or FavouriteScreen for the last row. The up button and the
 * back key both set the shown flag in the showadmob preferences and return to MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Supplication categories and the favourites. Row n (0 to 7) opens Main_List with key n + 1,
 * which Main_List and Main_adapter map to menu_1, menu_2, menu_4, menu_5, menu_3, menu_6, menu_7
 * and menu_8; the last row opens FavouriteScreen.
 */
public class Duaa extends Activity {
	/**
	 * Row order on screen; its length also fixes the favourites key, 9.
	 */
	private static final int[] MENUS = { R.string.menu_1, R.string.menu_2, R.string.menu_4, R.string.menu_5,
			R.string.menu_3, R.string.menu_6, R.string.menu_7, R.string.menu_8, R.string.menu_9 };
	ListView mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duaa);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getResources().getString(R.string.getTitle));

		String[] titles = new String[MENUS.length];
		for (int i = 0; i < MENUS.length; i++) {
			titles[i] = getResources().getString(MENUS[i]);
		}
		mMenu = (ListView) findViewById(R.id.duaa_menu);
		mMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		mMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Keys start at 1, so the first row gives key 1.
				int key = position + 1;
				// Main_adapter takes its row count from num_is; any value but "1" to "8" means
				// the favourites.
				getSharedPreferences("menuNum", Context.MODE_PRIVATE).edit().putString("num_is", "" + key).commit();
				// Only the last row has a key equal to the array length.
				if (key == MENUS.length) {
					startActivity(new Intent(Duaa.this, FavouriteScreen.class));
				} else {
					Intent intent = new Intent(Duaa.this, Main_List.class);
					intent.putExtra("key", key);
					startActivity(intent);
				}
			}
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		// Up returns to MainActivity with CLEAR_TOP, so activities above a MainActivity already in
		// the stack are removed instead of another being stacked.
		case android.R.id.home:
			SharedPreferences mprefs = this.getSharedPreferences("showadmob", Context.MODE_PRIVATE);
			mprefs.edit().putBoolean("shown", true).commit();
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			Duaa.this.finish();
			return true;
		}
	}

	public void onBackPressed() {
		// The default handling finishes this screen; MainActivity is then started explicitly in
		// any case.
		super.onBackPressed();
		getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit();
		startActivity(new Intent(this, MainActivity.class));
		Duaa.this.finish();
	}
}
