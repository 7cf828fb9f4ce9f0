/*
 * Builds the 13 pages of a horizontal pager, each a grid of up to nine square images in three
 * columns and three rows sized from the display width. Each image slot first checks an in-memory
 * LRU bitmap cache under "library" plus a number derived from the page position and slot. On a
 * miss the slot shows a placeholder drawable and starts an imagePreviewLoader, which decodes a
 * bitmap, stores it under that same key and sets it on the slot. The cache lives as long as the
 * adapter, so revisiting a page reuses the decoded bitmaps.
 */
package com.jaltevik.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.collection.LruCache;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltevik.alsalam.R;

public class QuranViewPagerAdapter extends PagerAdapter {
    Activity mContext;
    /**
     * Keyed by "library" plus a slot number; entry sizes are counted in kilobytes to match the
     * budget set in the constructor.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Scratch layout params, reassigned before each image is placed; every view needs its own
     * object because setMargins changes the params in place, and reusing one would move the views
     * already added.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Display width in pixels, reread on every instantiateItem call; all cell sizes and margins
     * derive from it.
     */
    private int width;

    /**
     * One slot per grid cell: view1 to view3 form the top row, view4 to view6 the middle row and
     * view7 to view9 the bottom row, each row filled from right to left.
     */
    public static class ViewHolder {
        ImageView view1;
        ImageView view2;
        ImageView view3;
        ImageView view4;
        ImageView view5;
        ImageView view6;
        ImageView view7;
        ImageView view8;
        ImageView view9;
    }

    /**
     * Stores only when the key is absent, so the bitmap already held for a key is kept and a
     * duplicate put does nothing.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            this.mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * Returns null on a miss, including after the entry was evicted to stay within the budget.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return this.mMemoryCache.get(key);
    }

    public QuranViewPagerAdapter(Activity mContext) {
        // Heap limit in kilobytes; one eighth of it becomes the cache budget, e.g. a 262144 KB
        // heap allows 32768 KB of bitmaps.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        this.mMemoryCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            // Charges each entry its byte count in kilobytes, so eviction works against the
            // kilobyte budget rather than an entry count.
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        this.mContext = mContext;
    }

    /**
     * Positions run from 0 to 12; the key arithmetic in instantiateItem depends on this, since
     * position 12 yields keys 1 to 9.
     */
    public int getCount() {
        return 13;
    }

