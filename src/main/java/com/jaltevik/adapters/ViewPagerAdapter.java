/*
 * Builds 22 pager pages, each showing up to two station thumbnails, each with a title above it,
 * taken from a string array and from drawables named by the same index. Tapping a thumbnail
 * records that station's index and a status of 0 in the "Station" preferences, then switches the
 * action bar to its third tab. Index 42 appears alone on page 0, and each later page shows a
 * descending pair, ending with indices 1 and 0 on page 21.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltevik.alsalam.R;
import com.jaltevik.utilities.Utilities;

public class ViewPagerAdapter extends PagerAdapter {
    Bitmap bitmap;
    Cursor cursor = null;
    Activity mContext;
    RelativeLayout.LayoutParams params;
    /**
     * A single editor created up front and shared by every click listener; commit writes
     * synchronously, so the values are stored before the tab switch.
     */
    private SharedPreferences.Editor editor;
    SharedPreferences Shared;
    /**
     * Station titles; indices 0 to 42 are read, so the array needs at least 43 entries.
     */
    String[] Title;

    public ViewPagerAdapter(Activity mContext) {
        this.mContext = mContext;
        this.Shared = mContext.getSharedPreferences("Station", Context.MODE_PRIVATE);
        this.editor = this.Shared.edit();
        this.Title = this.mContext.getResources().getStringArray(R.array.ar_station_name_array);
    }

    public int getCount() {
        // Positions run from 0 to 21.
        return 22;
    }

    /**
     * Works because instantiateItem returns the page layout itself.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    public Object instantiateItem(View collection, final int position) {
        // Positions outside 0 to 22 return null without adding anything to the pager.
        if (position < 0 || position > 22) {
            return null;
        }
        int width = this.mContext.getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout imageLayout = new RelativeLayout(this.mContext);
        imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        double exactWidth = width;
        TextView title = new TextView(this.mContext);
        // Each column is half the width less a fifth of it, about 0.3 of the width, with a tenth
        // of the width as outer margin; for a 1080 px width that is a 324 px column and a 108 px
        // margin.
        this.params = new RelativeLayout.LayoutParams((int) ((width / 2) - (0.2d * exactWidth)), RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) (0.1d * exactWidth);
        this.params.setMargins(0, 0, margin, 0);
        // Position p shows index 42 - 2p at the parent's top right, so index 42 for p 0 and
        // index 0 for p 21.
        this.params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        this.params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        title.setLayoutParams(this.params);
        title.setText(this.Title[43 - ((position * 2) + 1)]);
        title.setTextSize(Utilities.convertDpToPixel(6.0f, 7.0f, this.mContext.getApplicationContext()));
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(Color.TRANSPARENT);
        ImageView thumb1 = new ImageView(this.mContext, null);
        // Thumbnails are squares as wide as the column; no rule places them below the title, so
        // their top margin leaves room for it: 0.17 of the width (183 px at 1080) for English,
        // 0.13 (140 px) otherwise.
        this.params = new RelativeLayout.LayoutParams((int) ((width / 2) - (0.2d * exactWidth)), (int) ((width / 2) - (0.2d * exactWidth)));
        if (this.mContext.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("en")) {
            this.params.setMargins(0, (int) (0.17d * exactWidth), margin, 0);
        } else {
            this.params.setMargins(0, (int) (0.13d * exactWidth), margin, 0);
        }
        this.params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        thumb1.setLayoutParams(this.params);
        int screenType = this.mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenType == Configuration.SCREENLAYOUT_SIZE_LARGE || screenType == Configuration.SCREENLAYOUT_SIZE_NORMAL || screenType == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            // The drawable name is thumb_mukreean_ plus the index used for the title, so the
            // thumbnail and its title refer to the same station.
            thumb1.setImageResource(this.mContext.getResources().getIdentifier("thumb_mukreean_" + (43 - ((position * 2) + 1)), "drawable", this.mContext.getPackageName()));
        } else {
            thumb1.setImageResource(this.mContext.getResources().getIdentifier("thumb_mukreean_" + (43 - ((position * 2) + 1)), "drawable", this.mContext.getPackageName()));
        }
        thumb1.setBackgroundColor(Color.TRANSPARENT);
        thumb1.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Stores 42 - 2 * position, the index shown on this thumbnail.
                ViewPagerAdapter.this.editor.putInt("StationNo", 43 - ((position * 2) + 1));
                ViewPagerAdapter.this.editor.putInt("StationStatus", 0);
                ViewPagerAdapter.this.editor.commit();
                // The preferences are already committed, so an IllegalStateException from
                // selecting the tab is only printed and the stored station remains.
                try {
                    ViewPagerAdapter.this.mContext.getActionBar().selectTab(ViewPagerAdapter.this.mContext.getActionBar().getTabAt(2));
                } catch (IllegalStateException ex) {
                    System.out.println(ex.getMessage());
                }
            }
        });
        // Inserting at index 0 puts the thumbnail before the title in child order, so the title is
        // drawn over it where they overlap.
        imageLayout.addView(title, 0);
        imageLayout.addView(thumb1, 0);
        // Page 0 shows only the right-hand station, index 42; other pages add a left-hand one at
        // 43 - 2 * position.
        if (position != 0) {
            title = new TextView(this.mContext);
            this.params = new RelativeLayout.LayoutParams((int) ((width / 2) - (0.2d * exactWidth)), RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.params.setMargins(margin, 0, 0, 0);
            // This pair sits at the parent's left edge, mirroring the right-hand pair's
            // margins.
            this.params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            this.params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            title.setLayoutParams(this.params);
            // The left title's index is one above the right-hand one, e.g. 41 beside 40 on page 1.
            title.setText(this.Title[43 - ((position * 2) + 0)]);
            title.setTextSize(Utilities.convertDpToPixel(6.0f, 7.0f, this.mContext.getApplicationContext()));
            title.setGravity(Gravity.CENTER);
            title.setBackgroundColor(Color.TRANSPARENT);
            ImageView thumb2 = new ImageView(this.mContext, null);
            this.params = new RelativeLayout.LayoutParams((int) ((width / 2) - (0.2d * exactWidth)), (int) ((width / 2) - (0.2d * exactWidth)));
            if (this.mContext.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("en")) {
                this.params.setMargins(margin, (int) (0.17d * exactWidth), 0, 0);
            } else {
                this.params.setMargins(margin, (int) (0.13d * exactWidth), 0, 0);
            }
            this.params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            thumb2.setLayoutParams(this.params);
            screenType = this.mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenType == Configuration.SCREENLAYOUT_SIZE_LARGE || screenType == Configuration.SCREENLAYOUT_SIZE_NORMAL || screenType == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                thumb2.setImageResource(this.mContext.getResources().getIdentifier("thumb_mukreean_" + (43 - ((position * 2) + 0)), "drawable", this.mContext.getPackageName()));
            } else {
                thumb2.setImageResource(this.mContext.getResources().getIdentifier("thumb_mukreean_" + (43 - ((position * 2) + 0)), "drawable", this.mContext.getPackageName()));
            }
            thumb2.setBackgroundColor(Color.TRANSPARENT);
            thumb2.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    // Matches the left title's index, 43 - 2 * position.
                    ViewPagerAdapter.this.editor.putInt("StationNo", 43 - (position * 2));
                    ViewPagerAdapter.this.editor.putInt("StationStatus", 0);
                    ViewPagerAdapter.this.editor.commit();
                    ViewPagerAdapter.this.mContext.getActionBar().selectTab(ViewPagerAdapter.this.mContext.getActionBar().getTabAt(2));
                }
            });
            imageLayout.addView(title, 0);
            imageLayout.addView(thumb2, 0);
        }
        ((ViewPager) collection).addView(imageLayout, 0);
        return imageLayout;
    }

    /**
     * Removes the layout instantiateItem returned for this page.
     */
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Returns no saved adapter state.
     */
    public Parcelable saveState() {
        return null;
    }
}
