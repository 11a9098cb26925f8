package ads;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Load callback that a caller hands to RewardedAdLoader.
 */
public abstract class RewardedAdListener extends AdLoadCallback<RewardedInterstitialAd> {
}
