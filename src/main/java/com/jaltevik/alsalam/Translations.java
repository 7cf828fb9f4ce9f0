/*
 * Lists translations, switches the current one when it is already downloaded, and otherwise asks
 * before downloading it chapter by chapter. A row tap reads the "trans"+position flag in the
 * "TranslationList" preferences. A flagged row only stores its name and position, while an
 * unflagged one opens a confirmation dialog whose positive button starts a new Download. Download
 * fetches 114 chapter files on a background thread and reports progress in a notification. Back on
 * the main thread, it flags the row and stores the name under "translation" in the "Translation"
 * preferences, but only if every chapter was saved. The tap handler and Download share the
 * translation, position and progress bar fields, which Download copies when it is constructed.
 */
package com.jaltevik.alsalam;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Translations extends Activity {
	/**
	 * notifyDataSetChanged is called on it whenever the stored position or a downloaded flag
	 * changes, so the rows are redrawn.
	 */
	CustomListAdapterTranslation translationAdapter;
	/**
	 * Holds the chosen translation name under "translation". It is written both when switching to
	 * a downloaded row and after a complete download.
	 */
	SharedPreferences myPrefTranslation;
	ListView translations;
	XMLParser parse;
	String xml;
	String translation, rowName;
	/**
	 * onCancelled of any Download cancels whatever instance this field holds at that moment.
	 */
	Download task;
	private RelativeLayout mFrameLayout;
	private AdView adView;
	private AdRequest adRequest;
	/**
	 * Mirrors the last result of isOnline.
	 */
	Boolean GetNetwork = true;


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translations);

		mCurrentlyTV = new TextView(this);
		mCurrentlyIV = new ImageView(this);
		parse = new XMLParser();
		xml = null;
		task = new Download();
		myPrefTranslation = this.getSharedPreferences("Translation", Context.MODE_PRIVATE);
		translations = (ListView) this.findViewById(R.id.traslationList);
		
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setHomeButtonEnabled(true);

		mFrameLayout = (RelativeLayout)this.findViewById(R.id.content_frame_translation);

		this.getActionBar().setTitle(getResources().getString(R.string.Translation));// set title
		this.translationAdapter = new CustomListAdapterTranslation(this);// list of the translations
		translations.setAdapter(this.translationAdapter);// set the list

		translations.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View row,
					final int position, long arg3) {
				
				// The tapped row's own progress bar is kept in a field so the dialog's positive
				// button, and the Download it builds, can show it and later hide it.
				mProgress = (ProgressBar) row.findViewById(R.id.progress);
				RelativeLayout l = (RelativeLayout) row;
				// Child index 1 of the row layout is read as the translation's display name, so
				// the row must be a RelativeLayout with a TextView at that index or the casts
				// fail.
				TextView t = (TextView) l.getChildAt(1);
				rowName = t.getText().toString(); // self translation name 
				Log.v("jlal =", rowName+"");
				
				SharedPreferences translationList = getSharedPreferences("TranslationList", Context.MODE_PRIVATE);
				// Flags are keyed by list position, for example the third row uses "trans2", so a
				// row's downloaded state follows its position in the list.
				Boolean downloaded = translationList.getBoolean("trans" + position, false);// check if translation is already downloaded
				if (downloaded) {// if downloaded
					// Row 0 is stored as "Jalalayn" whatever its displayed text is, matching the
					// folder and file prefix Download uses for that row.
					if (position == 0) {
						myPrefTranslation.edit().putString("translation", "Jalalayn").commit();
					} else {
						myPrefTranslation.edit().putString("translation", rowName).commit();
					}
					SharedPreferences ListTranslation = getSharedPreferences("TranslationList", Context.MODE_PRIVATE);
					ListTranslation.edit().putInt("position", position).commit();
					translationAdapter.notifyDataSetChanged();

				} else {
					// Being offline only warns. The dialog still opens, and a confirmed download
					// would then fail on each chapter and end with the failure notification.
					if (!isOnline()) {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.NoInternet), Toast.LENGTH_SHORT)
								.show();
					}
					// The dialog is not cancelable, so it closes only through one of its two
					// buttons.
					downloadDialog = new AlertDialog.Builder(Translations.this );
					downloadDialog.setTitle(getResources().getString(
							R.string.DownloadTranslation));
					if (position == 0) {
						downloadDialog.setMessage(getResources().getString(
								R.string.TranslationMsg)
								+ " ؟؟ ");
					} else {
						downloadDialog.setMessage(getResources().getString(
								R.string.ElseTranslation)
								+ rowName + " ؟؟ ");
					}

					String positiveText = getResources().getString(
							R.string.PositiveButton);
					String negativeText = getResources().getString(
							R.string.NegativeButton);
					final String downloading = getResources().getString(
							R.string.Download);

					downloadDialog.setPositiveButton(positiveText,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									mProgress.setVisibility(View.VISIBLE);
									Toast.makeText(
											getApplicationContext(),
											downloading,
											Toast.LENGTH_SHORT).show();

									// This uses the same name mapping as the already-downloaded
									// branch, so the files written match the name that is stored
									// later.
									if (position == 0) {
										translation = "Jalalayn";
									} else {
										translation = rowName;
									}
									// onPostExecute flags this row. A Download instance runs only
									// once, so each confirmation makes its own, which keeps this
									// row's name, position and progress bar and runs after any
									// earlier download.
									SelectedPostion = position;
									task = new Download();
									try{
										task.execute();
										}catch(IllegalStateException e){
									    // Already Executed
										System.out.println(e.getMessage());
									}	
								}
							});
					downloadDialog.setNegativeButton(negativeText,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					downloadDialog.setCancelable(false);
					downloadDialog.show();
					

				}

			}

		});// end onItemClick


	}// end of onCreate


	public static int SelectedPostion;
	static Document XMLDoc;
	NodeList DataNL;
	InputStream responseStream; 
	int downloadIndex;
	NotificationManager mNotifyManager;
	ProgressBar mProgress;
	Notification.Builder mBuilder;
	TextView mCurrentlyTV;
	ImageView mCurrentlyIV;
	AlertDialog.Builder downloadDialog;

	/**
	 * Downloads one translation's chapters 1 to 114 one after another and saves each as a private
	 * file. It counts the files stored so onPostExecute can tell a complete download from a
	 * partial one.
	 */
	public class Download extends AsyncTask<String, String, String> {
		// Set when the download is confirmed; a later confirmation does not change them.
		final String translation = Translations.this.translation;
		final int SelectedPostion = Translations.SelectedPostion;
		final ProgressBar mProgress = Translations.this.mProgress;
		// Chapters saved from an answer that was not an error.
		int saved;

		/**
		 * This also cancels the activity's current task, which may be a newer instance than this
		 * one.
		 */
		protected void onCancelled() {
			super.onCancelled();
			task.cancel(true);
		}

		@Override
		protected String doInBackground(String... params) {
			// downloadIndex is an activity field rather than a local. It runs from 1 to 114, one
			// pass per chapter.
			for (downloadIndex = 1; downloadIndex < 115; downloadIndex++) {
				// Each pass makes a new builder, and the one from the last pass is what
				// onPostExecute updates with the final text.
				mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mBuilder = new Notification.Builder(Translations.this);
				if (translation.equalsIgnoreCase("Jalalayn")) {
					mBuilder.setContentTitle(
							"Translation "
									+ getResources().getString(R.string.Jalaleen)
									+ " Downloading").setSound(null)
							.setContentText("Download in progress")
							.setSmallIcon(R.drawable.ic_launcher);

					// From Android O a notification needs a channel. The id is fixed, so creating
					// it again on each pass does not add a second channel, and its sound is turned
					// off.
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
						// Create the NotificationChannel
						String id = "my_channel_01";
						CharSequence name = "alsalam";
						int importance = NotificationManager.IMPORTANCE_HIGH;
						NotificationChannel mChannel = new NotificationChannel(
								id, name, importance);
						
						mBuilder.setContentTitle(
								"Translation "
										+ getResources().getString(
												R.string.Jalaleen)
										+ " Downloading")
								.setContentText("Download in progress")
								.setSmallIcon(R.drawable.ic_launcher)
								.setChannelId(id).build();
						
						NotificationManager mNM = (NotificationManager)
						getSystemService(NOTIFICATION_SERVICE);
						
						mChannel.setSound(null, null);
						// Register the channel with the system
			            mNM.createNotificationChannel(mChannel);
						
					}
				} else {
					mBuilder.setContentTitle("Translation " + translation+ " Downloading")
							.setContentText("Download in progress").setSound(null)
							.setSmallIcon(R.drawable.ic_launcher);
					
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
						// Create the NotificationChannel
						String id = "my_channel_01";
						CharSequence name = "alsalam";
						int importance = NotificationManager.IMPORTANCE_HIGH;
						NotificationChannel mChannel = new NotificationChannel(
								id, name, importance);
						
						mBuilder.setContentTitle("Translation " + translation + " Downloading")
								.setContentText("Download in progress")
								.setSmallIcon(R.drawable.ic_launcher)
								.setChannelId(id).build();
						
						NotificationManager mNM = (NotificationManager)
						getSystemService(NOTIFICATION_SERVICE);
						
						mChannel.setSound(null, null);
						// Register the channel with the system
			            mNM.createNotificationChannel(mChannel);
						
					}
				}
				
				// The sleep delays only this helper thread, never the download loop. The thread
				// posts this pass's chapter and builder, even after the loop has moved on.
				final int progress = downloadIndex;
				final Notification.Builder builder = mBuilder;
				new Thread(new	Runnable() { public void run()
				{ 
					try {
						Log.v("Progress",progress+"");
						// The maximum is 115 and the value is the chapter number, so chapter 57
						// shows 57 of 115.
						builder.setProgress(115, progress, false);
						// Issues the notification with the progress bar
						mNotifyManager.notify(0, builder.build());

					} catch (IndexOutOfBoundsException e) {
						System.out.print("IndexOutOfBoundsException");
					}
			         try
			         { // Sleep for 3 seconds
			        	Thread.sleep(3 * 1000);
			         } catch (InterruptedException e) 
			         {
			        	 Log.d("LOG", "sleep failure");
			         }
				} 
				}).start();
				
				String baseUrl = "https://downloads.example/quraan/";
				String myUrl ;
				// The chapter number is padded to three digits: 7 gives Chapter007.xml, 42 gives
				// Chapter042.xml and 114 gives Chapter114.xml.
				if (downloadIndex < 10) {
					myUrl = baseUrl + translation+ "/Chapter00";
				} else {
					if (downloadIndex < 100) {
						myUrl = baseUrl + translation + "/Chapter0";
					} else {
						myUrl = baseUrl + translation + "/Chapter";
					}

				}
				myUrl = myUrl + downloadIndex + ".xml";

				try {
					// defaultHttpClient
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(myUrl);

					HttpResponse httpResponse = httpClient.execute(httpPost);
					// task has been cancelled before the next step
					if (isCancelled()) {
						// Returning null on cancel means onCancelled runs instead of
						// onPostExecute.
						return null;
					}
					// Any status other than 200 becomes an IOException, which the catch below only
					// logs. That chapter is skipped, saved is not increased, and the loop moves on
					// to the next chapter.
					if (httpResponse.getStatusLine().getStatusCode() != 200) {
						throw new IOException(myUrl + ": " + httpResponse.getStatusLine());
					}

					HttpEntity httpEntity = httpResponse.getEntity();
					responseStream = httpEntity.getContent();
					
					// The local name is not padded, so chapter 7 of Jalalayn becomes
					// JalalaynSoura_7.xml. MODE_PRIVATE truncates an existing file, so a repeat
					// download overwrites it.
					String ChapFile = translation + "Soura_"
							+ downloadIndex + ".xml";
					FileOutputStream fos = openFileOutput(ChapFile,
							Context.MODE_PRIVATE);

					byte[] buf = new byte[1024];
					int len1 = 0;
					try {
						// read returns -1 at the end of the stream, which ends the copy, and each
						// chunk is at most 1024 bytes.
						while ((len1 = responseStream.read(buf)) > 0) {
							fos.write(buf, 0, len1);
						}
						fos.flush();
					} finally {
						// The finally block closes both the file and the response stream even when
						// a read or write throws.
						fos.close();

						responseStream.close();
					}
					// This is reached only after the whole body was written without an exception.
					saved++;

				} catch (FileNotFoundException e1) {
					// Each failure is only logged and ends this pass, so later chapters are still
					// tried.
					e1.printStackTrace();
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

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		protected void onPostExecute(String success) {
			super.onPostExecute(success);
			
			

			// This runs on the main thread after all 114 passes. Only when every chapter was saved
			// does it flag the row as downloaded and make the translation current.
			mProgress.setVisibility(View.INVISIBLE);
			// Fewer than 114 saved chapters means at least one failed. For example, with 113 saved
			// the row stays unflagged, so a later tap offers the download again, while the files
			// already written remain.
			if (saved < 114) {
				// mBuilder and mNotifyManager are the activity fields set during the last pass of
				// the loop.
				mBuilder.setContentText("Download failed").setProgress(0, 0, false);
				mNotifyManager.notify(0, mBuilder.build());
				return;
			}
			
			SharedPreferences ListTranslation = getSharedPreferences("TranslationList", Context.MODE_PRIVATE);
			// SelectedPostion is this task's own copy, so confirming a different row in the
			// meantime does not change which row gets flagged.
			ListTranslation.edit().putBoolean("trans" + SelectedPostion, true).commit();
			ListTranslation.edit().putInt("position", SelectedPostion).commit();

			translationAdapter.notifyDataSetChanged();

			// When the loop is finished, updates the notification
			mBuilder.setContentText("Download complete")
			// Removes the progress bar
			.setProgress(0,0,false);
			mNotifyManager.notify(0, mBuilder.build());

			// This is written last, so the translation becomes current only after its flag and
			// position are stored.
			myPrefTranslation.edit().putString("translation", translation).commit();

		}// end of post
	}// end of Download


	/**
	 * Home sets "shown" in the "showadmob" preferences, returns to MainActivity and clears the
	 * activities above it.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// check item id
		switch (item.getItemId()) {
		// A switch matches by case label, so the leading default still catches only items other
		// than home.
		default:
			return super.onOptionsItemSelected(item);
		case android.R.id.home:
			SharedPreferences mprefs = this.getSharedPreferences("showadmob",Context.MODE_PRIVATE);
			mprefs.edit().putBoolean("shown", true).commit();
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			Translations.this.finish();
			return true;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first; then the same flag is set and MainActivity is
		// started without clearing the stack.
		super.onBackPressed();
		SharedPreferences mprefs = this.getSharedPreferences("showadmob",	Context.MODE_PRIVATE);
		mprefs.edit().putBoolean("shown", true).commit();
		startActivity(new Intent(this, MainActivity.class));
		Translations.this.finish();
	}

	// checking internet connection
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network the result is null, which counts as offline.
		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni != null && ni.isConnectedOrConnecting()) {
			// The assignment both records the result in GetNetwork and returns it.
			return GetNetwork = true;
		}
		return GetNetwork = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}




}
