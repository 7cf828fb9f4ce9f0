/*
 * Wraps one Drawable in an object whose image can be replaced.
 */
package com.jaltevik.media;

import android.graphics.drawable.Drawable;

public class DrawableHolder {
    public Drawable image;
 
    public DrawableHolder(Drawable image) {
        this.image = image;
    }
}
