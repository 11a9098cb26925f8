/*
 * Wraps one rewarded interstitial ad request as a Runnable, so the load can be posted to whichever
 * thread or executor runs it. The builder is built only when run() executes, and an
 * IllegalStateException from the load goes to k80.c(context).a with the call name instead of
 * propagating.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.k80;

public final class RewardedAdLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest.Builder adRequest;
    public final RewardedInterstitialAdLoadCallback listener;

    public RewardedAdLoader(Context context, String adUnitId, AdRequest.Builder adRequest,
            RewardedInterstitialAdLoadCallback listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // Building here rather than in the constructor means that changes made to the builder
            // before run() are included in the request.
            RewardedInterstitialAd.load(context, adUnitId, adRequest.build(), listener);
        } catch (IllegalStateException e) {
            k80.c(context).a(e, "RewardedInterstitialAd.load");
        }
    }
}
