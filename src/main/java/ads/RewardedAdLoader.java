package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.k80;
import com.google.android.gms.internal.ads.yb0;

import adrequest.AdRequestBuilder;

/**
 * Holds everything the load needs, so run() can execute later on whichever thread runs it.
 */
public final class RewardedAdLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequestBuilder adRequest;
    public final RewardedAdListener listener;

    public RewardedAdLoader(Context context, String adUnitId, AdRequestBuilder adRequest, RewardedAdListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdRequestBuilder adRequest = this.adRequest;
        RewardedAdListener listener = this.listener;
        // Only IllegalStateException is caught and reported under the tag below; any other
        // exception escapes run().
        try {
            new yb0(context, adUnitId).d(adRequest.build(), listener);
        } catch (IllegalStateException e) {
            k80.c(context).a(e, "RewardedInterstitialAd.load");
        }
    }
}
