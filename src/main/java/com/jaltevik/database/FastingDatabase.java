/*
 * Stores one fasting record per date in a SQLite table keyed by the date text, with day, note and
 * value columns. Rows are added by insertFasting or uninsertFasting, changed by update and removed
 * by deleteFasting. getFasting reloads every row into the shared Utilities lists, and getNote
 * returns a cursor for one date.
 */
package com.jaltevik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;

public class FastingDatabase extends SQLiteOpenHelper {
	
	
	public static final String TABLE_NAME = "fasting";
	public static final String DATABASE_NAME = "SQLiteFasting.db";
	public static final String COLUMN_Date = "date";
	public static final String COLUMN_Day = "day";
	public static final String COLUMN_Note = "note";
	/**
	 * The fasted value is stored as text; getFasting reads it by index 3, following the column
	 * order set in onCreate.
	 */
	public static final String COLUMN_ISFasted = "_value";
	private SQLiteDatabase mDataBase;
	Context mContext;
	 
	private static final int DATABASE_VERSION = 1;
	

	public FastingDatabase(Context context) {
		super(context, DATABASE_NAME , null, DATABASE_VERSION);
		this.mContext=context;
	}

	@Override
	public void onCreate(SQLiteDatabase mDatabase) {
		// This column order fixes the indices getFasting uses: 0 date, 1 day, 2 note, 3 value. The
		// date primary key allows one row per date.
		mDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "("+ COLUMN_Date + " TEXT PRIMARY KEY, " + COLUMN_Day + " TEXT,"+ COLUMN_Note + " TEXT,"+ COLUMN_ISFasted + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		 // Any version change drops the table with all its rows before recreating it empty.
		 database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME );
		 onCreate(database);
	}
	
	public boolean insertFasting  (String Date,String Day,String Note ,String Value ) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_Date, Date);
		contentValues.put(COLUMN_Day, Day);
		contentValues.put(COLUMN_Note, Note);
		contentValues.put(COLUMN_ISFasted, Value);
		
		// When the date is already present, insert reports the key conflict by returning -1 rather
		// than throwing; the boolean below is true in both cases.
		db.insert(TABLE_NAME, null, contentValues);
		return true;
	}
	
	public boolean update  (String Date,String Note ,String Value ) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		 // Day is left as it was. String.valueOf turns a null argument into the text "null", which
		 // is then stored or matched. If no row has the date, nothing changes.
		 db.execSQL("UPDATE "+ TABLE_NAME + " SET "
	                + COLUMN_Note + " = ? , "
	                + COLUMN_ISFasted + " = ? WHERE "
	                + COLUMN_Date + " = ?",
	                new Object[] { String.valueOf(Note), String.valueOf(Value), String.valueOf(Date) });

		return true;
	}
	
	/**
	 * Builds and inserts the same row as insertFasting, with the same duplicate-date behaviour.
	 */
	public boolean uninsertFasting  (String Date,String Day,String Note ,String Value ) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_Date, Date);
		contentValues.put(COLUMN_Day, Day);
		contentValues.put(COLUMN_Note, Note);
		contentValues.put(COLUMN_ISFasted, Value);

		db.insert(TABLE_NAME, null, contentValues);
		return true;
	}
	
	public Integer deleteFasting (String Date_str) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows removed, 0 or 1, because the date is the primary key.
		return db.delete(TABLE_NAME, 
				COLUMN_Date + " = ? ", 
				new String[] { Date_str });
		
	}

	public ArrayList<String> getFasting() {
		
		// The three Utilities lists are cleared and then filled together, one entry per row in
		// query order, so index i means the same row in each. The "" + prefix turns a null column
		// into the text "null".
		Utilities.day_array.clear();
		Utilities.dates_array.clear();
		Utilities.colored_array.clear();
		ArrayList<String> array_list_Fasting = new ArrayList<String>();

		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor res =  db.rawQuery( "SELECT * FROM fasting", null );
	
		
	    if (res.moveToFirst()){
	     do {
	    	 Utilities.day_array.add("" + res.getString(1));
	    	 Utilities.dates_array.add(""+ res.getString(0));
	    	 Utilities.colored_array.add(""+ res.getString(3));
	    	 array_list_Fasting.add(res.getString(0));
	    	 System.out.println("done = " +  res.getString(0) + "*" +  res.getString(1) +"*" +
	    			 res.getString(2) +"*" + res.getString(3));
	     } while(res.moveToNext());
	    }
	    res.close();
		
		return array_list_Fasting;
	}
	
	public Cursor getNote(String Date_str) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Returns null when no row has the date. Otherwise it returns an open cursor on that
		// single row, which the caller must close.
		Cursor res =  db.rawQuery( "SELECT note FROM fasting WHERE "+ COLUMN_Date +" = ?", new String[] { String.valueOf(Date_str) } );

		int countRes = res.getCount();
		if (countRes == 0) {
			res.close();
			return null;
		}
		countRes--;
		res.moveToPosition(countRes);
		res.moveToLast();
		return res;
	}
}
