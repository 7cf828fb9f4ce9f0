/*
 * Setup screen where the user picks a prayer-time calculation method, then a country and a city;
 * the city's coordinates are saved before MainActivity is opened. The country field lists
 * CommonUtility.COUNTRIES, and choosing a country enables the city field and runs
 * AsyncTaskFetchCitites for it. Choosing a city looks up its coordinates in CommonUtility.CITIES
 * and stores them in longitude and latitude. The Next button saves these only when both are
 * non-empty. Leaving by back or the home button also goes to MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.jaltevik.Async.AsyncTaskFetchCitites;
import com.jaltevik.Async.AsyncTaskFetchCountries;
import com.jaltevik.models.Pray_Time;
import com.jaltevik.utilities.AppSettings;
import com.jaltevik.utilities.CommonUtility;

import java.util.Locale;

public class SetupScreen extends Activity {

	/**
	 * Set from the chosen city's attributes; empty until a city is picked, which keeps Next from
	 * saving.
	 */
	private String longitude = "";
	private String latitude = "";
	private AutoCompleteTextView CountrytView;
	private AutoCompleteTextView CityView;
	private Button NextButton;

	Locale myLocale;

	private Button CalculationButton;

	private AlertDialog.Builder builder;

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_screen);

		getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean(
				"isFirstRun", true);

		// Resets the time_is counter in show_ads to 0 each time this screen is created.
		getSharedPreferences("show_ads", MODE_PRIVATE).edit()
				.putInt("time_is", 0).commit();

		CalculationButton = (Button) findViewById(R.id.CalculationButton);
		CalculationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				builder = new AlertDialog.Builder(SetupScreen.this);
				builder.setTitle(R.string.LanguageInfo);
				// The chosen item index, 0 to 4, is stored as CalcMethod 1 to 5 in the prayers
				// preferences; for example, the third item stores 3. Any other index stores
				// nothing.
				builder.setItems(R.array.CalculationsMethods,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int which) {
								SharedPreferences.Editor editor;
								switch (which) {
								case (0):
									editor = getSharedPreferences("prayers",
											MODE_PRIVATE).edit();
									new Pray_Time();
									editor.putInt("CalcMethod", 1).commit();
									break;
								case (1):
									editor = getSharedPreferences("prayers",
											MODE_PRIVATE).edit();
									new Pray_Time();
									editor.putInt("CalcMethod", 2).commit();
									break;
								case (2):
									editor = getSharedPreferences("prayers",
											MODE_PRIVATE).edit();
									new Pray_Time();
									editor.putInt("CalcMethod", 3).commit();
									break;
								case (3):
									editor = getSharedPreferences("prayers",
											MODE_PRIVATE).edit();
									new Pray_Time();
									editor.putInt("CalcMethod", 4).commit();
									break;
								case (4):
									editor = getSharedPreferences("prayers",
											MODE_PRIVATE).edit();
									new Pray_Time();
									editor.putInt("CalcMethod", 5).commit();
									break;
								}
							}
						});
				builder.setIcon(R.drawable.ic_launcher);
				// Not cancelable, so the dialog closes only when a method is chosen.
				builder.setCancelable(false);
				builder.show();

			}
		});

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		getActionBar().setTitle(getResources().getString(R.string.Settings));

		CountrytView = (AutoCompleteTextView) this
				.findViewById(R.id.CountryAutoCompleteText);
		CityView = (AutoCompleteTextView) this
				.findViewById(R.id.CityAutoCompleteText);

		new AsyncTaskFetchCountries(this).execute();
		NextButton = (Button) this.findViewById(R.id.NextButton);

		final ArrayAdapter<String> countriesAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_dropdown_item_1line,
				CommonUtility.COUNTRIES);

		CountrytView.setAdapter(countriesAdapter);

		// Shows the whole list on touch; returning false lets the field still take focus and
		// handle the touch normally.
		CountrytView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				CountrytView.showDropDown();

				return false;
			}
		});
		// The city field stays off until a country is chosen, because the city task needs the
		// country.
		CityView.setEnabled(false);
		CountrytView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> adapter,
					final View view, final int position, final long arg3) {
				final String country = (String) adapter
						.getItemAtPosition(position);
				CityView.setEnabled(true);
				// The chosen country and the city field are both handed to the task.
				new AsyncTaskFetchCitites(SetupScreen.this, CityView)
						.execute(country);

			}

		});

		CityView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				CityView.showDropDown();

				return false;
			}
		});

		CityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> adapter,
					final View view, final int position, final long arg3) {
				String currCityName = (String) adapter
						.getItemAtPosition(position);

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(CityView.getWindowToken(), 0);

				// Case-insensitive match after trimming. If several entries match, the last one's
				// coordinates remain; if none match, the previous values and the button state are
				// left as they were.
				for (int j = 0; j < CommonUtility.CITIES.size(); j++) {
					if (CommonUtility.CITIES.get(j)
							.getAttribute("city").trim()
							.equalsIgnoreCase(currCityName.trim())) {
						longitude = CommonUtility.CITIES.get(j)
								.getAttribute("longitude")
								.trim();
						latitude = CommonUtility.CITIES.get(j)
								.getAttribute("latitude").trim();
						NextButton.setEnabled(true);
						NextButton.requestFocus();
					}

				}

			}

		});

		NextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Coordinates are saved to CommonUtility, to AppSettings slot 0 as doubles, and as
				// strings in the latitude and longitude preferences. Double.valueOf throws
				// NumberFormatException when an attribute is not a number.
				if (longitude.trim().length() != 0
						&& latitude.trim().length() != 0) {

					CommonUtility.setCityLocation(SetupScreen.this, latitude,
							longitude);
					Log.v("latitude  =", "" + latitude);
					Log.v("longitude  =", "" + longitude);

					AppSettings.getInstance(SetupScreen.this).setLatFor(0,
							Double.valueOf(latitude));
					AppSettings.getInstance(SetupScreen.this).setLngFor(0,
							Double.valueOf(longitude));
					getSharedPreferences("latitude", MODE_PRIVATE).edit()
							.putString("ManuallatitudeVal", latitude).commit();

					getSharedPreferences("longitude", MODE_PRIVATE).edit()
							.putString("ManuallongitudeVal", longitude).commit();

					Intent intent = new Intent(SetupScreen.this,
							MainActivity.class);
					startActivity(intent);
					SetupScreen.this.finish();

				} else {
					// Without both coordinates the screen stays open and only a toast is shown.
					Toast.makeText(SetupScreen.this, "", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references to views and values once the activity is destroyed.
		CountrytView = null;
		CityView = null;
		NextButton = null;
		longitude = null;
		latitude = null;
		builder = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			SetupScreen.this.finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * super.onBackPressed finishes this activity, and MainActivity is then started explicitly.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		SetupScreen.this.finish();
	}

}
