/*
 * Wraps the Google Mobile Ads calls for one Context: loading and showing a full-screen
 * interstitial, building and loading an adaptive banner, and deriving an MD5-based device ID
 * string. Interstitial loading is asynchronous, and its callback stores the loaded ad in
 * mInterstitialAd, which showInterstitial reads later. The banner is split the same way:
 * loadBanner creates and loads adView, and showBanner must come after it, because it places that
 * same adView inside an inflated layout. Both ad unit IDs are read from string resources.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings.Secure;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdsManager {
    /**
     * Used for every ad request, resource lookup and the banner view, for the whole life of the
     * object.
     */
    Context mContext;
    /**
     * Counts successful interstitial loads since construction; it only feeds the log line.
     */
    int count = 0 ;
    public AdsManager(Context mContext){
        this.mContext = mContext;
    }
    /**
     * Null until a load succeeds, and reset to null when a load fails; showInterstitial checks it
     * before use.
     */
    InterstitialAd mInterstitialAd ;
    AdView adView;

    public void loadInterstitial(){

        AdRequest adRequest = new AdRequest.Builder().build();

        // Returns at once, and the result arrives later in one of the two callbacks below. A show
        // right after this call finds an ad only if an earlier load succeeded.
        InterstitialAd.load(mContext,mContext.getResources().getString(R.string.Interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        count++;
                        Log.d("TAG", "The interstitial loaded" + count);
                        mInterstitialAd = interstitialAd;

                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * The context must be an Activity because of the cast; when no ad is loaded the call does
     * nothing.
     */
    public void showInterstitial(Context context){
        if (mInterstitialAd != null) {
            mInterstitialAd.show((Activity) context);
        }
    }

    public String admobDeviceID(){
        String ANDROID_ID = Secure.getString( mContext.getContentResolver(), Secure.ANDROID_ID);
        // md5 gives 32 lowercase hex digits, and these are uppercased into the form that is logged
        // as the test device id.
        String deviceId = md5(ANDROID_ID).toUpperCase();
        Log.v("ContentValues", "Test Device id ="+deviceId);
        return deviceId;
    }

    //md5 function will take ANDROID_ID as a parameter and will return deviceId
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {

            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes uses the platform default charset, so the digest is over those bytes.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // The 0xFF mask turns a signed byte into 0 to 255: byte -1 becomes 255, giving
                // "ff". Byte 10 gives "a", which the loop pads to "0a", so 16 digest bytes always
                // yield 32 characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.v("ContentValues",""+e);
        }
        // Reached only when MD5 is unavailable; after the error is logged, the caller gets an
        // empty string.
        return "";
    }

    public void loadBanner(){
        adView = new AdView(mContext);
        AdSize adSize = getAdSize(mContext);
        adView.setAdSize(adSize);
        adView.setAdUnitId(mContext.getResources().getString(R.string.banner_ad_unit_id));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("Banner Loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                System.out.println("Banner AdFailedToLoad");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        adView.loadAd(adRequestBuilder.build());
    }

    private AdSize getAdSize(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, truncating the result: 1080 px at density 2.625 is 411.43, so the
        // width is 411 dp.
        int adWidth = (int) (widthPixels / density);
        // adaptive banner size for the current screen width in dp
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public View showBanner(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller attaches the returned layout. adView must already
        // exist from loadBanner, since this adds it to the container.
        View adLayout = inflater.inflate(R.layout.fragment_banner, null);
        LinearLayout adContainer = (LinearLayout) adLayout.findViewById(R.id.layout_admob);
        adContainer.addView(adView);
        return adLayout;
    }
}
