/*
 * Lets one ListView show rows of several layouts: each Item reports its RowType ordinal and builds
 * its own view, and the adapter only passes these through so ListView recycles views by that type.
 */
package com.jaltevik.alsalam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/** Lists Items of several row types; each Item builds its own row view. */
public class TwoTextArrayAdapter extends ArrayAdapter<Item> {
	private LayoutInflater mInflater;

	public enum RowType {
		LIST_ITEM, HEADER_ITEM, LIST_ITEM_ODD, QURAN_READER_ITEM
	}

	public TwoTextArrayAdapter(Context context, List<Item> items) {
		// The layout id 0 is never used, since getView asks each Item for its view.
		super(context, 0, items);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every ordinal an Item can report, or ListView cannot keep a recycle pool for
		// that type.
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(mInflater, convertView, position);
	}
}
