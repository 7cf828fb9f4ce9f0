/* Stand-in for Google Mobile Ads, which can't be had here: no ad is ever served, every load fails as it does offline. */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	public void onAdOpened() {
	}
}
