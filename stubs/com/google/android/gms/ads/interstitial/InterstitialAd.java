// Stand-in for Google Mobile Ads (not served here): an interstitial ad that always loads and
// shows nothing; it expires 1 hour after loading.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd() {
        super(1 * 60 * 60 * 1000L);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback loadCallback) {
        // The unit id and request are ignored, and loading never fails here.
        deliverLoaded(loadCallback, new InterstitialAd());
    }
}
