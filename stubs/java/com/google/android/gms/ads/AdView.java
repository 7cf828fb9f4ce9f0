/* Stand-in for Google Mobile Ads, which can't be had here: no ad is ever served, every load fails as it does offline. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			post(() -> listener.onAdFailedToLoad(new LoadAdError()));
	}
}
