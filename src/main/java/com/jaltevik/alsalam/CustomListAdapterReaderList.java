/*
 * Adapter for a list of reader names, each shown with a picture beside it.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class CustomListAdapterReaderList extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> readers;
    private ArrayList<String> icons;
    /**
     * Static, so every instance shares it and each constructor replaces it with one from its own
     * activity.
     */
    private static LayoutInflater inflater=null;
    public CustomListAdapterReaderList(Activity a, ArrayList<String> n, ArrayList<String> i) {       
    	activity = a;
    	readers=n;
    	icons=i;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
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
    /**
     * Rows are reused when convertView is given. The name comes from readers and the picture from
     * the readerIcons resource array at the same position, not from the icons list; the typed
     * array is recycled after each row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView == null)
            vi = inflater.inflate(R.layout.readers_custom_list, null);
        TextView text=(TextView)vi.findViewById(R.id.tvReaderName);
        ImageView image1=(ImageView)vi.findViewById(R.id.ivReaderFace); 
        text.setText(readers.get(position));
        TypedArray readerIcons = activity.getResources().obtainTypedArray(R.array.readerIcons);
        image1.setBackgroundResource(readerIcons.getResourceId(position, -1));
        readerIcons.recycle();
        return vi;
    }
	/**
	 * The row count is the size of icons, so readers must hold at least that many names for
	 * getView to find one at every position.
	 */
	@Override
	public int getCount() {
		return icons.size();
	}

 
}