    /**
     * Identity comparison is enough because instantiateItem returns the page layout itself as the
     * key object.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    /**
     * Builds one page per call: creates the image views, places each with margins computed from
     * the width, fills it from the cache or a loader, attaches the layout to the pager and returns
     * it.
     */
    public Object instantiateItem(View pager, int position) {
        ViewHolder viewHolder;
        // Every page gets its own image views, since the pager holds several pages at once.
        if (pager != null) {
            viewHolder = new ViewHolder();
            viewHolder.view1 = new ImageView(this.mContext);
            viewHolder.view2 = new ImageView(this.mContext);
            viewHolder.view3 = new ImageView(this.mContext);
            viewHolder.view4 = new ImageView(this.mContext);
            viewHolder.view5 = new ImageView(this.mContext);
            viewHolder.view6 = new ImageView(this.mContext);
            viewHolder.view7 = new ImageView(this.mContext);
            viewHolder.view8 = new ImageView(this.mContext);
            viewHolder.view9 = new ImageView(this.mContext);
            pager.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) pager.getTag();
        }
        RelativeLayout imageLayout = new RelativeLayout(this.mContext);
        this.width = this.mContext.getWindowManager().getDefaultDisplay().getWidth();
        this.params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Every cell is a square a quarter of the width wide; subtracting half a cell (width / 8)
        // centres the three columns on 5/6, 1/2 and 1/6 of the width, giving left margins of 765,
        // 405 and 45 px for a 1080 px width.
        this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
        this.params.setMargins(((this.width / 6) * 5) - (this.width / 8), 0, 0, 0);
        viewHolder.view1.setLayoutParams(this.params);
        // Slot k of page p uses key number 108 - 9p + k, so page 0 covers 109 to 114 and page 12
        // covers 1 to 9; higher positions hold lower numbers.
        int numberOfSura = 108 - (position * 9);
        int imageName = numberOfSura + 1;
        Bitmap bitmap = getBitmapFromMemCache("library" + imageName);
        if (bitmap != null) {
            viewHolder.view1.setImageBitmap(bitmap);
        } else {
            // The placeholder stays until the loader delivers; the loader receives position and
            // slot rather than the key and recomputes the same number.
            viewHolder.view1.setImageResource(R.drawable.suora_backgroud);
            new imagePreviewLoader(viewHolder.view1, position, 1).mainProcessing();
        }
        imageLayout.addView(viewHolder.view1, this.params);
        this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
        this.params.setMargins(((this.width / 6) * 3) - (this.width / 8), 0, 0, 0);
        viewHolder.view2.setLayoutParams(this.params);
        imageName = numberOfSura + 2;
        bitmap = getBitmapFromMemCache("library" + imageName);
        if (bitmap != null) {
            viewHolder.view2.setImageBitmap(bitmap);
        } else {
            viewHolder.view2.setImageResource(R.drawable.suora_backgroud);
            new imagePreviewLoader(viewHolder.view2, position, 2).mainProcessing();
        }
        imageLayout.addView(viewHolder.view2, this.params);
        this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
        this.params.setMargins((this.width / 6) - (this.width / 8), 0, 0, 0);
        viewHolder.view3.setLayoutParams(this.params);
        imageName = numberOfSura + 3;
        bitmap = getBitmapFromMemCache("library" + imageName);
        if (bitmap != null) {
            viewHolder.view3.setImageBitmap(bitmap);
        } else {
            viewHolder.view3.setImageResource(R.drawable.suora_backgroud);
            new imagePreviewLoader(viewHolder.view3, position, 3).mainProcessing();
        }
        imageLayout.addView(viewHolder.view3, this.params);
        this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
        // The second row starts a third of the width down, 360 px for a 1080 px width; the third
        // row starts at two thirds, 720 px.
        this.params.setMargins(((this.width / 6) * 5) - (this.width / 8), this.width / 3, 0, 0);
        viewHolder.view4.setLayoutParams(this.params);
        imageName = numberOfSura + 4;
        bitmap = getBitmapFromMemCache("library" + imageName);
        if (bitmap != null) {
            viewHolder.view4.setImageBitmap(bitmap);
        } else {
            viewHolder.view4.setImageResource(R.drawable.suora_backgroud);
            new imagePreviewLoader(viewHolder.view4, position, 4).mainProcessing();
        }
        imageLayout.addView(viewHolder.view4, this.params);
        this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
        this.params.setMargins(((this.width / 6) * 3) - (this.width / 8), this.width / 3, 0, 0);
        viewHolder.view5.setLayoutParams(this.params);
        viewHolder.view5.setLayoutParams(this.params);
        imageName = numberOfSura + 5;
        bitmap = getBitmapFromMemCache("library" + imageName);
        if (bitmap != null) {
            viewHolder.view5.setImageBitmap(bitmap);
        } else {
            viewHolder.view5.setImageResource(R.drawable.suora_backgroud);
            new imagePreviewLoader(viewHolder.view5, position, 5).mainProcessing();
        }
        imageLayout.addView(viewHolder.view5, this.params);
        this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
        this.params.setMargins((this.width / 6) - (this.width / 8), this.width / 3, 0, 0);
        viewHolder.view6.setLayoutParams(this.params);
        imageName = numberOfSura + 6;
        bitmap = getBitmapFromMemCache("library" + imageName);
        if (bitmap != null) {
            viewHolder.view6.setImageBitmap(bitmap);
        } else {
            viewHolder.view6.setImageResource(R.drawable.suora_backgroud);
            new imagePreviewLoader(viewHolder.view6, position, 6).mainProcessing();
        }
        imageLayout.addView(viewHolder.view6, this.params);
        // Page 0 fills only the top two rows, six images, so its highest key is 114; every other
        // page shows all nine.
        if (position != 0) {
            this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
            this.params.setMargins(((this.width / 6) * 5) - (this.width / 8), (this.width / 3) * 2, 0, 0);
            viewHolder.view7.setLayoutParams(this.params);
            imageName = numberOfSura + 7;
            bitmap = getBitmapFromMemCache("library" + imageName);
            if (bitmap != null) {
                viewHolder.view7.setImageBitmap(bitmap);
            } else {
                viewHolder.view7.setImageResource(R.drawable.suora_backgroud);
                new imagePreviewLoader(viewHolder.view7, position, 7).mainProcessing();
            }
            imageLayout.addView(viewHolder.view7, this.params);
            this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
            this.params.setMargins(((this.width / 6) * 3) - (this.width / 8), (this.width / 3) * 2, 0, 0);
            viewHolder.view8.setLayoutParams(this.params);
            imageName = numberOfSura + 8;
            bitmap = getBitmapFromMemCache("library" + imageName);
            if (bitmap != null) {
                viewHolder.view8.setImageBitmap(bitmap);
            } else {
                viewHolder.view8.setImageResource(R.drawable.suora_backgroud);
                new imagePreviewLoader(viewHolder.view8, position, 8).mainProcessing();
            }
            imageLayout.addView(viewHolder.view8, this.params);
            this.params = new RelativeLayout.LayoutParams(this.width / 4, this.width / 4);
            this.params.setMargins((this.width / 6) - (this.width / 8), (this.width / 3) * 2, 0, 0);
            viewHolder.view9.setLayoutParams(this.params);
            imageName = numberOfSura + 9;
            bitmap = getBitmapFromMemCache("library" + imageName);
            if (bitmap != null) {
                viewHolder.view9.setImageBitmap(bitmap);
            } else {
                viewHolder.view9.setImageResource(R.drawable.suora_backgroud);
                new imagePreviewLoader(viewHolder.view9, position, 9).mainProcessing();
            }
            imageLayout.addView(viewHolder.view9, this.params);
        }
        ((ViewPager) pager).addView(imageLayout);
        return imageLayout;
    }

    /**
     * Loads one cell's image: a worker thread is started only to post updateGUI back through the
     * handler, so decoding and the view update run on the thread whose looper the handler
     * captured.
     */
    public class imagePreviewLoader {
        private int position;
        private int subPosition;
        private View v;
        /**
         * Created along with the loader, so it binds to the looper of the constructing thread, the
         * one instantiateItem runs on.
         */
        private Handler handler = new Handler();
        private Runnable doBackground = new Runnable() {
            public void run() {
                backgroundThreadProcessing();
            }
        };
        private Runnable doUpdateGUI = new Runnable() {
            public void run() {
                updateGUI();
            }
        };

        public imagePreviewLoader(View v, int position, int subPosition) {
            this.v = v;
            this.position = position;
            this.subPosition = subPosition;
        }

        /**
         * Nothing happens until this is called, and each call starts a new thread.
         */
        protected void mainProcessing() {
            new Thread(null, this.doBackground, "Background").start();
        }

        /**
         * Runs on the worker thread and does nothing there except hand updateGUI to the handler.
         */
        private void backgroundThreadProcessing() {
            this.handler.post(this.doUpdateGUI);
        }

        private void updateGUI() {
            ImageView panel = (ImageView) this.v;
            // Resolves the drawable by name at run time, then decodes it into a bitmap on the
            // handler's thread.
            Bitmap bitmap = BitmapFactory.decodeResource(QuranViewPagerAdapter.this.mContext.getResources(), QuranViewPagerAdapter.this.mContext.getResources().getIdentifier("suora_backgroud", "drawable", QuranViewPagerAdapter.this.mContext.getPackageName()));
            // (12 - position) * 9 + subPosition equals 108 - 9 * position + subPosition, the key
            // instantiateItem looks up; position 3, slot 2 gives library83, so a later visit to
            // that slot takes the cached branch.
            QuranViewPagerAdapter.this.addBitmapToMemoryCache("library" + ((12 - this.position) * 9 + this.subPosition), bitmap);
            panel.setImageBitmap(bitmap);
        }
    }

    /**
     * Removes only the page layout; its bitmaps stay in the cache for later pages.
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
