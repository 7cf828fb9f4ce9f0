/*
 * Lists mosques within 15 km of the stored location, nearest first. onCreate builds the search URL
 * from the string resource and CommonUtility's coordinates and starts FetchMosques; doInBackground
 * downloads and parses the venues off the main thread and sorts them, and onPostExecute turns each
 * into a ListItem for a TwoTextArrayAdapter. Up and back both set the shown flag in showadmob and
 * return to MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.utilities.CommonUtility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mosques near the stored location, nearest first, from a Foursquare-style venue search whose
 * address is the string resource venues_search_url.
 */
public class NearByMosque extends Activity {
	private ListView MosquesList;
	private TextView NoMosques;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_by_mosque);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		MosquesList = (ListView) findViewById(R.id.mosques_list);
		NoMosques = (TextView) findViewById(R.id.no_mosques);
		// The empty view shows until the adapter is set, and again when the result holds no venue.
		MosquesList.setEmptyView(NoMosques);

		// ll takes latitude then longitude; the radius is in metres.
		new FetchMosques().execute(getString(R.string.venues_search_url) + "?ll="
				+ CommonUtility.getLatitude(this) + "," + CommonUtility.getLongitude(this)
				+ "&query=mosque&radius=15000");
	}

	/** Reads the venues of the search answer; an empty list when the search fails. */
	private class FetchMosques extends AsyncTask<String, Void, ArrayList<FsqVenue>> {
		@Override
		protected ArrayList<FsqVenue> doInBackground(String... args) {
			ArrayList<FsqVenue> venues = new ArrayList<FsqVenue>();
			try {
				// A blocking request, allowed here because doInBackground runs off the main
				// thread.
				HttpResponse response = new DefaultHttpClient().execute(new HttpGet(args[0]));
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				// Lines are joined without their line breaks, which JSON parsing does not need.
				while ((line = reader.readLine()) != null)
					sb.append(line);
				reader.close();

				// Venues are read from response.venues; a missing key throws and ends in the empty
				// list.
				JSONArray items = new JSONObject(sb.toString()).getJSONObject("response").getJSONArray("venues");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					JSONObject location = item.getJSONObject("location");
					FsqVenue venue = new FsqVenue();
					venue.id = item.getString("id");
					venue.name = item.getString("name");
					// optString gives an empty string when there is no address, which
					// onPostExecute tests by length.
					venue.address = location.optString("address");
					venue.location = new Location("foursquare");
					venue.location.setLatitude(location.getDouble("lat"));
					venue.location.setLongitude(location.getDouble("lng"));
					// distance is required: a venue without it throws, and the catch then drops
					// every venue already read.
					venue.distance = location.getInt("distance");
					// The type comes from the first category only and stays unset when there is
					// none.
					JSONArray categories = item.optJSONArray("categories");
					if (categories != null && categories.length() > 0)
						venue.type = categories.getJSONObject(0).getString("name");
					venue.herenow = item.getJSONObject("hereNow").getInt("count");
					venues.add(venue);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, partway or not, gives an empty list instead of a partial one.
				venues.clear();
			}
			Collections.sort(venues, new Comparator<FsqVenue>() {
				@Override
				public int compare(FsqVenue a, FsqVenue b) {
					// Ascending by distance, so a venue 300 m away comes before one 1200 m away.
					return a.distance - b.distance;
				}
			});
			return venues;
		}

		@Override
		protected void onPostExecute(ArrayList<FsqVenue> venues) {
			List<Item> items = new ArrayList<Item>();
			// Distances are in metres and shown in kilometres, e.g. 1250 gives 1.25; the address
			// follows a dash only when there is one.
			for (FsqVenue venue : venues)
				items.add(new ListItem(0, venue.name + "\n"
						+ getString(R.string.mosque_distance, venue.distance / 1000.0)
						+ (venue.address.length() > 0 ? " - " + venue.address : "")));
			// The no-mosques text is set only once the search has ended, so while it runs the
			// empty view keeps its layout text.
			NoMosques.setText(R.string.no_mosques_near);
			MosquesList.setAdapter(new TwoTextArrayAdapter(NearByMosque.this, items));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up behaves exactly like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		getSharedPreferences("showadmob", MODE_PRIVATE).edit().putBoolean("shown", true).commit();
		startActivity(new Intent(NearByMosque.this, MainActivity.class));
		finish();
	}
}
