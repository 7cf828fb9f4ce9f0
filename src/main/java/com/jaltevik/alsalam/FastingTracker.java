/*
 * Shows a month calendar where each stored day is marked blue for a fasted day or red for a
 * not-fasted one, and lets the user pick a day, attach a note and answer yes or no. onCreate calls
 * initContent, which wires the views and then calls initCalendar. initCalendar builds the markers
 * from Utilities.dates_array and Utilities.colored_array through setSavedDates and installs the
 * day-click listener. Each yes or no writes to FastingDatabase, calls getFasting and reruns
 * initCalendar, so the markers are rebuilt from the shared arrays rather than patched in place.
 * The back icon returns to MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevik.CalendarLibrary.CalendarView;
import com.jaltevik.CalendarLibrary.EventDay;
import com.jaltevik.CalendarLibrary.exceptions.OutOfDateRangeException;
import com.jaltevik.CalendarLibrary.listeners.OnDayClickListener;
import com.jaltevik.CalendarLibrary.utils.CalendarProperties;
import com.jaltevik.database.FastingDatabase;
import com.jaltevik.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FastingTracker extends Activity implements View.OnClickListener {
	Calendar current;
	CalendarView mCalendar;
	ImageView mBack;
	CalendarProperties mCalendarProperties ;
	int CurrentDay;
	List<EventDay> events;
	Button mCancel,mConfirm;
	SimpleDateFormat sdf,sdf1;
	String[] calend;
	 FastingDatabase dbHelper; 
	 RelativeLayout NoteView;
	 EditText mNote;
	 TextView FastingTitle,FastingDate,mTitle;
	 int year, month, day;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The full-screen flag and adjust-pan mode keep the note field visible by panning the
			// window when the keyboard opens.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
			setContentView(R.layout.fasting_tracker);
			// initContent must run before initListener because mBack is only looked up inside it.
			initContent();
			initListener();
		}
	 /**
	  * Looks up the views, fonts and date formats, then calls initCalendar last, because the
	  * day-click handler it installs uses sdf, sdf1 and the note panel views set here.
	  */
	 public void initContent() {
		
		 dbHelper = new FastingDatabase(this);
		 // getFasting is called here, before each day click is handled and after each answer,
		 // always ahead of the reads of Utilities.dates_array.
		 dbHelper.getFasting();

			events = new ArrayList<EventDay>();

			
			SharedPreferences	prefs = getSharedPreferences("edit_cal", Context.MODE_PRIVATE);
			prefs.edit().putBoolean("edit_dates", true).commit();

			// sdf yields zero-padded year-month-day keys, used for database rows and for comparing
			// days as text; sdf1 adds the weekday name in Arabic for the on-screen label.
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			Locale arabic = new Locale("ar", "SA");
			sdf1 = new SimpleDateFormat("yyyy-MM-dd EEEE",arabic);
			current = Calendar.getInstance();
			CurrentDay = current.get(Calendar.DATE);
		mBack=	(ImageView)findViewById(R.id.fasting_back);
		 mBack.setColorFilter(Color.WHITE);
		mCalendar = (CalendarView) findViewById(R.id.calendar_view);
		// setDate can throw OutOfDateRangeException; the exception is only printed and setup
		// continues.
		try {
			mCalendar.setDate(current);
		} catch (OutOfDateRangeException e) {
			e.printStackTrace();
		}
		NoteView = (RelativeLayout)findViewById(R.id.note_view);
		 mCancel = (Button)findViewById(R.id.no_fasting);
		 mConfirm = (Button)findViewById(R.id.yes_fasting);
		  FastingTitle = (TextView)findViewById(R.id.fasting_question);
		 FastingDate = (TextView)findViewById(R.id.fasting_date);
		 mTitle = (TextView)findViewById(R.id.Fasting_title);
		 mNote = (EditText)findViewById(R.id.note_text);
		 mNote.setImeOptions(EditorInfo.IME_ACTION_DONE);
		Typeface boldfont = Typeface.createFromAsset(getAssets(),
				"Cairo-SemiBold.ttf");
		Typeface.createFromAsset(getAssets(),
				"Cairo-Regular.ttf");
		 FastingTitle.setTypeface(boldfont);
		 mCancel.setTypeface(boldfont);
		 mConfirm.setTypeface(boldfont);
		 mTitle.setTypeface(boldfont);
		String date_selected1=sdf1.format(current.getTime());
		FastingDate.setText(""+date_selected1);	
		initCalendar();
	
		
}
	 /**
	  * Turns each "yyyy-MM-dd" entry of Utilities.dates_array into an EventDay and appends it to
	  * the given list. The colour comes from the same index in Utilities.colored_array, so both
	  * arrays must have the same length and the same order.
	  */
	 public void setSavedDates(List<EventDay> events) {	
			Calendar calendar = Calendar.getInstance();
	        for (int i = 0; i < Utilities.dates_array.size(); i++) {
	        	Log.v("Ovulation = ",Utilities.colored_array.get(i)+"");
	               calend = Utilities.dates_array.get(i).split("-");
		            year  = Integer.parseInt(calend[0]);
		            month = Integer.parseInt(calend[1]);
		            day  = Integer.parseInt(calend[2]);
		            // Calendar months start at 0, so a stored month of 03 becomes 2 for March.
		            calendar.set(year,month-1, day);
		            // "1" means fasted and gives blue; any other value, including "0", gives red.
		            if(Utilities.colored_array.get(i).equals("1"))
		            {
		            	events.add(new EventDay(calendar, R.drawable.sample_icon_1, Color.parseColor("#5795BA")));
		          
		            }else 
		            {
		            	events.add(new EventDay(calendar, R.drawable.sample_icon_1, Color.parseColor("#FF0000")));
		            }	            
		            // A fresh Calendar is taken after each add so that every EventDay gets its own
		            // instance.
		            calendar = Calendar.getInstance();
		           };
			
		}
	   public void initListener() {		

				mBack.setOnClickListener(this);

			}	


	/**
	 * Only the back icon is registered with this listener; it opens MainActivity and finishes this
	 * activity so it is not left behind it.
	 */
	@Override
	public void onClick(View v) {
		
		if (v.getId()==R.id.fasting_back) {

			startActivity(new Intent(getApplicationContext(),
					MainActivity.class));
		
			finish();
		}
		
	}
	/**
	 * Rebuilds the marker list from scratch, hands it to the calendar and replaces the day-click
	 * listener. It is called once from initContent and again after every yes or no. The list is
	 * local and final so the inner listeners below can append to the same list the calendar was
	 * given.
	 */
	public void initCalendar() {
		Calendar calendar = Calendar.getInstance();
		final List<EventDay> events = new ArrayList<EventDay>();

	     calend = sdf.format(current.getTime()).split("-");
            year  = Integer.parseInt(calend[0]);
            month = Integer.parseInt(calend[1]);
            day  = Integer.parseInt(calend[2]);
            calendar.set(year,month-1, day);
            
           
			mCalendarProperties = new CalendarProperties(this);
        
			setSavedDates(events);
  	
		
      
		try {
			mCalendar.setDate(current);
		} catch (OutOfDateRangeException e) {
			e.printStackTrace();
		}
		


		// setSavedDates has filled the list before this call, so every stored day is marked when
		// the calendar draws.
		mCalendar.setEvents(events);
		
		mCalendar.setOnDayClickListener(new OnDayClickListener() {
			@Override 
			public void onDayClick(EventDay eventDay) {
				 dbHelper.getFasting();
				 final Calendar clickedDayCalendar = eventDay.getCalendar();
					
							 final String date_selected =sdf1.format(clickedDayCalendar.getTime());
									final String date_selected1 =sdf.format(clickedDayCalendar.getTime());
									final int day=clickedDayCalendar.get(Calendar.DATE);
					
							hideKeyboard(FastingTracker.this);
								// A day already in Utilities.dates_array has a stored row, so its
								// note is loaded into the field; otherwise the field is emptied
								// and the selection circle is drawn yellow.
								if(Utilities.dates_array.contains(date_selected1))
									
								{
							
									// Column 0 of the returned cursor is shown as the note, and
									// the cursor is closed right after.
									final Cursor cursor1=	dbHelper.getNote(date_selected1);
									mNote.setText(""+cursor1.getString(0));
									cursor1.close();
								}
								else
								{
									mNote.setText("");
									mCalendar.selectCircle(Color.YELLOW, false);
									Log.v("NotEvents =","yes");
								}
								// Days after today can't be marked
								if (date_selected1.compareTo(sdf.format(current.getTime()))>0) {
									// The panel is dimmed and disabled, yes and no act on no day,
									// and the date label is left unchanged.
									NoteView.setAlpha(0.5f);
									NoteView.setEnabled(false);
									mConfirm.setOnClickListener(null);
									mCancel.setOnClickListener(null);
								}
								else
								{	
									// For today or earlier, the Arabic label is updated and the
									// panel is re-enabled. Both strings are zero-padded
									// year-month-day, so text order equals date order: month 09
									// sorts before month 10 because '0' comes before '1'.
									FastingDate.setText(""+date_selected);
									NoteView.setAlpha(1);
									NoteView.setEnabled(true);
								

								// The yes handler captures this click's day. It marks the day blue
								// and sets the button backgrounds. It then calls insertFasting and
								// update with status "1" and the current note text, refreshes
								// through getFasting and rebuilds via initCalendar.
								mConfirm.setOnClickListener(new View.OnClickListener() {							
										
									 @Override
										 public void onClick(View v) {
										 events.add(new EventDay(clickedDayCalendar, R.drawable.sample_icon_1,Color.parseColor("#5795BA")));
											mCalendar.selectCircle(Color.parseColor("#5795BA"), true);
											mCancel.setBackgroundResource(R.drawable.no_button);
											mConfirm.setBackgroundResource(R.drawable.selected_yes_button);
											dbHelper.insertFasting(date_selected1,day+"", mNote.getText().toString(), "1");
											hideKeyboard(FastingTracker.this);
											dbHelper.update(date_selected1,mNote.getText().toString(),"1");
											dbHelper.getFasting();
											 initCalendar();
										 }
								 });
								

								// The no handler mirrors yes, but uses red, uninsertFasting and
								// status "0".
								mCancel.setOnClickListener(new View.OnClickListener() {							
										
									 @Override
										 public void onClick(View v) {
										 events.add(new EventDay(clickedDayCalendar, R.drawable.sample_icon_1,Color.parseColor("#FF0000")));
											mCalendar.selectCircle(Color.parseColor("#FF0000"), true);
											mConfirm.setBackgroundResource(R.drawable.yes_button);
											mCancel.setBackgroundResource(R.drawable.selected_no_button);
											dbHelper.uninsertFasting(date_selected1,day+"", mNote.getText().toString(), "0");
											hideKeyboard(FastingTracker.this);
											dbHelper.update(date_selected1,mNote.getText().toString(),"0");
											dbHelper.getFasting();
											 initCalendar();
										 }
								 });
									
									// Passes the list to the calendar again so it shows the
									// current contents after the listeners are swapped.
									mCalendar.setEvents(events);	
									
				
					}

							}

			

				
		});
	}
	/**
	 * Hides the soft keyboard for any activity; it is static so the inner listeners can pass
	 * FastingTracker.this.
	 */
	public static void hideKeyboard(Activity activity) {
	    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
	        Activity.INPUT_METHOD_SERVICE);
	    //Find the currently focused view, so we can grab the correct window token from it.
	    View view = activity.getCurrentFocus();
	    //If no view currently has focus, create a new one, just so we can grab a window token from it
	    if (view == null) {
	        view = new View(activity);
	    }
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
