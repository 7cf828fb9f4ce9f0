/*
 * A list row showing a section title, given its view type HEADER_ITEM and built from the header
 * layout.
 */
package com.jaltevik.alsalam;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** A section title row. */
public class Header implements Item {
	private final String name;

	public Header(String name) {
		this.name = name;
	}

	public Header(String name, int position) {
		this(name);
	}

	@Override
	public int getViewType() {
		return TwoTextArrayAdapter.RowType.HEADER_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {
		// The adapter recycles by view type, so a convertView here was built from the header
		// layout and only its text needs setting.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.header, null);
		((TextView) view.findViewById(R.id.separator)).setText(name);
		return view;
	}
}
