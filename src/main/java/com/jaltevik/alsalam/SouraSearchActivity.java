/*
 * Shows the result of a search intent within the surah currently selected in QuranReader. Each aya
 * of that surah whose plain-text attribute contains the whole query becomes a row under one
 * header. Matching aya indexes are kept in Counter in list order, so a tapped row maps back to its
 * aya. The tap opens the Soura screen at that surah and aya, then closes this one.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltevik.models.AyatSearchList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SouraSearchActivity extends Activity {
    private List<AyatSearchList> array;
    private ArrayList<Item> mItems;

    int SouraSize = 1;
    int StationSize = 1;

    private String ArSoura[];
    ArrayList<Integer> Soura = new ArrayList<Integer>();
    ArrayList<Integer> Counter = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quran_search);
        getActionBar().setTitle(getResources().getString(R.string.Search));
        ArSoura = getResources().getStringArray(R.array.ar_souar_name_array);
        mItems = new ArrayList<Item>();
        ListView listView = (ListView) findViewById(R.id.SearchResult);
        TextView text_view = (TextView) findViewById(R.id.SearchText);
        // Get the intent, verify the action and get the query
        Intent intent = getIntent();
        // Without a search action the layout stays up but the list gets no adapter.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            text_view.setText(getResources().getString(R.string.SearchResult) + "\" " + query + " \"");
            String cc[] = query.split(" ");
            SouraSize = mItems.size();
            mItems.add(new Header(getResources().getString(R.string.Ayat)));
            Element suraElement = null;

            try {
                // QuranSearchList is indexed by SouraNO directly, and the same zero-based number
                // picks the surah name below. A null list or an out-of-range number lands in the
                // catch blocks, which only print, so the list shows the header plus any matches
                // collected up to that point.
                suraElement = (Element) QuranReader.QuranSearchList.item(QuranReader.SouraNO);
                NodeList ayaNodes = suraElement.getElementsByTagName("aya");
                for (int j = 0; j < ayaNodes.getLength(); j++) {
                    Element ayaElement = (Element) ayaNodes.item(j);
                    String text = ayaElement.getAttribute("text");
                    // The whole query is matched as one substring, so "a b" matches only text
                    // containing "a b" in that order; j is the zero-based aya index.
                    if (text.contains(query)) {
                        Counter.add(j);
                    }
                }

            } catch (NullPointerException e) {
                System.out.println("NullPointerException");
            } catch (IndexOutOfBoundsException ee) {
                System.out.println("IndexOutOfBoundsException");
            }

            // Rows follow Counter order, so the row after the header at offset x is aya
            // Counter[x]; the label adds 1, e.g. index 4 is shown as aya 5.
            for (int x = 0; x < Counter.size(); x++) {
                mItems.add(new ListItem(getResources().getIdentifier("suora_backgroud", "drawable", getPackageName()), getResources().getString(R.string.Aya)
                        + (Counter.get(x) + 1) + getResources().getString(R.string.Soura)
                        + getResources().getStringArray(R.array.ar_souar_name_array)[QuranReader.SouraNO]));
            }

            listView.setAdapter(new TwoTextArrayAdapter(this, mItems));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // Position 0 is the header, and other rows subtract 1 to index Counter. The
                    // surah extra is one-based while the aya extra stays the zero-based index.
                    if (position != 0) {
                        Intent intent = new Intent(getApplicationContext(), Soura.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("SOURA", QuranReader.SouraNO+1);
                        intent.putExtra("AYA", Counter.get(position -  1));
                        startActivity(intent);
                        finish();
                    }
                }
            });

        }

    }
}
