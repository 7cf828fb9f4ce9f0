/*
 * Lists the saved verse bookmarks and lets the user open or delete them. Each entry in
 * Utilities.Bookmarks is two space-separated numbers, a zero-based sura index and a zero-based
 * verse index; onCreate turns each into a display row in mItems at the same index, which the click
 * handlers rely on. A tap opens Soura at that verse, a long press turns the row's icon into a
 * delete button, and the home and back actions set a flag in the "showadmob" preferences before
 * returning to MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;

public class Bookmarks extends Activity {
	private ArrayList<Item> mItems;
	private TwoTextArrayAdapter MenuAdapter;

	String note;
	/**
	 * Index of the row last long-pressed; set back to -1 after a delete so a second tap on the
	 * same delete icon does nothing.
	 */
	int position;
	private AdRequest re;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmarks);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		note = getResources().getString(R.string.Note);
		getActionBar().setTitle(getResources().getString(R.string.Bookmarks));

		mItems = new ArrayList<Item>();
		TextView noteText = (TextView) findViewById(R.id.noteText);
		for (int i = 0; i < Utilities.Bookmarks.size(); i++) {
			// Example: the entry "1 4" shows the second name in ar_souar_name_array and verse
			// number 5.
			String[] parts = Utilities.Bookmarks.get(i).split(" ");
			mItems.add(new ListItem(getResources().getIdentifier("suora_backgroud", "drawable", getPackageName()), 
					"سورة "+getResources().getStringArray(R.array.ar_souar_name_array)[Integer.parseInt(parts[0])] + " آية رقم " + (Integer.parseInt(parts[1]) + 1)));
		}

		ListView list = (ListView) findViewById(R.id.bookmarks_list);
		// With no bookmarks the note text is styled and set as the list's empty view, so it shows
		// in place of the list.
		if (Utilities.Bookmarks.size() == 0) {
			noteText.setText(note);
			noteText.setGravity(Gravity.CENTER);
			noteText.setTypeface(Typeface.DEFAULT_BOLD);
			noteText.setTextSize(Utilities.convertDpToPixel(10, 13, this));
			list.setEmptyView(noteText);
		}
		MenuAdapter = new TwoTextArrayAdapter(this, mItems);
		list.setAdapter(MenuAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				String[] parts = Utilities.Bookmarks.get(pos).split(" ");
				Intent intent0 = new Intent(getApplicationContext(),
						Soura.class);
				intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The sura is passed one-based while the verse stays zero-based: for "1 4" the
				// extras are SOURA 2 and AYA 4.
				intent0.putExtra("SOURA", Integer.parseInt(parts[0]) + 1);
				intent0.putExtra("AYA", Integer.parseInt(parts[1]));
				startActivity(intent0);
				finish();
			}
		});

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int pos, long id) {
				position = pos;
				RelativeLayout layout = (RelativeLayout) view;
				ImageView delete = (ImageView) layout.findViewById(R.id.list_content1);
				delete.setImageResource(R.drawable.delete);
				((ImageView) layout.findViewById(R.id.list_content1))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Deletes only if no other row was long-pressed since this
								// listener was set. Both lists are shortened at the same index to
								// keep them parallel, then saveArray stores the new bookmark list.
								if (position == pos) {
									mItems.remove(pos);
									Utilities.Bookmarks.remove(pos);
									MenuAdapter.notifyDataSetChanged();
									Utilities
											.saveArray(getApplicationContext());
									position = -1;
								}
							}
						});
				return true;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			SharedPreferences sharedPref1 = getSharedPreferences("showadmob",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref1.edit();
			editor.putBoolean("shown", true);
			editor.commit();
			Intent intent0 = new Intent(this, MainActivity.class);
			intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent0);
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {

		// The default back handling runs first, then the flag is saved and MainActivity is
		// started, unlike the home action without FLAG_ACTIVITY_CLEAR_TOP.
		super.onBackPressed();
		SharedPreferences sharedPref1 = getSharedPreferences("showadmob",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref1.edit();
		editor.putBoolean("shown", true);
		editor.commit();

		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();

	}

}
