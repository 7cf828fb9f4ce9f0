/*
 * Builds one station row for TwoTextArrayAdapter: the title text, a thumbnail picked by row
 * position, and the shared selection overlay. SelectedPosition is static and shared with
 * StationsList, which sets it on a tap and clears it on scroll; getView compares it with the row
 * position on every rebind. The thumbnail is applied through imagePreviewLoader, which starts a
 * background thread that immediately posts the update back to the main thread through a Handler.
 */
package com.jaltevik.alsalam;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevik.utilities.Utilities;

public class StationListItems implements Item
{
	private final String title;
	Context context;
	/**
	 * -1 means no row is selected.
	 */
	public static int SelectedPosition = -1;
	public StationListItems(Context context, String title)
	{

		this.title = title;
		this.context = context;

	}
	
	@Override
	public int getViewType() {
		return TwoTextArrayAdapter.RowType.LIST_ITEM_ODD.ordinal();
	}
	
	@Override
    public View getView(LayoutInflater inflater, View convertView, int POSITION)
    {
        View view;      
        if (convertView == null)
        		
            view = inflater.inflate(R.layout.ar_station_list, null);
        else
            view = convertView;
        
        ImageView icon = (ImageView) view.findViewById(R.id.imageView1);
        TextView text = (TextView) view.findViewById(R.id.textView);
        text.setText(title);
        text.setTextSize(Utilities.convertDpToPixel(9, 10, context));
        // Unselected rows clear their animation, which removes the fade-out a tap leaves on a
        // reused row view, since that fade keeps its end state; the selected row instead makes the
        // shared overlay visible.
        if (SelectedPosition != POSITION)
        {
        	RelativeLayout rl = (RelativeLayout)view;
	        rl.clearAnimation();
        }else
        {        	
        	StationsList.Swipe.setVisibility(View.VISIBLE);
        }

        	(new imagePreviewLoader(view, POSITION)).mainProcessing();


        return view;
    }
	/*
	 * Creates a square drawable of max_width x max_width from the provided drawable,
	 * keeping its aspect ratio.
	 *
	 * @return The resized drawable
	 */
	public static Drawable createIconThumbnail(Drawable d, int max_width) {

		// get intrinsic width and height of drawable
		int width = d.getIntrinsicWidth();
		int height = d.getIntrinsicHeight();
		// Example: a 200x100 drawable with max_width 50 has ratio 2.0, so width is 50 and height
		// 25, drawn at bounds (0,12) to (50,37) on a transparent 50x50 bitmap. A drawable already
		// max_width square is returned unchanged.
		if (width != max_width || height != max_width) {
			final float widthToHeight = (float)width/height;


			if (width > height) {
				width = max_width;
				height = (int)(width / widthToHeight);
			} else if(height > width) {
				height = max_width;
				width = (int)(height *  widthToHeight);
			} else {
				width = max_width;
				height = max_width;
			}


			Bitmap mutableBitmap = Bitmap.createBitmap(max_width, max_width, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(mutableBitmap);
			d.setBounds((max_width-width)/2, (max_width-height)/2, (max_width-width)/2 + width, (max_width-height)/2 + height);
			d.draw(c);

			d = new BitmapDrawable(mutableBitmap);

		}

		return d;
	}

	public class imagePreviewLoader {
		/**
		 * Created in the constructor, which getView calls on the main thread, so its posts run on
		 * the main looper.
		 */
		private Handler handler = new Handler();    //Handler for updating the main thread
		private int position;
		private View v;

		public imagePreviewLoader(View v, int POSITION) {
			this.v = v;
			this.position = POSITION;
		}


		protected void mainProcessing() {
			 //fire the background thread

			Thread thread = new Thread(null, doBackground, "Background");
			thread.start();

		}

		private void backgroundThreadProcessing() {
			// The background thread does no work of its own beyond posting the update.
			handler.post(doUpdateGUI);
		}

		private Runnable doBackground = new Runnable() {
			public void run() {
				backgroundThreadProcessing();
			}

		};

		private Runnable doUpdateGUI = new Runnable() {

			public void run() {
				//Invoked on the main thread through the handler

				updateGUI();
			}

		};

		private void updateGUI() 
		{

			TypedArray thumbImages =  context.getResources().obtainTypedArray(R.array.station_thumb_images_array);	
			// A position past the end of the station thumbnail array yields -1.
			int resId = thumbImages.getResourceId(position, -1);
			thumbImages.recycle();
			ImageView image = (ImageView) v.findViewById(R.id.imageView1);

			image.setImageResource(resId);
		}
	}
}
