/*
 * Shows duas as numbered, zebra-striped rows with titles from the Duoa list. The row count is not
 * always the list size. getCount returns a fixed count for each menu, chosen by the num_is value
 * in the menuNum preferences, and falls back to the list size only for other values. The list must
 * therefore hold at least that fixed count for getView to read every row.
 */
package com.jaltevik.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltevik.alsalam.R;
import com.jaltevik.database.DataBaseHelper;
import com.jaltevik.database.Duoa;

import java.util.ArrayList;

public class Main_adapter extends BaseAdapter {
    ArrayList<Duoa> MainArray;

    DataBaseHelper dbHelper;


    private Context mContext;

    public Main_adapter(Context c, ArrayList<Duoa> selctables) {
        mContext = c;
        MainArray = selctables;


    }

    public int getCount() {
        // Each branch reads num_is with a different default. A missing value matches the first
        // branch and gives 25. A stored "6" fails the first five checks and returns 69. A stored
        // "9" falls through to the list size.
        if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "1").equals("1")){
            return 25;
        }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "2").equals("2")){
            return 23;
        }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "3").equals("3")){
            return 20;
        }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "4").equals("4")){
            return 26;
        }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "5").equals("5")){
            return 13;
        }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "6").equals("6")){
            return 69;
        }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "7").equals("7")){
            return 16;
        }else if(mContext.getSharedPreferences("menuNum", Context.MODE_PRIVATE).getString("num_is", "8").equals("8")){
            return 12;
        }else{
            return MainArray.size();
        }






    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new row view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = null;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row, ignores convertView and loads both typefaces from assets
        // again.
        row = inflater.inflate(R.layout.theker_row, null);
        Typeface arabicFont = Typeface.createFromAsset(mContext.getAssets(),
                "GE Dinar One Light.otf");
        Typeface GEDinarOne_Light = Typeface.createFromAsset(mContext.getAssets(),
                "GE Dinar One Light.otf");
        TextView theker1 = (TextView) row.findViewById(R.id.theker1);
        TextView NumOfTheker = (TextView) row.findViewById(R.id.NumOfTheker);
        theker1.setTypeface(arabicFont);
        // Odd positions use the darker grey (225) and even ones the lighter grey (251),
        // alternating row by row.
        if (position % 2 == 1) {
            row.setBackgroundColor(Color.rgb(225, 225, 225));
        } else {
            row.setBackgroundColor(Color.rgb(251, 251, 251));

        }

        theker1.setText("" + MainArray.get(position).title);
        // Numbering starts at one, so position 0 shows 1.
        NumOfTheker.setText(""+(position+1));
        return row;
    }

}
