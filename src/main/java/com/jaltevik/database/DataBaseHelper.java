package com.jaltevik.database;

import android.content.Context;
import android.util.Log;

import com.jaltevik.alsalam.R;
import com.jaltevik.utilities.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loads the supplications from the asset duaa.tsv into Utilities.duaa. Each line after the
 * header holds id, menu number (1 to 8), title, count, link, second link, info, header and text,
 * separated by tabs; ids run from 1 in file order. The texts come from Debian's monajat-data, the
 * Quran text of npm quran-json and well-known supplications of the hadith collections.
 */
public class DataBaseHelper {

	public static final String DUAA_ASSET = "duaa.tsv";
	private static final int[] MENUS = { R.string.menu_1, R.string.menu_2, R.string.menu_3, R.string.menu_4,
			R.string.menu_5, R.string.menu_6, R.string.menu_7, R.string.menu_8 };
	Context mContext;

	public DataBaseHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the contents of Utilities.duaa with every row of the asset, marking the ones that
	 * FavHelper holds as favourites.
	 */
	public void AddToDuaa() {
		Utilities.duaa.clear();
		ArrayList<Integer> favs = new FavHelper(mContext).getfavs();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(DUAA_ASSET), "UTF-8"));
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				String[] f = line.split("\t", -1);
				int id = Integer.parseInt(f[0]);
				String type = mContext.getResources().getString(MENUS[Integer.parseInt(f[1]) - 1]);
				Utilities.duaa.add(new Duoa(type, f[8], id, f[2], f[6], Integer.parseInt(f[3]), favs.contains(id), f[4], f[7], "ar", f[5]));
			}
			reader.close();
		} catch (IOException e) {
			Log.v("Exception", "IOException");
		}
	}
}
