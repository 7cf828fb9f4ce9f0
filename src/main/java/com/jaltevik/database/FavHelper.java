/*
 * Keeps favourite supplications in a one-table SQLite database, one row per duaa id with its
 * title. insertfav and deletefav change rows. getfavs and getfavsTitle read ids and titles
 * separately, both sorted by id, so index i of one list belongs to index i of the other.
 */
package com.jaltevik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Favourite supplications: one row per duaa id with its title; both lists come ordered by id.
 */
public class FavHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "favourites";
	public static final String DATABASE_NAME = "SQLiteFavourites.db";
	public static final String COLUMN_Id = "duaa_id";
	public static final String COLUMN_Title = "title";

	/**
	 * Raising this number makes onUpgrade drop the table, losing every stored favourite.
	 */
	private static final int DATABASE_VERSION = 1;

	public FavHelper(Context context) {
		super(context, DATABASE_NAME , null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase mDatabase) {
		mDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_Id + " INTEGER PRIMARY KEY, " + COLUMN_Title + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}

	public boolean insertfav(int id, String title) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_Id, id);
		contentValues.put(COLUMN_Title, title);

		// A second insert of an existing id fails on the primary key and leaves the stored row
		// unchanged; the method still returns true.
		db.insert(TABLE_NAME, null, contentValues);
		return true;
	}

	public Integer deletefav(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows removed: 1 when the id was stored, 0 otherwise, since ids are
		// unique.
		return db.delete(TABLE_NAME,
				COLUMN_Id + " = ? ",
				new String[] { String.valueOf(id) });
	}

	public ArrayList<Integer> getfavs() {
		ArrayList<Integer> array_list = new ArrayList<Integer>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("SELECT " + COLUMN_Id + " FROM " + TABLE_NAME + " ORDER BY " + COLUMN_Id, null);
		// moveToFirst is false on an empty table, so the result is then an empty list.
		if (res.moveToFirst()) {
			do {
				array_list.add(res.getInt(0));
			} while (res.moveToNext());
		}
		res.close();
		return array_list;
	}

	public ArrayList<String> getfavsTitle() {
		ArrayList<String> array_list = new ArrayList<String>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("SELECT " + COLUMN_Title + " FROM " + TABLE_NAME + " ORDER BY " + COLUMN_Id, null);
		if (res.moveToFirst()) {
			do {
				array_list.add(res.getString(0));
			} while (res.moveToNext());
		}
		res.close();
		return array_list;
	}
}
