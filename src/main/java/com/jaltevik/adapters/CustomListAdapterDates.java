/*
 * Array adapter that shows each date string as white, centred text in the tvDates view of the
 * given row layout. It reuses a recycled row when the list offers one.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltevik.alsalam.R;
import com.jaltevik.utilities.Utilities;

import java.util.List;

class CustomListAdapterDates extends ArrayAdapter {

    private Activity mContext;
    private int id;
    private List<String> items;
    private int width;


    public CustomListAdapterDates(Activity context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        id = textViewResourceId;
        items = objects;
        // Screen width in pixels, read once here, so every row height comes from the width at
        // construction time.
        width = context.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        if (mView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(id, null);
        }
        TextView tvTitle = (TextView) mView.findViewById(R.id.tvDates);
        // Row height scales with the width. For a 1080 px screen, 1080 * 950 / 768 = 1335 after
        // integer division, and 1335 / 14 = 95 px.
        tvTitle.setHeight(((width * 950) / 768) / 14);;
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setText(items.get(position));
            tvTitle.setGravity(Gravity.CENTER);
            String locale = mContext.getResources().getConfiguration().locale.getLanguage();
            // The Arabic locale gets the larger pair of size arguments, and every other language
            // gets the smaller pair.
            if (locale.equalsIgnoreCase("ar")) {
                tvTitle.setTextSize(Utilities.convertDpToPixel(8.0f, 10.0f, mContext));
            } else {
                tvTitle.setTextSize(Utilities.convertDpToPixel(6.0f, 7.0f, mContext));
            }
        }
        return mView;
    }


}
