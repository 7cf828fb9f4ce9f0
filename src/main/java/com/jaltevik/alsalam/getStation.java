/*
 * Downloads a station description as JSON in the background, then starts playback with it on the
 * main thread. doInBackground takes a URL, a title and a position index, fetches the URL, and
 * copies the link, "soura" and duration out of the response into fields. onPostExecute reads those
 * fields, so it must run only after doInBackground has returned true.
 */
package com.jaltevik.alsalam;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaltevik.media.PlayingNow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class getStation extends AsyncTask<String, Boolean, Boolean> {
	Context context;
	String Link;
	String Title;
	/**
	 * Written on the background thread by doInBackground and read afterwards by onPostExecute.
	 */
	int Soura , Duration , Position;
	
	public getStation(Context context) {
		this.context = context;
	}
	
	/**
	 * args[0] is the request URL, args[1] the title and args[2] a decimal index into the
	 * station-name array. A missing argument or a non-numeric index throws a RuntimeException,
	 * which the outer catch turns into false.
	 */
	protected Boolean doInBackground(String... args) {

		try {

		Title = args[1];
		Position = Integer.valueOf(args[2]);
		
		InputStream is = null;
		// http get
		try {

			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(args[0]);
			// Any protocol or I/O failure here returns false at once, so the reading step below
			// only runs once a content stream has been obtained.
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (ClientProtocolException e) {

			e.printStackTrace();
            return false;

		} catch (IOException e) {

			e.printStackTrace();
            return false;
		}

		//convert response to string
		String result = "";
		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();

			String line = null;
			// Lines are joined with "\n" to rebuild the whole body before it is parsed as one JSON
			// object.
			while ((line = reader.readLine()) != null) {

				sb.append(line + "\n");
			}
			result = sb.toString();
			
			JSONObject jObject = new JSONObject(result);
			
			System.out.print("sora = "+jObject.get("soura"));

			// Each value is turned into text and then parsed, so a JSON number 7 becomes "7" and
			// then 7. A missing key throws JSONException (false), and text such as "7.5" throws
			// NumberFormatException, which the outer RuntimeException catch also maps to false.
			Soura = Integer.valueOf(jObject.get("soura")+"");

			// Scaled by 1000, so a duration of 90 is stored as 90000.
			Duration = Integer.valueOf(jObject.get("duration")+"") *1000;

			Link = jObject.get("link")+"";

			is.close();
            return true;

		} catch (JSONException e) {

			e.printStackTrace();
            return false;
		} catch (IOException e) {

			e.printStackTrace();
            return false;
		}
	  }catch (RuntimeException e){
          return false;
      }
	}

	@Override
	protected void onPostExecute(Boolean result) {

		super.onPostExecute(result);
        // On success the "Station" preferences get StationStatus = 1 and playback starts, labelled
        // with the station name at Position.
        if(result) {
            context.getSharedPreferences("Station", Context.MODE_PRIVATE).edit().putInt("StationStatus", 1).commit();

            System.out.println("Link" + Link);
            new PlayingNow().newPlayer(Link, Soura, context, context.getResources().getStringArray(R.array.ar_station_name_array)[Position]+"");
            System.out.println("plaaaaaaaaaaaaaaaaaaaaaaaaaaaay");
        }else{
            // Every failure path in doInBackground ends here with a short toast.
            Toast.makeText(context,"لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
        }

	}
}
