/*
 * An ImageView that draws its image turned by a stored angle. setDirection stores the angle in
 * degrees and invalidates the view, and onDraw rotates the canvas about the view's centre before
 * the normal drawing.
 */
package com.jaltevik.media;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCompass  extends ImageView{

	int myddirection = 0;
	
	public ImageCompass(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		
	}

	public ImageCompass(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		}

	public ImageCompass(Context context) {
		super(context);
	}

	@Override
	public void onDraw (Canvas canvas ){
		int h = this.getHeight();
		int w = this.getWidth();
		
		// The canvas is rotated before super.onDraw, so the image is drawn already turned. A
		// 200x100 view pivots at (100, 50).
		canvas.rotate(myddirection, w/2,h/2);
		super.onDraw(canvas);
	}
	public void setDirection(int direction){
		myddirection = direction ;
		invalidate();
	}

}
