/*
 * Builds one page of a grid of tappable cells. onCreateView lays out nine cells on a
 * RelativeLayout, or six when the page index CONTENT is 0, in rows of three that run from the
 * right column to the left. Each cell is an ImageView with a TextView stacked on it; an
 * imagePreviewLoader fills both later by hopping through a background thread and posting back to
 * the main thread, where it sets the frame image, the text style and a name from the
 * ar_souar_name_array resource. Tapping a cell's image starts the Soura activity with an index
 * built from CONTENT and the cell's slot, then finishes the current activity. createIconThumbnail
 * is a separate static helper that letterboxes a drawable into a square bitmap.
 */
package com.jaltevik.alsalam;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class TestFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the page index and onSaveInstanceState writes it
     * back.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * Root view, built fresh on each onCreateView call and returned to the fragment framework.
     */
    private RelativeLayout layout;
    /**
     * Display width in pixels, read once per onCreateView; every cell size and margin is a
     * fraction of it, so the grid scales with the screen width and each row step is width/3.
     */
    private int width;
    /**
     * Scratch params that are reassigned for every view; after each cell it holds the label's
     * params, which addView then applies to both views of that cell.
     */
    private RelativeLayout.LayoutParams params;

    /**
     * The adapter creates pages through this factory; the index travels in the arguments Bundle,
     * and onCreate reads it back from there when the framework recreates the fragment.
     */
    public static TestFragment newInstance(int content) {
        TestFragment fragment = new TestFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate takes CONTENT from the arguments, not from savedInstanceState.
        outState.putInt(KEY_CONTENT, CONTENT);
    }
    /**
     * Page index: 0 to 12 when set by the adapter, or 1 if the fragment has no arguments. It picks
     * the labels and the SOURA extras, and the click handlers read it at the moment of the tap.
     */
    int CONTENT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) CONTENT = getArguments().getInt(KEY_CONTENT);
        // Because retention is off, the framework recreates this fragment on configuration
        // changes, so CONTENT is read again from the arguments.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new RelativeLayout(getActivity());

        // This is the default display's full width, not the width of the container.
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );

                 /*
		 * Create an implementation of the Params
		 */
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                 /*
		 * Create an implementation of the Image View
		 */
        ImageView imagePreview = new ImageView(getActivity());
        // Cells are width/4 squares; a left margin of (width/6)*k - width/8 centers a cell on x =
        // k*width/6, which gives columns centered at 5/6, 3/6 and 1/6 of the width. For width 1080
        // the left edges are 765, 405 and 45 pixels, and each cell is 270 pixels wide.
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        // A top margin of 0 with the rightmost column makes slot 0 the top-right cell, so each row
        // reads from right to left.
        params.setMargins((width/6)*5 - width/8, 0, 0, 0);
        imagePreview.setLayoutParams(params);

                 /*
		 * Create an implementation of the Text View
		 */

        TextView soura_num_text_view = new TextView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        params.setMargins((width/6)*5 - width/8, 0, 0, 0);
        soura_num_text_view.setLayoutParams(params);


            // Loader for slot 0; the image and label stay empty until its posted update runs on
            // the main thread, which cannot happen before this method returns.
            new imagePreviewLoader(imagePreview,soura_num_text_view, CONTENT, 0).mainProcessing();

            imagePreview.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), Soura.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // SOURA is (12-CONTENT)*9 + slot + 1, one more than the label index for the
                    // same cell. For CONTENT 12 the slots give 1 to 9, and for CONTENT 0 they give
                    // 109 to 114.
                    intent.putExtra("SOURA",(12-CONTENT)*9+1);
                    startActivity(intent);
                    // The host activity is finished right after the launch, so going back from
                    // Soura does not return to this instance of it.
                    getActivity().finish();
                }
            });

                 /*
		 * Add the views
		 */

        layout.addView(imagePreview, params);
        // The label is added after the image, so it is drawn above it; both views get the same
        // size and margins, so the text sits over the frame image.
        layout.addView(soura_num_text_view, params);

                 /*
		 * Create an implementation of the Image View
		 */
        imagePreview = new ImageView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        // Middle column of the top row: for width 1080 the left edge is 540 - 135 = 405.
        params.setMargins((width/6)*3 - width/8, 0, 0, 0);
        imagePreview.setLayoutParams(params);

                 /*
		 * Create an implementation of the Text View
		 */

        soura_num_text_view = new TextView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        params.setMargins((width/6)*3 - width/8, 0, 0, 0);
        soura_num_text_view.setLayoutParams(params);


        new imagePreviewLoader(imagePreview,soura_num_text_view, CONTENT, 1).mainProcessing();


                 /*
		 * Add the views
		 */

        layout.addView(imagePreview, params);
        layout.addView(soura_num_text_view, params);

        imagePreview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Soura.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Middle top cell: offset +2, matching label slot 1.
                intent.putExtra("SOURA",(12-CONTENT)*9+2);
                startActivity(intent);
                getActivity().finish();
            }
        });

                 /*
		 * Create an implementation of the Image View
		 */
        imagePreview = new ImageView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        // Left column: width/6 - width/8 equals width/24 in exact arithmetic, so for 1080 pixels
        // the cell starts 45 pixels from the left edge.
        params.setMargins((width/6) - width/8, 0, 0, 0);
        imagePreview.setLayoutParams(params);

                 /*
		 * Create an implementation of the Text View
		 */

        soura_num_text_view = new TextView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        params.setMargins((width/6) - width/8, 0, 0, 0);
        soura_num_text_view.setLayoutParams(params);


        new imagePreviewLoader(imagePreview,soura_num_text_view, CONTENT, 2).mainProcessing();


                 /*
		 * Add the views
		 */

        layout.addView(imagePreview, params);
        layout.addView(soura_num_text_view, params);

        imagePreview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Soura.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SOURA",(12-CONTENT)*9+3);
                startActivity(intent);
                getActivity().finish();
            }
        });

                 /*
		 * Create an implementation of the Image View
		 */
        imagePreview = new ImageView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        // Second row: a top margin of width/3 puts the row 360 pixels down for width 1080, which
        // leaves a 90-pixel gap below the 270-pixel cells of the first row.
        params.setMargins((width/6)*5 - width/8,width/3, 0, 0);
        imagePreview.setLayoutParams(params);

                 /*
		 * Create an implementation of the Text View
		 */

        soura_num_text_view = new TextView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        params.setMargins((width/6)*5 - width/8, width/3, 0, 0);
        soura_num_text_view.setLayoutParams(params);


        new imagePreviewLoader(imagePreview,soura_num_text_view, CONTENT, 3).mainProcessing();


                 /*
		 * Add the views
		 */

        layout.addView(imagePreview, params);
        layout.addView(soura_num_text_view, params);

        imagePreview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Soura.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SOURA",(12-CONTENT)*9+4);
                startActivity(intent);
                getActivity().finish();
            }
        });
                 /*
		 * Create an implementation of the Image View
		 */
        imagePreview = new ImageView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        params.setMargins((width/6)*3 - width/8,width/3, 0, 0);
        imagePreview.setLayoutParams(params);
        imagePreview.setLayoutParams(params);

                 /*
		 * Create an implementation of the Text View
		 */


        soura_num_text_view = new TextView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        params.setMargins((width/6)*3 - width/8, width/3, 0, 0);
        soura_num_text_view.setLayoutParams(params);


        new imagePreviewLoader(imagePreview,soura_num_text_view, CONTENT, 4).mainProcessing();


                 /*
		 * Add the views
		 */

        layout.addView(imagePreview, params);
        layout.addView(soura_num_text_view, params);

        imagePreview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Soura.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SOURA",(12-CONTENT)*9+5);
                startActivity(intent);
                getActivity().finish();
            }
        });
        imagePreview = new ImageView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        params.setMargins((width/6) - width/8,width/3, 0, 0);
        imagePreview.setLayoutParams(params);

                 /*
		 * Create an implementation of the Text View
		 */

        soura_num_text_view = new TextView(getActivity());
        params = new RelativeLayout.LayoutParams(width/4, width/4);
        params.setMargins((width/6) - width/8, width/3, 0, 0);
        soura_num_text_view.setLayoutParams(params);


        new imagePreviewLoader(imagePreview,soura_num_text_view, CONTENT, 5).mainProcessing();


                 /*
		 * Add the views
		 */

        layout.addView(imagePreview, params);
        layout.addView(soura_num_text_view, params);

        imagePreview.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Soura.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SOURA",(12-CONTENT)*9+6);
                startActivity(intent);
                getActivity().finish();
            }
        });
        // The third row is built only for pages other than 0, so page 0 has six cells (slots 0 to
        // 5), and the highest SOURA it can send is (12-0)*9+6 = 114.
        if (CONTENT!=0) {
            imagePreview = new ImageView(getActivity());
            params = new RelativeLayout.LayoutParams(width / 4, width / 4);
            // The third-row top margin uses integer division first: width 1000 gives 333*2 = 666.
            params.setMargins((width / 6) * 5 - width / 8, (width / 3) * 2, 0, 0);
            imagePreview.setLayoutParams(params);

                 /*
             * Create an implementation of the Text View
		 */

            soura_num_text_view = new TextView(getActivity());
            params = new RelativeLayout.LayoutParams(width / 4, width / 4);
            params.setMargins((width / 6) * 5 - width / 8, (width / 3) * 2, 0, 0);
            soura_num_text_view.setLayoutParams(params);


            new imagePreviewLoader(imagePreview, soura_num_text_view, CONTENT, 6).mainProcessing();


                 /*
		 * Add the views
		 */

            layout.addView(imagePreview, params);
            layout.addView(soura_num_text_view, params);

            imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), Soura.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("SOURA", (12 - CONTENT) * 9 + 7);
                    startActivity(intent);
                    getActivity().finish();
                }
            });

                 /*
		 * Create an implementation of the Image View
		 */
            imagePreview = new ImageView(getActivity());
            params = new RelativeLayout.LayoutParams(width / 4, width / 4);
            params.setMargins((width / 6) * 3 - width / 8, (width / 3) * 2, 0, 0);
            imagePreview.setLayoutParams(params);

                 /*
		 * Create an implementation of the Text View
		 */


            soura_num_text_view = new TextView(getActivity());
            params = new RelativeLayout.LayoutParams(width / 4, width / 4);
            params.setMargins((width / 6) * 3 - width / 8, (width / 3) * 2, 0, 0);
            soura_num_text_view.setLayoutParams(params);


            new imagePreviewLoader(imagePreview, soura_num_text_view, CONTENT, 7).mainProcessing();


                 /*
                 * Add the views
		 */

            layout.addView(imagePreview, params);
            layout.addView(soura_num_text_view, params);

            imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), Soura.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("SOURA", (12 - CONTENT) * 9 + 8);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
            imagePreview = new ImageView(getActivity());
            params = new RelativeLayout.LayoutParams(width / 4, width / 4);
            params.setMargins((width / 6) - width / 8, (width / 3) * 2, 0, 0);
            imagePreview.setLayoutParams(params);

                 /*
		 * Create an implementation of the Text View
		 */

            soura_num_text_view = new TextView(getActivity());
            params = new RelativeLayout.LayoutParams(width / 4, width / 4);
            params.setMargins((width / 6) - width / 8, (width / 3) * 2, 0, 0);
            soura_num_text_view.setLayoutParams(params);


            new imagePreviewLoader(imagePreview, soura_num_text_view, CONTENT, 8).mainProcessing();


                 /*
		 * Add the views
		 */

            layout.addView(imagePreview, params);
            layout.addView(soura_num_text_view, params);

            imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), Soura.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("SOURA", (12 - CONTENT) * 9 + 9);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        }
        // The returned layout holds 18 child views on pages other than 0 and 12 on page 0, two per
        // cell.
        return layout;
    }

    /*
     * Scales the icon to fit a square thumbnail, keeping its aspect ratio and centering it
     */

    public static Drawable createIconThumbnail(Drawable icon, int thumbnailSize) {
        // Works from the intrinsic size. A drawable that is already exactly thumbnailSize square
        // is returned unchanged; any other size gets a new BitmapDrawable.
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        if (width != thumbnailSize || height != thumbnailSize) {
            int targetX = thumbnailSize;
            int targetY = thumbnailSize;
            // Example: a 200 by 100 icon with size 50 has a ratio of 2, so targetY is 25, and the
            // icon is drawn from (0, 12) to (50, 37) on a fresh 50 by 50 ARGB_8888 bitmap.
            float ratio = (float) width / (float) height;
            // Equal sides leave both targets at thumbnailSize, so a square icon of another size is
            // scaled to fill the whole thumbnail.
            if (width > height) {
                targetY = (int) (thumbnailSize / ratio);
            } else if (height > width) {
                targetX = (int) (thumbnailSize * ratio);
            }
            Bitmap dstBmp = Bitmap.createBitmap(thumbnailSize, thumbnailSize, Bitmap.Config.ARGB_8888);
            Canvas convas = new Canvas(dstBmp);
            int x = (thumbnailSize - targetX) / 2;
            int y = (thumbnailSize - targetY) / 2;
            // setBounds changes the caller's drawable, and it keeps these bounds after the method
            // returns.
            icon.setBounds(x, y, x + targetX, y + targetY);
            icon.draw(convas);
            icon = new BitmapDrawable(dstBmp);
        }
        return icon;
    }

    /**
     * Fills the image and label of one cell. The constructor records the views and slot, and
     * mainProcessing starts the work; as an inner class it reaches the fragment's isAdded,
     * getActivity and getResources.
     */
    public class imagePreviewLoader {

        /*
           * Create references for the views
           */
        private View imageView;
        private View labelView;

        /*
           * Create a handler and runnables for the background
           * and GUI processing
           */
        private Handler handler = new Handler();
        /**
         * Page index copied from CONTENT at construction; subPosition is the slot within the page,
         * from 0 to 8.
         */
        private int position;
        private int subPosition;
        private Runnable doBackground = new Runnable() {
            public void run() {
                backgroundThreadProcessing();
            }
        };

        /*
           * Update the GUI with the information we gather
           * in the background thread
           */
        private Runnable doUpdateGUI = new Runnable() {
            public void run() {
                updateGUI();
            }
        };

        /*
           * Create the PreviewLoader
           */
        public imagePreviewLoader(View image, View label, int position, int subPosition) {
            this.imageView = image;
            this.labelView = label;
            this.position = position;
            this.subPosition = subPosition;
        }

        /*
           * Start the preview loading and processing
           */
        protected void mainProcessing() {
            // The new thread only runs doBackground, which posts doUpdateGUI and ends, so no view
            // is touched off the main thread.
            Thread thread = new Thread(null, doBackground, "Background");
            thread.start();
        }

        /*
           * Runs on the background thread and posts the GUI update
           * back to the handler
           */
        private void backgroundThreadProcessing() {
            // The handler was created while onCreateView ran on the main thread and takes that
            // thread's looper, so doUpdateGUI runs there once onCreateView has returned.
            handler.post(doUpdateGUI);
        }

        /*
           * Once the GUI update is called, this method is invoked to provide
           * the UI updating.
           */
        private void updateGUI() {
            // The page may have been detached before this posted update runs.
            if (!isAdded()) return;

            /*
               * cast back to the appropriate views so
               * information can be set on them
               */

            ((ImageView) imageView).setImageResource(getActivity().getResources().getIdentifier("soura_frame", "drawable", getActivity().getPackageName()));

            /*
             * Set the text and style on the soura_num_text_view
             */

            TextView soura_num_text_view = (TextView) labelView;
            // Centered gravity places the name in the middle of the width/4 square it shares with
            // the frame image.
            soura_num_text_view.setGravity(Gravity.CENTER);
            // Only SCREENLAYOUT_SIZE_LARGE gets size 30 (in sp); xlarge and every other size class
            // get 20.
            if (((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                soura_num_text_view.setTextSize(30);
            }
            else if (((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)){

                    soura_num_text_view.setTextSize(20);
                }
            else
            {
                    soura_num_text_view.setTextSize(20);
                }

            soura_num_text_view.setTextColor(Color.BLACK);
            Typeface arabicFont = Typeface.createFromAsset(getActivity().getAssets(), "Soura1.otf");

            // The index (12-position)*9+subPosition runs from 0 on page 12, slot 0, to 113 on page
            // 0, slot 5, so the array needs at least 114 entries; it is always one less than the
            // SOURA extra sent by the same cell's click.
            soura_num_text_view.setText(getResources().getStringArray(R.array.ar_souar_name_array)[(12-position)*9+subPosition]);

            soura_num_text_view.setTypeface(arabicFont);

        }
    }
}
