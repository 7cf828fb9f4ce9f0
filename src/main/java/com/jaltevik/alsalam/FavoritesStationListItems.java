/*
 * A favourites list row that shows a station name and, shortly after binding, the station's scaled
 * thumbnail. getView reads two statics owned by Favorites_List. favStation maps the row position
 * to the station index used to pick the thumbnail. Swipe is the overlay made visible for the row
 * whose position equals SelectedPosition. The thumbnail goes through imagePreviewLoader, which
 * starts a thread that only posts back to a Handler, so the image is set on the thread that
 * created the loader.
 */
package com.jaltevik.alsalam;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FavoritesStationListItems implements Item {
	
	private final String stationName;

	/**
	 * -1 means no row is selected; Favorites_List sets it on a tap and resets it on scroll,
	 * removal and resume.
	 */
	public static int SelectedPosition = -1;
	Context context;
	public FavoritesStationListItems (Context context,String stationName) {
		this.stationName = stationName;
		this.context = context;
	}


	@Override
	public int getViewType() {
		// Every instance reports the same row type, so the adapter can recycle any row view for
		// any favourite.
		return TwoTextArrayAdapter.RowType.LIST_ITEM_ODD.ordinal();

	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {

		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_odd, null);
	
		} else {
			view = convertView;
		}
		
		ImageView imageHolder = (ImageView) view.findViewById(R.id.imageView1);
		TextView text = (TextView) view.findViewById(R.id.textView);
		
	
		text.setText(stationName);

		// A recycled row may still hold the fill-after fade-out from an earlier tap; clearing the
		// animation makes it visible again.
		if (SelectedPosition != position) 
		{
			RelativeLayout layout = (RelativeLayout) view;
			layout.clearAnimation();
		}
		else {
		     Favorites_List.Swipe.setVisibility(View.VISIBLE);				
		}

		new imagePreviewLoader(view, Favorites_List.favStation.get(position)).mainProcessing();
		
	
		
		return view;

	}
	
	  /**
	   * Scales a drawable into a square of thumbnailSize pixels, keeping its aspect ratio and
	   * centring it. For example, 200x100 into 70 gives ratio 2, so it is drawn 70x35 at top 17,
	   * with transparent bands above and below. An icon that already measures thumbnailSize on
	   * both sides is returned unchanged.
	   */
	  public  static Drawable createIconThumbnail(Drawable icon, int thumbnailSize) {
	        int width = icon.getIntrinsicWidth();
	        int height = icon.getIntrinsicHeight();

	        if (width != thumbnailSize || height != thumbnailSize) {
	            Bitmap newIcon = Bitmap.createBitmap(thumbnailSize, thumbnailSize, Bitmap.Config.ARGB_8888);
	            Canvas canvas = new Canvas(newIcon);

	            float ratio = (float)width / height;

	            int renderedWidth = 0;
	            int renderedHeight = 0;

	            if (width > height) {
	                renderedHeight = (int)(thumbnailSize / ratio);
	                renderedWidth = thumbnailSize;
	            } else if (height > width) {
	                renderedWidth = (int)(thumbnailSize * ratio);
	                renderedHeight = thumbnailSize;
	            } else {
	                renderedHeight = renderedWidth = thumbnailSize;
	            }

	            int left = (thumbnailSize - renderedWidth) / 2;
	            int top = (thumbnailSize - renderedHeight) / 2;
	            icon.setBounds(left, top, left + renderedWidth, top + renderedHeight);
	            icon.draw(canvas);

	            icon = new BitmapDrawable(newIcon);
	        }

	        return icon;
	    }
	  
	  public class imagePreviewLoader 
		{
			/**
			 * The Handler is created with the loader inside getView on the UI thread, so posted
			 * runnables run there.
			 */
			private Handler handler = new Handler();
			
			private View v;
			private int position;
			
			public imagePreviewLoader(View v, int position) {
				this.v = v;
				this.position = position;
			}
			
			/* Starts a background thread that posts the thumbnail update to the UI thread. */
			protected void mainProcessing() {
				Thread thread = new Thread(null, doBackground, "Background");
				thread.start();
			}
			
			/* This thread runs in the background and does not update the UI. */
			private Runnable doBackground = new Runnable() {				
				@Override
				public void run() {
					backgroundThreadProcessing();
				}
			};
	
			private void backgroundThreadProcessing() {
				handler.post(doUpdateGUI);
			}
			
			/* This runs on the UI thread */
			private Runnable doUpdateGUI = new Runnable() {
				@Override
				public void run() {
					updateGUI();				
				}			
			};
			
			/* Shows the station thumbnail scaled to 70dp. */
			private void updateGUI() {
				
				// 70 dp is converted to pixels with the display density, for example 140 px at
				// density 2.0.
				float dimens = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0f,
						context.getResources().getDisplayMetrics());
				
				//Typed array is used here for keeping the mapping between group of images and names similar for any local
				TypedArray thumbNailImages = context.getResources().obtainTypedArray(R.array.station_thumb_images_array);

				ImageView thumb_image = (ImageView) v.findViewById(R.id.imageView1);
				// position holds the station index taken from favStation, so it indexes
				// station_thumb_images_array in station order; the typed array is recycled once
				// the drawable is read.
				thumb_image.setImageDrawable(createIconThumbnail(context.getResources().getDrawable(thumbNailImages.getResourceId(position, -1)), (int) dimens));
				thumbNailImages.recycle();
	
			}
								
		}
}
