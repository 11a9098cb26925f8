// Stand-in for Google Mobile Ads (not served here): the ad a rewarded interstitial load hands over.
package com.google.android.gms.ads.rewardedinterstitial;

public class RewardedInterstitialAd {
}
