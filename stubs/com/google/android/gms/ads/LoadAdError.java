// Stand-in for Google Mobile Ads (not served here): the error passed when an ad fails to load.
package com.google.android.gms.ads;

/**
 * No response info here, unlike the real LoadAdError.
 */
public class LoadAdError extends AdError {
}
