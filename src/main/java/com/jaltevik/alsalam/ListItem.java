/*
 * A list row with an icon and a text, given its view type LIST_ITEM and built from the list_item
 * layout.
 */
package com.jaltevik.alsalam;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A row with an icon (0 for none) and a text. */
public class ListItem implements Item {
	private final int drawableId;
	private final String text;

	public ListItem(int drawableId, String text) {
		this.drawableId = drawableId;
		this.text = text;
	}

	@Override
	public int getViewType() {
		return TwoTextArrayAdapter.RowType.LIST_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {
		// A recycled row gets both its icon and its text set again, so nothing of the item it
		// showed before remains.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item, null);
		((ImageView) view.findViewById(R.id.list_icon)).setImageResource(drawableId);
		((TextView) view.findViewById(R.id.list_content)).setText(text);
		return view;
	}
}
