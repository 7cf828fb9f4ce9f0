/*
 * Reads the country list from the countries.xml asset into the shared CommonUtility.COUNTRIES
 * list. The background step only parses the file and keeps the item NodeList in a field.
 * onPostExecute, on the UI thread, copies each item's country attribute out and dismisses the
 * dialog shown in onPreExecute.
 */
package com.jaltevik.Async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jaltevik.alsalam.R;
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

public class AsyncTaskFetchCountries extends AsyncTask<String, String, Boolean> {
    Context context;

    public AsyncTaskFetchCountries(Context context) {
        super();
        this.context = context;
    }

    NodeList list = null;
    InputStream is = null;
    ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.wait));
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(java.lang.String... params) {
        try {
            is = context.getAssets().open("countries.xml");
            Document doc = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(is);
            is.close();
            list = doc.getElementsByTagName("item");

        } catch (IOException e) {
            return false;
        } catch (SAXException e) {
            return false;
        } catch (ParserConfigurationException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean b) {
        // Creates the shared list even when parsing failed, so readers find an empty list rather
        // than null.
        if (CommonUtility.COUNTRIES == null) {
            CommonUtility.COUNTRIES = new ArrayList<>();
        }

        if (b) {
            // Clearing first means a rerun replaces the earlier names instead of adding
            // duplicates.
            CommonUtility.COUNTRIES.clear();

            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);

                CommonUtility.COUNTRIES.add(e.getAttribute("country"));
            }

            progressDialog.dismiss();

            // Drops the Context and parsed nodes once the names are copied.
            list = null;
            is = null;
            context = null;
        }
    }
}
