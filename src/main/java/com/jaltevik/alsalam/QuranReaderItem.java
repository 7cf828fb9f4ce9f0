/*
 * One list row showing an aya's text and its number, drawn by an adapter that recycles rows by
 * view type. getView marks the row as bookmarked when Utilities.Bookmarks holds a key for this
 * sura and position. It uses the shared static SelectedPosition to treat one row as selected.
 */
package com.jaltevik.alsalam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevik.utilities.Utilities;

public class QuranReaderItem implements Item {
	private final String text;
	int souraNumber;
	Context context;
	Typeface arabicFont;
	Typeface numberFont;
	public static int SelectedPosition = -1;

	public QuranReaderItem(Context context, String text, int souraNumber) {
		this.text = text;
		this.context = context;
		// Both fonts are loaded from assets each time an item is built.
		arabicFont = Typeface.createFromAsset(context.getAssets(), "abc.ttf");
		numberFont = Typeface.createFromAsset(context.getAssets(), "abc3.otf");
		this.souraNumber = souraNumber;
	}

	@Override
	public int getViewType() {
		return TwoTextArrayAdapter.RowType.QURAN_READER_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_quran, null);
		} else {
			view = convertView;
		}

		TextView title = (TextView) view.findViewById(R.id.textView);
		TextView AyaNumber1 = (TextView) view.findViewById(R.id.AyaNumber1);
		AyaNumber1.setTypeface(arabicFont);
		TextView AyaNumber2 = (TextView) view.findViewById(R.id.AyaNumber2);
		AyaNumber2.setTypeface(numberFont);
		// Positions are zero-based, so the first row shows 1.
		AyaNumber2.setText("" + (position + 1));
		TextView AyaNumber3 = (TextView) view.findViewById(R.id.AyaNumber3);
		AyaNumber3.setTypeface(arabicFont);
		ImageView PinImage = (ImageView) view.findViewById(R.id.imageView1);

		// The bookmark key is the zero-based sura and the row position joined by a space:
		// souraNumber 2 with position 4 gives "1 4". Both branches set every colour and the pin,
		// because a recycled view keeps the previous row's state.
		if (Utilities.Bookmarks.indexOf((souraNumber - 1) + " " + position) != -1) {
			AyaNumber1.setTextColor(Color.parseColor("#B59A65"));
			AyaNumber2.setTextColor(Color.parseColor("#B59A65"));
			AyaNumber3.setTextColor(Color.parseColor("#B59A65"));
			PinImage.setVisibility(View.VISIBLE);
		} else {
			AyaNumber1.setTextColor(Color.WHITE);
			AyaNumber2.setTextColor(Color.WHITE);
			AyaNumber3.setTextColor(Color.WHITE);
			PinImage.setVisibility(View.GONE);
		}

		title.setText(text);

		// Only the row whose position equals SelectedPosition keeps its animation and, when
		// Soura.Swipe exists, makes it visible.
		if (SelectedPosition != position) {
			((RelativeLayout) view).clearAnimation();
		} else if (Soura.Swipe != null) {
			Soura.Swipe.setVisibility(View.VISIBLE);
		}

		return view;
	}

}
