package adrequest;

import com.google.android.gms.ads.AdRequest;

/**
 * The request builder handed to RewardedAdLoader.
 */
public class AdRequestBuilder extends AdRequest.Builder {
}
