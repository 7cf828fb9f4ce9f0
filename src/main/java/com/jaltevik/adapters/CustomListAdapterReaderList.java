/*
 * Lists readers by name with a face image. The row count comes from the icons list and the name
 * from the readers list at the same position. The image comes from the readerIcons resource array,
 * not from the icons strings.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevik.alsalam.R;

import java.util.ArrayList;

class CustomListAdapterReaderList extends BaseAdapter {

    /**
     * Static, so every instance shares it, and each adapter's constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<String> readers;
    private ArrayList<String> icons;

    public CustomListAdapterReaderList(Activity activity, ArrayList<String> readers, ArrayList<String> icons) {

        this.activity = activity;
        this.readers = readers;
        this.icons = icons;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int readersGetCount() {
        return readers.size();
    }

    public int iconsGetCount() {
        return icons.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (convertView == null)
            view = inflater.inflate(R.layout.readers_custom_list, null);

        TextView text = (TextView) view.findViewById(R.id.tvReaderName);
        ImageView image = (ImageView) view.findViewById(R.id.ivReaderFace);
        // readers must hold at least as many entries as icons, because getCount returns
        // icons.size() and every position below that is read here.
        text.setText(readers.get(position));
        TypedArray idReaderIcons = activity.getResources().obtainTypedArray(R.array.readerIcons);
        // A position past the end of readerIcons yields the fallback id -1. Each call obtains a
        // fresh TypedArray and recycles it right after the read.
        image.setBackgroundResource(idReaderIcons.getResourceId(position, -1));
        idReaderIcons.recycle();

        return view;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

}
