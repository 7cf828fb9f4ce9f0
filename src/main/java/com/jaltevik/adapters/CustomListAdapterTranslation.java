/*
 * Lists the available translations and downloads the chapter files of one translation in the
 * background. The adapter builds each row from the translations and translationsFlags resource
 * arrays and marks it using flags in the TranslationList preferences. The inner Download task
 * fetches chapters 1 to 114 in turn, writes each response body to a private file and posts
 * progress to one notification. It shares the chapter counter, the notification manager and the
 * builder with the adapter through fields. It reads the translation field for both URLs and file
 * names, so that field must be set before the task runs.
 */
package com.jaltevik.adapters;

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

import com.jaltevik.alsalam.R;
import com.jaltevik.alsalam.XMLParser;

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

    private static LayoutInflater inflater = null;
    SharedPreferences myPrefTranslation;

    String[] translations;
    String[] translationsFlag;
    private Activity activity;
    XMLParser parse;
    static Document XMLDoc;
    NodeList DataNL;
    InputStream inputStream;
    String xml, translation;
    TextView mCurrentlyTV;
    ImageView mCurrentlyIV;
    int chapter;
    AlertDialog.Builder downloadDialog;
    NotificationManager mNotifyManager;
    Notification.Builder mBuilder;
    ListView translationlist;

    public CustomListAdapterTranslation(Activity activity) {

        this.activity = activity;
        translations = activity.getResources().getStringArray(R.array.translations);
        translationsFlag = activity.getResources().getStringArray(R.array.translationsFlags);
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCurrentlyTV = new TextView(activity);
        mCurrentlyIV = new ImageView(activity);
        parse = new XMLParser();
        xml = null;
        myPrefTranslation = activity.getSharedPreferences(
                "Translation", Context.MODE_PRIVATE);
    }

    public int getCount() {
        return translations.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (convertView == null)
            view = inflater.inflate(R.layout.translation_row, null);
        translationlist = (ListView) parent.findViewById(R.id.traslationList);

        TextView nameText = (TextView) view.findViewById(R.id.translation);
        TextView downloadedText = (TextView) view.findViewById(R.id.downloaded);
        ImageView flagImage = (ImageView) view.findViewById(R.id.list_image);

        nameText.setText(translations[position]);
        TypedArray idTranslationsFlags = activity.getResources().obtainTypedArray(
                R.array.translationsFlags);
        flagImage.setBackgroundResource(idTranslationsFlags.getResourceId(position, -1));
        final ImageView checkMark = (ImageView) view.findViewById(R.id.translation9a7);

        // The check mark needs two things: the trans<position> flag must be true, and the stored
        // position must equal this row. Since only one position is stored, at most one row carries
        // the mark.
        if (activity.getSharedPreferences("TranslationList", Context.MODE_PRIVATE).getBoolean("trans" + position, false) && activity.getSharedPreferences("TranslationList", Context.MODE_PRIVATE).getInt("position", -1) == position) {
            checkMark.setImageResource(R.drawable.downloaded);
        } else {
            checkMark.setImageResource(-1);
        }
        // The Downloaded label needs only the flag, so several rows can read Downloaded while just
        // one shows the check mark.
        if (activity.getSharedPreferences("TranslationList", Context.MODE_PRIVATE).getBoolean("trans" + position, false)) {
            downloadedText.setText("Downloaded");
        } else {
            downloadedText.setText("");
        }

        return view;
    }


    public class Download extends AsyncTask<String, String, String> {
        // Chapters saved from an answer that was not an error.
        int saved;

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {
            // The counter lives on the adapter, not on the task, and is reset to 1 each time a
            // task starts.
            chapter = 1;

            // Runs for chapters 1 through 114. 115 is the exclusive bound here and also the
            // progress maximum below.
            while (chapter < 115) {
                // The manager and a fresh builder are stored in adapter fields on each pass, so
                // onPostExecute finishes with the builder from the last chapter.
                mNotifyManager = (NotificationManager) activity
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mBuilder = new Notification.Builder(activity);
                mBuilder.setContentTitle("Translation Download")
                        .setContentText("Download in progress")
                        .setSmallIcon(R.drawable.ic_launcher);
                // Each chapter starts its own thread to post its progress with its builder. Its
                // 3 s sleep holds only that thread, not the download loop.
                final int progress = chapter;
                final Notification.Builder builder = mBuilder;
                new Thread(new Runnable() {
                    public void run() {

                        // Every update uses notification id 0, so each chapter replaces the same
                        // notification instead of adding one. At chapter 57 the bar shows 57 of
                        // 115.
                        builder.setProgress(115, progress, false);
                        // Updates the progress bar in the notification.
                        mNotifyManager.notify(0, builder.build());

                        try {
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            Log.d("LOG", "sleep failure");
                        }
                    }
                }).start();


                HttpPost request;
                // Chapter numbers are zero-padded to three digits: 7 becomes Chapter007, 42
                // becomes Chapter042, and 114 stays Chapter114.
                if (chapter < 10) {
                    request = new HttpPost("http://www.quran-files.example/quraan/"
                            + translation + "/Chapter00" + chapter + ".xml");
                } else if (chapter < 100) {
                    request = new HttpPost("http://www.quran-files.example/quraan/"
                            + translation + "/Chapter0" + chapter + ".xml");
                } else {
                    request = new HttpPost("http://www.quran-files.example/quraan/"
                            + translation + "/Chapter" + chapter + ".xml");
                }
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpResponse response = client.execute(request);
                    // Any status other than 200 becomes an IOException. The catch below then skips
                    // that chapter, and saved is not incremented.
                    if (response.getStatusLine().getStatusCode() != 200) {
                        throw new IOException(request.getURI() + ": " + response.getStatusLine());
                    }
                    HttpEntity getResponseEntity = response.getEntity();

                    inputStream = getResponseEntity.getContent();

                    // Each chapter goes to its own private file named from the translation and the
                    // chapter number. MODE_PRIVATE replaces an existing file with the same name.
                    String fileName = translation + "Soura_" + chapter + ".xml";
                    FileOutputStream fileOutput = activity
                            .openFileOutput(fileName, Context.MODE_PRIVATE);

                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    try {
                        // Copies in 1 KB blocks until read returns 0 or -1. The finally block
                        // closes both streams even when a write throws.
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, bufferLength);
                        }
                        fileOutput.flush();
                    } finally {
                        fileOutput.close();
                        inputStream.close();
                    }
                    // Reached only when the request, the copy and the closing all finished without
                    // an exception.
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
                // The loop advances even after a failed chapter. A run can therefore finish with
                // some chapter files missing, and it then reports failure.
                chapter++;
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {


            super.onPostExecute(result);

            // Runs on the main thread after the loop. The text reads complete only when all 114
            // chapters were saved, and setProgress(0, 0, false) removes the bar.
            mBuilder.setContentText(saved == 114 ? "Download complete" : "Download failed")
                    .setProgress(0, 0, false);
            mNotifyManager.notify(0, mBuilder.build());


        }
    }


}
