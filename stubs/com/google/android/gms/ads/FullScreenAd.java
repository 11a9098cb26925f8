// Stand-in for Google Mobile Ads (not served here): not a class of the real library; the load and
// show logic shared by the stand-in interstitial and app-open ads. Nothing is ever shown: show()
// reports "showed" and then "dismissed" right away, or a failure once the ad has expired.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class FullScreenAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback fullScreenContentCallback;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private final long lifetimeMillis;

    protected FullScreenAd(long lifetimeMillis) {
        this.lifetimeMillis = lifetimeMillis;
    }

    /** Hands a loaded ad to the callback, posted on the main looper. */
    protected static <T extends FullScreenAd> void deliverLoaded(AdLoadCallback<T> callback, T ad) {
        MAIN.post(() -> callback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * The activity is not used, whereas the real ads show over it.
     */
    public void show(Activity activity) {
        // The callback is read when the task runs, so one set right after show() is still used.
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null && SystemClock.elapsedRealtime() - loadedAt > lifetimeMillis) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            } else if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
