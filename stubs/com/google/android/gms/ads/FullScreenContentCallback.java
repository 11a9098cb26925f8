// Stand-in for Google Mobile Ads (not served here): events of an ad shown over the whole screen.
package com.google.android.gms.ads;

/**
 * No onAdClicked or onAdImpression here, unlike the real callback.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
