/*
 * Adapter for the list of available translations plus a background task that downloads one
 * translation chapter by chapter. getView marks rows from the "TranslationList" preferences: a
 * trans<position> flag means that translation was downloaded, and the check mark appears only when
 * that flag is set and the stored "position" equals the row. The Download task fetches chapter
 * files 1 to 114 into the app's private storage, posting progress in a notification, and its final
 * notification reports success only if every chapter was saved.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class CustomListAdapterTranslation extends BaseAdapter {

    private Activity activity;
    static Document XMLDoc;
	String[] translationsFlag;
	String translation;
    private static LayoutInflater inflater=null;
    ImageView mCurrentlyIV;
    TextView mCurrentlyTV;
    NodeList DataNL;
    InputStream is;
    String[] translations;
    ListView translationlist;
	/**
	 * Created once in the constructor; the download loop stops early only when this instance is
	 * cancelled.
	 */
	Download task;
    int chapterNumber;
    SharedPreferences myPrefTranslation;
    String xml;
	XMLParser parse;
	AlertDialog.Builder downloadDialog;
	NotificationManager mNotifyManager;
	Notification.Builder mBuilder;

    
    public CustomListAdapterTranslation(Activity a) {    
    	
    	activity = a;
    	translations=activity.getResources().getStringArray(R.array.translations);
    	translationsFlag=activity.getResources().getStringArray(R.array.translationsFlags);
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCurrentlyTV = new TextView(activity);
        mCurrentlyIV = new ImageView(activity); 
        parse = new XMLParser();
        xml = null;
		task = new Download();
	    myPrefTranslation = activity.getSharedPreferences("Translation",Activity.MODE_PRIVATE);

    }public int getCount() {
        return translations.length;
    }
    public Object getItem(int position) {
        return position;
    }       
    
    public long getItemId(int position) {
        return position;
    }
    
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView; 
        if(convertView == null)
            vi = inflater.inflate(R.layout.translation_row, null);
    	translationlist=(ListView) parent.findViewById(R.id.traslationList);
        TextView text=(TextView)vi.findViewById(R.id.translation);
        TextView down_text=(TextView)vi.findViewById(R.id.downloaded);
        ImageView image1=(ImageView)vi.findViewById(R.id.list_image); 
        text.setText(translations[position]);
        TypedArray translationIcons = activity.getResources().obtainTypedArray(R.array.translationsFlags);
        image1.setBackgroundResource(translationIcons.getResourceId(position, -1));
        ImageView checkMark=(ImageView)vi.findViewById(R.id.translation9a7); 
    	// Both conditions must hold: a downloaded translation that is not the stored selection
    	// shows only the "Downloaded" label below.
    	if(activity.getSharedPreferences("TranslationList",Activity.MODE_PRIVATE).getBoolean("trans"+position, false)&&activity.getSharedPreferences("TranslationList",Activity.MODE_PRIVATE).getInt("position", -1)==position){
    		checkMark.setImageResource(R.drawable.downloaded);
    	}else{
       		checkMark.setImageResource(-1); 
    	}
    	if(activity.getSharedPreferences("TranslationList",Activity.MODE_PRIVATE).getBoolean("trans"+position, false)){
    		down_text.setText("Downloaded"); 
    	}else{
    		down_text.setText("");
    	}
        return vi;
    }
	 public class Download extends AsyncTask<String, String, String> {
		// Chapters saved from an answer that was not an error.
		int saved;


		@Override
		protected void onCancelled() {
			super.onCancelled();
			task.cancel(true);
		}

		@Override
		protected String doInBackground(String... urls) {

			// The counter is a field, so each progress thread is given its pass's chapter and
			// builder.
			for (chapterNumber = 1; chapterNumber < 115; chapterNumber++) {
				// Each chapter gets a new builder, all posted under notification id 0, so each
				// update replaces the previous one instead of adding another.
				mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			    mBuilder = new Notification.Builder(activity);
			    mBuilder.setContentTitle("Translation Download")
			    .setContentText("Download in progress")
			    .setSmallIcon(R.drawable.ic_launcher);
			    final int progress = chapterNumber;
			    final Notification.Builder builder = mBuilder;
			    new Thread(
				new Runnable() {		  
			    				@Override			    		
			    				public void run() {			    	
			    								// Progress runs out of 115 with the chapter number,
			    								// so the last chapter shows 114 of 115.
			    								builder.setProgress(115, progress, false);
			    								mNotifyManager.notify( 0, builder.build());
			    								try {							        
			    									Thread.sleep(3000);							    	
			    								} catch (InterruptedException e) {							        
			    								Log.d("LOG", "sleep failure");							    
			    								}							
			    				
			    				}							
			    }
			    ).start();
				// Chapter numbers are zero-padded to three digits: 7 gives Chapter007, 42 gives
				// Chapter042 and 114 gives Chapter114. The translation field names the folder here
				// and the file prefix below, so its value at this point decides both.
				String Sourl = "http://downloads.example/quraan/" + translation
						+ "/Chapter";
				if (chapterNumber < 10) {

					Sourl = "http://downloads.example/quraan/" + translation
							+ "/Chapter00";

				} else if (chapterNumber < 100) {

					Sourl = "http://downloads.example/quraan/" + translation
							+ "/Chapter0";
				}
				Sourl = Sourl + chapterNumber + ".xml";
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(Sourl);
					HttpResponse myresponse = httpclient.execute(httppost);

					// Cancelling skips writing this chapter and ends the loop, but does not
					// interrupt a request already in progress.
					if (task.isCancelled()) {
						break;
					}
					// Any status other than 200 is raised as an IOException, caught below, so that
					// chapter is skipped and not counted in saved while the loop goes on.
					if (myresponse.getStatusLine().getStatusCode() != 200) {
						throw new IOException(Sourl + ": " + myresponse.getStatusLine());
					}
					HttpEntity myentity = myresponse.getEntity();
					is = myentity.getContent();

					String devicePathSaveFile = translation + "Soura_"
							+ chapterNumber + ".xml";

					FileOutputStream fos = activity.openFileOutput(devicePathSaveFile,
							Context.MODE_PRIVATE);

					// Copies the body in 1 KB chunks until read reports no more bytes; the finally
					// block closes both streams even when a write fails.
					int length = 0;
					byte[] buffer = new byte[1024];
					try {
						while ((length = is.read(buffer)) > 0) {
							fos.write(buffer, 0, length);
						}
						fos.flush();
					} finally {
						fos.close();
						is.close();
					}
					saved++;

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				} catch (ClientProtocolException e) {

					e.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();
				}

			}


			return null;
		}

		@Override
		protected void onPostExecute(String res1) {
			super.onPostExecute(res1);
	        // mBuilder is the last chapter's builder. Success needs all 114 chapters saved, so a
	        // single failed chapter gives the failure text; a max of zero removes the progress
	        // bar.
	        mBuilder.setContentText(saved == 114 ? "Download complete" : "Download failed") 
	        .setProgress(0,0,false);
	        mNotifyManager.notify( 0, mBuilder.build());
		
		}
	}
	

}
