/*
 * Shows favourite entries as numbered, zebra-striped rows. Tapping a row sets from_fav in the fav
 * preferences, opens Main_List with the matching favourite id and finishes the current screen. The
 * row text comes from the list passed in, but the id comes from FavHelper.getfavs(). Both lists
 * must keep the same order and length for a tap to open the entry the row shows.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltevik.alsalam.Main_List;
import com.jaltevik.alsalam.R;
import com.jaltevik.database.FavHelper;
import com.jaltevik.utilities.Utilities;

import java.util.ArrayList;

public class Fav_adapter extends BaseAdapter {
    ArrayList<String> MainArray;
    FavHelper db;


    private Context mContext;

    public Fav_adapter(Context c, ArrayList<String> selctables) {
        mContext = c;
        MainArray = selctables;


    }

    public int getCount() {
        return MainArray.size();

    }

    public Object getItem(int position) {
        return position;
    }


    // get View method called for every item
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = null;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a new row and never reuses convertView, and both typefaces are
        // loaded from assets again each time.
        row = inflater.inflate(R.layout.theker_row, null);
        Typeface arabicFont = Typeface.createFromAsset(mContext.getAssets(),"GE Dinar One Light.otf");
        Typeface GEDinarOne_Light = Typeface.createFromAsset(mContext.getAssets(),
                "GE Dinar One Light.otf");
        TextView theker1 = (TextView) row.findViewById(R.id.theker1);
        TextView NumOfTheker = (TextView) row.findViewById(R.id.NumOfTheker);
        // Odd positions get the darker grey (225) and even positions the lighter one (251), so
        // neighbouring rows always differ.
        if (position % 2 == 1) {
            row.setBackgroundColor(Color.rgb(225, 225, 225));
        } else {
            row.setBackgroundColor(Color.rgb(251, 251, 251));

        }

        // A new FavHelper is made for each bound row, and the click listener below keeps it to
        // look up the id when tapped.
        db=new FavHelper(mContext);
        Log.v("MainArray", ""+MainArray.size());
        // to change text view text
        theker1.setText("" + MainArray.get(position));
        theker1.setTextSize(Utilities.AppropriateFontSize(mContext));
        theker1.setTypeface(GEDinarOne_Light);
        // Numbering starts at one, so position 0 shows 1).
        NumOfTheker.setText((position + 1) + ")");
        NumOfTheker.setTextSize(Utilities.AppropriateFontSize(mContext));
        NumOfTheker.setTypeface(arabicFont);


        // click listener to go next page
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit writes the flag synchronously, so it is stored before Main_List starts.
                // The cast below requires mContext to be an Activity.
                mContext.getSharedPreferences("fav", Context.MODE_PRIVATE).edit().putBoolean("from_fav", true).commit();
                Intent intent = new Intent(mContext, Main_List.class);
                intent.putExtra("fav_id",db.getfavs().get(position));
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
        return row;
    }

    public long getItemId(int position) {
        return position;
    }

}
