/*
 * Loads a drawable resource into an image view with Glide, bound to the view's context, and skips
 * id 0, which no resource uses.
 */
package com.jaltevik.CalendarLibrary.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {



    public static void loadResource(ImageView imageView, int resourceId) {
        if (resourceId == 0) return;

        Glide.with(imageView.getContext())
                .load(resourceId)
                .into(imageView);

    }
}
