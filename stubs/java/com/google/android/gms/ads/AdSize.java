/* Stand-in for Google Mobile Ads, which can't be had here: no ad is ever served, every load fails as it does offline. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize();
	}
}
