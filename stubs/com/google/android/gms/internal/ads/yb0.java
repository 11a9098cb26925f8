// Stand-in for Google Mobile Ads (not served here): the internal loader of rewarded interstitial
// ads. Like the real one it must be called on the main thread; it always loads an empty ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public class yb0 {

    public yb0(Context context, String adUnitId) {
    }

    public void d(AdRequest adRequest, AdLoadCallback<RewardedInterstitialAd> loadCallback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The ad must be loaded on the main UI thread.");
        }
        RewardedInterstitialAd ad = new RewardedInterstitialAd();
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }
}
