/*
 * Shows the results of a search query in one list under two headers: sura names that contain the
 * query, then ayat whose text contains it. Ayat are read from QuranReader.QuranSearchList, so that
 * list must be loaded first. Tapping a row opens Soura for the chosen sura, also passes the aya
 * position for an aya row, and then closes this screen.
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

public class QuranSearchActivity extends Activity {
	int SouraSize = 1;
	int StationSize = 1;
	private String[] ArSoura;
	private ArrayList<Item> mItems;
	/**
	 * Zero-based sura indexes of the matching sura rows, in list order.
	 */
	ArrayList<Integer> Soura = new ArrayList<Integer>();
	/**
	 * Matched ayat in list order; the k-th aya row maps to entry k.
	 */
	ArrayList<AyatSearchList> Counter = new ArrayList<AyatSearchList>();
	private List<AyatSearchList> array;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.quran_search);

		getActionBar().setTitle(getResources().getString(R.string.Search));

		ArSoura = getResources().getStringArray(R.array.ar_souar_name_array);
		mItems = new ArrayList<Item>();
		ListView ListView = (ListView) findViewById(R.id.SearchResult);
		TextView mSearch = (TextView) findViewById(R.id.SearchText);

		Intent intent = getIntent();
		// Only a search intent fills the list; otherwise no adapter is set.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			mSearch.setText(getResources().getString(R.string.SearchResult)
					+ "\" " + query + " \"");
			mItems.add(new Header(getResources().getString(R.string.sorah)));

			int wordCount = query.split(" ").length;

			// Sura names are searched by substring, and only for one-word queries.
			if (wordCount == 1) {

				for (int i = 0; i < ArSoura.length; i++) {

					if (ArSoura[i].contains(query)) {

						mItems.add(new ListItem(getResources().getIdentifier(
								"suora_backgroud", "drawable", getPackageName()),
								ArSoura[i]));
						Soura.add(i);
					}
				}

			}

			// Index of the Ayat header: 1 plus the number of sura matches.
			SouraSize = mItems.size();
			mItems.add(new Header(getResources().getString(R.string.Ayat)));
			// Substring match on each aya's text, unlike QuranReader's whole-word search. A
			// NullPointerException, as when QuranSearchList is null or has fewer elements, is
			// caught for that sura and the loop goes on.
			for (int v = 0; v < 114; v++) {
				try {
					NodeList Aya = ((Element) QuranReader.QuranSearchList.item(v))
							.getElementsByTagName("aya");

					for (int i1 = 0; i1 < Aya.getLength(); i1++) {
						Element ayaElement = (Element) Aya.item(i1);

						if (ayaElement.getAttribute("text").contains(query)) {
							Counter.add(new AyatSearchList(v, i1));
						}

					}
				} catch (NullPointerException e) {
					System.out.println("NullPointerException");
				}
			}
			for (int i = 0; i < Counter.size(); i++) {
				mItems.add(new ListItem(getResources().getIdentifier(
						"suora_backgroud", "drawable", getPackageName()),
						getResources().getString(R.string.Aya)
								+ (Counter.get(i).Aya + 1)
								+ getResources().getString(R.string.Soura)
								+ getResources().getStringArray(
										R.array.ar_souar_name_array)[Counter
										.get(i).Soura]));

			}

			ListView.setAdapter(new TwoTextArrayAdapter(this, mItems));

			ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long arg3) {

					// Rows: 0 is the sura header, 1 to SouraSize-1 are suras, SouraSize is the
					// Ayat header and is ignored, and later rows are ayat. For example, with two
					// sura matches SouraSize is 3 and row 4 opens Counter entry 0.
					if (position < SouraSize && position != 0) {
						int value = Soura.get(position - 1);
						Intent souraIntent = new Intent(getApplicationContext(),
								Soura.class);
						souraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// SOURA is one-based here and below, while AYA stays zero-based.
						souraIntent.putExtra("SOURA", value + 1);
						startActivity(souraIntent);
						finish();
					}
					if (position > SouraSize) {

						Intent souraIntent = new Intent(getApplicationContext(),
								Soura.class);
						souraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						souraIntent.putExtra("SOURA",
								Counter.get(position - 1 - SouraSize).Soura + 1);
						souraIntent.putExtra("AYA",
								Counter.get(position - 1 - SouraSize).Aya);
						startActivity(souraIntent);
						finish();
					}

				}
			});
		}
	}
}
