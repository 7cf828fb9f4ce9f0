/*
 * Loads one country's cities from bundled XML assets and offers them as suggestions in an
 * AutoCompleteTextView. onPreExecute shows a non-cancellable progress dialog. doInBackground picks
 * an asset by the country's first letter, parses it and gathers matching items into the instance
 * lists. onPostExecute runs on the UI thread after that step, closes the dialog and, on success,
 * installs the city names as the adapter and publishes the elements to CommonUtility.CITIES.
 */
package com.jaltevik.Async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.jaltevik.utilities.CommonUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AsyncTaskFetchCitites extends AsyncTask<String, String, Boolean> {
    AutoCompleteTextView textView;
    Context context;
    ProgressDialog progressDialog;

    public AsyncTaskFetchCitites(Context context, AutoCompleteTextView tv) {
        super();
        this.context = context;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        textView = tv;
    }


    NodeList list = null;
    /**
     * Gets one entry per matching item, in step with TextReslut, so index i of both lists refers
     * to the same item.
     */
    ArrayList<Element> SearchReslut = new ArrayList<Element>();
    ArrayList<String> TextReslut = new ArrayList<String>();
    InputStream is = null;


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("جاري اختيار المدن");
        progressDialog.show();

    }

    @Override
    protected Boolean doInBackground(java.lang.String... params) {
        String country = params[0];

        try {
            // Assets are split by the lowercased first letter of the trimmed name, in ranges
            // ending at c, f, i, l, o, r, u, x and z. For example "Egypt" starts with 'e', fails
            // the 'c' test and passes the 'f' test, so f.xml is read.
            if (country.trim().toLowerCase().charAt(0) <= 'c') {
                is = context.getAssets().open("c.xml");
            } else if (country.trim().toLowerCase().charAt(0) <= 'f') {
                is = context.getAssets().open("f.xml");
            } else if (country.trim().toLowerCase().charAt(0) <= 'i') {
                is = context.getAssets().open("i.xml");
            } else if (country.trim().toLowerCase().charAt(0) <= 'l') {
                is = context.getAssets().open("l.xml");
            } else if (country.trim().toLowerCase().charAt(0) <= 'o') {
                is = context.getAssets().open("o.xml");
            } else if (country.trim().toLowerCase().charAt(0) <= 'r') {
                is = context.getAssets().open("r.xml");
            } else if (country.trim().toLowerCase().charAt(0) <= 'u') {
                is = context.getAssets().open("u.xml");
            } else if (country.trim().toLowerCase().charAt(0) <= 'x') {
                is = context.getAssets().open("x.xml");
            } else {
                is = context.getAssets().open("z.xml");
            }

            Document doc = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(is);
            list = doc.getElementsByTagName("item");

            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);

                // Both sides are trimmed and compared without case, so " egypt" matches an item
                // whose country attribute is "Egypt".
                if (country.trim().equalsIgnoreCase(
                        e.getAttribute("country").trim())) {
                    SearchReslut.add(e);
                    TextReslut.add(e.getAttribute("city").trim());
                }
            }
        } catch (IOException e) {
            return false;
        } catch (SAXException e) {
            return false;
        } catch (ParserConfigurationException e) {
            return false;
        } finally {
            try {
                // Closes the stream on success and on each failure path; an error from close
                // itself does not change the result.
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }
        return true;
    }


    @Override
    protected void onPostExecute(Boolean b) {
        // The dialog goes away on both outcomes; on failure the view and CommonUtility.CITIES are
        // left as they were.
        progressDialog.cancel();
        if (b) {
            textView.requestFocus();
            textView.setText("");
            ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_dropdown_item_1line, TextReslut);
            textView.setAdapter(myAdapter);

            CommonUtility.CITIES = SearchReslut;

            // Drops references once the adapter and CommonUtility.CITIES hold the lists, so this
            // task no longer keeps the Context.
            list = null;
            is = null;
            context = null;
            SearchReslut = null;
        }
    }
}
