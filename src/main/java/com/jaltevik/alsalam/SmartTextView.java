/*
 * A TextView that sizes its text by the screen size class: the Large text style on large and
 * extra-large screens, Medium otherwise, and always white. Each constructor repeats the same
 * steps, so inflating from XML, with or without a style, and creating the view in code all give
 * the same look. A change to one constructor should be made to all three.
 */
package com.jaltevik.alsalam;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

public class SmartTextView  extends TextView  {

    /**
     * Constructor for inflation with a default style; the appearance set below replaces the text
     * size and colour that style gives.
     */
    public SmartTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        Configuration config = getResources().getConfiguration();
        // screenLayout packs several flags; masking with SCREENLAYOUT_SIZE_MASK keeps only the
        // size class, so the other bits do not affect the comparison.
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.setTextAppearance(context, android.R.style.TextAppearance_Large);
        } else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.setTextAppearance(context, android.R.style.TextAppearance_Large);
        } else {
            this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        }
        // After the text appearance, which would otherwise reset the colour to the theme's.
        this.setTextColor(Color.WHITE);


    }

    /**
     * Used when the view is inflated from XML without a style; the text appearance set here
     * replaces any text size given in the layout attributes.
     */
    public SmartTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        Configuration config = getResources().getConfiguration();
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.setTextAppearance(context, android.R.style.TextAppearance_Large);
        } else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.setTextAppearance(context, android.R.style.TextAppearance_Large);
        } else {
            this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        }
        this.setTextColor(Color.WHITE);


    }

    /**
     * Used when the view is created in code; it gets the same sizing and colour as the XML
     * constructors.
     */
    public SmartTextView(Context context) {
        super(context);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        Configuration config = getResources().getConfiguration();
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.setTextAppearance(context, android.R.style.TextAppearance_Large);
        } else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.setTextAppearance(context, android.R.style.TextAppearance_Large);
        } else {
            this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        }
        this.setTextColor(Color.WHITE);


    }

}
