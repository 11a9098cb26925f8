// Stand-in for Google Mobile Ads (not served here): a rewarded interstitial ad. Like the real load
// it must be called on the main thread; it always loads an empty ad.
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Unlike the real class, there is no show() or content callback.
 */
public class RewardedInterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedInterstitialAdLoadCallback loadCallback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The ad must be loaded on the main UI thread.");
        }
        RewardedInterstitialAd ad = new RewardedInterstitialAd();
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }
}
