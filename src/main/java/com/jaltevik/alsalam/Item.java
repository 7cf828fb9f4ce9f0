package com.jaltevik.alsalam;

import android.view.LayoutInflater;
import android.view.View;

/** A row of a TwoTextArrayAdapter list: it reports its view type and builds its own view. */
public interface Item {
	public int getViewType();

	public View getView(LayoutInflater inflater, View convertView, int position);
}
